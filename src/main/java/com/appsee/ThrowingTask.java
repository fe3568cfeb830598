/*
 * A unit of work whose execute method may throw any Exception.
 */
package com.appsee;

public interface ThrowingTask
{
	public void execute() throws Exception;
}
