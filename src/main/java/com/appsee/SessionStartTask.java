/*
 * Runs SessionController.process on whichever thread executes it; SessionController.start gives it
 * a new thread.
 */
package com.appsee;

public class SessionStartTask implements Runnable {
    public final SessionController controller;

    public SessionStartTask(SessionController controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.controller.process();
    }
}
