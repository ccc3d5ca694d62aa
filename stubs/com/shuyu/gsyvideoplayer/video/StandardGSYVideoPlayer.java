// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by the registry): only the members the app
// calls, plus a start button and a position text. The layout of the subclass must carry the ids looked up in
// init: thumb, back, title, start, current and fullscreen. Nothing is decoded or drawn: playback is the clock
// of GSYVideoManager.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Locale;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer implements GSYMediaPlayerListener {
    private View thumb;
    private View backButton;
    private TextView titleTextView;
    private TextView startButton;
    private TextView currentTimeTextView;
    private View fullscreenButton;

    private String url;
    private boolean rotateViewAuto;
    private boolean showFullAnimation;
    private boolean needOrientationUtils = true;
    private boolean isTouchWiget = true;
    private VideoAllCallBack videoAllCallBack;

    /** Shows the position once a second while playing. */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            updateState();
        }
    };

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        thumb = findViewById(id(context, "thumb"));
        backButton = findViewById(id(context, "back"));
        titleTextView = findViewById(id(context, "title"));
        startButton = findViewById(id(context, "start"));
        currentTimeTextView = findViewById(id(context, "current"));
        fullscreenButton = findViewById(id(context, "fullscreen"));
        startButton.setOnClickListener(v -> {
            if (GSYVideoManager.instance().listener() != this) {
                startPlayLogic();
            } else if (GSYVideoManager.instance().isPlaying()) {
                onVideoPause();
            } else {
                onVideoResume();
            }
        });
        updateState();
    }

    /** The library's own R is not here, so the ids are looked up by name in the app's resources. */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setListener(this);
        manager.prepare(url);
        manager.start();
        updateState();
    }

    private boolean isCurrentPlayer() {
        return GSYVideoManager.instance().listener() == this;
    }

    @Override
    public void onVideoPause() {
        if (isCurrentPlayer()) {
            GSYVideoManager.instance().pause();
            updateState();
        }
    }

    @Override
    public void onVideoResume() {
        if (isCurrentPlayer()) {
            GSYVideoManager.instance().start();
            updateState();
        }
    }

    @Override
    public void onCompletion() {
        if (isCurrentPlayer()) {
            GSYVideoManager.instance().pause();
            GSYVideoManager.instance().setListener(null);
            updateState();
        }
    }

    private void updateState() {
        removeCallbacks(progressTicker);
        boolean playing = isCurrentPlayer() && GSYVideoManager.instance().isPlaying();
        long seconds = isCurrentPlayer() ? GSYVideoManager.instance().getCurrentPosition() / 1000 : 0;
        currentTimeTextView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        startButton.setText(playing ? "\u275A\u275A" : "\u25B6");
        if (isCurrentPlayer()) {
            thumb.setVisibility(View.GONE);
        }
        if (playing) {
            postDelayed(progressTicker, 1000);
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        this.needOrientationUtils = needOrientationUtils;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }
}
