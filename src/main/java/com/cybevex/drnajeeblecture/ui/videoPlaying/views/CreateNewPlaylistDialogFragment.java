/*
 * Collects a name for a new playlist that the video passed to newInstance will go into, acting as
 * the view for CreateNewPlaylistPresenter. The video is stored under "video" and read back in
 * newPresenter along with an ApiService. onViewCreated calls onViewReady, and setupListeners
 * resizes the window and keeps the OK button enabled only while the name field has text. OK sends
 * the typed name to createPlaylist, Cancel dismisses directly, and closeDialog lets the presenter
 * dismiss the dialog.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseDialogFragment;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.presenters.CreateNewPlaylistPresenter;

public class CreateNewPlaylistDialogFragment extends BaseDialogFragment implements CreateNewPlaylistView {

    @BindView(R.id.playlist_name_et)
    AppCompatEditText playlistNameEt;
    @BindView(R.id.ok_btn)
    AppCompatButton okBtn;
    @BindView(R.id.cancel_btn)
    AppCompatButton cancelBtn;

    @Override
    public Object createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the video in the arguments bundle so that it survives recreation and newPresenter can
     * read it.
     */
    public static CreateNewPlaylistDialogFragment newInstance(Video video) {
        Bundle args = new Bundle();
        args.putParcelable("video", video);

        CreateNewPlaylistDialogFragment fragment = new CreateNewPlaylistDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CreateNewPlaylistPresenter newPresenter() {
        ApiService apiService = ServiceFactory.createService(ApiService.class, ServiceFactory.getClient(getContext()));
        return new CreateNewPlaylistPresenter(apiService, getArguments().getParcelable("video"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_create_new_playlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CreateNewPlaylistPresenter) getPresenter()).onViewReady();
    }

    @Override
    public void setupListeners() {
        // The resize is posted to run on a later looper turn, after the current pass, so the
        // dialog is set to full width and wraps its content.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        playlistNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables OK and turns it to the primary color, including
                // spaces alone, e.g. " " has length 1; emptying the field greys it out and
                // disables it.
                if (s.toString().length() > 0) {
                    okBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    okBtn.setEnabled(true);
                } else {
                    okBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_50));
                    okBtn.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.cancel_btn)
    public void onClickCancel() {
        dismiss();
    }

    /**
     * The text is passed untrimmed, exactly as typed.
     */
    @OnClick(R.id.ok_btn)
    public void onClickOk() {
        ((CreateNewPlaylistPresenter) getPresenter()).createPlaylist(playlistNameEt.getText().toString());
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void showMessage(int messageId) {
        Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
    }
}
