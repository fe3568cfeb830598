/*
 * Empty class with no members or behaviour.
 */
package com.appsee;

public class ReservedMarker {
}
