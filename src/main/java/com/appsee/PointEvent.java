package com.appsee;

public class PointEvent
{
	public final TouchDetector target;
	public float x;
	public float y;
	public long timestamp;
	
	/** Initialises an instance of the class
	 * @param target {@link TouchDetector} target of the event
	 * @param x X point of the event
	 * @param y Y point of the event
	 * @param timestamp When the event occurred
	 */
	public PointEvent(TouchDetector target, float x, float y, long timestamp)
	{
		super();
		this.target = target;
		this.x = x;
		this.y = y;
		this.timestamp = timestamp;
	}
}
