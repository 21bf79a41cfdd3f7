/*
 * An empty ViewModel that DocumentFragment obtains from its ViewModelProvider; it declares no
 * state.
 */
package com.cyrelor.hsb.document;

import androidx.lifecycle.ViewModel;

public class DocumentViewModel extends ViewModel {

}
