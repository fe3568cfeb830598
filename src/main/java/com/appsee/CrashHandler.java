/*
 * Reports crashes to the session. install puts a CrashHandler in front of the existing default
 * uncaught-exception handler, which still receives each crash afterwards. reportCrash lets one
 * report run at a time under lock. A handled report is sent at once with a time limit, and an
 * unhandled one is posted as a task to the main thread. Sending stops ViewRootMonitor and then
 * hands the report to SessionController.
 */
package com.appsee;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * True while a reportCrash call owns the current report; it is set and cleared under lock.
     */
    private static boolean reporting;
    private static Object lock = new Object();
    private Thread.UncaughtExceptionHandler delegate;

    public static void reportCrash(CrashReport report) {
        boolean owner = false;
        try {
            try {
                Logger.logException(report.getThrowable(), BitmapCanvas.decodeXor(""));
                synchronized (lock) {
                    if (reporting) {
                        // Another crash is already being reported; give it some time to finish.
                        Logger2.logMessage(3, PinchRotateDetector.unscramble(""));
                        // A second crash waits up to 3 seconds for the owner's notify, then
                        // returns without sending a report of its own.
                        lock.wait(3000L);
                        return;
                    }
                    // owner marks the call that set reporting, so only that call clears the flag
                    // and wakes a waiter in the finally.
                    reporting = owner = true;
                }
                if (report.isHandled()) {
                    reportWithTimeout(report);
                } else {
                    TaskDispatcher.runOnMainThread(new CrashReportTask(report));
                }
            } catch (Exception e) {
                Logger.logException(e, BitmapCanvas.decodeXor(""));
            }
        } finally {
            synchronized (lock) {
                if (owner) {
                    reporting = false;
                    lock.notify();
                }
            }
        }
    }

    private static void sendReport(CrashReport crashReport) {
        try {
            // ViewRootMonitor is stopped before SessionController receives the report; an
            // exception from either call is logged, not thrown.
            ViewRootMonitor.getInstance().stop();
            SessionController.getInstance().report(crashReport);
        } catch (Exception e) {
            Logger.logException(e, PinchRotateDetector.unscramble(""));
        }
    }

    public static void reportNow(CrashReport report) throws Exception {
        reportWithTimeout(report);
    }

    public static void report(CrashReport report) {
        sendReport(report);
    }

    private static void reportWithTimeout(CrashReport report) throws Exception {
        // On the main thread the report runs on a new thread that is joined for at most Settings'
        // report timeout; after that timeout the caller goes on while the thread may still be
        // running.
        if (TaskDispatcher.isMainThread()) {
            Thread t = new Thread(new ReportThread(report), BitmapCanvas.decodeXor(""));
            t.start();
            t.join(Settings.getInstance().getReportTimeout());
            return;
        }
        sendReport(report);
    }

    public CrashHandler(Thread.UncaughtExceptionHandler d) {
        this.delegate = d;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is made first; then the previous default handler, if there is one, receives
        // the same thread and throwable.
        reportCrash(new CrashReport(ex));
        try {
            Thread.UncaughtExceptionHandler handler = this.delegate;
            if (handler != null) {
                handler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
            Logger.logException(e, PinchRotateDetector.unscramble(""));
        }
    }

    public static boolean isReporting() {
        return reporting;
    }

    public static void install() {
        try {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // The instanceof check stops a second install from wrapping this handler in another
            // CrashHandler.
            if (!(handler instanceof CrashHandler)) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(handler));
            }
        } catch (Exception e) {
            Logger.logException(e, BitmapCanvas.decodeXor(""));
        }
    }
}
