/*
 * Holds no state or methods; OtpFragment obtains an instance through ViewModelProvider.
 */
package com.cyrelor.hsb.otp.data.ui;

import androidx.lifecycle.ViewModel;

public class OtpViewModel extends ViewModel {
}
