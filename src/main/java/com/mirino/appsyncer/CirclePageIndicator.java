/*
 * Draws a row of page dots for a ViewPager and switches the skip, next and done views as pages
 * change. setViewPager must come first, since both setViews and onDraw read the pager. setViews
 * must come before the first page change, since onPageSelected changes the three views. The paint
 * setters only change colours and widths and redraw.
 */
package com.mirino.appsyncer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle a page of its ViewPager, the current page's in the selected colour. It also
 * shows skip and next on the pages before the last, and done on the last.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Fill for the current page's dot; unselected dots get mPaintUnselected as fill, then
     * mPaintStroke as an outline.
     */
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private View mSkip;
    private View mNext;
    private View mDone;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns this paint into an outline so it can be drawn over an unselected dot's fill
        // without covering it.
        mPaintStroke.setStyle(Paint.Style.STROKE);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Registers this view so onPageSelected runs on each page change, keeping the dots and
        // buttons in step with the pager.
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setViews(View skip, View next, View done) {
        mSkip = skip;
        mNext = next;
        mDone = done;
        // Sets the three views' visibility for the page already showing, since no page change has
        // reported it yet.
        onPageSelected(mViewPager.getCurrentItem());
    }

    public void setSelectedPageColor(int color) {
        mPaintSelected.setColor(color);
        invalidate();
    }

    public void setUnselectedPageColor(int color) {
        mPaintUnselected.setColor(color);
        invalidate();
    }

    public void setUnselectedStrokeColor(int color) {
        mPaintStroke.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setViewPager has been called.
        if (mViewPager == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // Dot size and spacing come from the view's height, and the row is centred. With height
        // 40, width 200 and 3 pages: radius 10, gap 30, left (200 - 60) / 2 = 70, so the centres
        // fall at 70, 100 and 130, leaving 10px between dots. With one page, left is simply width
        // / 2.
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        float left = (getWidth() - gap * (count - 1)) / 2f;
        for (int page = 0; page < count; page++) {
            float x = left + page * gap;
            boolean selected = page == mViewPager.getCurrentItem();
            canvas.drawCircle(x, getHeight() / 2f, radius, selected ? mPaintSelected : mPaintUnselected);
            if (!selected) {
                canvas.drawCircle(x, getHeight() / 2f, radius, mPaintStroke);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        boolean last = position == mViewPager.getAdapter().getCount() - 1;
        // On the last page skip becomes INVISIBLE, so it still takes up its space, while next is
        // GONE and done takes its place.
        mSkip.setVisibility(last ? INVISIBLE : VISIBLE);
        mNext.setVisibility(last ? GONE : VISIBLE);
        mDone.setVisibility(last ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
