/*
 * Configures the owning recorder's video encoder on this handler's looper thread when the init
 * message arrives. Any failure is stored on the LooperThread, and the waiter on its lock is woken
 * either way.
 */
package com.appsee;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class EncoderInitHandler extends Handler
{
	public final LooperThread owner;

	public EncoderInitHandler(LooperThread owner, Looper looper)
	{
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case LooperThread.MSG_INIT:
			try
			{
				VideoRecorder.configureEncoderOf(owner.owner);
			}
			catch (Exception err)
			{
				LooperThread.setError(owner, err);
			}
			finally
			{
				// In finally so a thread blocked on the lock is released even when configuration
				// throws.
				synchronized (LooperThread.getWaitLock(owner))
				{
					LooperThread.getWaitLock(owner).notify();
				}
			}
			break;
		default:
			break;
		}
	}
}
