package com.appsee;

import android.view.Display;

/**
 * The display state DeviceInfo shares: orientation and sizes, in portrait form, measured again on refresh.
 * The getters without an argument return what was measured last.
 */
public class SharedState {
    private ScreenOrientation orientation = null;
    private final Dimension screenSize = new Dimension();
    private final Dimension[] displaySizes = {new Dimension(), new Dimension()};

    public void refresh() {
        Display display = DeviceInfo.getDisplay();
        synchronized (this) {
            orientation = DeviceInfo.getScreenOrientation(display);
            DeviceInfo.measureDisplay(screenSize, display, DeviceInfo.isLandscape(orientation));
            DeviceInfo.measureAllDisplays(displaySizes, display, orientation);
        }
    }

    private void refreshIf(boolean refresh) {
        if (refresh || orientation == null) {
            refresh();
        }
    }

    // Orientation
    public ScreenOrientation getOrientation(boolean refresh) {
        refreshIf(refresh);
        return orientation;
    }

    public ScreenOrientation getOrientation() {
        return getOrientation(false);
    }

    // Landscape or not
    public boolean isLandscape(boolean refresh) {
        return DeviceInfo.isLandscape(getOrientation(refresh));
    }

    // Screen size
    public Dimension getScreenSize(boolean refresh) {
        refreshIf(refresh);
        return screenSize;
    }

    public Dimension getScreenSize() {
        return getScreenSize(false);
    }

    // Display sizes: the application's area, then the whole display
    public Dimension[] getDisplaySizes(boolean refresh) {
        refreshIf(refresh);
        return displaySizes;
    }

    public Dimension[] getDisplaySizes() {
        return getDisplaySizes(false);
    }
}
