package io.realm;

/**
 * Stand-in for the Realm library: the field types the proxies register.
 */
public enum RealmFieldType {
    STRING,
    INTEGER,
    LIST,
    STRING_LIST,
    INTEGER_LIST
}
