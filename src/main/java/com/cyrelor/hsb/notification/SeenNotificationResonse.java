package com.cyrelor.hsb.notification;

/**
 * Declares no fields or methods, so it carries no response values itself.
 */
public class SeenNotificationResonse  {
}
