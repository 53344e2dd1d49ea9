/*
 * Shows the user's saved or sent messages in a list, with a right-hand drawer of checkbox filters
 * that narrows the list. onCreate injects the presenter. onViewCreated binds the views, builds the
 * filter groups, restores saved state and then hands the view and mode to the presenter, which
 * drives updateUi, showLoadingUi and showErrorUi. The filter choices live in the
 * FilterGroup.selected arrays, which the drawer adapter, the click listeners, filterItems and the
 * state save/restore all share. filterItems turns those arrays into a predicate for
 * StoredMessagesAdapter and refreshes the count label and the empty-state text.
 */
package com.rallalor.app.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.adapter.StoredMessagesAdapter;
import com.rallalor.app.ui.components.TextCheckBoxCell;
import com.rallalor.app.ui.presenters.MyMessagesPresenter;
import com.rallalor.app.ui.views.MyMessagesView;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoredMessagesFragment extends BaseFragmentNew implements MyMessagesView {
    /**
     * One shared interpolator for every scale animation of the filter button.
     */
    private static final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Key prefix for saved filter arrays; the group index is appended, so group 0 is stored under
     * "filters_state0" and group 1 under "filters_state1".
     */
    private final static String FILTERS_STATE = "filters_state";

    private StoredMessagesAdapter adapter;
    private FilterExpandableListAdapter expandableAdapter;

    private LinearLayoutManager mLayoutManager;
    private final static String LAYOUT_STATE = "recycler_layout_state";
    /**
     * Scroll state either read from the saved bundle or captured in onSaveInstanceState, and
     * reapplied in onResume.
     */
    private Parcelable mLayoutState;

    /**
     * Injected in onCreate, bound to this view in onViewCreated and unbound in onDestroyView.
     */
    @Inject
    MyMessagesPresenter mPresenter;

    @BindView(R.id.recycler_stored_messages)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.tv_no_messages)
    TextView tv_no_messages;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.filter_list)
    ExpandableListView filterListView;
    @BindView(R.id.filter)
    ImageView buttonFilter;
    @BindView(R.id.tx_filtered_count)
    TextView txFilteredCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, which calls mPresenter.bindView and setMode and so needs the
        // presenter already injected.
        RallalorApp.appComponent()
                .plus(new StoredMessagesModule())
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stored_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything below uses the @BindView fields, so binding comes first.
        bindViews(view);
        initFilters(view);
        // Must follow initFilters, because it writes into expandableAdapter.mGroupData.
        restoreInstanceState(savedInstanceState);

        // 0 - saved messages, 1 - sent messages
        int mode;
        // With no arguments, or with the flag missing (default true), the screen shows saved
        // messages; only an explicit false selects sent messages.
        final Bundle args = getArguments();
        if (args == null) {
            mode = MyMessagesPresenter.MESSAGES_MODE_SAVED;
        } else {
            mode = args.getBoolean("rallalor.arg.messages_mode_saved", true) ? MyMessagesPresenter.MESSAGES_MODE_SAVED : MyMessagesPresenter.MESSAGES_MODE_SENT;
        }
        contentView = view.findViewById(R.id.frame_content);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mode == MyMessagesPresenter.MESSAGES_MODE_SAVED ? R.string.title_fragment_saved_messages : R.string.title_fragment_sent_messages);
        swipe_refresh.setOnRefreshListener(
                () -> runOnUiThreadIfFragmentAlive(() -> {
                    // The swipe spinner is hidden at once. showLoadingUi disables swiping while
                    // loading runs. This call passes true, whereas onResume passes false.
                    swipe_refresh.setRefreshing(false);
                    mPresenter.reloadData(true);
                })
        );

        MainFragmentActivity.showWizardProgress(false);

        mLayoutManager = new LinearLayoutManager(requireContext());
        // The adapter starts with no data until updateUi supplies a list. Tapping a message opens
        // the message-view screen with that message and the edit flag set.
        adapter = new StoredMessagesAdapter(null, (position, message) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("rallalor.arg.message", message);
            bundle.putBoolean("rallalor.arg.message_edit", true);
            MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_VIEW_MESSAGE, getFragmentManager(), true, bundle);
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        mPresenter.bindView(this);
        // The mode is set only after the view is bound, so the presenter has a view to report to.
        mPresenter.setMode(mode);
    }

    /**
     * Keeps the drawer locked closed, so only the filter button can open it. The button starts
     * disabled, hidden and scaled to 0 until updateUi has data to show.
     */
    private void initFilters(View rootView) {
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        buttonFilter.setEnabled(false);
        buttonFilter.setScaleX(0f);
        buttonFilter.setScaleY(0f);

        // Group i takes child array i. Group 0 is message type and group 1 is delivery type,
        // matching the switch in filterItems. More than two group titles would index past
        // strADChilds.
        final String[] strADGroups = getResources().getStringArray(R.array.storedMessagesFilterGroups);
        final String[][] strADChilds = new String[][] {
                getResources().getStringArray(R.array.storedMessagesFilterGroupMessageType),
                getResources().getStringArray(R.array.storedMessagesFilterGroupDeliveryType)
        };

        final List<FilterGroup> groupData = new ArrayList<>();
        for (int i = 0; i < strADGroups.length; i++) {
            groupData.add(new FilterGroup(strADGroups[i], strADChilds[i]));
        }

        // When the view is rebuilt while the fragment instance survives, the earlier selections
        // are copied into the fresh groups. This assumes each group keeps the same number of
        // options.
        if (expandableAdapter != null) {
            for (int i = 0; i < groupData.size(); i++) {
                System.arraycopy(expandableAdapter.mGroupData.get(i).selected, 0, groupData.get(i).selected, 0, groupData.get(i).selected.length);
            }
        }

        expandableAdapter = new FilterExpandableListAdapter(requireContext(), groupData);
        filterListView.setAdapter(expandableAdapter);
        // Clear resets the adapter and label and puts every group back on its first ("all")
        // option. filterItems then sees every group at "all" and also hides the empty-state text
        // if the list is not empty.
        rootView.findViewById(R.id.btn_clear_filter).setOnClickListener(v -> {
            int count = adapter.resetFilter();
            txFilteredCount.setText(getResources().getQuantityString(R.plurals.filteredMessagesCount, count, count));
            for (FilterGroup item : groupData) {
                item.selected[0] = true;
                for (int i = 1; i < item.selected.length; i++) {
                    item.selected[i] = false;
                }
            }
            expandableAdapter.notifyDataSetChanged();
            filterItems();
        });

        // Example for a group [all, A, B] starting at [T,F,F]: tapping A gives [F,T,F]; tapping B
        // then gives [F,T,T], which is every specific option and so collapses to [T,F,F]; tapping
        // A alone again from [F,T,F] leaves nothing set and also falls back to [T,F,F].
        filterListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            FilterGroup group = groupData.get(groupPosition);
            if (childPosition == 0) {
                group.selected[0] = true;
                for (int i = 1; i < group.selected.length; i++) {
                    group.selected[i] = false;
                }
            } else {
                group.selected[0] = false;
                group.selected[childPosition] = !group.selected[childPosition];

                boolean hasSelect = false;
                int countSelected = 0;
                // Index 0 was just cleared, so this counts only specific options.
                for (boolean item : group.selected) {
                    if (item) {
                        hasSelect = true;
                        countSelected ++;
                    }
                }
                if (!hasSelect) {
                    group.selected[0] = true;
                } else if (countSelected == group.selected.length - 1) {
                    group.selected[0] = true;
                    for (int i = 1; i < group.selected.length; i++) {
                        group.selected[i] = false;
                    }
                }
            }
            expandableAdapter.notifyDataSetChanged();
            filterItems();
            // Returning true marks the child click as handled.
            return true;
        });
        buttonFilter.setVisibility(View.GONE);
    }

    /**
     * When every group is at "all", the adapter is reset and the label shows the plain count.
     * Otherwise a predicate keeps an item only if, in each group not at "all", it matches at least
     * one checked option: OR within a group, AND across groups. The label then reads "X of Y". A
     * zero result hides the list and shows the no-match text.
     */
    private void filterItems() {
        boolean isClearedFilters = true;
        for (FilterGroup group : expandableAdapter.mGroupData) {
            if (!group.selected[0]) {
                isClearedFilters = false;
                break;
            }
        }
        int itemsCount = 0;
        if (isClearedFilters) {
            itemsCount = adapter.resetFilter();
            txFilteredCount.setText(getResources().getQuantityString(R.plurals.filteredMessagesCount, itemsCount, itemsCount));
        } else {
            itemsCount = adapter.filterWith(item -> {
                for (int i = 0; i < expandableAdapter.mGroupData.size(); i++) {
                    FilterGroup group = expandableAdapter.mGroupData.get(i);
                    if (!group.selected[0]) {
                        boolean isMatch = true;
                        for (int j = 1; j < group.selected.length; j++) {
                            if (group.selected[j]) {
                                switch (i) {
                                    case 0:
                                        // Option j maps to enum constant j-1, so options after the
                                        // first in the resource array must follow the enum's
                                        // declaration order.
                                        isMatch = item.messageType().equals(Message.eMessageType.values()[j - 1]);
                                        break;
                                    case 1:
                                        isMatch = item.deliveryType().equals(Message.eEventType.values()[j - 1]);
                                        break;
                                    default:
                                        // Only two groups are handled; a third group in the
                                        // resources would throw here once it has a checked option.
                                        throw new RuntimeException();
                                }
                                // One matching option satisfies this group, so the rest of its
                                // options are skipped with isMatch left true.
                                if (isMatch) {
                                    break;
                                }
                            }
                        }
                        if (!isMatch) {
                            return false;
                        }
                    }
                }
                return true;
            });

            int totalCount = adapter.getTotalItemsCount();
            txFilteredCount.setText(getResources().getQuantityString(R.plurals.filteredMessagesCountOf, itemsCount, itemsCount, totalCount));
        }
        if (itemsCount == 0) {
            recyclerView.setVisibility(View.GONE);
            tv_no_messages.setText(R.string.NoMessagesMatchingSelectedFilters);
            tv_no_messages.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_messages.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    /**
     * A saved array is applied only when its length equals the current group's option count.
     * Missing keys (saved only when some group was filtered) leave the defaults in place. The list
     * itself is filtered later, when updateUi calls filterItems.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mLayoutState = savedInstanceState.getParcelable(LAYOUT_STATE);
            boolean isSelected = false;
            for (int i = 0; i < expandableAdapter.mGroupData.size(); i++) {
                boolean[] selected = savedInstanceState.getBooleanArray(FILTERS_STATE + i);
                FilterGroup group = expandableAdapter.mGroupData.get(i);
                if (selected != null && selected.length == group.selected.length) {
                    isSelected = true;
                    System.arraycopy(selected, 0, group.selected, 0, selected.length);
                }
            }
            if (isSelected) {
                expandableAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoadingUi(boolean isLoading) {
        // During loading, the filter button is disabled and shrunk if visible, and pull-to-refresh
        // is turned off so no second reload starts.
        super.showLoadingUi(isLoading);
        buttonFilter.setEnabled(!isLoading);
        if (isLoading && buttonFilter.getScaleX() > 0f) {
            buttonFilter.animate().setInterpolator(interpolator).scaleX(0f).scaleY(0f).start();
        }
        swipe_refresh.setEnabled(!isLoading);
    }

    @Override
    public void showErrorUi(Throwable error) {
        super.showErrorUi(error);
        // A NoErrorException counts as "no error". The error view fades out, content is shown and
        // the filter button is enabled. Any other throwable fades the error view in, hides the
        // content and disables and shrinks the button.
        final boolean showErrorUi = !(error instanceof NoErrorException);
        if (errorView != null) {
            updateErrorLabel(error);
            int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
            fadeAnimateView(errorView, showErrorUi, mShortAnimationDuration);
            showContentUi(!showErrorUi);
        }
        buttonFilter.setEnabled(!showErrorUi);
        if (showErrorUi && buttonFilter.getScaleX() > 0f) {
            buttonFilter.animate().setInterpolator(interpolator).scaleX(0f).scaleY(0f).start();
        }
    }

    @Override
    public void updateUi(List<Message> data) {
        // Non-empty data replaces the adapter's list and reapplies the current filters before the
        // button grows to full size. Empty data only shows the no-stored-messages text and leaves
        // the button as it was.
        if (!data.isEmpty()) {
            adapter.setData(data);
            filterItems();
            buttonFilter.setEnabled(true);
            buttonFilter.setVisibility(View.VISIBLE);
            if (buttonFilter.getScaleX() < 1f) {
                buttonFilter.animate().setInterpolator(interpolator).scaleX(1f).scaleY(1f).start();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_no_messages.setText(R.string.label_no_stored_messages);
            tv_no_messages.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Null when the view was never created, so no scroll state exists to save.
        if (mLayoutManager != null) {
            mLayoutState = mLayoutManager.onSaveInstanceState();
            outState.putParcelable(LAYOUT_STATE, mLayoutState);
        }

        // The filter arrays are written only when at least one group is off "all". With nothing
        // filtered, restoreInstanceState finds no keys and keeps its defaults.
        boolean hasChanges = false;
        for (FilterGroup item : expandableAdapter.mGroupData) {
            if (!item.selected[0]) {
                hasChanges = true;
                break;
            }
        }
        if (hasChanges) {
            for (int i = 0; i < expandableAdapter.mGroupData.size(); i++) {
                outState.putBooleanArray(FILTERS_STATE + i, expandableAdapter.mGroupData.get(i).selected);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is requested first, then the saved scroll position is reapplied.
        // mLayoutManager is non-null here because onViewCreated created it.
        mPresenter.reloadData(false);
        if (mLayoutState != null) {
            mLayoutManager.onRestoreInstanceState(mLayoutState);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.filter)
    void filterOnClick() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Returns false after closing an open filter drawer, and true when the drawer was already
     * closed.
     */
    @Override
    public boolean onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return false;
        }
        return true;
    }

    /**
     * Created through plus(...) in onCreate to inject this fragment.
     */
    @Subcomponent(modules = StoredMessagesModule.class)
    public interface StoredMessagesComponent {
        void inject(StoredMessagesFragment fragment);
    }

    @Module
    public static class StoredMessagesModule {
        /**
         * Builds a new presenter from the repository each time it is called.
         */
        @Provides
        public MyMessagesPresenter provideMyMessagesPresenter(MessagesRepository repository) {
            return new MyMessagesPresenter(repository);
        }
    }

    /**
     * One filter section. Option 0 is the "all" entry and starts selected. The options array must
     * be non-empty, or the constructor indexes past it.
     */
    private final static class FilterGroup {
        final String[] childs;
        final boolean[] selected;
        final String title;
        public FilterGroup(String title, String[] childs) {
            this.title = title;
            this.childs = childs;
            this.selected = new boolean[childs.length];
            this.selected[0] = true;
        }
    }

    /**
     * Shows the same FilterGroup list that the fragment's listeners mutate, so each change is
     * followed by notifyDataSetChanged.
     */
    private final static class FilterExpandableListAdapter extends BaseExpandableListAdapter {
        final private LayoutInflater mInflater;
        private List<FilterGroup> mGroupData;

        public FilterExpandableListAdapter(Context context, List<FilterGroup> adGroups) {
            mGroupData = adGroups;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public String getChild(int groupPosition, int childPosition) {
            return mGroupData.get(groupPosition).childs[childPosition];
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Positions double as ids; the groups and options never reorder, which is why
            // hasStableIds returns true.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final TextCheckBoxCell cell;
            // Recycled rows are reused as TextCheckBoxCell, since getChildView is the only source
            // of child rows.
            if (convertView == null) {
                cell = new TextCheckBoxCell(parent.getContext());
            } else {
                cell = (TextCheckBoxCell) convertView;
            }
            FilterGroup item = mGroupData.get(groupPosition);
            cell.setTextAndCheck(item.childs[childPosition], item.selected[childPosition], false);
            return cell;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mGroupData.get(groupPosition).childs.length;
        }

        @Override
        public FilterGroup getGroup(int groupPosition) {
            return mGroupData.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return mGroupData.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_filter_group, parent, false);
            }
            FilterGroup group = mGroupData.get(groupPosition);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(group.title);
            // The subtitle joins the titles of the checked options with ", ". For example, A and B
            // checked gives "A, B", and the untouched state gives only the "all" title.
            StringBuilder sb = new StringBuilder();
            boolean hasFirst = false;
            for (int i = 0; i < group.selected.length; i++) {
                if (group.selected[i]) {
                    if (hasFirst)
                        sb.append(", ");
                    else
                        hasFirst = true;
                    sb.append(group.childs[i]);
                }
            }
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(sb.toString());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
