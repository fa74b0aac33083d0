/*
 * Contract for objects that render themselves as log text into a shared buffer.
 */
package com.jalvitro.util.log;

public interface ILoggable {
	String getLog();
	void   appendLog(StringBuffer log);
}
