/*
 * Shows the user's playlists in a dialog so that the video passed to newInstance can be added to
 * one of them, acting as the view for AddToPlaylistPresenter. The video travels in the fragment
 * arguments under "video", and newPresenter reads it back together with an ApiService built for
 * the current context. Once the view is bound, onViewCreated tells the presenter the view is
 * ready. setupList must run before showPlaylists, because showPlaylists fills the adapter that
 * setupList creates. Row taps reach the presenter by adapter position, where position 0 is the
 * "create new playlist" row added on the client side.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseDialogFragment;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.adapters.PlaylistAdapter;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;
import com.cybevex.drnajeeblecture.ui.videoPlaying.presenters.AddToPlaylistPresenter;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class AddToPlaylistDialogFragment extends BaseDialogFragment implements AddToPlaylistView {

    @BindView(R.id.playlist_rv)
    RecyclerView playlistRv;
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    private PlaylistAdapter playlistAdapter;

    @Override
    public Object createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the video in the arguments bundle, which the framework restores when it recreates the
     * fragment, so newPresenter can read it again later.
     */
    public static AddToPlaylistDialogFragment newInstance(Video video) {
        Bundle args = new Bundle();
        args.putParcelable("video", video);

        AddToPlaylistDialogFragment fragment = new AddToPlaylistDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the fragment to have been built through newInstance, because the "video" key it
     * reads is the one newInstance writes.
     */
    public AddToPlaylistPresenter newPresenter() {
        ApiService apiService = ServiceFactory.createService(ApiService.class, ServiceFactory.getClient(getContext()));
        return new AddToPlaylistPresenter(apiService, getArguments().getParcelable("video"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_add_to_playlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The presenter is notified only after super has run and ButterKnife has bound the views in
     * onCreateView, so it can use every view method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AddToPlaylistPresenter) getPresenter()).onViewReady();
    }

    @Override
    public void setupList() {
        playlistRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Positions include the synthetic create row at index 0 that showPlaylists inserts, so the
        // first real playlist arrives as position 1.
        playlistAdapter = new PlaylistAdapter(new ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                ((AddToPlaylistPresenter) getPresenter()).onPlaylistClicked(position);
            }

            @Override
            public void onItemMove(int position, int to) {

            }

            @Override
            public void onItemSwipe(int position) {

            }
        }, false);
        playlistRv.setAdapter(playlistAdapter);
    }

    @Override
    public void showPlaylists(List<Playlist> playlists) {
        // Inserts into the caller's list itself, shifting every real playlist down by one, e.g. a
        // list of 3 becomes 4 entries with the create row first.
        playlists.add(0, new Playlist(getContext().getString(R.string.create_new_playlist)));
        playlistAdapter.setPlaylists(playlists);

        // Posting defers the resize to a later turn of the main looper, after the current pass, so
        // the dialog is widened to full width and sized to its content once the rows are set.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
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
    public void showMessage(int messageId) {
        Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void showCreateNewPlaylist(Video video) {
        // Opens the create dialog on the activity's fragment manager with the same video; this
        // dialog stays open behind it.
        CreateNewPlaylistDialogFragment.newInstance(video).show(getActivity().getSupportFragmentManager(), CreateNewPlaylistDialogFragment.class.getName());
    }
}
