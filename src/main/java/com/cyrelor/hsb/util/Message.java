/*
 * Status texts for messages shown to the user. The fields are public, static and not final, so any
 * code can reassign them for the whole app.
 */
package com.cyrelor.hsb.util;

public class Message {

	public static String SUCCESS = "Sucess!";
	public static String ERROR = "Error!";
	public static String OPERATION_OK = "Operation ok!";
	public static String ERROR_SERVER = "Unable to send on server!";
	public static String SUCCESS_SERVER = "Sent successfully on server!";
	public static String NO_INTERNET_FOUND = "Opps ! No internet! Please try later!";
	public static String NO_NETWORK_FOUND = "No network found!";
	public static String SLOW_INTERNET = "Your internet is too slow for the current operation!";

}
