/*
 * Wraps the clearing of a monitor's root list as a task, locking the monitor first.
 */
package com.appsee;

public class ClearTask implements ThrowingTask
{
	public final ViewRootMonitor monitor;


	
	public ClearTask( ViewRootMonitor monitor )
	{
		this.monitor = monitor;
	}



	@Override
	public void execute() throws Exception
	{
		// Other code guarding the list with this lock never sees a half-cleared list.
		synchronized ( ViewRootMonitor.getLock( monitor ) )
		{
			ViewRootMonitor.getRootList( monitor ).clear();
		}
	}

}
