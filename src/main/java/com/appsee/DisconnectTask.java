/*
 * A Runnable that disconnects the connection HttpTransport.getConnection returns for its owner.
 */
package com.appsee;

public class DisconnectTask implements Runnable
{
	public final HttpTransport owner;
	
	public DisconnectTask(HttpTransport httpTransport)
	{
		owner = httpTransport;
	}
	
	@Override
	public void run() {
		HttpTransport
			.getConnection(owner)
			.disconnect();
	}
}
