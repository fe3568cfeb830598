package com.appsee;

public class RecorderTask implements ThrowingTask {
    public final ActivityWatcher recorder;

    public RecorderTask(ActivityWatcher recorderThread) {
        this.recorder = recorderThread;
    }

    @Override // com.appsee.ThrowingTask
    public void execute() throws Exception {
        Uploader.finishSessionOf(this.recorder.owner);
    }
}
