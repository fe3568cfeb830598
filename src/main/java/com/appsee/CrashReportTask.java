/*
 * Task that runs CrashHandler.reportNow for one crash report when the dispatcher executes it.
 */
package com.appsee;

public final class CrashReportTask implements ThrowingTask {
    public final CrashReport report;

    public CrashReportTask(CrashReport report) {
        this.report = report;
    }

    @Override public void execute() throws Exception {
        CrashHandler.reportNow(report);
    }
}
