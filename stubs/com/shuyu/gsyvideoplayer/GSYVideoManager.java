// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by the registry): only the members the app calls.
// There is no decoder here: the manager holds the current media and a playback clock that advances with
// SystemClock.uptimeMillis() while playing.
package com.shuyu.gsyvideoplayer;

import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private GSYMediaPlayerListener listener;
    private List<VideoOptionModel> optionModelList;
    private String playUrl;
    private boolean playing;
    /** Position in ms at the last start, pause or seek. */
    private long position;
    /** Uptime in ms when playing last started. */
    private long startedAt;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** Options for the next prepare; kept as given, since no IJK core reads them here. */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public void prepare(String url) {
        playUrl = url;
        playing = false;
        position = 0;
    }

    public void start() {
        if (playUrl != null && !playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public void seekTo(long time) {
        position = Math.max(0, time);
        startedAt = SystemClock.uptimeMillis();
    }

    public void releaseMediaPlayer() {
        playUrl = null;
        playing = false;
        position = 0;
    }
}
