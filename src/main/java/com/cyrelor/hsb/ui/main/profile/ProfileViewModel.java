/*
 * Empty ViewModel that ProfileFragment obtains; it has no fields.
 */
package com.cyrelor.hsb.ui.main.profile;

import androidx.lifecycle.ViewModel;

public class ProfileViewModel extends ViewModel {
}
