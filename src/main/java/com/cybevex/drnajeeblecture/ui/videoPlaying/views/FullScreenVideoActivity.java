/*
 * Plays one video in a full-screen player and lets the user change playback speed or leave
 * full-screen mode. Callers open it through start, which packs a Video parcel under the "video"
 * key; buildPresenter reads that same key and builds the presenter from the video, an API service
 * and the cache directory. After the layout is inflated and bound, the presenter drives the screen
 * through playVideo, showSmallViewIcon and closeScreen. Clicks, player events and lifecycle
 * callbacks are forwarded back to it.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.utils.ImageUtils;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseActivity;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.custom.VideoPlayerHelper;
import com.cybevex.drnajeeblecture.ui.videoPlaying.presenters.FullScreenVideoPresenter;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.io.File;

/**
 * Passive view: it holds no playback state of its own, and every decision about what to play or
 * when to close is delegated to FullScreenVideoPresenter.
 */
public class FullScreenVideoActivity extends BaseActivity<FullScreenVideoPresenter,FullScreenVideoView> implements FullScreenVideoView {

    @BindView(R.id.player_view_full)
    SimpleExoPlayerView simpleExoPlayerView;

    @BindView(R.id.exo_player_size_iv)
    AppCompatImageView exoPlayerSizeIv;

    @BindView(R.id.exo_player_speed_iv)
    AppCompatImageView exoPlayerSpeedIv;

    /**
     * The "video" key must match the one read in buildPresenter, or the presenter receives no
     * video.
     */
    public static void start(Context context, Video video) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("video", video);
        context.startActivity(intent);
        //putting extra the video object
    }

    @Override
    public FullScreenVideoPresenter buildPresenter() {
        // The presenter gets the cache directory, an API service built from the shared client, and
        // the Video taken from this activity's launch intent.
        File cacheDir = ImageUtils.getCacheDir(this);
        ApiService apiService = ServiceFactory.createService(ApiService.class, ServiceFactory.getClient(this));
        Video video = getIntent().getParcelableExtra("video");
        //getting video object from intent
        return new FullScreenVideoPresenter(video, apiService, cacheDir);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);

        // Binding happens after setContentView so the ids resolve, and before onViewCreated so
        // that presenter callbacks such as playVideo find the player view already set.
        ButterKnife.bind(this);

        getPresenter().onViewCreated();
    }

    @Override public void showMessage(String message) {
    }

    @Override public void showSmallViewIcon() {
        // In full-screen mode the size button shows the shrink arrow, and pressing it goes back
        // through onClickFullScreen to the presenter.
        exoPlayerSizeIv.setImageResource(R.drawable.ic_small_view_arrow);

    }
    /**
     * The shared VideoPlayerHelper instance plays the parsed URI into this screen's player view.
     */
    @Override public void playVideo(String videoPath) {
        // Every player event is passed on to the presenter.
        VideoPlayerHelper.getInstance().play(this, Uri.parse(videoPath), simpleExoPlayerView, new VideoPlayerHelper.PlayerCallback() {
            @Override public void onPlayerEvent() {
                getPresenter().onPlayerEvent();
            }
        });
    }

    @OnClick(R.id.exo_player_size_iv)
    public void onClickFullScreen() {
        getPresenter().onClickFullScreen();
    }

    @OnClick(R.id.exo_player_speed_iv)
    public void onClickExoSpeed() {
        // The speed menu is anchored to the speed icon and uses the overflow-menu style attribute
        // with no extra gravity.
        PopupMenu popup = new PopupMenu(this, exoPlayerSpeedIv, Gravity.NO_GRAVITY, R.attr.actionOverflowMenuStyle, 0);
        popup.getMenuInflater().inflate(R.menu.menu_video_speed, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem menuItem) {
                // Each menu id maps to a fixed factor; for example, choosing speed15x passes 1.5f
                // to the presenter. An unknown id falls to default, which leaves the speed
                // unchanged.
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
                // Returning true marks every click as handled, even one that matched no speed.
                return true;
            }
        });
        popup.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    /**
     * The presenter is told first, and then the superclass performs the normal back behaviour.
     */
    @Override public void onBackPressed() {
        getPresenter().onBackPressed();
        super.onBackPressed();
    }

    @Override protected void onPause() {
        // The presenter hears of pause and destroy before the superclass runs, while in onResume
        // it hears after super, so it always sees the activity in its active state.
        getPresenter().onPause();
        super.onPause();
    }

    @Override protected void onDestroy() {
        getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override public void closeScreen() {
        // Called by the presenter when it decides the full-screen view should end.
        finish();
    }
}
