/*
 * Stand-in for the SearchableSpinner library (com.toptoche.searchablespinnerlibrary), which no
 * registry here serves. It is a plain Spinner: the app uses only the members Spinner gives it
 * (adapters, selection, listeners), so the list opens as a Spinner's does, without a search box.
 */
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
