/*
 * Declares a view model with no state or methods of its own.
 */
package com.cyrelor.hsb.notification.ui;

import androidx.lifecycle.ViewModel;

public class NotificationViewModel extends ViewModel {
}
