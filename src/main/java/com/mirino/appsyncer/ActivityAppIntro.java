/*
 * Runs a three-page swipeable introduction whose Skip, Next and Done buttons drive the pager, and
 * whose Done button opens the connect screen. onCreate wires a fragment adapter and a page
 * indicator to the pager. Next advances one page. Skip fakes drag gestures with a repeating
 * ValueAnimator, so the pager visibly scrolls page by page toward the end. The shared mPager and
 * the single pagerAnimation field tie the button handlers to the animator, which must hold the
 * pager's fake drag from start to end. A fade-in plays on the pager only the first time the window
 * gains focus, tracked by a saved preference.
 */
package com.mirino.appsyncer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.flurry.android.FlurryAgent;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@EActivity
public class ActivityAppIntro extends FragmentActivity {
    private ViewPager mPager;
    private FragmentManager mFragmentManager;

    private CirclePageIndicator mIndicator;

    private PagerAdapter mPagerAdapter;
    /**
     * Must match the number of cases in getItem; any position beyond it gets no fragment.
     */
    private int NUM_ITEMS = 3;

    /**
     * Holds the running skip animation so that a second Skip press can cancel it before starting
     * another.
     */
    private Animator pagerAnimation;

    @ViewById
    Button mSkipButton;

    @ViewById
    ImageButton mNextButton;

    @ViewById
    Button mDoneButton;

    @App
    MApp mApp;

    /**
     * Used as the duration of each single-page drag in the skip animation, so skipping two pages
     * takes about two seconds.
     */
    final int delayMillis = 1000;

    @SuppressWarnings("unused")
    @Click
    void mSkipButton() {
        onSkipPressed();
    }

    @SuppressWarnings("unused")
    @Click
    void mNextButton() {
        // ViewPager clamps an index past the last page to the last page, so pressing Next on the
        // final page leaves the pager there.
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
    }

    @SuppressWarnings("unused")
    @Click
    void mDoneButton() {
        onDonePressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the font library apply its fonts to every view inflated
        // later, so this has to happen before setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);

        mPager = findViewById(R.id.pager);
        mIndicator = findViewById(R.id.pagerIndicator);

        mFragmentManager = getSupportFragmentManager();
        mPagerAdapter = new PagerAdapter(mFragmentManager);
        mPager.setAdapter(mPagerAdapter);

        mIndicator.setViewPager(mPager);
        mIndicator.setViews(mSkipButton, mNextButton, mDoneButton);

        mIndicator.setSelectedPageColor(getResources().getColor(R.color.app_intro_selected_page_color));
        mIndicator.setUnselectedPageColor(getResources().getColor(R.color.app_intro_unselected_page_color));
        // The unselected stroke uses the unselected fill colour, and the stroke width below is
        // zero, so unselected dots show no visible outline.
        mIndicator.setUnselectedStrokeColor(getResources().getColor(R.color.app_intro_unselected_page_color));
        mIndicator.setStrokeWidth(0f);
    }

    @Override
    public void onStart() {
        super.onStart();

        FlurryAgent.logEvent(Analytics.APP_INTRO_SHOWN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The preference is written before the animation starts, so later focus gains, including
        // after a restart, skip the fade.
        if (hasFocus && !mApp.mPrefs.fadeInLogoShown().get()) {
            mApp.mPrefs.fadeInLogoShown().put(true);
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);
            mPager.startAnimation(myFadeInAnimation);
        }
    }

    public void onSkipPressed() {
        // Counts the extra repeats needed to reach the last page. With three pages, from page 0
        // this is 3 - 2 = 1, so the animator runs twice and flips two pages. From page 1 it is 0,
        // so the animator runs once.
        int pagesToFlip = (mPager.getAdapter().getCount() - (mPager.getCurrentItem() + 2));

        FlurryAgent.logEvent(Analytics.APP_INTRO_SKIPPED);
        animatePagerTransition(true, pagesToFlip);
    }

    public void onDonePressed() {
        loadConnectScreenActivity();
    }

    private void loadConnectScreenActivity() {
        Intent intent = new Intent(this, ActivityConnectScreen_.class);
        startActivity(intent);
    }

    private void animatePagerTransition(final boolean forward, final int pageCount) {
        // Cancelling fires onAnimationCancel, which ends any fake drag the old animator still
        // holds, so the new drag can begin.
        if (pagerAnimation != null) {
            pagerAnimation.cancel();
        }

        pagerAnimation = getPagerTransitionAnimation(forward, pageCount);
        Log.d("ActivityMain", "Starting Animation 1");
        // beginFakeDrag returns false while the user is touching the pager, and then the animation
        // is not started at all.
        if (mPager.beginFakeDrag()) {
            pagerAnimation.start();
        }
    }

    private Animator getPagerTransitionAnimation(final boolean forward, final int pageCount) {
        // Animates from zero to one pixel less than the pager width, with one cycle per page.
        ValueAnimator animator = ValueAnimator.ofInt(0, mPager.getWidth() - 1);
        // listener to keep the viewpager going on fake drag
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator anim) {
            }

            @Override
            public void onAnimationEnd(Animator anim) {
                // Ending the fake drag lets the pager settle on the nearest page instead of
                // staying in a dragging state.
                if (mPager.isFakeDragging()) mPager.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator anim) {
                if (mPager.isFakeDragging()) mPager.endFakeDrag();
            }

            @Override
            public void onAnimationRepeat(Animator anim) {
                // Each repeat closes the current drag and opens a new one, so the next cycle drags
                // the following page from a fresh start.
                if (mPager.isFakeDragging()) {
                    mPager.endFakeDrag();
                    mPager.beginFakeDrag();
                    Log.d("ActivityMain", "Starting Animation 2");
                }
            }
        });

        animator.setInterpolator(new AccelerateInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int dragPosition = (Integer) animator.getAnimatedValue();
                // Each frame passes the animated value minus the current page index to fakeDragBy.
                // The sign is flipped when moving forward, because dragging left moves to the next
                // page.
                int dragOffset = dragPosition - mPager.getCurrentItem();
                // If the drag was lost between frames, it is restarted before dragging.
                if (mPager.isFakeDragging() || mPager.beginFakeDrag())
                    mPager.fakeDragBy((forward ? -1 : 1) * dragOffset);
            }
        });

        animator.setDuration(delayMillis);
        // A repeat count of n makes the animator run n + 1 cycles, one page each.
        animator.setRepeatCount(pageCount);

        return animator;
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the fragment manager and calls getItem only
     * for positions it has not yet created.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment selectedFragment = null;

            switch (position) {
                case 0:
                    selectedFragment = new FragmentAppIntro1();
                    break;
                case 1:
                    selectedFragment = new FragmentAppIntro2();
                    break;
                case 2:
                    selectedFragment = new FragmentAppIntro3();
                    break;
            }

            return selectedFragment;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, so the first page reads "Page 0".
            return "Page " + position;
        }

    }

}
