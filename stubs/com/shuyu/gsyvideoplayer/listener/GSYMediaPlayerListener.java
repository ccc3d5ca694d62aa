// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener (not served by the registry): only the members the app calls.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onCompletion();

    void onVideoPause();

    void onVideoResume();
}
