package io.realm;

/**
 * Stand-in for the Realm library: its model marker, which the course models implement.
 */
public interface RealmModel {
}
