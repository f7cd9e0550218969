/*
 * Defines a page indicator that is also a ViewPager page-change listener and can be bound to a
 * pager, selected and refreshed.
 */
package com.lordavia.ringtonemaker.widget;

import android.support.v4.view.ViewPager;

public interface PagerIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void attachToPager(ViewPager view, int startingPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void refresh();
}
