/*
 * Runs the app's main screen: a three-page ViewPager with a tab indicator, a toolbar whose
 * navigation and timeline icons carry count badges, and a navigation drawer whose rows come from
 * the static menuItems table. It implements MainView, so the injected MainPresenter is bound in
 * onCreate and pushes data back through the view methods: badge counts, the user's name, the
 * avatar, storage usage, premium status, and the error and loading snack bar. Drawer rows are
 * reached by fixed positions in NavigationAdapter.items, so those positions must match the order
 * of menuItems. The lockable resume hook registers a connectivity receiver and asks the presenter
 * to refresh its data; the pause hook unregisters the receiver.
 */
package com.rallalor.app.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.navigation.NavigationView;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.Constants;
import com.rallalor.app.GlideApp;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.PremiumObserver;
import com.rallalor.app.R;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.network.exceptions.AbsException;
import com.rallalor.app.network.exceptions.ToastException;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.adapter.MainPagerAdapter;
import com.rallalor.app.ui.components.BadgeDrawable;
import com.rallalor.app.ui.components.BadgeDrawable2;
import com.rallalor.app.ui.components.RadialProgressView;
import com.rallalor.app.ui.components.RoundedBackgroundSpan;
import com.rallalor.app.ui.fragments.FragmentType;
import com.rallalor.app.ui.fragments.PageMessages;
import com.rallalor.app.ui.fragments.PageRecipients;
import com.rallalor.app.ui.fragments.PageTrustees;
import com.rallalor.app.ui.other.ViewModifier;
import com.rallalor.app.ui.presenters.MainPresenter;
import com.rallalor.app.ui.views.MainView;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;
import javax.inject.Named;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class MainActivity extends LockableActivity implements MainView {
    /**
     * Drives the drawer rows in order: each pair is a row view id and its title string, a null
     * entry becomes a separator, and the pair (0, 0) becomes the storage row. The indices matter
     * elsewhere: index 1 is received messages, 4 is entrusted messages, and 10 is the storage row,
     * which updateBadgeCounters, updateStorageStats and isPremium address directly.
     */
    private static final Pair<Integer, Integer>[] menuItems = new Pair[]{
            new Pair<>(R.id.nav_item_my_account, R.string.drawer_my_account),
            new Pair<>(R.id.nav_item_received_messages, R.string.drawer_received_messages),
            new Pair<>(R.id.nav_item_sent_messages, R.string.drawer_sent_messages),
            new Pair<>(R.id.nav_item_saved_messages, R.string.drawer_saved_messages),
            new Pair<>(R.id.nav_item_entrusted_messages, R.string.drawer_entrusted_messages),
            new Pair<>(R.id.nav_item_death_reports, R.string.drawer_death_reports),
            null,
            new Pair<>(R.id.nav_item_settings, R.string.drawer_settings),
            new Pair<>(R.id.nav_item_about, R.string.drawer_about),
            null,
            new Pair<>(0, 0),
    };
    /**
     * Permissions the avatar frame checks before opening the image picker; the same array is
     * passed to requestPermissions.
     */
    private static final String[] permissionsList = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Registered in onResumeLockable and unregistered in onPauseLockable through
     * registerNetworkReceiver.
     */
    private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver();
    private TextView txUserName;
    private ImageView profilePicture;
    @BindView(R.id.view_pager_main)
    ViewPager mViewPager;

    private DrawerLayout drawerLayout;
    private MainPagerAdapter mPageAdapter;
    private NavigationAdapter navigationAdapter;
    @BindView(R.id.snack_progress)
    RadialProgressView mSnackProgress;
    @BindView(R.id.tx_snackbar)
    TextView mSnackText;
    @BindView(R.id.frame_snackbar)
    FrameLayout mSnackbarView;
    private BadgeDrawable badgeDrawable;
    private BadgeDrawable2 badgeDrawable2;
    @Inject
    MainPresenter mPresenter;
    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;
    /**
     * Starts true and is set only in isPremium's callback; the storage row shows the upgrade
     * button only while this is true and the presenter also reports no purchase.
     */
    private boolean isNotPremiumOnLastCheck = true;
    /**
     * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean receiverRegistered = false;

    /**
     * Returns 0; onCreate inflates activity_main itself and passes it through viewModifier before
     * setContentView.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Override
    protected int layoutResId() {
        return 0;
    }

    /**
     * Undoes the bindView call made in onCreate.
     */
    @Override
    protected void onDestroyLockable() {
        mPresenter.unbindView(this);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because viewModifier and mPresenter are used a few lines
        // below.
        RallalorApp.appComponent().plus(new MainModule()).inject(this);
        // Inflated with a null parent, so the root's layout params come from setContentView rather
        // than from a container.
        View view = viewModifier.modify(getLayoutInflater().inflate(R.layout.activity_main, null));
        setContentView(view);
        // Bound after setContentView, since ButterKnife looks the annotated views up in the
        // content view that now exists.
        unbinder = ButterKnife.bind(this);

        // Both badges must exist before initBadgeDrawer and initBadgeTimeline run, because those
        // calls set counts on these shared instances; later count changes in updateBadgeCounters
        // reach the icons through the same objects.
        badgeDrawable = new BadgeDrawable();
        badgeDrawable2 = new BadgeDrawable2();

        Toolbar toolbar = toolbar();
        if (toolbar != null) {
            // Replaces the plain navigation icon with a layered icon carrying the drawer badge,
            // starting at count 0.
            toolbar.setNavigationIcon(initBadgeDrawer(this, R.drawable.ic_drawer, 0));
        }
        drawerLayout = findViewById(R.id.main_drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(MainActivity.this,
                drawerLayout,
                toolbar,
                R.string.desc_navigation_drawer_open,
                R.string.desc_navigation_drawer_close);
        // With the drawer indicator turned off below, the toggle hands toolbar navigation clicks
        // to this listener, so it must open the drawer itself.
        actionBarDrawerToggle.setToolbarNavigationClickListener(view1 ->
                drawerLayout.openDrawer(GravityCompat.START)
        );
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Keeps the custom badged icon set above instead of the toggle's hamburger glyph;
        // syncState then applies the drawer's current state.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.syncState();
        // The drawer menu is a RecyclerView driven by NavigationAdapter; fixed size is safe
        // because the row count equals menuItems.length and never changes.
        RecyclerView navigationMenu = findViewById(R.id.navigation_menu);
        navigationMenu.setLayoutManager(new LinearLayoutManager(this));
        navigationMenu.setNestedScrollingEnabled(false);
        navigationMenu.setHasFixedSize(true);
        navigationMenu.setAdapter(navigationAdapter = new NavigationAdapter());

        NavigationView navigationView = findViewById(R.id.main_nav_view);

        // Page order is fixed here: 0 messages, 1 recipients, 2 trustees; notifyPurchaseObservers
        // relies on page 0.
        mPageAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mPageAdapter.addFragment(new PageMessages(), getString(R.string.page_title_messages));
        mPageAdapter.addFragment(new PageRecipients(), getString(R.string.page_title_recipients));
        mPageAdapter.addFragment(new PageTrustees(), getString(R.string.page_title_trustees));

        // With three pages, a limit of 2 keeps every page alive whichever one is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mPageAdapter);
        initMagicIndicator();

        txUserName = navigationView.getHeaderView(0).findViewById(R.id.tv_hello);
        // Notification channels exist only from API 26; creating a channel that already exists
        // only updates its name, so repeating this on every onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_LOW));
            }
        }

        // From here the presenter may call back into this view, so the drawer adapter and the name
        // label are already in place.
        mPresenter.bindView(this);

        profilePicture = navigationView.getHeaderView(0).findViewById(R.id.profile_picture);

        View frameAvatar = navigationView.getHeaderView(0).findViewById(R.id.frame_avatar);
        // Tapping the avatar either asks for storage permission or, when it is already granted,
        // opens the system image picker with request code 1, which onActivityResult matches.
        frameAvatar.setOnClickListener((v) -> {
            // A grant does not open the picker afterwards; onRequestPermissionsResult only shows a
            // toast on denial, so the user taps again.
            if (!AndroidUtilities.IsPermissionsEnabled(this, permissionsList)) {
                ActivityCompat.requestPermissions(this, permissionsList, Constants.REQUEST_PERMISSIONS);
            } else {
                Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pictureActionIntent, 1);
            }
        });
    }

    /**
     * Returns the DATA column of the first row for the given content uri, or null when the query
     * returns no cursor or no row.
     */
    public String getPathImages(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            return imgDecodableString;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the avatar picker (request code 1) that were accepted are handled.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String firstImage = getPathImages(data.getData());
            // isEmpty covers both a null path from getPathImages and an empty one; either case
            // shows a toast instead of uploading.
            if (!TextUtils.isEmpty(firstImage)) {
                mPresenter.sendAvatar(firstImage);
            } else {
                Toast.makeText(this, R.string.dialog_content_choose_local_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_PERMISSIONS) {
            // An empty result array, as when the request is interrupted, counts as not granted,
            // just like any single denied entry.
            boolean grantAll = grantResults.length > 0;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    grantAll = false;
                    break;
                }
            }
            if (!grantAll) {
                Toast.makeText(this, R.string.toast_grant_all_permissions, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the toolbar navigation icon from the ic_badge_drawer layer list, placing the shared
     * badgeDrawable in the ic_badge layer and the given icon in ic_icon; returns null when the
     * resource cannot be loaded.
     */
    @SuppressLint("PrivateResource")
    private Drawable initBadgeDrawer(Context context, @DrawableRes final int icon,
                                     final int count) {
        LayerDrawable layerDrawable = (LayerDrawable) AppCompatResources.getDrawable(context, R.drawable.ic_badge_drawer);
        if (layerDrawable == null) {
            return null;
        }
        final Drawable iconDrawable = AppCompatResources.getDrawable(context, icon);
        badgeDrawable.setCount(count);
        // mutate gives this drawable its own state, so replacing layers does not change other
        // drawables loaded from the same resource.
        layerDrawable.mutate();
        layerDrawable.setDrawableByLayerId(R.id.ic_badge, badgeDrawable);
        layerDrawable.setDrawableByLayerId(R.id.ic_icon, iconDrawable);
        return layerDrawable;
    }

    /**
     * Same layering as initBadgeDrawer, but for the timeline menu icon, using ic_badge_timeline
     * and the shared badgeDrawable2.
     */
    private Drawable initBadgeTimeline(Context context, @DrawableRes final int icon, final int count) {
        LayerDrawable layerDrawable = (LayerDrawable) AppCompatResources.getDrawable(context, R.drawable.ic_badge_timeline);
        if (layerDrawable == null) {
            return null;
        }
        final Drawable iconDrawable = AppCompatResources.getDrawable(context, icon);
        badgeDrawable2.setCount(count);
        layerDrawable.mutate();
        layerDrawable.setDrawableByLayerId(R.id.ic_badge, badgeDrawable2);
        layerDrawable.setDrawableByLayerId(R.id.ic_icon, iconDrawable);
        return layerDrawable;
    }

    /**
     * The timeline badge takes its count directly. The drawer badge shows received plus entrusted,
     * and the received and entrusted rows get a red pill with their own count appended to the
     * title. For example, received 3 and entrusted 0 sets the drawer badge to 3, gives row 1 the
     * title text plus "3", and resets row 4 to plain text.
     */
    @Override
    public void updateBadgeCounters(int received, int entrusted, int timeline) {
        badgeDrawable2.setCount(timeline);
        final int totalCount = received + entrusted;

        if (totalCount > 0) {
            badgeDrawable.setCount(totalCount);
            // Converts 12sp to pixels for the pill text; at a scaledDensity of 2.0 this is 24
            // pixels.
            float pixelTextSize = 12 * getResources().getDisplayMetrics().scaledDensity;

            if (received > 0) {
                String label;
                // Counts 1 to 8 are shown as digits; 9 and above show "9+".
                if (received < 9) {
                    label = String.valueOf(received);
                } else {
                    label = "9+";
                }
                SpannableStringBuilder labelBuilder = new SpannableStringBuilder();
                String text = getString(R.string.drawer_received_messages);
                int textLen = text.length();
                labelBuilder.append(text);
                labelBuilder.append(label);
                // The span starts at the end of the title text and covers only the appended label:
                // with a title of length 8 and label "3" it spans [8, 9), so only the count gets
                // the red rounded background.
                labelBuilder.setSpan(new RoundedBackgroundSpan(Color.RED, Color.WHITE, pixelTextSize), textLen, textLen + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((NavigationMenuTextItem) navigationAdapter.items[1]).title = labelBuilder;
            } else {
                ((NavigationMenuTextItem) navigationAdapter.items[1]).title = getString(R.string.drawer_received_messages);
            }

            // Same labelling as for received messages, applied to the entrusted row at index 4.
            if (entrusted > 0) {
                String label;
                if (entrusted < 9) {
                    label = String.valueOf(entrusted);
                } else {
                    label = "9+";
                }
                SpannableStringBuilder labelBuilder = new SpannableStringBuilder();
                String text = getString(R.string.drawer_entrusted_messages);
                int textLen = text.length();
                labelBuilder.append(text);
                labelBuilder.append(label);
                labelBuilder.setSpan(new RoundedBackgroundSpan(Color.RED, Color.WHITE, pixelTextSize), textLen, textLen + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((NavigationMenuTextItem) navigationAdapter.items[4]).title = labelBuilder;
            } else {
                ((NavigationMenuTextItem) navigationAdapter.items[4]).title = getString(R.string.drawer_entrusted_messages);
            }
        } else {
            // A total of zero clears the drawer badge and restores both plain titles, removing any
            // earlier pill.
            badgeDrawable.setCount(0);
            ((NavigationMenuTextItem) navigationAdapter.items[1]).title = getString(R.string.drawer_received_messages);
            ((NavigationMenuTextItem) navigationAdapter.items[4]).title = getString(R.string.drawer_entrusted_messages);
        }

        // A full rebind is needed because both text rows may have new titles.
        navigationAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the tab strip above the ViewPager: one title per adapter page, a fixed-width rounded
     * line under the selected title, and a listener that forwards the pager's scroll events to the
     * indicator.
     */
    private void initMagicIndicator() {
        final MagicIndicator magicIndicator = findViewById(R.id.magic_indicator_main);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles to share the strip's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPageAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.custom_page_title_view, null);
                TextView tv_title = customLayout.findViewById(R.id.tv_title);
                CalligraphyUtils.applyFontToTextView(MainActivity.this, tv_title, "fonts/roboto_condensed-regular.ttf");
                tv_title.setText(mPageAdapter.getPageTitle(index));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                    }

                    // The leaving title fades from the selected colour to the normal colour as
                    // leavePercent goes from 0 to 1; at 0.5 it sits halfway between the two.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        int color = ArgbEvaluatorHolder.eval(leavePercent, Constants.COLOR_PAGE_TITLE_SELECTED, Constants.COLOR_PAGE_TITLE_NORMAL);
                        tv_title.setTextColor(color);
                    }

                    // The entering title fades the other way, from normal to selected, so during a
                    // swipe the two titles cross over.
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        int color = ArgbEvaluatorHolder.eval(enterPercent, Constants.COLOR_PAGE_TITLE_NORMAL, Constants.COLOR_PAGE_TITLE_SELECTED);
                        tv_title.setTextColor(color);
                    }
                });
                // Tapping a title jumps the pager to that page; the index comes from the enclosing
                // getTitleView call.
                commonPagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 58));
                indicator.setColors(Color.parseColor("#40c4ff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // MagicIndicator does not watch the pager itself, so every scroll, selection and state
        // change is forwarded here; without this the line and title colours would not follow
        // swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                magicIndicator.onPageScrolled(i, v, i2);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    /**
     * Returns true when the back press only closed an open drawer; false leaves the press to the
     * base activity.
     */
    @Override
    public boolean onBackPressedLockable() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The timeline icon starts with a zero badge; counts arrive through updateBadgeCounters on
        // the shared badgeDrawable2.
        menu.findItem(R.id.menu_main_item_timeline).setIcon(initBadgeTimeline(this, R.drawable.ic_timeline, 0));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_main_item_timeline) {
            startActivity(new Intent(this, MainFragmentActivity.class).putExtra("rallalor.arg.fragment_type", FragmentType.FRAGMENT_TYPE_TIMELINE));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by every text row; onBindViewHolder sets each row's view id to its menu id, which is
     * what onNavigationItemSelected switches on.
     */
    final View.OnClickListener onClickListener = (View v) -> onNavigationItemSelected(v.getId());

    /**
     * Maps a drawer row id to a FragmentType, opens MainFragmentActivity with that type under the
     * "rallalor.arg.fragment_type" extra, and closes the drawer.
     */
    private void onNavigationItemSelected(int id) {
        FragmentType fragmentType = null;
        switch (id) {
            case R.id.nav_item_my_account:
                fragmentType = FragmentType.FRAGMENT_TYPE_MY_ACCOUNT;
                break;
            case R.id.nav_item_received_messages:
                fragmentType = FragmentType.FRAGMENT_TYPE_RECEIVED_MESSAGES;
                break;
            case R.id.nav_item_sent_messages:
                fragmentType = FragmentType.FRAGMENT_TYPE_SENT_MESSAGES;
                break;
            case R.id.nav_item_saved_messages:
                fragmentType = FragmentType.FRAGMENT_TYPE_SAVED_MESSAGES;
                break;
            case R.id.nav_item_entrusted_messages:
                fragmentType = FragmentType.FRAGMENT_TYPE_ENTRUSTED_MESSAGES;
                break;
            case R.id.nav_item_death_reports:
                fragmentType = FragmentType.FRAGMENT_TYPE_DEATH_REPORTS;
                break;
            case R.id.nav_item_settings:
                fragmentType = FragmentType.FRAGMENT_TYPE_SETTINGS;
                break;
            case R.id.nav_item_about:
                fragmentType = FragmentType.FRAGMENT_TYPE_ABOUT;
                break;
        }
        startActivity(new Intent(this, MainFragmentActivity.class).putExtra("rallalor.arg.fragment_type", fragmentType));
        ((DrawerLayout) findViewById(R.id.main_drawer_layout)).closeDrawer(GravityCompat.START);
    }

    /**
     * Greets the user by the first word of the trimmed full name.
     */
    @Override
    public void updateNameLabelUi(String fullName) {
        fullName = fullName.trim();
        // Splits on any whitespace or non-word character, with (?U) making the classes
        // Unicode-aware so accented letters stay inside words; "ab-cd ef" gives "ab", and an empty
        // name gives an empty greeting name.
        String name = fullName.split("(?U)\\s|\\W")[0];
        txUserName.setText(getString(R.string.hi_user, name));
    }

    /**
     * Holds one NavigationMenuItem per menuItems entry at the same index and turns each into one
     * of three row kinds: text, storage or separator.
     */
    private final class NavigationAdapter extends RecyclerView.Adapter<ViewHolder> {
        private static final int VIEW_TYPE_NORMAL = 0;
        private static final int VIEW_TYPE_STORAGE = 1;
        private static final int VIEW_TYPE_SEPARATOR = 2;
        /**
         * Sized from menuItems, which keeps the fixed indices used by the activity valid.
         */
        private final NavigationMenuItem[] items = new NavigationMenuItem[menuItems.length];

        /**
         * Built once in onCreate; getString runs here, so titles reflect the locale at creation,
         * and updateBadgeCounters later replaces titles at indices 1 and 4.
         */
        NavigationAdapter() {
            final int paddingDp = AndroidUtilities.dp2px(4);
            for (int i = 0; i < items.length; i++) {
                // A null entry becomes a separator with 4dp of padding above and below, and a pair
                // whose first value is 0 becomes the storage row.
                if (menuItems[i] == null) {
                    items[i] = new NavigationMenuSeparatorItem(paddingDp, paddingDp);
                } else if (menuItems[i].first == 0) {
                    items[i] = new NavigationMenuStorageItem();
                } else {
                    items[i] = new NavigationMenuTextItem(menuItems[i].first, getString(menuItems[i].second));
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        /**
         * The row kind is read from the item's class; any other NavigationMenuItem implementation
         * throws.
         */
        @Override
        public int getItemViewType(int position) {
            final NavigationMenuItem item = items[position];
            if (item instanceof NavigationMenuSeparatorItem) {
                return VIEW_TYPE_SEPARATOR;
            } else if (item instanceof NavigationMenuTextItem) {
                return VIEW_TYPE_NORMAL;
            } else if (item instanceof NavigationMenuStorageItem) {
                return VIEW_TYPE_STORAGE;
            } else {
                throw new RuntimeException("Unknown item type.");
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new NormalViewHolder(inflater, parent, onClickListener);
                case VIEW_TYPE_STORAGE:
                    return new StorageViewHolder(inflater, parent);
                case VIEW_TYPE_SEPARATOR:
                    return new SeparatorViewHolder(inflater, parent);
            }
            throw new IllegalArgumentException("unknown item type");
        }

        /**
         * Text rows get their menu id as the view id, so the shared click listener can tell them
         * apart.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_NORMAL:
                    final TextView itemView = (TextView) holder.itemView;
                    holder.itemView.setId(((NavigationMenuTextItem) items[position]).id);
                    itemView.setTextColor(-11776948);
                    itemView.setText((((NavigationMenuTextItem) items[position]).title));
                    final int paddingLeft = AndroidUtilities.dp2px(30);
                    itemView.setPadding(paddingLeft, itemView.getPaddingTop(), paddingLeft, itemView.getPaddingBottom());
                    break;
                case VIEW_TYPE_STORAGE:
                    final NavigationMenuStorageItem storageItem = (NavigationMenuStorageItem) items[position];
                    final StorageViewHolder storageHolder = (StorageViewHolder) holder;
                    Drawable drawable = storageHolder.progress.getProgressDrawable().mutate();
                    final int progress;
                    // Storage usage at or above the total shows 100 percent, which also covers a
                    // total of 0 and avoids dividing by zero.
                    if (storageItem.used >= storageItem.total) {
                        progress = 100;
                    } else {
                        // The percent is used divided by one hundredth of total: used 250 of total
                        // 1000 gives 250 / 10 = 25.
                        progress = (int) (storageItem.used / (storageItem.total / 100.0f));
                    }
                    // Above 90 percent the bar turns red; 95 percent, for example, is shown red.
                    if (progress > 90) {
                        drawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                    } else {
                        drawable.setColorFilter(-10374676, PorterDuff.Mode.SRC_IN);
                    }
                    storageHolder.progress.setProgress(progress);
                    final Context context = storageHolder.txUsed.getContext();
                    storageHolder.progress.setProgressDrawable(drawable);
                    storageHolder.txUsed.setText(getString(R.string.label_storage_used_label, AndroidUtilities.formatSize(context, storageItem.used), AndroidUtilities.formatSize(context, storageItem.total)));
                    // The upgrade button shows only when the last premium check left
                    // isNotPremiumOnLastCheck true and the presenter reports no purchase;
                    // isPremium and updateStorageStats both rebind this row so the check is
                    // repeated.
                    if (isNotPremiumOnLastCheck && !mPresenter.isPurchased()) {
                        storageHolder.upgrade.setVisibility(View.VISIBLE);
                        storageHolder.upgrade.setOnClickListener((l) -> {
                            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                                drawerLayout.closeDrawer(GravityCompat.START);
                            }
                            startActivity(PurchaseActivity.getStartIntent(MainActivity.this));
                        });
                    } else {
                        storageHolder.upgrade.setVisibility(View.GONE);
                    }
                    break;
                // The separator's padding comes from the item, 4dp each side as set in the adapter
                // constructor.
                case VIEW_TYPE_SEPARATOR:
                    final NavigationMenuSeparatorItem separatorItem = (NavigationMenuSeparatorItem) items[position];
                    holder.itemView.setPadding(0, separatorItem.paddingTop, 0, separatorItem.paddingBottom);
                    break;
            }
        }
    }

    private interface NavigationMenuItem {
    }

    /**
     * A drawer text row: id becomes the row view's id, and title is replaced with a styled
     * CharSequence when a badge count is shown.
     */
    private static class NavigationMenuTextItem implements NavigationMenuItem {
        final int id;
        CharSequence title;

        NavigationMenuTextItem(int id, CharSequence title) {
            this.id = id;
            this.title = title;
        }
    }

    /**
     * Holds the storage row's bar, the usage text and the upgrade button from nav_item_storage.
     */
    private static class StorageViewHolder extends ViewHolder {
        final ProgressBar progress;
        final TextView txUsed;
        final Button upgrade;

        StorageViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.nav_item_storage, parent, false));
            this.progress = itemView.findViewById(R.id.used_progress);
            this.txUsed = itemView.findViewById(R.id.tx_used);
            this.upgrade = itemView.findViewById(R.id.btn_upgrade);
        }
    }

    /**
     * Common base so the adapter can return any of the three holder kinds.
     */
    private static abstract class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class SeparatorViewHolder extends ViewHolder {
        SeparatorViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.design_navigation_item_separator, parent, false));
        }
    }

    /**
     * A separator row; the padding values are applied as top and bottom padding when bound.
     */
    private static class NavigationMenuSeparatorItem implements NavigationMenuItem {
        private final int paddingTop;
        private final int paddingBottom;

        NavigationMenuSeparatorItem(int paddingTop, int paddingBottom) {
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
        }
    }

    private static class NormalViewHolder extends ViewHolder {
        NormalViewHolder(LayoutInflater inflater, ViewGroup parent, View.OnClickListener listener) {
            super(inflater.inflate(R.layout.nav_item_normal, parent, false));
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Byte counts for the storage row, both 0 until updateStorageStats sets them.
     */
    private static class NavigationMenuStorageItem implements NavigationMenuItem {
        long total = 0;
        long used = 0;
    }

    /**
     * Runs on every resume: clears the records directory, registers the network receiver, rebinds
     * all drawer rows so the upgrade button rechecks purchase state, and then asks the presenter
     * to refresh its data.
     */
    @Override
    protected void onResumeLockable() {
        AndroidUtilities.clearRecordsDir();
        registerNetworkReceiver(true);
        // Rebinds every drawer row using the data the adapter already holds.
        navigationAdapter.notifyDataSetChanged();
        mPresenter.updateAvatar();
        mPresenter.sendReceivedReadMessages();
        mPresenter.updateStorageStats();
        mPresenter.updateName();
        mPresenter.clearCachedData();
        mPresenter.sendPurchaseIfNeeded();
        mPresenter.sendLocaleIfNeeded();
        mPresenter.sendTokenIfNeeded();
        mPresenter.updateNotifications();
    }

    @Override
    protected void onPauseLockable() {
        registerNetworkReceiver(false);
    }

    /**
     * Passing true always registers; passing false unregisters only when the flag shows a prior
     * registration, so a pause without a matching resume does not throw.
     */
    private void registerNetworkReceiver(boolean register) {
        if (register) {
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            receiverRegistered = true;
        } else if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Error and loading share one frame, and each call sets its background, text and spinner
     * visibility even when hiding, so whichever was called last decides the look the next time the
     * bar is shown.
     */
    @Override
    public void showSnackError(boolean show) {
        mSnackbarView.setVisibility(show ? View.VISIBLE : View.GONE);
        mSnackbarView.setBackgroundColor(-821899);
        mSnackText.setText(R.string.snack_text_error);
        mSnackProgress.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner alongside the loading text, unlike showSnackError, which hides it.
     */
    @Override
    public void showSnackLoading(boolean show) {
        mSnackbarView.setVisibility(show ? View.VISIBLE : View.GONE);
        mSnackbarView.setBackgroundColor(-2171170);
        mSnackText.setText(R.string.snack_text_loading);
        mSnackProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the avatar into the drawer header as a circle.
     */
    @Override
    public void setAvatar(@Nullable String user, String cacheKey) {
        // A null or empty user loads the empty-avatar drawable instead. The Glide signature is
        // cacheKey when present, otherwise the user string, so a new cacheKey for the same address
        // makes Glide fetch again instead of reusing the cached image.
        Object url = !TextUtils.isEmpty(user) ? user : R.drawable.avatar_empty;
        GlideApp.with(this).load(url)
                .placeholder(R.drawable.avatar_empty)
                .signature(new ObjectKey(!TextUtils.isEmpty(cacheKey) ? cacheKey : user))
                .apply(RequestOptions.circleCropTransform())
                .into(profilePicture);
    }

    /**
     * Index 10 is the storage row from the (0, 0) entry in menuItems; only that row is rebound.
     */
    @Override
    public void updateStorageStats(long total, long used) {
        ((NavigationMenuStorageItem) navigationAdapter.items[10]).total = total;
        ((NavigationMenuStorageItem) navigationAdapter.items[10]).used = used;
        navigationAdapter.notifyItemChanged(10);
    }

    /**
     * Only page 0 is asked to recheck premium, and only when its fragment implements
     * PremiumObserver.
     */
    @Override
    public void notifyPurchaseObservers() {
        Fragment fragment = mPageAdapter.getItem(0);
        if (fragment instanceof PremiumObserver) {
            ((PremiumObserver) fragment).checkPremium();
        }
    }

    /**
     * Only a ToastException produces feedback: its wrapped AbsException shows its message
     * resource, and any other cause shows its localized message; other throwable types are
     * ignored.
     */
    @Override
    public void showErrorUi(Throwable throwable) {
        if (throwable instanceof ToastException) {
            Throwable cause = ((ToastException) throwable).getThrowable();
            if (cause instanceof AbsException) {
                Toast.makeText(this, ((AbsException) cause).getMessageResId(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, cause.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the presenter for premium status and records it before passing the model on. Statuses 0
     * and 3 clear isNotPremiumOnLastCheck, 1 and 2 set it, and any other value leaves it
     * unchanged.
     */
    @Override
    public void isPremium(PremiumCallback premiumCallback) {
        mPresenter.checkPremium((premiumModel) -> {
            switch (premiumModel.status()) {
                case 0:
                    isNotPremiumOnLastCheck = false;
                    break;
                case 1:
                    isNotPremiumOnLastCheck = true;
                    break;
                case 2:
                    isNotPremiumOnLastCheck = true;
                    break;
                case 3:
                    isNotPremiumOnLastCheck = false;
                    break;
            }
            // Rebinds the storage row so the upgrade button follows the new status before the
            // caller's callback runs.
            navigationAdapter.notifyItemChanged(10);
            premiumCallback.onResult(premiumModel);
        });
    }

    /**
     * On each connectivity broadcast, when the presenter reports a failed premium check and the
     * network is online, page 0 is asked to check premium again.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPresenter.ifCheckPremiumError() && AndroidUtilities.isNetworkOnline()) {
                notifyPurchaseObservers();
            }
        }
    }

    /**
     * Supplies MainPresenter with its five dependencies for the subcomponent built in onCreate.
     */
    @Module
    public static class MainModule {
        @Provides
        public MainPresenter provideMainPresenter(AccountModel accountModel, MessagesRepository messagesRepository, RecipientsRepository recipientsRepository, TrusteesRepository trusteesRepository, SettingsStorage storage) {
            return new MainPresenter(accountModel, messagesRepository, recipientsRepository, trusteesRepository, storage);
        }
    }

    /**
     * Obtained in onCreate through the app component's plus with a MainModule, then used to fill
     * this activity's injected fields.
     */
    @Subcomponent(modules = {MainModule.class})
    public interface MainComponent {
        void inject(MainActivity activity);
    }
}
