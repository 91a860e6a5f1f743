/*
 * Logging contract the SDK writes through: three detail levels and errors with exceptions.
 */
package com.jaltatia.sdk;

public interface ILogger 
{
	public void fine(String s);
	public void finer(String s);
	public void finest(String s);
	public void error(String s,Exception e);
}
