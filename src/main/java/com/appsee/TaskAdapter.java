package com.appsee;

public class TaskAdapter implements ThrowingTask {
    public final ActivityInstrumentation owner;

    public TaskAdapter(ActivityInstrumentation owner) {
        this.owner = owner;
    }

    @Override
    public void execute() throws Exception {
        Uploader.finishSessionOf(owner.sessionManager);
    }
}
