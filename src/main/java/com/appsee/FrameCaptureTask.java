/*
 * Captures one frame for the owning ScreenRecorder inside its encode timer, and stops the timer
 * even if the capture throws.
 */
package com.appsee;

public class FrameCaptureTask implements ThrowingTask
{
	public final ScreenRecorder owner;
	
	public FrameCaptureTask(ScreenRecorder owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void execute() throws Exception
	{
		try {
	    	ScreenRecorder.getEncodeTimer(owner).start();
	    	ScreenRecorder.captureFrameFor(owner);
	    } finally {
	    	ScreenRecorder.getEncodeTimer(owner).stop();
	    }
	}
}
