/*
 * Hosts the home screen: a ViewPager of five tab pages, with the title, the user's initial and a
 * search box above it, a container for lists opened over the tabs, and a timed message bar.
 * HomePresenter drives the screen through HomeView. onCreate binds the views, attaches the
 * presenter and registers for network broadcasts. setupViews then connects tab changes, search
 * text and suggestion picks back to the presenter. Lists opened on top go through openOnTop onto
 * the fragment back stack, and a back stack listener shows the container only while the stack
 * holds something. Start, resume and stop are forwarded to the presenter.
 */
package com.cybevex.drnajeeblecture.ui.home.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.MyApplication;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseActivity;
import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.freevideos.views.FreeVideosFragment;
import com.cybevex.drnajeeblecture.ui.home.adapters.HomePagerAdapter;
import com.cybevex.drnajeeblecture.ui.home.adapters.SearchSuggestionAdapter;
import com.cybevex.drnajeeblecture.ui.home.presenters.HomePresenter;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.onboarding.views.OnBoardingActivity;
import com.cybevex.drnajeeblecture.ui.subscription.views.SubscriptionActivity;
import com.cybevex.drnajeeblecture.ui.videoList.views.VideoListFragment;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingActivity;

import java.util.List;

/**
 * The home screen: five tabs (Dashboard, Categories, Library, Notifications, Menu) with the
 * screen title, the user's initial and the video search above them. The lists the screens open
 * (a dashboard section, a category, a playlist, history, downloads, premium videos) go on top of
 * the tabs on the fragment back stack; Back closes them. Messages with an action word show in a
 * bar at the bottom for a few seconds.
 */
