/*
 * Main video screen: it shows a video's details and plays it, and handles speed, full-screen,
 * watch-later, share, save and add-to-playlist actions. start either sends a free user to the
 * subscription screen for a paid video or opens this activity with the Video under "video".
 * buildPresenter builds the presenter from that extra, and onNewIntent hands a later video to it.
 * The presenter calls back through showVideoDetails, playVideo and the other view methods. Clicks
 * and lifecycle events are forwarded to it, except that the description toggle and the watch-later
 * dialog are handled here first.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.utils.DensityUtils;
import com.cybevex.drnajeeblecture.utils.ImageUtils;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.service.VideoDownloadService;
import com.cybevex.drnajeeblecture.ui.base.BaseActivity;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.custom.VideoPlayerHelper;
import com.cybevex.drnajeeblecture.ui.subscription.views.SubscriptionActivity;
import com.cybevex.drnajeeblecture.ui.videoPlaying.adapters.VideoTabsAdapter;
import com.cybevex.drnajeeblecture.ui.videoPlaying.presenters.VideoPlayingPresenter;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.io.File;

public class VideoPlayingActivity extends BaseActivity<VideoPlayingPresenter, VideoPlayingView> implements VideoPlayingView {


    @BindView(R.id.video_name_tv)
    AppCompatTextView videoNameTv;
    @BindView(R.id.video_category_tv)
    AppCompatTextView videoCategoryTv;
    @BindView(R.id.description_visibility_toggle_iv)
    AppCompatImageView descriptionVisibilityToggleIv;
    @BindView(R.id.video_description_tv)
    AppCompatTextView videoDescriptionTv;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private VideoTabsAdapter pagerAdapter;

    @BindView(R.id.player_view)
    SimpleExoPlayerView simpleExoPlayerView;

    @BindView(R.id.exo_player_size_iv)
    AppCompatImageView exoPlayerSizeIv;

    @BindView(R.id.exo_player_speed_iv)
    AppCompatImageView exoPlayerSpeedIv;

    /**
     * Application context saved by start; showVideoDetails reads preferences through it, so it
     * relies on start having run in this process.
     */
    static Context appContext;

    @BindView(R.id.try_premium_btn)
    AppCompatButton tryPremiumBtn;
    @BindView(R.id.see_premium_btn)
    AppCompatButton seePremiumBtn;
    @BindView(R.id.premium_layout_ll)
    LinearLayout premiumLayoutLL;


    /**
     * Gatekeeper for opening a video. A video that is not free, requested by a free user, goes to
     * SubscriptionActivity; every other combination, such as a free video for a free user, opens
     * this activity.
     */
    public static void start(Context context, Video video) {
        appContext =context.getApplicationContext();
        AppPreferences appPreferences= AppPreferences.getInstance(context);

        if(!video.isFree() && appPreferences.getUser().isFreeUser()){
            //if video not for free and user not for premium

            SubscriptionActivity.launch(context);

        }else {
            Intent intent = new Intent(context, VideoPlayingActivity.class);
            intent.putExtra("video", video);
            //putting extra the video object
            context.startActivity(intent);
        }
    }

    /**
     * Reads the same "video" extra that start writes, together with the cache directory, the API
     * service and the preferences.
     */
    @Override
    public VideoPlayingPresenter buildPresenter() {
        File cacheDir = ImageUtils.getCacheDir(this);
        ApiService apiService = ServiceFactory
                .createService(ApiService.class, ServiceFactory.getClient(this));
        AppPreferences appPreferences=AppPreferences.getInstance(this);
        Video video = getIntent().getParcelableExtra("video");
        //getting video object from intent
        return new VideoPlayingPresenter(apiService, video, cacheDir,appPreferences);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences appPreferences=AppPreferences.getInstance(this);
        // The theme is chosen from the night-mode preference before setContentView, so the
        // inflated views take the day or night styling.
        setTheme(appPreferences.isNightMode()?R.style.NightTheme:R.style.DayTheme);
        setContentView(R.layout.activity_video_playing);
        ButterKnife.bind(this);
        // Views are bound before onViewCreated, because the presenter's callbacks use the bound
        // fields.
        getPresenter().onViewCreated();
    }

    @Override protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override protected void onPause() {
        getPresenter().onPause();
        super.onPause();
    }

    @Override protected void onDestroy() {
        getPresenter().onDestroy();
        super.onDestroy();
    }

    /* Present methods   */

    @Override public void showToast(int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the header from the video and rebuilds the tab pages; it must run before refreshPages,
     * which uses the adapter created here.
     */
    @Override public void showVideoDetails(Video video) {
        videoNameTv.setText(video.getName());
        // TextUtils.isEmpty treats null like "", so a missing category hides the label instead of
        // showing an empty line.
        if (!TextUtils.isEmpty(video.getCategory())) {
            videoCategoryTv.setVisibility(View.VISIBLE);
            videoCategoryTv.setText(video.getCategory());
        } else {
            videoCategoryTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(video.getDescription())) {
            videoDescriptionTv.setText(video.getDescription());
        } else {
            videoDescriptionTv.setText(R.string.no_description_available);
        }

        // A new adapter is created on each call, so a later video replaces the old tab pages.
        pagerAdapter = new VideoTabsAdapter(getSupportFragmentManager(), this, video);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab's page alive. For example, with two tabs the limit is 2, so switching
        // tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        tabLayout.setupWithViewPager(viewPager);


        // On this screen the size button shows the expand arrow, because pressing it opens the
        // full-screen activity.
        exoPlayerSizeIv.setImageResource(R.drawable.ic_full_view_arrow);

        AppPreferences appPreferences = AppPreferences.getInstance(appContext);
        // Free users see the premium layout with the "try for free" label and without the
        // see-premium button; premium users get the whole premium layout hidden.
        if (appPreferences.getUser().isFreeUser()) {
            tryPremiumBtn.setText(R.string.try_premium_for_free);
            seePremiumBtn.setVisibility(View.GONE);

        }else {
            premiumLayoutLL.setVisibility(View.GONE);

        }


    }

    @OnClick(R.id.try_premium_btn)
    public void onClickTryPremiumBtn() {
        SubscriptionActivity.launch(this);
    }


    /**
     * Player events from the shared helper go back to the presenter, just as in the full-screen
     * screen.
     */
    @Override public void playVideo(String videoPath) {
        VideoPlayerHelper.getInstance().play(this, Uri.parse(videoPath), simpleExoPlayerView, new VideoPlayerHelper.PlayerCallback() {
            @Override public void onPlayerEvent() {
                getPresenter().onPlayerEvent();
            }
        });
    }

    @Override public void openFullScreen(Video video) {
        FullScreenVideoActivity.start(this, video);
    }

    @OnClick(R.id.exo_player_size_iv)
    public void onClickFullScreen() {
        getPresenter().onClickFullScreen();
    }


    @OnClick(R.id.exo_player_speed_iv)
    public void onClickExoSpeed() {
        // Same speed menu as the full-screen screen: the ids map to 1, 1.2, 1.5, 1.7 and 2, and
        // unknown ids change nothing.
        PopupMenu popup = new PopupMenu(this, exoPlayerSpeedIv, Gravity.NO_GRAVITY, R.attr.actionOverflowMenuStyle, 0);
        popup.getMenuInflater().inflate(R.menu.menu_video_speed, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.speed1x:
                        getPresenter().setPlaybackSpeed(1f);
                        break;
                    case R.id.speed12x:
                        getPresenter().setPlaybackSpeed(1.2f);
                        break;
                    case R.id.speed15x:
                        getPresenter().setPlaybackSpeed(1.5f);
                        break;
                    case R.id.speed17x:
                        getPresenter().setPlaybackSpeed(1.7f);
                        break;
                    case R.id.speed2x:
                        getPresenter().setPlaybackSpeed(2f);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        popup.show();
    }


    @Override public void refreshPages() {
        // Relies on pagerAdapter set by showVideoDetails; before that call the field is still
        // null.
        pagerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.description_visibility_toggle_iv)
    public void onClickVideoDescriptionVisibilityToggle() {
        // Only GONE counts as hidden; a description in any other state is collapsed to GONE and
        // the icon switches to the down arrow.
        if (videoDescriptionTv.getVisibility() == View.GONE) {
            descriptionVisibilityToggleIv.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
            videoDescriptionTv.setVisibility(View.VISIBLE);
        } else {
            descriptionVisibilityToggleIv.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
            videoDescriptionTv.setVisibility(View.GONE);
        }
    }


    /*
* Like video layout click
* */
    @OnClick(R.id.like_ll)
    public void onClickLikeLayout() {

    }

    /*
   * Watch later  click
   * */
    @OnClick(R.id.watch_later_ll)
    public void onClickWatchLaterLayout() {

        // Asks for confirmation first; only the positive button reaches the presenter.
        new AlertDialog.Builder(this).setTitle(R.string.watch_later)
                .setMessage(R.string.do_you_want_to_watch_this_video_later)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is closed before the presenter adds the video to watch later.
                        getPresenter().addToWatchLater();
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /*
* Share video layout click
* */
    @OnClick(R.id.share_ll)
    public void onClickShareLayout() {
        getPresenter().onClickShare();
    }

    @Override public void shareText(String text) {
        // The store link is built from this app's package name and placed, after the presenter's
        // text, into the share template.
        String appLink= "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        DensityUtils.shareText(this, String.format(getString(R.string.share_app_text_video),
                text, appLink));
    }

    /*
* Save  click
* */
    @OnClick(R.id.save_ll)
    public void onClickSaveLayout() {
        getPresenter().onClickSave();
    }

    @Override public void startDownload() {
        // Only starts the download service; which video it handles is not passed from here.
        VideoDownloadService.start(this);
    }

    /*
* Add to playlist  click
* */
    @OnClick(R.id.add_to_ll)
    public void onClickAddToPlaylistLayout() {
        getPresenter().onClickAddToPlaylist();
    }

    @Override
    public void showAddToPlaylistDialog(Video video) {
        AddToPlaylistDialogFragment dialogFragment = AddToPlaylistDialogFragment.newInstance(video);
        // The class name is the fragment tag.
        dialogFragment.show(getSupportFragmentManager(), AddToPlaylistDialogFragment.class.getName());
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new launch intent instead of the first
        // one; then the new video goes to the presenter.
        setIntent(intent);
        getPresenter().onNewVideo(intent.getParcelableExtra("video"));
    }
}
