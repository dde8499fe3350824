package com.cybevex.drnajeeblecture.ui.videoPlaying;

import static com.cybevex.drnajeeblecture.TestSupport.idle;
import static com.cybevex.drnajeeblecture.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import lectureapi.LectureApiServer;

/** The video screen's community tab, with ayesha signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CommunityUploadsTest {

    private LectureApiServer server;
    private VideoPlayingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "ayesha@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the video's screen as a list tap would and selects the community tab. */
    private RecyclerView openCommunityTab(int videoId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayingActivity.start(list, new Gson().fromJson(server.find("videos", "id", videoId), Video.class));
        activity = Robolectric.buildActivity(VideoPlayingActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        return activity.findViewById(R.id.upload_photo_rv);
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void listsUploadsNewestFirstAndLoadsTheNextPageOnce() {
        RecyclerView uploads = openCommunityTab(1);
        waitFor(() -> count(uploads) == 10);
        TextView name = uploads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actor_name_tv);
        assertEquals("Ayesha Khan", name.getText().toString()); // upload 12, the newest
        assertNotEquals(0, activity.findViewById(R.id.upload_photo_tv).getVisibility());
        uploads.scrollBy(0, 100000);
        uploads.scrollBy(0, 100000);
        waitFor(() -> count(uploads) == 12);
        for (int i = 0; i < 3; i++) {
            uploads.scrollBy(0, 100000);
            TestSupport.idle();
        }
        assertEquals(12, count(uploads));

        uploads.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.item_iv).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(
                "com.cybevex.drnajeeblecture.ui.videoPlaying.views.CommunityUploadItemDialogFragment");
        ImageView image = dialog.getView().findViewById(R.id.item_iv);
        try { waitFor(() -> image.getDrawable() instanceof GlideBitmapDrawable); } catch (AssertionError e) {
            System.out.println("DEBUG drawable=" + image.getDrawable() + " size=" + image.getWidth() + "x" + image.getHeight()
                + " url=" + ((com.cybevex.drnajeeblecture.ui.videoPlaying.models.CommunityUpload) dialog.getArguments().getParcelable("community-upload-item")).getImageUrl()
                + " shown=" + dialog.getDialog().isShowing());
            throw e; }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadsAPickedPhotoOnceStoragePermissionIsGranted() throws Exception {
        RecyclerView uploads = openCommunityTab(2);
        waitFor(() -> count(uploads) == 0);
        ShadowActivity screen = shadowOf(activity);
        activity.findViewById(R.id.upload_photo_tv).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        Intent picker = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> count(uploads) == 1);
        assertEquals("Photo uploaded", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.find("uploads", "videoId", 2);
        assertEquals(1, row.get("userId").getAsInt());
        byte[] jpeg = Files.readAllBytes(new File("stubs/server", row.get("image").getAsString()).toPath());
        assertEquals(0xd8, jpeg[1] & 0xff);
    }

    @Test
    public void storagePermissionDeniedForGoodShowsAMessageAndNoPicker() {
        RecyclerView uploads = openCommunityTab(2);
        waitFor(() -> count(uploads) == 0);
        activity.findViewById(R.id.upload_photo_tv).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        activity.findViewById(R.id.upload_photo_tv).performClick();
        idle();
        assertEquals("Permission Disabled.", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).getNextStartedActivityForResult(); // the permission request
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
