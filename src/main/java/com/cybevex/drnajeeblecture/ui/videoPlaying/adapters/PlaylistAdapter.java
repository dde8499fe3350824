/*
 * Shows playlists as rows with an icon, a title and an optional menu button. Taps and confirmed
 * deletions go back to one ItemActionListener as adapter positions. Each holder gets the listener,
 * the context and the menu flag, and remembers the playlist it was last bound to. The menu's
 * delete item uses that playlist to open a confirmation dialog. Deletion itself is left to the
 * listener, since the adapter changes its list only through setPlaylists.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>{

    private LayoutInflater inflater;
    private List<Playlist> playlists;
    private ItemActionListener listener;
    /**
     * Fixed when the adapter is built; it decides whether the menu button is visible on every row.
     */
    private boolean showPopupMenu;

    public PlaylistAdapter(ItemActionListener listener, boolean showPopupMenu) {
        this.listener = listener;
        playlists = new ArrayList<>();
        this.showPopupMenu = showPopupMenu;
    }

    /**
     * Keeps the given list itself and redraws every row. The list must not be null, because
     * getItemCount reads its size.
     */
    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View v = inflater.inflate(R.layout.item_playlist, parent, false);
        return new PlaylistViewHolder(v, listener, parent.getContext(), showPopupMenu);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        holder.bind(playlists.get(position));
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * Static, so it receives everything it needs through its constructor rather than from the
     * adapter.
     */
    public static class PlaylistViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.playlist_iv)
        AppCompatImageView playlistIv;

        @BindView(R.id.title_tv)
        AppCompatTextView titleTv;

        @BindView(R.id.popup_menu_iv)
        AppCompatImageView popupMenuIv;

        private ItemActionListener listener;
        private Context context;
        /**
         * The playlist last passed to bind. The delete dialog reads its name.
         */
        private Playlist playlist;
        private boolean showPopupMenu;

        public PlaylistViewHolder(View itemView, ItemActionListener listener, Context context, boolean showPopupMenu) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            this.context = context;
            this.showPopupMenu = showPopupMenu;
        }

        public void bind(Playlist playlist){
            this.playlist = playlist;
            // A name equal to the create-new-playlist text, ignoring case, gets the add icon, and
            // any other name gets the play icon. For example, if that resource reads "Create new
            // playlist", a playlist named "CREATE NEW PLAYLIST" shows the add icon.
            if(context.getString(R.string.create_new_playlist).toLowerCase()
                    .equalsIgnoreCase(playlist.getName())) {
                playlistIv.setImageResource(R.drawable.ic_playlist_add_black_24dp);
            } else {
                playlistIv.setImageResource(R.drawable.ic_playlist_play_black_24dp);
            }
            titleTv.setText(playlist.getName());
            // GONE also removes the button's space from the row, so the title can use that width.
            if(showPopupMenu) {
                popupMenuIv.setVisibility(View.VISIBLE);
            } else {
                popupMenuIv.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.parent_ll)
        public void onClickItem(){
            int pos = getAdapterPosition();
            if (RecyclerView.NO_POSITION != pos) {
                listener.onItemClick(pos);
            }
        }

        @OnClick(R.id.popup_menu_iv)
        public void onClickPopupMenu(){
            // The popup is anchored to the menu button and styled with the overflow menu style
            // attribute.
            PopupMenu popup = new PopupMenu(context, popupMenuIv, Gravity.NO_GRAVITY, R.attr.actionOverflowMenuStyle, 0);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_playlist_item, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if(item.getItemId() == R.id.delete_playlist) {
                        showDeleteDialog();
                    }
                    // Every item is reported as handled, but only delete_playlist does anything.
                    return true;
                }
            });

            popup.show();
        }

        /**
         * The message puts the playlist name into the resource text with String.format, so that
         * resource needs one format slot.
         */
        private void showDeleteDialog(){
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle(R.string.delete_playlist)
                    .setMessage(
                            String.format(
                                    context.getString(R.string.are_you_sure_you_want_to_delete_playlist),
                                    playlist.getName()))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // continue with delete
                            dialog.dismiss();
                            // The position is read again when Yes is pressed, since the list may
                            // have changed while the dialog was open. If the row is gone, nothing
                            // is deleted.
                            int pos = getAdapterPosition();
                            if (RecyclerView.NO_POSITION != pos) {
                                listener.onItemDelete(pos);
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // No only closes the dialog and reports nothing.
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

}