public class HomeActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    /** How long a message stays in the message bar. */
    private static final long MESSAGE_DURATION_MS = 4000;

    @BindView(R.id.title_tv)
    AppCompatTextView titleTv;
    @BindView(R.id.search_actv)
    AppCompatAutoCompleteTextView searchActv;
    @BindView(R.id.initial_tv)
    AppCompatTextView initialTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.message_bar)
    LinearLayout messageBar;
    @BindView(R.id.message_tv)
    AppCompatTextView messageTv;
    @BindView(R.id.message_action_tv)
    AppCompatTextView messageActionTv;

    /**
     * Created in setupViews, and showSearchSuggestions relies on that having run first.
     */
    private SearchSuggestionAdapter suggestionAdapter;
    /**
     * Built on the activity's thread, so both the message timeout and the deferred premium list
     * run on the main thread. onDestroy clears every pending callback.
     */
    private final Handler handler = new Handler();

    /**
     * A single shared Runnable lets removeCallbacks cancel the pending hide whenever a new message
     * restarts the timer or the bar is closed early.
     */
    private final Runnable hideMessage = new Runnable() {
        @Override
        public void run() {
            messageBar.setVisibility(View.GONE);
        }
    };

    // Passes MyApplication's connection changes on to the presenter; a closing Home (after a
    // logout the stored user is gone) takes none.
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing())
                return;
            // When the extra is missing, the connection counts as lost.
            boolean isConnected = intent.getBooleanExtra(MyApplication.NETWORK_STATE, false);
            if (isConnected) {
                // The specific callback runs first and the general one after it. For example, a
                // reconnect calls onConnected() and then onConnectionChanged(true).
                getPresenter().onConnected();
            } else {
                getPresenter().onDisconnected();
            }
            getPresenter().onConnectionChanged(isConnected);
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    public HomePresenter buildPresenter() {
        // Each Home builds its own ApiService from a client made with this activity's context.
        ApiService apiService = ServiceFactory.createService(ApiService.class, ServiceFactory.getClient(this));
        return new HomePresenter(apiService, AppPreferences.getInstance(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the layout is inflated.
        setTheme(AppPreferences.getInstance(this).isNightMode() ? R.style.NightTheme : R.style.DayTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // ButterKnife.bind must come after setContentView, because it looks the views up in the
        // inflated layout. It must also come before onViewAttached, because the presenter's calls
        // into the view use the bound fields.
        ButterKnife.bind(this);
        getPresenter().onViewAttached();
        // The receiver is registered for the whole life of the activity, until onDestroy, not only
        // while it is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter(MyApplication.NETWORK_STATE_INTENT));
    }

    @Override
    public void setupViews() {
        // The same fragment manager holds the tab fragments and the lists opened over them.
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getPresenter().onTabSelected(position);
            }
        });
        // onPageSelected does not fire for the page shown at first, so the current tab is reported
        // once here. After recreate, that tab is the restored page.
        getPresenter().onTabSelected(viewPager.getCurrentItem());

        // The container for lists opened on top of the tabs is shown while one is open.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                fragmentContainer.setVisibility(fragmentManager.getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // The same check runs once now for a back stack restored after recreation, because the
        // listener fires only on changes.
        fragmentContainer.setVisibility(fragmentManager.getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);

        suggestionAdapter = new SearchSuggestionAdapter(this);
        searchActv.setAdapter(suggestionAdapter);
        // With a threshold of 1, the dropdown can show from the first typed character.
        searchActv.setThreshold(1);
        searchActv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the whole current text, including the empty text left after a
                // suggestion is picked.
                getPresenter().onSearchQueryChanged(s.toString());
            }
        });
        searchActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row in the dropdown. Because the filter never narrows the list,
                // it equals the index in the last list given to showSearchSuggestions.
                getPresenter().onVideoClicked(position);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This pairs with onAppBackground in onStop, so it runs each time Home becomes visible
        // again, including when another activity opened over it, such as the player, closes.
        getPresenter().onAppForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onViewResumed();
    }

    @Override
    protected void onStop() {
        // The presenter hears about the stop before the activity's own onStop work runs.
        getPresenter().onAppBackground();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback means neither the message hide nor a posted premium list
        // runs on a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setNavIcons(int[] iconRes) {
        // The loop stops at the shorter of the icon array and the tab count. For example, 6 icons
        // on 5 tabs sets 5 icons and ignores the last one.
        for (int i = 0; i < iconRes.length && i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setIcon(iconRes[i]);
        }
    }

    @Override
    public void showInitial(char initial) {
        initialTv.setText(String.valueOf(initial));
    }

    @Override
    public void showScreenTitle(int titleRes) {
        titleTv.setText(titleRes);
    }

    @Override
    public void showMessage(int msgRes, int actionRes) {
        showMessageBar(getString(msgRes), getString(actionRes));
    }

    @Override
    public void showMessage(String msg) {
        showMessageBar(msg, null);
    }

    private void showMessageBar(String msg, String action) {
        messageTv.setText(msg);
        // A null action clears the text, and the next line hides the action word.
        messageActionTv.setText(action);
        messageActionTv.setVisibility(action == null ? View.GONE : View.VISIBLE);
        messageBar.setVisibility(View.VISIBLE);
        // This moves the bar to the end of its parent's drawing order, so siblings drawn over it,
        // such as an open list, do not hide it.
        messageBar.bringToFront();
        // This restarts the timer. A second message within 4000 ms gets its full time instead of
        // vanishing when the first message's hide runs.
        handler.removeCallbacks(hideMessage);
        handler.postDelayed(hideMessage, MESSAGE_DURATION_MS);
    }

    /** The action word closes the message. */
    @OnClick(R.id.message_action_tv)
    public void onClickMessageAction() {
        handler.removeCallbacks(hideMessage);
        messageBar.setVisibility(View.GONE);
    }

    @Override
    public void onAppBackground() {
        // The bar and the dropdown are hidden at once, so neither is still showing when Home comes
        // back.
        handler.removeCallbacks(hideMessage);
        messageBar.setVisibility(View.GONE);
        searchActv.dismissDropDown();
    }

    @Override
    public void showSearchSuggestions(List<String> titles) {
        // The rows are replaced outright, so dropdown row i is titles.get(i).
        suggestionAdapter.clear();
        suggestionAdapter.addAll(titles);
        if (titles.isEmpty()) {
            searchActv.dismissDropDown();
        } else if (searchActv.getWindowToken() != null) {
            searchActv.showDropDown();
        }
    }

    @Override
    public void playVideo(Video video) {
        VideoPlayingActivity.start(this, video);
    }

    /**
     * A dashboard section's list; the dashboard's "All Free Videos" section opens the free videos
     * screen. History and downloaded videos come as items without videos.
     */
    public void openDashboardItem(DashboardItem dashboardItem) {
        // The choice is made by resource id alone. A section with this title opens the free videos
        // screen, and its own list of videos is ignored.
        if (dashboardItem.getTitle() == R.string.aa_free_videos) {
            openOnTop(FreeVideosFragment.newInstance());
        } else {
            // This covers dashboard sections, and also history or downloads items, whose videos
            // are null.
            openOnTop(VideoListFragment.newInstance(dashboardItem));
        }
    }

    public void openCategory(Category category) {
        openOnTop(VideoListFragment.newInstance(category));
    }

    public void openPlaylist(Playlist playlist) {
        openOnTop(VideoListFragment.newInstance(playlist));
    }

    /** Try premium: the subscription screen. */
    public void startPremiumTrial(Context context) {
        SubscriptionActivity.launch(context);
    }

    /**
     * The premium videos list. It opens once the caller's own navigation is done: the free videos
     * screen asks for it and then closes itself with Back.
     */
    public void showPremiumLibrary() {
        // Posting defers the open to a later pass of the main loop, so the caller's Back, which
        // closes the free videos screen, runs first. Otherwise the new list would be the entry
        // that Back removes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                openOnTop(VideoListFragment.newPremiumInstance());
            }
        });
    }

    /** Closes every list on top and shows the Dashboard tab. */
    public void navigateHome() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The back stack listener then
        // hides the container.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        viewPager.setCurrentItem(0);
    }

    /** Builds Home again, so a changed theme applies. */
    public void refreshHome() {
        // recreate runs onCreate again, which reads night mode before inflating.
        recreate();
    }

    /** After a logout: the login screen, and Home closes. */
    public void launchLoginScreen(Context context) {
        OnBoardingActivity.launchLogin(context);
        // finish removes Home from the task, so Back from the login screen does not return to it.
        finish();
    }

    private void openOnTop(Fragment fragment) {
        // add, not replace, keeps the tabs and earlier lists beneath. Each opened list becomes one
        // back stack entry that Back removes. The commit is applied on a later pass of the main
        // loop, not immediately.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
