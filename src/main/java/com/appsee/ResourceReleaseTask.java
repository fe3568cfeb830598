/*
 * A ThrowingTask that calls ViewRootMonitor.runUpdate on its owner, letting any exception reach
 * the caller.
 */
package com.appsee;

public class ResourceReleaseTask implements ThrowingTask
{
	public final ViewRootMonitor owner;
	
	public ResourceReleaseTask(ViewRootMonitor owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void execute() throws Exception {
		ViewRootMonitor.runUpdate(owner);
	}
}
