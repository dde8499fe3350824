/*
 * Lists the community uploads for a video page by page and lets the user pick a device photo to
 * upload. Building the presenter also sets the static CommunityUpload.serverRoot, then passes
 * preferences, an ApiService and the "video" argument. After the view is bound, onViewCreated
 * calls onViewReady. Scrolling to the end calls loadMore. Tapping the upload text goes through a
 * storage-permission check on API 23 and later, then pickImage. The chooser result (request 209)
 * is decoded to a Bitmap, compressed to JPEG at quality 50, saved to the app's files directory,
 * and its Base64 form is passed to onImageSelected.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseFragment;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.custom.SpacingItemDecoration;
import com.cybevex.drnajeeblecture.ui.videoPlaying.adapters.CommunityUploadsAdapter;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.CommunityUpload;
import com.cybevex.drnajeeblecture.ui.videoPlaying.presenters.CommunityUploadsPresenter;
import com.cybevex.drnajeeblecture.utils.ImageUtils;
import com.cybevex.drnajeeblecture.utils.PermissionHelper;
import com.cybevex.drnajeeblecture.utils.ServerUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CommunityUploadsFragment extends BaseFragment implements CommunityUploadsView {

    @BindView(R.id.upload_photo_tv)
    TextView uploadPhotoTv;
    @BindView(R.id.upload_photo_rv)
    RecyclerView uploadPhotoRv;
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    /**
     * These three counters are written and read only inside the scroll listener set up in
     * setupList.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    /**
     * The adapter and layout manager are created in setupList, so showUploads and the scroll
     * listener rely on setupList having run first.
     */
    private CommunityUploadsAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    public Object createPresenter() {
        return newPresenter();
    }

    public CommunityUploadsPresenter newPresenter() {
        AppPreferences preferences = AppPreferences.getInstance(getContext());
        // Sets a static field shared by every CommunityUpload, before the presenter is created.
        CommunityUpload.serverRoot = ServerUtils.getServerRootUri(getContext());
        ApiService apiService = ServiceFactory.createService(ApiService.class, ServiceFactory.getClient(getContext()));
        // The "video" argument must be supplied by whoever creates this fragment; no factory
        // method here sets it.
        return new CommunityUploadsPresenter(preferences, apiService, getArguments().getParcelable("video"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_uploads, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CommunityUploadsPresenter) getPresenter()).onViewReady();

    }

    @Override
    public void setupList(boolean isEmpty) {
        // The upload text is shown when the first page comes back empty.
        if (isEmpty) {
            uploadPhotoTv.setVisibility(View.VISIBLE);
        } else {
            uploadPhotoTv.setVisibility(View.GONE);
        }
        // A vertical, non-reversed layout manager is kept in a field so the scroll listener can
        // query visible positions.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new CommunityUploadsAdapter(new ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                ((CommunityUploadsPresenter) getPresenter()).onUploadClicked(position);
            }

            @Override
            public void onItemMove(int position, int to) {

            }

            @Override
            public void onItemSwipe(int position) {

            }
        });
        uploadPhotoRv.setLayoutManager(layoutManager);
        uploadPhotoRv.addItemDecoration(new SpacingItemDecoration(getContext(), 0));
        uploadPhotoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger paging; upward or zero scrolls do
                // nothing.
                if (dy > 0) { //check for scroll down
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();
                    // Fires when the last item is in view, e.g. first visible 7 plus 5 visible
                    // children gives 12, which is at least a total of 12, so loadMore runs. It can
                    // fire on every further downward scroll event while the end stays visible.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                        ((CommunityUploadsPresenter) getPresenter()).loadMore();
                    }
                }
            }
        });
        uploadPhotoRv.setAdapter(adapter);
    }

    @OnClick(R.id.upload_photo_tv)
    public void onUploadPhotoButtonClicked() {
        // From API 23 (M) on, storage access is granted at runtime and must be requested; older
        // versions grant it at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        } else {
            ((CommunityUploadsPresenter) getPresenter()).pickImage();
        }
    }

    private void requestStoragePermission() {
        // Rationale and retry both re-request with code 109, which onRequestPermissionsResult
        // matches; a grant through the helper opens the picker directly.
        PermissionHelper.requestPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onShowRationale() {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 109);
            }

            @Override
            public void onPermissionRetry() {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 109);
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(getContext(), "Permission Disabled.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionGranted() {
                ((CommunityUploadsPresenter) getPresenter()).pickImage();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request 109 is handled, and only if the first result is a grant; the results
            // array can be empty when the request is interrupted, hence the length check.
            case 109: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((CommunityUploadsPresenter) getPresenter()).pickImage();
                }
            }
        }
    }

    @Override
    public void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void showUploads(ArrayList<CommunityUpload> uploads) {
        adapter.setUploads(uploads);
    }

    @Override
    public void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 209 is the one onActivityResult checks before handling the picked image.
        startActivityForResult(Intent.createChooser(intent, "Select File"), 209);
    }

    @Override
    public void showMessage(int messageId) {
        Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 209) {
            handleImagePicked(data);
        }
    }

    private void handleImagePicked(final Intent data) {
        // A null intent or a failed decode leaves the bitmap null, so nothing is saved or
        // uploaded.
        if (null != data) {
            Bitmap photoBitmap = null;
            try {
                photoBitmap = MediaStore.Images.Media.getBitmap(getContext().getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoBitmap != null) {
                saveAndUpload(photoBitmap);
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 50 in memory, writes a copy to the app files
     * directory under a name of the current epoch milliseconds plus ".jpg", then sends the Base64
     * of the in-memory bytes to the presenter. Write errors are only logged and do not stop the
     * upload call.
     */
    private void saveAndUpload(Bitmap photoBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photoBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        File destination = new File(getContext().getApplicationContext().getFilesDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // Closing in finally releases the stream even when the write throws.
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((CommunityUploadsPresenter) getPresenter()).onImageSelected(ImageUtils.toBase64(bytes));
    }

    @Override
    public void showCommunityUploadItem(CommunityUpload communityUpload) {
        // Opens the single-upload dialog on the activity's fragment manager, tagged with the
        // dialog class name.
        CommunityUploadItemDialogFragment.newInstance(communityUpload).show(getActivity().getSupportFragmentManager(), CommunityUploadItemDialogFragment.class.getName());
    }
}
