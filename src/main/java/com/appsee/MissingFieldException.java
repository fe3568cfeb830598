package com.appsee;

/**
 * Thrown when the wrapped callback of a window callback cannot be read from its fields.
 */
public class MissingFieldException extends Exception {
}
