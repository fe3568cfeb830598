/*
 * Runnable that runs a task and then posts itself again on the owner's handler after delayMs
 * milliseconds, for as long as the owner reports a pending state.
 */
package com.appsee;

public class RepeatingTask implements Runnable
{
	public final Debouncer owner;
	public final ThrowingTask task;
	public final int delayMs;
	
	public RepeatingTask(Debouncer owner, ThrowingTask task, int delayMs)
	{
		this.owner = owner;
		this.task = task;
		this.delayMs = delayMs;
	}
	
	@Override
	public void run() 
	{
		try
		{
			synchronized (Debouncer.getLock(owner))
			{
				if (!Debouncer.isPending(owner))
				{
					// Returning here also skips the repost below, which ends the repetition.
					return;
				}
			}
			
			task.execute();
		}
		catch (Exception e)
		{
			Logger.logException(e, Logger.decodeXor(""));
		}
		
		// Reschedule even when the task failed
		try
		{
			Debouncer.getHandler(owner).postDelayed(this, delayMs);
		}
		catch (Exception e)
		{
			Logger.logException(e, Uploader.decode(""));
		}
	}
}
