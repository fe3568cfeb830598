package com.appsee;

import android.view.Display;

/**
 * The display state DeviceInfo shares: orientation and sizes, in portrait form, measured again on refresh.
 * Callers reach each role under more than one name.
 */
public class SharedState {
    private ScreenOrientation orientation = null;
    private final Dimension screenSize = new Dimension();
    private final Dimension[] displaySizes = {new Dimension(), new Dimension()};

    // Refresh
    public void isLargeScreen() {
        Display display = DeviceInfo.getDisplay();
        synchronized (this) {
            orientation = DeviceInfo.getScreenOrientation(display);
            DeviceInfo.measureDisplay(screenSize, display, DeviceInfo.isLandscape(orientation));
            DeviceInfo.measureAllDisplays(displaySizes, display, orientation);
        }
    }

    private void refreshIf(boolean refresh) {
        if (refresh || orientation == null) {
            isLargeScreen();
        }
    }

    // Orientation
    public ScreenOrientation getOrientation(boolean refresh) {
        refreshIf(refresh);
        return orientation;
    }

    public ScreenOrientation resolveDisplay() {
        return getOrientation(false);
    }

    // Landscape or not
    public boolean loadPackageInfo(boolean refresh) {
        return DeviceInfo.isLandscape(getOrientation(refresh));
    }

    public boolean loadPackageInfoFor(boolean refresh) {
        return loadPackageInfo(refresh);
    }

    // Screen size
    public Dimension getScreenSize(boolean refresh) {
        refreshIf(refresh);
        return screenSize;
    }

    public Dimension getElapsedRealtime(boolean refresh) {
        return getScreenSize(refresh);
    }

    public Dimension getDimensionCached(boolean refresh) {
        return getScreenSize(refresh);
    }

    public Dimension getRelease() {
        return getScreenSize(false);
    }

    // Display sizes: the application's area, then the whole display
    public Dimension[] getDisplaySizes(boolean refresh) {
        refreshIf(refresh);
        return displaySizes;
    }

    public Dimension[] getDimensionsCached(boolean refresh) {
        return getDisplaySizes(refresh);
    }

    public Dimension[] getDensityDpi() {
        return getDisplaySizes(false);
    }
}
