/*
 * Task posted when an activity pauses; executing it calls Uploader.finishSessionOf with the
 * watcher's Uploader.
 */
package com.appsee;

public class ActivityPauseTask implements ThrowingTask {
    public final ActivityWatcher owner;

    public ActivityPauseTask(ActivityWatcher owner) {
        this.owner = owner;
    }

    @Override // com.appsee.ThrowingTask
    public void execute() throws Exception {
        Uploader.finishSessionOf(this.owner.owner);
    }
}
