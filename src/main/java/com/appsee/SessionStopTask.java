package com.appsee;

public class SessionStopTask implements ThrowingTask
{
	public final ScreenRecorder owner;
	
	public SessionStopTask(ScreenRecorder owner)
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
