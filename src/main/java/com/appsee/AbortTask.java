/*
 * Runnable that, when run, aborts the request PinnedHttpClient.getCurrentRequest returns for its
 * owner.
 */
package com.appsee;

public class AbortTask implements Runnable
{
	public final PinnedHttpClient owner;
	
	public AbortTask(PinnedHttpClient pinnedHttpClient)
	{
		owner = pinnedHttpClient;
	}
	
	@Override
	public void run() {
		PinnedHttpClient
			.getCurrentRequest(owner)
			.abort();
	}
}
