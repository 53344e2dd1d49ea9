/*
 * Shows a four-page onboarding pager with a dot indicator and a skip button, then hands off to
 * LaunchActivity. IntroAdapter builds each page from the parallel titles, messages and images
 * arrays and adds a fifth, empty page. Dragging from the last real page toward that empty page, or
 * pressing skip, starts LaunchActivity with the fromIntro extra and finishes this activity.
 * BottomPagesView draws the indicator from the pager's current item plus the scroll offset that
 * the page-change listener feeds it. The startPressed flag is shared by both exits so the handoff
 * runs at most once.
 */
package com.rallalor.app.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.R;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class IntroActivity extends Activity {

    private ViewPager viewPager;
    private BottomPagesView bottomPages;

    /**
     * Records the page the pager last settled on; it is set back to 0 when the activity is first
     * resumed.
     */
    int lastPage = 0;
    /**
     * Set at the end of onCreate so that the first onResume, and only that one, rewinds the pager
     * to page 0.
     */
    boolean justCreated = false;
    /**
     * Latched true by whichever exit fires first, the skip button or the swipe past page 3, so
     * LaunchActivity is started only once even if both events arrive.
     */
    boolean startPressed = false;

    /**
     * Filled in onCreate from string resources. Index i pairs with messages[i] and images[i], and
     * titles.length decides how many real pages the adapter has.
     */
    private String[] titles;
    private String[] messages;
    /**
     * Vector drawable IDs for the four pages in order. This array must stay the same length as
     * titles and messages, because instantiateItem indexes all three with the same position.
     */
    private final int[] images = {
            R.drawable.intro_message,
            R.drawable.intro_event,
            R.drawable.intro_recipient,
            R.drawable.intro_trustee
    };

    private class IntroAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Adds one page beyond the titles. With four titles the count is 5, and index 4 is the
            // blank trailing page whose scroll triggers the handoff.
            return titles.length + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The trailing page is returned without being added to the container; it only gives
            // the pager room to be dragged past page 3.
            if (position == 4) {
                return new FrameLayout(container.getContext());
            }

            // Both fonts are loaded through Calligraphy's TypefaceUtils each time a page is built.
            Typeface boldFont = TypefaceUtils.load(getAssets(), "fonts/roboto_condensed-bold.ttf");
            Typeface regularFont = TypefaceUtils.load(getAssets(), "fonts/roboto_condensed-regular.ttf");

            LinearLayout linearLayout = new LinearLayout(container.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            // The two weighted spacers split the leftover height 2:4 above and below the content.
            // This places the image and text in the upper third of the free space.
            Space space1 = new Space(container.getContext());
            linearLayout.addView(space1, new LinearLayout.LayoutParams(0, 0, 2.0f));

            ImageView imageView = new ImageView(container.getContext());
            // getSize converts 150 dp to pixels, giving a fixed square image.
            linearLayout.addView(imageView, new LinearLayout.LayoutParams(getSize(150), getSize(150)));

            TextView headerTextView = new TextView(container.getContext());
            CalligraphyUtils.applyFontToTextView(headerTextView, boldFont);
            headerTextView.setTextColor(0xff4c4c4c);
            headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            headerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AndroidUtilities.dp2px(24), AndroidUtilities.dp2px(36), AndroidUtilities.dp2px(24), 0);
            linearLayout.addView(headerTextView, layoutParams);

            TextView messageTextView = new TextView(container.getContext());
            CalligraphyUtils.applyFontToTextView(messageTextView, regularFont);
            messageTextView.setTextColor(0xff4c4c4c);
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AndroidUtilities.dp2px(22), AndroidUtilities.dp2px(18), AndroidUtilities.dp2px(22), 0);
            linearLayout.addView(messageTextView, layoutParams);

            Space space2 = new Space(container.getContext());
            linearLayout.addView(space2, new LinearLayout.LayoutParams(0, 0, 4.0f));

            // The returned LinearLayout is the page's key, matched later by isViewFromObject and
            // removed by destroyItem.
            container.addView(linearLayout, 0);

            Resources resources = container.getContext().getResources();
            Resources.Theme theme = container.getContext().getTheme();
            // Creating the vector with the container's theme lets theme attributes inside the
            // drawable resolve.
            imageView.setImageDrawable(VectorDrawableCompat.create(resources, images[position], theme));
            headerTextView.setText(titles[position]);
            messageTextView.setText(messages[position]);
            return linearLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The blank page has no dot, so the indicator is not moved to index 4.
            if (position != 4) {
                bottomPages.setCurrentPage(position);
            }
        }
    }

    private class BottomPagesView extends View {

        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * currentPage is overwritten from the pager at the start of every draw. scrollPosition and
         * progress hold the latest values passed to setPageOffset.
         */
        private int currentPage;
        private int scrollPosition;
        private float progress;
        private RectF rect = new RectF();

        public BottomPagesView(Context context) {
            super(context);
        }

        /**
         * Stores the leftmost visible page and how far, from 0 to 1, the swipe has moved toward
         * the next page, then redraws.
         */
        public void setPageOffset(int position, float offset) {
            progress = offset;
            scrollPosition = position;
            invalidate();
        }

        public void setCurrentPage(int page) {
            currentPage = page;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(0xffbbbbbb);
            // Reads the pager directly, so the active dot follows the pager even when
            // setCurrentPage was not called.
            currentPage = viewPager.getCurrentItem();
            // Draws four dots, each 9 dp wide at a 19 dp pitch. Dot a starts at 19*a dp, so the
            // last one ends at 57+9 = 66 dp, which is the width this view gets in onCreate. The
            // active dot is skipped here and drawn in blue below.
            for (int a = 0; a < 4; a++) {
                if (a == currentPage) {
                    continue;
                }
                int x = AndroidUtilities.dp2px(19) * a;
                rect.set(x, 0, x + AndroidUtilities.dp2px(9), AndroidUtilities.dp2px(9));
                canvas.drawRoundRect(rect, AndroidUtilities.dp2px(4.5f), AndroidUtilities.dp2px(4.5f), paint);
            }

            paint.setColor(0xff2ca5e0);
            int x = currentPage * AndroidUtilities.dp2px(19);
            // During a swipe the active dot stretches into a pill toward its neighbour. Dragging
            // forward from page 1 at offset 0.5 widens it to the right by 19*0.5 = 9.5 dp.
            // Dragging back from page 1 gives position 0, which is less than currentPage, so at
            // offset 0.25 the left edge moves 19*(1-0.25) = 14.25 dp to the left.
            if (progress != 0) {
                if (scrollPosition >= currentPage) {
                    rect.set(x, 0, x + AndroidUtilities.dp2px(9) + AndroidUtilities.dp2px(19) * progress, AndroidUtilities.dp2px(9));
                } else {
                    rect.set(x - AndroidUtilities.dp2px(19) * (1.0f - progress), 0, x + AndroidUtilities.dp2px(9), AndroidUtilities.dp2px(9));
                }
            } else {
                rect.set(x, 0, x + AndroidUtilities.dp2px(9), AndroidUtilities.dp2px(9));
            }
            canvas.drawRoundRect(rect, AndroidUtilities.dp2px(4.5f), AndroidUtilities.dp2px(4.5f), paint);
        }
    }

    /**
     * These match the platform's layout constants and are kept negative so getSize passes them
     * through unconverted.
     */
    private final static int WRAP_CONTENT = -2, MATCH_PARENT = -1;

    /**
     * Negative sizes are layout constants and are returned as they are. Any other value is treated
     * as dp and converted to pixels.
     */
    private static int getSize(float size) {
        if (size < 0) {
            return (int) size;
        } else {
            return AndroidUtilities.dp2px(size);
        }
    }

    /**
     * Builds FrameLayout params with the given gravity. Width and height go through getSize, while
     * all four margins are always converted from dp.
     */
    private static FrameLayout.LayoutParams createFrame(int width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
        layoutParams.setMargins(AndroidUtilities.dp2px(leftMargin), AndroidUtilities.dp2px(topMargin), AndroidUtilities.dp2px(rightMargin), AndroidUtilities.dp2px(bottomMargin));
        return layoutParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window being created.
        setTheme(R.style.Theme_Intro);
        super.onCreate(savedInstanceState);
        // This must run before setContentView, which happens at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        titles = new String[]{getString(R.string.IntroTitle1), getString(R.string.IntroTitle2), getString(R.string.IntroTitle3), getString(R.string.IntroTitle4)};
        messages = new String[]{getString(R.string.IntroMessage1), getString(R.string.IntroMessage2), getString(R.string.IntroMessage3), getString(R.string.IntroMessage4)};

        // The fill-viewport ScrollView lets the content scroll on screens too short for the pages,
        // while still filling taller screens.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(0xffffffff);
        scrollView.addView(frameLayout, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));

        viewPager = new ViewPager(this);
        viewPager.setAdapter(new IntroAdapter());
        viewPager.setPageMargin(0);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        frameLayout.addView(viewPager, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (startPressed) {
                    return;
                }
                // Position 3 with a positive offset means the user is dragging from the last real
                // page into the blank one. This fires on the first movement of that drag, before
                // the swipe settles.
                if (position == 3 && positionOffset > 0) {
                    startPressed = true;
                    Intent intent = new Intent(IntroActivity.this, LaunchActivity.class);
                    intent.putExtra("fromIntro", true);
                    startActivity(intent);
                    finish();
                } else {
                    bottomPages.setPageOffset(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Updates lastPage once the pager is idle or settling onto a page.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (lastPage != viewPager.getCurrentItem()) {
                        lastPage = viewPager.getCurrentItem();
                    }
                }
            }
        });

        final Button button = new Button(new ContextThemeWrapper(this, R.style.Widget_AppCompat_Button_Borderless_Colored), null, R.style.Widget_AppCompat_Button_Borderless_Colored);
        button.setText(getString(R.string.actionSkip).toUpperCase());

        button.setGravity(Gravity.CENTER);
        // The skip button sits at the bottom centre, 22 dp up, and the indicator below is placed
        // 86 dp up, so it sits above the button.
        frameLayout.addView(button, createFrame(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 10, 0, 10, 22));
        button.setOnClickListener(view -> {
            // Uses the same guard and handoff as the swipe past page 3.
            if (startPressed) {
                return;
            }
            startPressed = true;
            Intent intent = new Intent(IntroActivity.this, LaunchActivity.class);
            intent.putExtra("fromIntro", true);
            startActivity(intent);
            finish();
        });

        bottomPages = new BottomPagesView(this);
        frameLayout.addView(bottomPages, createFrame(66, 9, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0, 0, 86));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(scrollView);

        justCreated = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a fresh onCreate, so the pager is rewound once and not on every later
        // resume.
        if (justCreated) {
            viewPager.setCurrentItem(0);
            lastPage = 0;
            justCreated = false;
        }
    }
}
