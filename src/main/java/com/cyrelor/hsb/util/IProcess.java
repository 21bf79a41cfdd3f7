/*
 * Declares two steps that may throw: underProcess returns an Object, and processResponse takes
 * one.
 */
package com.cyrelor.hsb.util;

public interface IProcess {
	
		void processResponse(final Object o) throws Exception;

	   Object underProcess() throws Exception;

}
