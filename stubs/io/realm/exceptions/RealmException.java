package io.realm.exceptions;

/**
 * Stand-in for the Realm library: the exception its proxies and tables throw.
 */
public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
