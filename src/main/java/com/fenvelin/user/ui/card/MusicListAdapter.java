/*
 * Row 0 is the silent choice with a null music and each later row is one music, so positions are
 * offset by one. The selection is kept as an id; a click changes it and restarts the activity's
 * media player, and playback waits for the asynchronous prepare.
 */
package com.fenvelin.user.ui.card;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.Music;
import com.fenvelin.user.holder.MusicItemListener;
import com.fenvelin.user.holder.MusicItemViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The silent choice, then the server's musics. A tap selects a row and plays it in a loop.
 */
class MusicListAdapter extends RecyclerView.Adapter<MusicItemViewHolder> implements MusicItemListener {

    final MusicActivity activity;
    final List<Music> musics = new ArrayList<>();
    String selectedId;

    MusicListAdapter(MusicActivity activity) {
        this.activity = activity;
    }

    void setMusics(List<Music> list, String selectedId) {
        musics.clear();
        if (list != null) {
            musics.addAll(list);
        }
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * Null when the silent row is chosen or the selected id is not in the list.
     */
    Music getSelected() {
        for (Music m : musics) {
            if (m.getId() != null && m.getId().equals(selectedId)) {
                return m;
            }
        }
        return null;
    }

    private Music getItem(int position) {
        return position == 0 ? null : musics.get(position - 1);
    }

    @Override
    public void onMusicClick(MusicItemViewHolder holder, Music music) {
        selectedId = music == null ? null : music.getId();
        notifyDataSetChanged();
        // Reset lets the player take a new source whatever state it was in, and stops the previous
        // music even when the silent row is picked.
        activity.mediaPlayer.reset();
        if (music == null || music.getMusic_url() == null) {
            return;
        }
        try {
            activity.mediaPlayer.setDataSource(music.getMusic_url());
            activity.mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            activity.showToast("无法播放");
        }
    }

    @Override
    public MusicItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MusicItemViewHolder holder = MusicItemViewHolder.create(parent);
        holder.setListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MusicItemViewHolder holder, int position) {
        Music music = getItem(position);
        String id = music == null ? null : music.getId();
        // A null selection highlights the silent row, whose id is null; otherwise only the row
        // whose id equals the selection.
        holder.setSelected(selectedId == null ? id == null : selectedId.equals(id));
        holder.bindMusic(music);
    }

    @Override
    public int getItemCount() {
        return musics.size() + 1;
    }
}
