package com.appsee;

public class StopRecordingTask implements ThrowingTask {

	public final CrashSender owner;
	
	public StopRecordingTask(CrashSender owner) { this.owner = owner; }

	@Override
	public void execute() {
		Logger2.logMessage(1, NameValueList.unscramble(""));
		ViewRootMonitor.getInstance().stop();
		owner.endSession(true);
	}

}
