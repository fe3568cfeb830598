package com.appsee;

/** Runs a {@link ThrowingTask} and notifies the lock object when done */
public final class MainThreadTask implements Runnable
{
	public final ThrowingTask task;
	public final Object lock;
	
	/** Executes the specified {@link ThrowingTask}, and signals finish to the specified lock object.
	 * @param task {@link ThrowingTask} to run.
	 * @param lock Object notified once the task has finished.
	*/
	public MainThreadTask(ThrowingTask task, Object lock)
	{
		this.task = task;
		this.lock = lock;
	}
	
	@Override
	public void run() {
		try {
			task.execute();
		} catch(Exception ex) {
			Logger.logException(ex, TimestampedRect.unscramble(""));
		} finally {
			synchronized(lock) {
				lock.notify();
			}
		}
	}
}
