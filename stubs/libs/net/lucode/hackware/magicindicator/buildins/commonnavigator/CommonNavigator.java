// A stand-in for MagicIndicator's CommonNavigator, written for this app: lays the adapter's titles out
// in a row (equal widths in adjust mode) over its indicator, and follows the pager's callbacks.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selected;
    private int scrollPosition;
    private float scrollOffset;
    private float lastScroll;
    private boolean leftToRight;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** Builds the titles and the indicator, with the first title selected. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Unlike CommonNavigator, this stub registers no observer on the adapter, so the adapter's
        // notifyDataSetChanged rebuilds nothing.
        removeAllViews();
        titles.clear();
        // Outside adjust mode the titles sit in a plain LinearLayout that cannot scroll and cuts
        // off titles wider than the view, where CommonNavigator uses a HorizontalScrollView that
        // follows the selection.
        LinearLayout titleContainer = new LinearLayout(getContext());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            titleContainer.addView((View) title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        selected = scrollPosition = 0;
        scrollOffset = lastScroll = 0;
        for (int i = 0; i < count; i++) {
            if (i == selected) titles.get(i).onSelected(i, count);
            else titles.get(i).onDeselected(i, count);
        }
        settle();
        moveIndicator();
    }

    /**
     * Between pages, the title at position is left and the next one entered by positionOffset
     * (the other way round, by 1 - positionOffset, when moving back); all other titles are left.
     */
    public void onPageScrolled(int position, float positionOffset) {
        float scroll = position + positionOffset;
        if (scroll != lastScroll) leftToRight = scroll > lastScroll;
        lastScroll = scroll;
        scrollPosition = position;
        scrollOffset = positionOffset;
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titles.get(i);
            if (i == position) {
                if (leftToRight) title.onLeave(i, count, positionOffset, true);
                else title.onEnter(i, count, 1f - positionOffset, false);
            } else if (i == position + 1) {
                if (leftToRight) title.onEnter(i, count, positionOffset, true);
                else title.onLeave(i, count, 1f - positionOffset, false);
            } else {
                title.onLeave(i, count, 1f, leftToRight);
            }
        }
        moveIndicator();
    }

    public void onPageSelected(int position) {
        titles.get(selected).onDeselected(selected, titles.size());
        selected = position;
        titles.get(selected).onSelected(selected, titles.size());
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) settle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveIndicator();
    }

    /** The selected title fully entered, every other one fully left. */
    private void settle() {
        for (int i = 0; i < titles.size(); i++) {
            if (i == selected) titles.get(i).onEnter(i, titles.size(), 1f, leftToRight);
            else titles.get(i).onLeave(i, titles.size(), 1f, leftToRight);
        }
    }

    private void moveIndicator() {
        if (indicator == null || titles.isEmpty()) return;
        int last = titles.size() - 1;
        View from = (View) titles.get(Math.min(scrollPosition, last));
        View to = (View) titles.get(Math.min(scrollPosition + 1, last));
        // The indicator gets the two title views and the offset, not a list of title positions as
        // in CommonNavigator.
        indicator.onPositionChanged(from, to, scrollOffset);
    }
}
