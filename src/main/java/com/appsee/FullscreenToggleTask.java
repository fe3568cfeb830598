/*
 * Sets the owning KeyboardMonitor's pending flag to whether the device is landscape (checked with
 * the status bar visibility inverted), the keyboard is shown and the input method is in fullscreen
 * mode, then tells the listener.
 */
package com.appsee;

public class FullscreenToggleTask implements Runnable {
    public final KeyboardMonitor owner;
    public final boolean statusBarVisible;

    public FullscreenToggleTask(KeyboardMonitor owner, boolean statusBarVisible)
    {
        this.owner = owner;
        this.statusBarVisible = statusBarVisible;
    }

    @Override
    public void run() {
        boolean old = KeyboardMonitor.isPendingOf(owner);
        KeyboardMonitor.setPendingOf(owner, DeviceInfo.getSharedState().isLandscape(!statusBarVisible) && owner.isKeyboardShown() && KeyboardMonitor.getInputMethodManager(owner).isFullscreenMode());
        // Comparing with the value read before the update means the listener fires only when the
        // flag actually changed.
        if(old != KeyboardMonitor.isPendingOf(owner) && KeyboardMonitor.getListener(owner) != null) {
            KeyboardMonitor.getListener(owner).onStateChanged(KeyboardMonitor.isPendingOf(owner));
        }
    }
}
