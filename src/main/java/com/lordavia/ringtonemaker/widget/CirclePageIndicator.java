/*
 * Draws a row of circles, one for each page of a bound ViewPager, with the current page filled and
 * the rest outlined. The view registers itself as the pager's page change listener, and on each
 * selection it records the page and redraws. It then passes every pager event on to an optional
 * outside listener.
 */
package com.lordavia.ringtonemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle a page of the bound pager, the current page's filled, the others outlined.
 */
public class CirclePageIndicator extends View implements PagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Optional outside listener, which gets pager events only through this view; when it is null,
     * nothing is forwarded.
     */
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        // The 2 dp stroke draws the outlined circles.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setViewPager(ViewPager view) {
        attachToPager(view, view.getCurrentItem());
    }

    @Override
    public void attachToPager(ViewPager view, int startingPosition) {
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        setCurrentItem(startingPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // A pager must be attached first, because this moves the pager before it records the page.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Radius is a quarter of the height and spacing a full height, and the row is centred. For
        // example, height 20, width 100 and 3 pages give radius 5, spacing 20, startX 30 and
        // centres at 30, 50 and 70.
        float radius = getHeight() / 4f;
        float spacing = radius * 4;
        float startX = (getWidth() - spacing * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(startX + i * spacing, getHeight() / 2f, radius, paint);
        }
    }
}
