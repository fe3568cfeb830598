package io.realm;

/**
 * Stand-in for the Realm library: ImportFlag. The in-memory object builder writes every value, so
 * the flag changes nothing.
 */
public class ImportFlag {
    public static final ImportFlag CHECK_SAME_VALUES_BEFORE_SET = new ImportFlag();
}
