// Stand-in for GSYVideoPlayer's VideoAllCallBack (not served by the registry): the app only ever passes null
// to setVideoAllCallBack, so no callback member is declared.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
