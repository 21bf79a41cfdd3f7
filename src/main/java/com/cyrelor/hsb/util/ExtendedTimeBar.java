/*
 * Time bar that can be forced into a disabled state whatever the player requests. setEnabled
 * records the requested state and applies it only while the bar is not forced. setForceDisabled
 * reapplies the recorded request, so lifting the force restores it.
 */
package com.cyrelor.hsb.util;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public class ExtendedTimeBar extends DefaultTimeBar {

    private boolean enabled;
    private boolean forceDisabled;
    public ExtendedTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(!forceDisabled && enabled);
    }

    public void setForceDisabled(boolean forceDisabled){
        this.forceDisabled = forceDisabled;
        setEnabled(enabled);
    }
}
