/*
 * Both printLog overloads print to standard output only when isDebug is true; because that
 * constant is false, they print nothing.
 */
package com.lge.app2.util;

public class DebugUtil {

	private static final boolean isDebug = false;
	
	public static void printLog(Object object)
	{
		if(isDebug && object != null)
		{
			System.out.println(object);
		}
	}
	
	public static void printLog(String string)
	{
		if(isDebug && string != null)
		{
			System.out.println(string);
		}
	}
}
