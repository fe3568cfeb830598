/*
 * A task that, when executed, has the Uploader finish the session held by the owning
 * instrumentation's session manager.
 */
package com.appsee;

public class FinishSessionTask implements ThrowingTask {
    public final ActivityInstrumentation owner;

    public FinishSessionTask(ActivityInstrumentation owner) {
        this.owner = owner;
    }

    @Override
    public void execute() throws Exception {
        Uploader.finishSessionOf(owner.sessionManager);
    }
}
