/*
 * A Runnable that hands its crash report to CrashHandler when run.
 */
package com.appsee;

public class ReportThread implements Runnable {
    public final CrashReport report;

    public ReportThread(CrashReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        CrashHandler.report(report);
    }
}
