/*
 * Shows one song row of a music search list and switches its controls by status: 1 shows the play
 * button, 2 the select button and 3 a download progress bar filled from the song. setSongsEntity
 * binds the texts and the status read from the song. setStatus and setProgress write their changes
 * back to the same SongEntity, so a row bound to it again shows them. Taps on the buttons or the
 * row, and long presses, go to an OnItemOperateListener along with the bound song.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.music.SongEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.view.progressbar.RoundProgressBar;

public class SearchMusicItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    private SongEntity song;
    private TextView nameView;
    private TextView singerView;
    private TextView durationView;
    private Button selectButton;
    private ImageView playButton;
    private RoundProgressBar downloadProgress;

    /**
     * Current mode, 1 to 3; starts at 2, the select mode.
     */
    private int status = 2;

    private OnItemOperateListener listener;

    /**
     * The only constructor; it inflates the row layout into this view.
     */
    public SearchMusicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.item_search_music, this);
        nameView = (TextView) findViewById(R.id.song_name_tv);
        singerView = (TextView) findViewById(R.id.singer_tv);
        durationView = (TextView) findViewById(R.id.duration_tv);
        selectButton = (Button) findViewById(R.id.select);
        playButton = (ImageView) findViewById(R.id.play_iv);
        downloadProgress = (RoundProgressBar) findViewById(R.id.download_pb);
        // The row itself also listens, so taps outside both buttons reach onClick through its
        // default branch.
        playButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        setOnLongClickListener(this);
        setOnClickListener(this);
    }

    public void setSongsEntity(SongEntity musicBean) {
        song = musicBean;
        // Any stored state outside 1..3 falls back to 2.
        status = musicBean.getState() >= 1 && musicBean.getState() <= 3 ? musicBean.getState() : 2;
        bindSongInfo();
        setStatus(status);
    }

    private void bindSongInfo() {
        if (song == null) {
            Logger2.error("SearchMusicItemView", "Song entity is null !!!!!!!");
            return;
        }
        nameView.setText(song.getName());
        singerView.setText(song.getSinger());
        durationView.setText(DateUtil.formatDuration(getContext(), song.getDuration()));
    }

    public void setStatus(int status) {
        // Values outside 1..3 only log an error and leave this.status and the controls unchanged.
        // Modes 1 and 2 reset the bar to 0, while mode 3 shows the song's saved progress.
        switch (status) {
            case 1:
                this.status = status;
                playButton.setVisibility(VISIBLE);
                downloadProgress.setVisibility(INVISIBLE);
                selectButton.setVisibility(INVISIBLE);
                downloadProgress.setProgress(0);
                nameView.setSelected(true);
                break;
            case 2:
                this.status = status;
                selectButton.setVisibility(VISIBLE);
                downloadProgress.setVisibility(INVISIBLE);
                playButton.setVisibility(INVISIBLE);
                downloadProgress.setProgress(0);
                nameView.setSelected(false);
                break;
            case 3:
                this.status = status;
                downloadProgress.setVisibility(VISIBLE);
                selectButton.setVisibility(INVISIBLE);
                playButton.setVisibility(INVISIBLE);
                if (song != null) {
                    downloadProgress.setProgress(song.getProgress());
                }

                nameView.setSelected(false);
                break;

            default:
                Logger2.error("SearchMusicItemView", "status parameter error!!! ");
                break;
        }
        // For values 1 to 3 this stores the mode on the entity, so calling setSongsEntity with it
        // later restores the same controls.
        if (song != null) {
            song.setState(status);
        }
    }

    /**
     * The value is kept on the entity even while the bar is hidden, so switching to status 3 shows
     * it.
     */
    public void setProgress(int progress) {
        downloadProgress.setProgress(progress);
        if (song != null) {
            song.setProgress(progress);
        }
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_iv: {
                if (listener != null) {
                    listener.onPlay(song);
                }
                break;
            }
            case R.id.select: {
                if (listener != null) {
                    listener.onSelect(song);
                }
                break;
            }
            // A tap on the row depends on the mode: 1 plays, 2 selects and 3 does nothing.
            default:
                if (view == this) {
                    if (status == 1) {
                        if (listener != null) {
                            listener.onPlay(song);
                        }
                    } else if (status == 2) {
                        if (listener != null) {
                            listener.onSelect(song);
                        }
                    }
                }
                break;
        }
    }

    public OnItemOperateListener getOnItemOperateListener() {
        return listener;
    }

    public void setOnItemOperateListener(OnItemOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            return listener.onLongPress(song);
        }
        return false;
    }

    public interface OnItemOperateListener {

        void onSelect(SongEntity song);

        void onPlay(SongEntity song);

        boolean onLongPress(SongEntity song);
    }
}
