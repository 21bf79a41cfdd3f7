package com.cyrelor.hsb.earn;

import androidx.lifecycle.ViewModel;

/**
 * Holds no state; EnterSaleFragment obtains it scoped to itself.
 */
public class EnterSaleViewModel extends ViewModel {
}
