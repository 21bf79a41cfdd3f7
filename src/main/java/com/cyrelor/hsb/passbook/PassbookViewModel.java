/*
 * Holds no state or methods; PassbookFragment obtains one scoped to itself.
 */
package com.cyrelor.hsb.passbook;

import androidx.lifecycle.ViewModel;

public class PassbookViewModel extends ViewModel {
}
