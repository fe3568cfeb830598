/*
 * Declares an empty class with no fields or methods.
 */
package com.appsee;

public class PolicySwitchMap
{
}
