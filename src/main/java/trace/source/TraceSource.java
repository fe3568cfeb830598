package trace.source;

/**
 * Marks crash reports: only its class name is used (CrashReport).
 */
public class TraceSource {
}
