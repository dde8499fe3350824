package com.cybevex.drnajeeblecture.ui.videoPlaying;

import static com.cybevex.drnajeeblecture.TestSupport.idle;
import static com.cybevex.drnajeeblecture.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.service.VideoDownloadService;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.FullScreenVideoActivity;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import lectureapi.LectureApiServer;

/** The video screen, opened for a video tapped on a list, with ayesha (a free user) signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VideoPlayingActivityTest {

    private LectureApiServer server;
    private Activity list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "ayesha@example.com");
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Video video(int id) {
        return new Gson().fromJson(server.find("videos", "id", id), Video.class);
    }

    private ActivityController<VideoPlayingActivity> open(int videoId) {
        VideoPlayingActivity.start(list, video(videoId));
        return Robolectric.buildActivity(VideoPlayingActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static SimpleExoPlayer player(Activity activity, int id) {
        return ((SimpleExoPlayerView) activity.findViewById(id)).getPlayer();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickRow(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Opens the speed menu and picks the item at this position. */
    private static void pickSpeed(Activity activity, int position) {
        click(activity, R.id.exo_player_speed_iv);
        View content = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = content instanceof ListView ? (ListView) content : content.findViewById(android.R.id.list);
        items.performItemClick(null, position, 0);
        idle();
    }

    @Test
    public void showsTheVideoItsRelatedVideosAndPlaysIt() {
        VideoPlayingActivity activity = open(2).get();
        assertEquals("Medulla Oblongata", text(activity.getWindow().getDecorView(), R.id.video_name_tv));
        assertEquals("Brainstem", text(activity.getWindow().getDecorView(), R.id.video_category_tv));
        View description = activity.findViewById(R.id.video_description_tv);
        assertEquals("No description available", ((TextView) description).getText().toString());
        click(activity, R.id.description_visibility_toggle_iv);
        assertEquals(View.VISIBLE, description.getVisibility());
        click(activity, R.id.description_visibility_toggle_iv);
        assertEquals(View.GONE, description.getVisibility());
        assertEquals("Try premium for free", text(activity.getWindow().getDecorView(), R.id.try_premium_btn));
        SimpleExoPlayer player = player(activity, R.id.player_view);
        assertEquals(server.rootUri() + "files/videos/2.mp4", player.getMediaUri().toString());
        assertTrue(player.getPlayWhenReady());

        RecyclerView related = activity.findViewById(R.id.videos_rv);
        waitFor(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 2);
        clickRow(related, 0);
        Video opened = shadowOf(list).getNextStartedActivity().getParcelableExtra("video");
        assertEquals(1, opened.getId());
        // video 3 is premium: a free user gets the subscription screen instead
        clickRow(related, 1);
        assertEquals("SubscriptionActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
    }

    @Test
    public void speedMenuSetsThePlayerSpeed() {
        VideoPlayingActivity activity = open(1).get();
        float[] speeds = {1f, 1.2f, 1.5f, 1.7f, 2f};
        for (int i = 4; i >= 0; i--) {
            pickSpeed(activity, i);
            assertEquals(speeds[i], player(activity, R.id.player_view).getPlaybackParameters().speed, 0.001f);
        }
    }

    @Test
    public void fullScreenPlaysTheSameVideoAndReturns() {
        VideoPlayingActivity activity = open(1).get();
        click(activity, R.id.exo_player_size_iv);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FullScreenVideoActivity full = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        assertEquals(server.rootUri() + "files/videos/1.mp4", player(full, R.id.player_view_full).getMediaUri().toString());
        pickSpeed(full, 1);
        assertEquals(1.2f, player(full, R.id.player_view_full).getPlaybackParameters().speed, 0.001f);
        click(full, R.id.exo_player_size_iv);
        assertTrue(full.isFinishing());
        FullScreenVideoActivity again = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void watchLaterAddsTheVideoOnTheServer() {
        VideoPlayingActivity activity = open(1).get();
        click(activity, R.id.watch_later_ll);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to watch this video later?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Added to watch later".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = server.find("watchLater", "videoId", 1);
        assertEquals(1, row.get("userId").getAsInt());
    }

    @Test
    public void watchLaterWithTheServerDownAsksToCheckTheConnection() {
        VideoPlayingActivity activity = open(1).get();
        server.stop();
        click(activity, R.id.watch_later_ll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Please check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareOpensTheChooserWithTheVideoAndStoreLink() {
        VideoPlayingActivity activity = open(1).get();
        click(activity, R.id.share_ll);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch \"Overview of the Brainstem\" on the app: "
                        + "https://play.google.com/store/apps/details?id=com.cybevex.drnajeeblecture.neuroanatomy",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveDownloadsTheVideoWhichThenPlaysFromTheDevice() throws Exception {
        ActivityController<VideoPlayingActivity> controller = open(1);
        click(controller.get(), R.id.save_ll);
        Intent service = shadowOf(controller.get()).getNextStartedService();
        Robolectric.buildIntentService(VideoDownloadService.class, service).create().handleIntent();
        assertTrue(AppPreferences.getInstance(list).isVideoDownloaded(video(1)));
        File copy = new File(list.getFilesDir(), "files/videos/1.mp4");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/videos/1.mp4").toPath()),
                Files.readAllBytes(copy.toPath()));
        controller.pause().stop().destroy();

        VideoPlayingActivity again = open(1).get();
        assertEquals("file://" + copy.getAbsolutePath(), player(again, R.id.player_view).getMediaUri().toString());
        click(again, R.id.save_ll);
        assertEquals("This video is already downloaded", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedService());
    }

    @Test
    public void addToPlaylistAddsToAPlaylistOrCreatesOne() {
        VideoPlayingActivity activity = open(4).get();
        click(activity, R.id.add_to_ll);
        RecyclerView rows = dialogView(activity, "AddToPlaylistDialogFragment").findViewById(R.id.playlist_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Create new playlist", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.title_tv));
        clickRow(rows, 1);
        waitFor(() -> "Added to the playlist".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.find("playlists", "id", 1).getAsJsonArray("videoIds").toString().contains("4"));
        assertNull(dialogView(activity, "AddToPlaylistDialogFragment"));

        click(activity, R.id.add_to_ll);
        RecyclerView again = dialogView(activity, "AddToPlaylistDialogFragment").findViewById(R.id.playlist_rv);
        waitFor(() -> again.getAdapter().getItemCount() == 3);
        clickRow(again, 0);
        View create = dialogView(activity, "CreateNewPlaylistDialogFragment");
        TextView name = create.findViewById(R.id.playlist_name_et);
        assertFalse(create.findViewById(R.id.ok_btn).isEnabled());
        name.setText("   ");
        create.findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals("Enter a name for the playlist", ShadowToast.getTextOfLatestToast());
        name.setText("Exam week");
        create.findViewById(R.id.ok_btn).performClick();
        waitFor(() -> "Playlist created".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject created = server.find("playlists", "name", "Exam week");
        assertEquals("[4]", created.get("videoIds").toString());
        assertEquals(1, created.get("userId").getAsInt());
        assertNull(dialogView(activity, "CreateNewPlaylistDialogFragment"));
    }

    /** The view of the shown dialog fragment of this class, or null when none is shown. */
    private static View dialogView(VideoPlayingActivity activity, String simpleName) {
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.cybevex.drnajeeblecture.ui.videoPlaying.views." + simpleName);
        return dialog == null ? null : dialog.getView();
    }

    @Test
    public void aNewVideoSentToTheOpenScreenShowsIt() {
        ActivityController<VideoPlayingActivity> controller = open(1);
        VideoPlayingActivity.start(list, video(4));
        controller.newIntent(shadowOf(list).getNextStartedActivity());
        VideoPlayingActivity activity = controller.get();
        assertEquals("Olfactory and Optic Nerves", text(activity.getWindow().getDecorView(), R.id.video_name_tv));
        assertEquals(server.rootUri() + "files/videos/4.mp4", player(activity, R.id.player_view).getMediaUri().toString());
        RecyclerView related = activity.findViewById(R.id.videos_rv);
        waitFor(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 1);
        assertEquals("Facial Nerve", text(related.findViewHolderForAdapterPosition(0).itemView, R.id.name_tv));
    }
}
