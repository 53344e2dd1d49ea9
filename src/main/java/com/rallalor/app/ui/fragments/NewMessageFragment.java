/*
 * Shows the first step of a new-message wizard: a two-page ViewPager of suggested texts,
 * date-based on page 0 and event-based on page 1, with a tab strip above it. onCreate injects the
 * presenter through a Dagger subcomponent. onViewCreated binds the views and the presenter and
 * builds both pages and the tabs, and onDestroyView unbinds the presenter. Picking a suggestion,
 * or pressing the custom-message button, resets the presenter's NewMessageBuilder, fills it with
 * the chosen type and text, sets the wizard step count and replaces this fragment with the next
 * step. Index 0 means date-based and any other index means event-based, for the titles, icons,
 * guide text and wizard branch alike.
 */
package com.rallalor.app.ui.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallalor.app.Constants;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.adapter.RecyclerPagerAdapter;
import com.rallalor.app.ui.adapter.SuggestedMessagesAdapter;
import com.rallalor.app.ui.presenters.NewMessagePresenter;
import com.rallalor.app.ui.views.NewMessageView;

import dagger.Provides;
import dagger.Subcomponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class NewMessageFragment extends BaseFragmentNew implements NewMessageView  {

    /**
     * Tab title string ids and top icon ids, indexed by page. They are filled in onViewCreated and
     * read in getTitleView, so their length of two must match the two pages added to the pager.
     */
    private final int[] mTitlesIds = new int[2];
    private final int[] mDrawablesIds = new int[2];
    private RecyclerPagerAdapter mPageAdapter;

    @BindView(R.id.vp_suggestions)
    ViewPager mViewPager;
    @BindView(R.id.tx_guide)
    TextView txGuide;


    /**
     * Set in onCreate through NewMessageModule, bound to this view in onViewCreated and unbound in
     * onDestroyView.
     */
    @Inject
    NewMessagePresenter mPresenter;

    /**
     * Subcomponent whose inject method fills mPresenter; onCreate creates it from the app
     * component with a new NewMessageModule.
     */
    @Subcomponent(modules = {NewMessageModule.class})
    public interface NewMessageComponent {
        void inject(NewMessageFragment fragment);
    }

    @dagger.Module
    public static class NewMessageModule {
        /**
         * Wraps the NewMessageBuilder from the component in a new presenter; openNextPage writes
         * the wizard's message into that builder through messageBuilder().
         */
        @Provides
        public NewMessagePresenter provideNewMessagePresenter(NewMessageBuilder messageBuilder) {
            return new NewMessagePresenter(messageBuilder);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs in onCreate, so mPresenter is already set when onViewCreated uses it.
        RallalorApp
                .appComponent()
                .plus(new NewMessageModule())
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_message, container, false);
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the presenter receives this view and before the pager and tabs
        // are used.
        bindViews(view);
        mPresenter.bindView(this);

        mTitlesIds[0] = R.string.suggestions_title_date_based;
        mTitlesIds[1] = R.string.suggestions_title_event_based;

        mDrawablesIds[0] = R.drawable.ic_calendar;
        mDrawablesIds[1] = R.drawable.ic_watch;

        // Raw list of the two page adapters; their order fixes the page index that each click
        // lambda passes to openNextPage.
        List views = new ArrayList<>();
        String[] dateSuggestions =  getResources().getStringArray(R.array.date_suggestions);
        String[] eventSuggestions =  getResources().getStringArray (R.array.event_suggestions);

        // The callback gets the tapped position and text; the position is ignored, and the text
        // becomes the title (date flow) or the event name (event flow).
        views.add(new SuggestedMessagesAdapter(Arrays.asList(dateSuggestions),
                (p,t) -> openNextPage(0,t)));
        views.add(new SuggestedMessagesAdapter(Arrays.asList(eventSuggestions),
                (p,t) -> openNextPage(1,t)));

        mPageAdapter = new RecyclerPagerAdapter(views);
        mViewPager.setAdapter(mPageAdapter);

        // The tab navigator reads mPageAdapter.getCount(), so it is set up only after the adapter
        // exists.
        initializeMagicIndicator(view);
    }

    @Override
    public void onDestroyView () {
        // The presenter lets go of this view before super tears down the view hierarchy.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    @OnClick(R.id.button_custom_message)
    void customMessageOnClick () {
        // The page on screen decides between the date and event flows, and the empty string leaves
        // the text for the user to write.
        openNextPage(mViewPager.getCurrentItem(), "");
    }


    /**
     * Styles one tab. A selected tab gets a darker grey background, the selected title colour and
     * the regular font; an unselected tab gets a lighter grey, the normal colour and the light
     * font. The top compound drawable (index 1) is tinted to the text colour when it exists.
     */
    private void setSelected (boolean selected, TextView tabTitle, View tabView) {
        int backgroundColor = selected ? 0xFFEFEFEF : 0xFFF9F9F9;
        int textColor = Constants.COLOR_PAGE_TITLE_SELECTED;
        if (!selected) {
            textColor = Constants.COLOR_PAGE_TITLE_NORMAL;
        }

        Drawable[] ds = tabTitle.getCompoundDrawables();
        if(ds[1] != null) {
            ds[1].setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        }
        tabView.setBackgroundColor(backgroundColor);
        tabTitle.setTextColor(textColor);

        CalligraphyUtils.applyFontToTextView(requireContext(), tabTitle,
                selected ?  "fonts/roboto_condensed-regular.ttf" :
                            "fonts/roboto_condensed-light.ttf" );
    }

    private void initializeMagicIndicator (View view) {
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator_suggestions);
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        // Adjust mode spreads the tabs evenly across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mPageAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                View customLayout = LayoutInflater.from(context).inflate(R.layout.item_tab_suggestions, null);
                TextView tv_title = customLayout.findViewById(R.id.tv_tab_title);
                // index runs from 0 to getCount minus one, so the pager must not have more pages
                // than these two-entry arrays.
                tv_title.setText(mTitlesIds[index]);
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, mDrawablesIds[index], 0, 0);
                commonPagerTitleView.setContentView(customLayout);

                // Every tab starts in the light font; onSelected switches the chosen tab to the
                // regular font.
                CalligraphyUtils.applyFontToTextView(context, tv_title, "fonts/roboto_condensed-light.ttf");

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The guide text follows the selected tab: 0 shows the date-based guide,
                        // and any other index shows the event-based one.
                        txGuide.setText(index == 0 ? R.string.guide_date_based : R.string.guide_event_based);
                        setSelected(true, tv_title, customLayout);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setSelected(false, tv_title, customLayout);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                // Tapping a tab moves the pager, and the page change listener below then updates
                // the indicator.
                commonPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the tabs; only setSelected's styling shows which tab
                // is selected.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the tabs follow
        // swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Resets the shared builder, then fills the fields for one branch. Example: index 0 with
     * "Happy birthday" gives a DATE message with that title, an empty delivery date, 7 wizard
     * steps and the delivery-date screen next. Index 1 with the same text gives an EVENT message
     * with that event name, 6 steps and the recipients screen next.
     */
    private void openNextPage (int index, String guideOrMessage) {
        mPresenter.messageBuilder().reset();

        Message.eEventType deliveryType;
        FragmentType nextStep;
        int totalSteps;
        if (index == 0) {
            totalSteps = 7;
            deliveryType = Message.eEventType.DATE;
            mPresenter.messageBuilder().get().deliveryDate("");
            nextStep = FragmentType.FRAGMENT_TYPE_SELECT_DELIVERY_DATE;
            mPresenter.messageBuilder().get().title(guideOrMessage);
        } else {
            totalSteps = 6;
            deliveryType = Message.eEventType.EVENT;

            nextStep = FragmentType.FRAGMENT_TYPE_SELECT_RECIPIENTS;
            mPresenter.messageBuilder().get().eventName(guideOrMessage);
        }
        // The step count is set before the next fragment is shown.
        MainFragmentActivity.setWizardProgressSteps(totalSteps);
        mPresenter.messageBuilder().get().deliveryType(deliveryType);

        MainFragmentActivity.replaceView (nextStep, getFragmentManager(), true, null);
    }

    @Override
    public void onResume () {
        super.onResume();
        // The wizard progress bar stays hidden while this page is showing.
        MainFragmentActivity.showWizardProgress(false);
    }

}
