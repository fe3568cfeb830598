/*
 * As a ThrowingTask, it logs a message, stops the ViewRootMonitor, and then ends the owner's
 * session, passing true.
 */
package com.appsee;

public class StopRecordingTask implements ThrowingTask {

	public final SessionController owner;
	
	public StopRecordingTask(SessionController owner) { this.owner = owner; }

	@Override
	public void execute() {
		Logger2.logMessage(1, NameValueList.unscramble(""));
		ViewRootMonitor.getInstance().stop();
		owner.endSession(true);
	}

}
