/*
 * Tests of VideoPlayingActivity opened as a list tap opens it. VideoPlayingActivity.start is
 * called on a plain Activity, and the intent it fires builds the screen. They cover the video
 * details and related list, the speed menu, full screen, watch later, share, downloading through
 * VideoDownloadService, the playlist dialogs, a new intent reaching an open screen, and the
 * community tab's paged uploads and photo upload behind the storage permission. A fresh server
 * with a free user signed in backs each test. Helpers take an Activity or a View as the root, and
 * each open() replaces the `activity` field.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying;

import static com.cybevex.drnajeeblecture.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.service.VideoDownloadService;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.*;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;

import lectureapi.LectureApiServer;

/** Issues 9 and 10: the video screen opened as a list tap opens it, with ayesha (a free user) signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VideoScreenTest {

    private LectureApiServer server;
    /**
     * The launching activity; the screens and services started from it are read back through its
     * shadow.
     */
    private Activity list;
    private VideoPlayingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, "ayesha@example.com");
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Video video(int id) {
        return new Gson().fromJson(server.find("videos", "id", id), Video.class);
    }

    /**
     * Going through start() means the screen gets the same intent production builds. The
     * controller is returned so tests can drive its lifecycle.
     */
    private ActivityController<VideoPlayingActivity> open(int videoId) {
        VideoPlayingActivity.start(list, video(videoId));
        ActivityController<VideoPlayingActivity> controller = Robolectric.buildActivity(
                VideoPlayingActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        activity = controller.get();
        return controller;
    }

    /**
     * Any root other than an Activity is cast to View.
     */
    private static View find(Object in, int id) {
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    /**
     * Idling after the click runs the work it posted.
     */
    private static void click(Object in, int id) {
        find(in, id).performClick();
        idle();
    }

    /**
     * The view holder is null for a position not laid out, so callers wait for the count or scroll
     * first.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView rv) {
        // −1 before any adapter is set, so a wait for 0 uploads passes only once an empty adapter
        // is attached.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private View dialog(Class<?> type) {
        idle();
        // Dialog fragments are found by class-name tag; a null result shows the dialog was
        // dismissed.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return dialog == null ? null : dialog.getView();
    }

    private static SimpleExoPlayer player(Activity a) {
        // The full-screen activity hosts its player in a different view.
        return ((SimpleExoPlayerView) find(a, a instanceof FullScreenVideoActivity ? R.id.player_view_full : R.id.player_view)).getPlayer();
    }

    private String fileUrl(int videoId) {
        return server.rootUri() + "files/videos/" + videoId + ".mp4";
    }

    private static void pickSpeed(Activity a, int item) {
        // Opens the speed popup and clicks the given row in its ListView.
        click(a, R.id.exo_player_speed_iv);
        ((ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, item, 0);
        idle();
    }

    @Test
    public void showsTheVideoItsRelatedVideosAndPlaysIt() {
        open(2);
        assertEquals("Medulla Oblongata", text(activity, R.id.video_name_tv));
        assertEquals("Brainstem", text(activity, R.id.video_category_tv));
        assertEquals("No description available", text(activity, R.id.video_description_tv));
        click(activity, R.id.description_visibility_toggle_iv);
        assertEquals(View.VISIBLE, find(activity, R.id.video_description_tv).getVisibility());
        assertEquals("Try premium for free", text(activity, R.id.try_premium_btn));
        assertEquals(fileUrl(2), player(activity).getMediaUri().toString());
        assertTrue(player(activity).getPlayWhenReady());

        RecyclerView related = activity.findViewById(R.id.videos_rv);
        waitFor(() -> count(related) == 2);
        row(related, 0).performClick();
        assertEquals(1, ((Video) shadowOf(activity).getNextStartedActivity().getParcelableExtra("video")).getId());
        row(related, 1).performClick(); // premium: a free user gets the subscription screen
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("SubscriptionActivity"));
    }

    @Test
    public void speedMenuSetsThePlayerSpeed() {
        open(1);
        float[] speeds = {1f, 1.2f, 1.5f, 1.7f, 2f};
        // Row i sets speeds[i], so the first pass sets 2f. The loop runs downward so the last pick
        // returns to 1f.
        for (int i = 4; i >= 0; i--) {
            pickSpeed(activity, i);
            assertEquals(speeds[i], player(activity).getPlaybackParameters().speed, 0.001f);
        }
    }

    @Test
    public void fullScreenPlaysTheSameVideoAndReturns() {
        open(1);
        click(activity, R.id.exo_player_size_iv);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FullScreenVideoActivity full = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        assertEquals(fileUrl(1), player(full).getMediaUri().toString());
        // Row 1 gives 1.2f in full screen as well.
        pickSpeed(full, 1);
        assertEquals(1.2f, player(full).getPlaybackParameters().speed, 0.001f);
        click(full, R.id.exo_player_size_iv);
        assertTrue(full.isFinishing());
        // A second full-screen instance from the same intent checks that Back also closes it.
        full = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        full.onBackPressed();
        assertTrue(full.isFinishing());
    }

    @Test
    public void watchLaterAddsTheVideoOnTheServerOrAsksToCheckTheConnection() {
        open(1);
        confirmWatchLater();
        toast("Added to watch later");
        // The watch-later row for video 1 belongs to user 1.
        assertEquals(1, server.find("watchLater", "videoId", 1).get("userId").getAsInt());
        server.stop();
        confirmWatchLater();
        // With the server stopped, the same confirmation ends in the connection message instead.
        toast("Please check your internet connection");
    }

    private void confirmWatchLater() {
        click(activity, R.id.watch_later_ll);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to watch this video later?", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void shareOpensTheChooserWithTheVideoAndStoreLink() {
        open(1);
        click(activity, R.id.share_ll);
        // The chooser wraps the send intent in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch \"Overview of the Brainstem\" on the app: https://play.google.com/store/apps/"
                + "details?id=com.cybevex.drnajeeblecture.neuroanatomy", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveDownloadsTheVideoWhichThenPlaysFromTheDevice() throws Exception {
        ActivityController<VideoPlayingActivity> controller = open(1);
        click(activity, R.id.save_ll);
        // The service intent is taken and run by hand with handleIntent, so the download finishes
        // before the next line.
        Robolectric.buildIntentService(VideoDownloadService.class, shadowOf(list).getNextStartedService()).create().handleIntent();
        assertTrue(AppPreferences.getInstance(list).isVideoDownloaded(video(1)));
        File copy = new File(list.getFilesDir(), "files/videos/1.mp4");
        // The saved copy must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/videos/1.mp4").toPath()),
                Files.readAllBytes(copy.toPath()));
        // The first screen is torn down before the video is opened again.
        controller.pause().stop().destroy();

        open(1);
        assertEquals("file://" + copy, player(activity).getMediaUri().toString());
        click(activity, R.id.save_ll);
        toast("This video is already downloaded");
        // A second save only shows the toast and starts no service.
        assertNull(shadowOf(list).getNextStartedService());
    }

    @Test
    public void addToPlaylistAddsToAPlaylistOrCreatesOne() {
        open(4);
        RecyclerView rows = openAddToPlaylist();
        // Row 0 is always "Create new playlist"; the user's playlists follow it.
        assertEquals("Create new playlist", text(row(rows, 0), R.id.title_tv));
        row(rows, 1).performClick();
        toast("Added to the playlist");
        // Adding video 4 to playlist 1 appends it to that playlist's videoIds.
        assertEquals("[1,2,4]", server.find("playlists", "id", 1).get("videoIds").toString());
        assertNull(dialog(AddToPlaylistDialogFragment.class));

        View create = openCreateNewPlaylist();
        // OK stays disabled until a name is typed.
        assertFalse(find(create, R.id.ok_btn).isEnabled());
        ((TextView) find(create, R.id.playlist_name_et)).setText("Exam week");
        click(create, R.id.ok_btn);
        toast("Playlist created");
        JsonObject created = server.find("playlists", "name", "Exam week");
        assertEquals("[4]", created.get("videoIds").toString());
        assertEquals(1, created.get("userId").getAsInt());
        assertNull(dialog(CreateNewPlaylistDialogFragment.class));
        // Cancel also closes the create dialog.
        click(openCreateNewPlaylist(), R.id.cancel_btn);
        assertNull(dialog(CreateNewPlaylistDialogFragment.class));
    }

    private RecyclerView openAddToPlaylist() {
        click(activity, R.id.add_to_ll);
        RecyclerView rows = (RecyclerView) find(dialog(AddToPlaylistDialogFragment.class), R.id.playlist_rv);
        // At least three rows, the create row plus at least two playlists, means the list has
        // loaded.
        waitFor(() -> count(rows) >= 3);
        return rows;
    }

    private View openCreateNewPlaylist() {
        row(openAddToPlaylist(), 0).performClick();
        return dialog(CreateNewPlaylistDialogFragment.class);
    }

    @Test
    public void aNewVideoSentToTheOpenScreenShowsIt() {
        ActivityController<VideoPlayingActivity> controller = open(1);
        VideoPlayingActivity.start(list, video(4));
        // newIntent hands the second video to the already open screen instead of a new one.
        controller.newIntent(shadowOf(list).getNextStartedActivity());
        assertEquals("Olfactory and Optic Nerves", text(activity, R.id.video_name_tv));
        assertEquals(fileUrl(4), player(activity).getMediaUri().toString());
        RecyclerView related = activity.findViewById(R.id.videos_rv);
        waitFor(() -> count(related) == 1);
        assertEquals("Facial Nerve", text(row(related, 0), R.id.name_tv));

        // A rotation re-creates the screen from its last intent (Android's relaunch; Robolectric's
        // recreate() would reuse the first one): it keeps the newest video.
        Intent last = activity.getIntent();
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(VideoPlayingActivity.class, last).setup().get();
        assertEquals("Olfactory and Optic Nerves", text(activity, R.id.video_name_tv));
        assertEquals(fileUrl(4), player(activity).getMediaUri().toString());
    }

    // issue 10: the community tab

    private RecyclerView openCommunityTab(int videoId, int uploads) {
        open(videoId);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView rv = activity.findViewById(R.id.upload_photo_rv);
        // The wait for `uploads` rows makes the first page's size part of the check.
        waitFor(() -> count(rv) == uploads);
        return rv;
    }

    /** Taps "upload a photo", answers the storage permission request; returns the picker opened, or null. */
    private ShadowActivity.IntentForResult tapUploadAndAnswer(int grant) {
        click(activity, R.id.upload_photo_tv);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", request.requestedPermissions[0]);
        // 0 and −1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED. A grant is also
        // recorded on the application, so the screen's own permission checks pass.
        if (grant == 0) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {grant});
        idle();
        return picker();
    }

    private ShadowActivity.IntentForResult picker() {
        ShadowActivity.IntentForResult next;
        ShadowActivity.IntentForResult picker = null;
        // Drains every started-for-result intent and keeps the last chooser, so a later call sees
        // only new ones and returns null when none was opened.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            picker = Intent.ACTION_CHOOSER.equals(next.intent.getAction()) ? next : picker;
        }
        return picker;
    }

    @Test
    public void listsUploadsNewestFirstLoadsEachNextPageOnceAndOpensOne() {
        // The first page holds 10 uploads.
        RecyclerView uploads = openCommunityTab(1, 10);
        assertEquals("Ayesha Khan", text(row(uploads, 0), R.id.actor_name_tv)); // upload 12, the newest
        assertEquals(View.GONE, find(activity, R.id.upload_photo_tv).getVisibility());
        // Reaching the end, leaving it and reaching it again before page 2 arrives tests that the
        // next page is fetched only once.
        uploads.scrollBy(0, 100000);
        uploads.scrollBy(0, -50);
        uploads.scrollBy(0, 50); // at the end again before page 2 has come
        waitFor(() -> count(uploads) == 12);
        uploads.scrollBy(0, 100000);
        // Row 11 is the last of the 12 uploads.
        click(row(uploads, 11), R.id.item_iv);
        ImageView image = (ImageView) find(dialog(CommunityUploadItemDialogFragment.class), R.id.item_iv);
        waitFor(() -> image.getDrawable() instanceof GlideBitmapDrawable); // the server's image, not the error art
        assertEquals(12, count(uploads)); // page 2 came once
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadsAPickedPhotoOnceStoragePermissionIsGranted() throws Exception {
        RecyclerView uploads = openCommunityTab(2, 0);
        assertEquals(View.VISIBLE, find(activity, R.id.upload_photo_tv).getVisibility());
        ShadowActivity.IntentForResult picker = tapUploadAndAnswer(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Native graphics make compress produce real PNG bytes for a 40×30 image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // The picked image's URI goes back to the screen as the picker's result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> count(uploads) == 1);
        toast("Photo uploaded");
        // The upload text stays above the list, over none of its rows.
        View tapToUpload = find(activity, R.id.upload_photo_tv);
        int[] textAt = new int[2];
        int[] rowAt = new int[2];
        tapToUpload.getLocationOnScreen(textAt);
        row(uploads, 0).getLocationOnScreen(rowAt);
        // The text's bottom edge must sit at or above the first row's top edge.
        assertTrue(textAt[1] + tapToUpload.getHeight() <= rowAt[1]);
        assertEquals("Tap here to upload a photo for this video.", text(activity, R.id.upload_photo_tv));
        assertEquals(1, server.find("uploads", "videoId", 2).get("userId").getAsInt()); // a JPEG: the server takes no other
    }

    @Test
    public void storagePermissionDeniedForGoodShowsAMessageAndNoPicker() {
        openCommunityTab(2, 0);
        // Denying permanently opens no picker.
        assertNull(tapUploadAndAnswer(-1));
        click(activity, R.id.upload_photo_tv);
        // Later taps show this message and still open no picker.
        toast("Permission Disabled.");
        assertNull(picker());
    }
}
