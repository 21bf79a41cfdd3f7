/*
 * Declares an empty class with no fields or methods.
 */
package com.cyrelor.hsb.notification;

public class MNotification {
}
