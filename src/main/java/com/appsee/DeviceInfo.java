/*
 * Answers questions about the device, display, build, package, network and memory through Android
 * APIs, caching most answers in static fields on first use. Display sizes are measured two ways,
 * through DisplayMetrics and through getRealSize, and the width and height are swapped for
 * landscape. Orientation combines the shape of the measured size with the display rotation.
 * Lookups that need a Context go through AppContextHolder, so they depend on the start having set
 * the application. The large-screen and size-difference checks are each computed once per process
 * under the class lock.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Scratch objects reused by every measurement; their values are copied into the caller's
     * Dimension straight away.
     */
    private static final DisplayMetrics displayMetrics = new DisplayMetrics();
    private static final Point displaySize = new Point();
    /**
     * A density of 0 means the values are not loaded yet; initDensity fills density and densityDpi
     * together from the application's display metrics.
     */
    private static float density = 0.0f;
    private static int densityDpi = 0;
    /**
     * Cache for isLargeScreen: tabletChecked is set before the first measurement, so the
     * measurement runs once per process.
     */
    private static boolean tabletChecked = false;
    private static boolean tablet = false;
    /**
     * Cache for isMultiWindow, filled once under the class lock.
     */
    private static boolean dimensionsQueried = false;
    private static boolean dimensionsDiffer = false;
    /**
     * Package, build and locale values read on first use; null means not yet read.
     */
    private static String packageName = null;
    private static String versionName = null;
    private static int versionCode = 0;
    private static String release = null;
    private static String manufacturer = null;
    private static String locale = null;
    private static final SharedState sharedState = new SharedState();

    public static Display getDisplay() {
        return resolveDisplay();
    }

    public static String getManufacturer() {
        if (manufacturer == null) {
            manufacturer = Build.MANUFACTURER;
        }
        return manufacturer;
    }

    /**
     * Read once from the application's configuration and formatted from language and country, so
     * later locale changes do not update the cached text.
     */
    public static String getLocale() {
        if (locale == null) {
            Configuration conf = AppContextHolder.getContext().getResources().getConfiguration();
            Locale current = conf.locale;
            String nameS = Debouncer.unscrambleText("");
            locale = String.format(nameS, current.getLanguage(), current.getCountry());
        }
        return locale;
    }

    public static synchronized boolean isLargeScreen() {
        boolean result;
        synchronized (DeviceInfo.class) {
            if (!tabletChecked) {
                tabletChecked = true;
                SharedState state = getSharedState();
                Dimension dim = state.getScreenSize(true);
                boolean large = false;
                // Both sides must reach 600 dp: 1200x1920 px at density 2.0 is 600x960 dp, which
                // counts as large, while 1080x1920 px at density 3.0 is 360x640 dp, which does
                // not.
                if (pixelsToDp(dim.getWidth()) >= 600.0f && pixelsToDp(dim.getHeight()) >= 600.0f) {
                    large = true;
                }
                tablet = large;
            }
            result = tablet;
        }
        return result;
    }

    public static SharedState getSharedState() {
        return sharedState;
    }

    public static String getPackageName() {
        // An empty package name is stored as the empty string; once the field is non-null the
        // context is not asked again.
        if (packageName == null && StringUtils.isEmpty(packageName = AppContextHolder.getContext().getPackageName())) {
            packageName = "";
        }
        return packageName;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Fills dim with the real display size, with the sides swapped when landscape is true.
     */
    public static void measureDisplay(Dimension dim, Display display, boolean landscape) {
        measureRealSize(dim, display, landscape);
    }

    public static ScreenOrientation getScreenOrientation(Display display) {
        return computeOrientation(display);
    }

    public static void measureAllDisplays(Dimension[] dims, Display display, ScreenOrientation orientation) {
        measureStable(dims, display, orientation);
    }

    public static boolean isLandscape(ScreenOrientation orientation) {
        return isLandscapeOrientation(orientation);
    }

    public static String getVersionIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * Collects Build fields under keys returned by the text helpers; the API 23 and API 21 checks
     * guard fields that older systems lack, and on any exception the object holds only what was
     * added before it.
     */
    @TargetApi(23)
    public static JSONObject getBuildInfo() {
        JSONObject buildInfo = new JSONObject();
        try {
            buildInfo.put(AppIconLoader.decodeString(""), Build.VERSION.CODENAME);
            if (Build.VERSION.SDK_INT >= 23) {
                buildInfo.put(Debouncer.unscrambleText(""), Build.VERSION.SECURITY_PATCH);
                buildInfo.put(AppIconLoader.decodeString(""), Build.VERSION.BASE_OS);
                buildInfo.put(Debouncer.unscrambleText(""), Build.VERSION.PREVIEW_SDK_INT);
            }
            buildInfo.put(AppIconLoader.decodeString(""), Build.BOARD);
            buildInfo.put(Debouncer.unscrambleText(""), Build.BOOTLOADER);
            buildInfo.put(AppIconLoader.decodeString(""), Build.BRAND);
            buildInfo.put(Debouncer.unscrambleText(""), Build.CPU_ABI);
            buildInfo.put(AppIconLoader.decodeString(""), Build.CPU_ABI2);
            buildInfo.put(Debouncer.unscrambleText(""), Build.DEVICE);
            buildInfo.put(AppIconLoader.decodeString(""), Build.DISPLAY);
            buildInfo.put(Debouncer.unscrambleText(""), Build.FINGERPRINT);
            buildInfo.put(AppIconLoader.decodeString(""), Build.HOST);
            buildInfo.put(Debouncer.unscrambleText(""), Build.HARDWARE);
            buildInfo.put(AppIconLoader.decodeString(""), Build.ID);
            buildInfo.put(Debouncer.unscrambleText(""), Build.PRODUCT);
            buildInfo.put(AppIconLoader.decodeString(""), Build.getRadioVersion());
            buildInfo.put(Debouncer.unscrambleText(""), Build.TAGS);
            buildInfo.put(AppIconLoader.decodeString(""), Build.TIME);
            buildInfo.put(Debouncer.unscrambleText(""), Build.TYPE);
            buildInfo.put(AppIconLoader.decodeString(""), Build.USER);
            buildInfo.put(Debouncer.unscrambleText(""), AppIconLoader.decodeString(""));
            buildInfo.put(Debouncer.unscrambleText(""), Build.SERIAL);
            if (Build.VERSION.SDK_INT >= 21) {
                JSONArray abis = new JSONArray();
                for (String item : Build.SUPPORTED_ABIS) {
                    abis.put(item);
                }
                buildInfo.put(AppIconLoader.decodeString(""), abis);
            }
            return buildInfo;
        } catch (Exception ignored) {
            return buildInfo;
        }
    }

    private static boolean isLandscapeOrientation(ScreenOrientation orientation) {
        return orientation == ScreenOrientation.LANDSCAPE || orientation == ScreenOrientation.REVERSE_LANDSCAPE;
    }

    /**
     * Asks the application's ViewConfiguration whether the device has a hardware menu key.
     */
    @TargetApi(14)
    public static boolean hasPermanentMenuKey() {
        ViewConfiguration config = ViewConfiguration.get(AppContextHolder.getContext());
        return config.hasPermanentMenuKey();
    }

    // Re-measures up to three times while either measurement still reports a ratio above 1
    private static void measureStable(Dimension[] dims, Display display, ScreenOrientation orientation) {
        measureBothDimensions(dims, display, orientation);
        // i counts retries: the check i-- > 0 allows at most three re-measurements, each after a
        // 100 ms pause, so the extra wait is about 300 ms at most.
        int i = 3;
        while (true) {
            if (i-- > 0 && (dims[0].getRatio() > 1.0d || dims[1].getRatio() > 1.0d)) {
                Logger2.logMessage(1, AppIconLoader.decodeString(""));
                try {
                    // An interruption only cuts the pause short, and measuring continues.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
                measureBothDimensions(dims, display, orientation);
            } else {
                return;
            }
        }
    }

    private static ScreenOrientation computeOrientation(Display display) {
        boolean isLandscape = false;
        // The landscape test uses the display's width and height when Settings asks for display
        // metrics, and the real size from getRealSize otherwise.
        if (Settings.getInstance().useDisplayMetrics()) {
            if (display.getWidth() > display.getHeight()) {
                isLandscape = true;
            }
        } else {
            Dimension dim = new Dimension();
            measureRealSize(dim, display, false);
            if (dim.getWidth() > dim.getHeight()) {
                isLandscape = true;
            }
        }
        // Rotation is 0 to 3 quarter turns and is combined with the shape: at rotation 0 a wide
        // size gives LANDSCAPE and a tall size gives PORTRAIT, while at rotation 1 a tall size
        // gives REVERSE_PORTRAIT.
        switch (display.getRotation()) {
            case 0:
                ScreenOrientation res = ScreenOrientation.PORTRAIT;
                if (isLandscape) {
                    res = ScreenOrientation.LANDSCAPE;
                }
                return res;
            case 1:
                ScreenOrientation res2 = ScreenOrientation.LANDSCAPE;
                if (!isLandscape) {
                    return ScreenOrientation.REVERSE_PORTRAIT;
                }
                return res2;
            case 2:
                ScreenOrientation res3 = ScreenOrientation.REVERSE_PORTRAIT;
                if (isLandscape) {
                    res3 = ScreenOrientation.REVERSE_LANDSCAPE;
                }
                return res3;
            // At three quarter turns a wide size gives REVERSE_LANDSCAPE and a tall size gives
            // PORTRAIT.
            case 3:
                ScreenOrientation res4 = ScreenOrientation.REVERSE_LANDSCAPE;
                if (!isLandscape) {
                    return ScreenOrientation.PORTRAIT;
                }
                return res4;
            default:
                // Any other rotation value gives UNKNOWN.
                return ScreenOrientation.UNKNOWN;
        }
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Throws NameNotFoundException when the package info cannot be loaded; once it loads, later
     * calls use the cached value.
     */
    public static String getVersionName() throws PackageManager.NameNotFoundException {
        loadPackageInfo();
        return versionName;
    }

    private static void measureDisplayMetrics(Dimension dim, Display display, boolean landscape) {
        display.getMetrics(displayMetrics);
        DisplayMetrics m = displayMetrics;
        // For landscape the sides are swapped whatever the display reported, so 1080x1920 is
        // stored as 1920x1080.
        dim.setWidthHeight(m.widthPixels, m.heightPixels);
        if (landscape) {
            dim.setWidthHeight(dim.getHeight(), dim.getWidth());
        }
    }

    private static void initDensity() {
        // Loads the values once; pixelsToDp and getDensityDpi both call this before reading the
        // fields.
        if (density == 0.0f) {
            density = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
            densityDpi = AppContextHolder.getContext().getResources().getDisplayMetrics().densityDpi;
        }
    }

    public static float getMemoryUsagePercent() {
        try {
            Runtime info = Runtime.getRuntime();
            long free = info.freeMemory();
            long total = info.totalMemory();
            // Gives the share of the VM's current heap that is in use, not of device memory: 25 MB
            // free of 100 MB total gives 75.0, and -1 signals a failure.
            return (1.0f - (((float) free) / ((float) total))) * 100.0f;
        } catch (Exception e) {
            return -1.0f;
        }
    }

    public static int getVersionCode() throws PackageManager.NameNotFoundException {
        loadPackageInfo();
        return versionCode;
    }

    private static Display resolveDisplay() {
        WindowManager wm = null;
        // With root tracking on, the focused root's window manager is tried first; a failure there
        // is logged, and the application context's window manager is used instead.
        if (Settings.getInstance().isRootTrackingEnabled()) {
            try {
                ActivityListener listener = ViewRootMonitor.getInstance().getFocusedRoot();
                if (listener != null && listener.getWindow() != null) {
                    wm = listener.getWindow().getWindowManager();
                }
            } catch (Exception e) {
                Logger.logException(e, Debouncer.unscrambleText(""));
            }
        }
        if (wm == null) {
            Context context = AppContextHolder.getContext();
            wm = (WindowManager) context.getSystemService(AppIconLoader.decodeString(""));
        }
        return wm.getDefaultDisplay();
    }

    public static String getRelease() {
        if (release == null) {
            release = Build.VERSION.RELEASE;
            // Logs the SDK level once, on the first call.
            Logger2.logFormatted(1, Debouncer.unscrambleText(""), Integer.valueOf(Build.VERSION.SDK_INT));
        }
        return release;
    }

    public static int getDensityDpi() {
        initDensity();
        return densityDpi;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static float pixelsToDp(float pixels) {
        initDensity();
        // For example, 300 px at density 1.5 is 200 dp.
        return pixels / density;
    }

    private static void loadPackageInfo() throws PackageManager.NameNotFoundException {
        // versionName serves as the cache flag: once it is set, versionName and versionCode are
        // served without asking the PackageManager, and a null package info throws
        // NameNotFoundException.
        if (versionName == null) {
            Context context = AppContextHolder.getContext();
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            if (info != null) {
                versionName = info.versionName;
                versionCode = info.versionCode;
                if (StringUtils.isEmpty(versionName)) {
                    versionName = "";
                }
            } else {
                throw new PackageManager.NameNotFoundException(Debouncer.unscrambleText(""));
            }
        }
    }

    @TargetApi(17)
    private static void measureRealSize(Dimension dim, Display display, boolean landscape) {
        Point p = displaySize;
        // getRealSize needs API 17 and gives the full display size, system decorations included.
        display.getRealSize(p);
        dim.setWidthHeight(p.x, p.y);
        if (landscape) {
            dim.setWidthHeight(dim.getHeight(), dim.getWidth());
        }
    }

    public static float getFontScale() {
        return AppContextHolder.getContext().getResources().getConfiguration().fontScale;
    }

    private static void measureBothDimensions(Dimension[] dims, Display display, ScreenOrientation orientation) {
        boolean landscape = isLandscapeOrientation(orientation);
        // dims[0] receives the DisplayMetrics size and dims[1] the real size, both with the same
        // landscape swap, so callers compare them one to one.
        measureDisplayMetrics(dims[0], display, landscape);
        measureRealSize(dims[1], display, landscape);
    }

    public static NetworkKind getNetworkKind() {
        Context context = AppContextHolder.getContext();
        // Without the permission the result is UNKNOWN; a result other than 0 means it is not
        // PERMISSION_GRANTED, and the ConnectivityManager is not queried.
        if (context.checkCallingOrSelfPermission(Debouncer.unscrambleText("")) != 0) {
            return NetworkKind.UNKNOWN;
        }
        NetworkKind result = NetworkKind.UNKNOWN;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(AppIconLoader.decodeString(""));
        NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
        if (nInfo == null) {
            result = NetworkKind.OFFLINE;
        } else if (nInfo.getType() == 1 || nInfo.getType() == 6 || nInfo.getType() == 7 || nInfo.getType() == 9) {
            result = NetworkKind.LOCAL;
        } else if (nInfo.getType() == 0 || nInfo.getType() == 4 || nInfo.getType() == 5) {
            result = NetworkKind.MOBILE;
        }
        // A network that exists but is not connected is OFFLINE, whatever its type.
        if (nInfo != null && !nInfo.isConnected()) {
            result = NetworkKind.OFFLINE;
        }
        return result;
    }

    private static boolean isTabletType(int type) {
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return false;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
                return true;
            default:
                return false;
        }
    }

    public static synchronized boolean isMultiWindow() {
        boolean differ;
        synchronized (DeviceInfo.class) {
            // Computed once per process: true when the two display sizes from
            // SharedState.getDisplaySizes differ, false when they are equal.
            if (!dimensionsQueried) {
                dimensionsQueried = true;
                SharedState state = getSharedState();
                Dimension[] dims = state.getDisplaySizes(true);
                dimensionsDiffer = !dims[0].equals(dims[1]);
            }
            differ = dimensionsDiffer;
        }
        return differ;
    }
}
