/*
 * Empty ViewModel that the terms fragment obtains; it holds no state.
 */
package com.cyrelor.hsb.tnc;

import androidx.lifecycle.ViewModel;

public class TermsAndConditionViewModel extends ViewModel {
}
