/*
 * Stand-in for the slider view of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry here serves: only the members the app calls. It binds every page of its
 * adapter, shows one page at a time and, while auto cycling, moves to the next page every
 * scrollTimeInSec seconds (backwards when the direction is LAYOUT_DIRECTION_RTL), wrapping round.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    private int autoCycleDirection = LAYOUT_DIRECTION_LTR;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private int currentPage;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = getChildCount();
            if (count > 0) {
                int step = autoCycleDirection == LAYOUT_DIRECTION_RTL ? -1 : 1;
                showPage((currentPage + step + count) % count);
            }
            scheduleNextPage();
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter adapter) {
        removeAllViews();
        for (int position = 0; position < adapter.getCount(); position++) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showPage(0);
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            removeCallbacks(nextPage);
        }
    }

    public void startAutoCycle() {
        removeCallbacks(nextPage);
        scheduleNextPage();
    }

    private void scheduleNextPage() {
        if (autoCycle) {
            postDelayed(nextPage, scrollTimeInSec * 1000L);
        }
    }

    private void showPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? VISIBLE : GONE);
        }
    }
}
