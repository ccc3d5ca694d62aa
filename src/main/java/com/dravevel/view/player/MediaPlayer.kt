/*
 * Video player view with a custom layout. On init, it moves the DLNA button from the root layout
 * into the bottom control bar and lets the bar's second child stretch to fill the spare width.
 */
package com.dravevel.view.player

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.forEachIndexed
import com.dravevel.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class MediaPlayer : StandardGSYVideoPlayer {

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_media_player
    }

    /**
     * Assigned in init, so it must not be read before the view's init has run.
     */
    lateinit var dlnaBtn: Button

    override fun init(context: Context) {
        super.init(context)
        dlnaBtn = findViewById(R.id.dlna_btn)
        val mediaPlayer = findViewById<RelativeLayout>(R.id.media_player)
        val bottomBar = findViewById<RelativeLayout>(R.id.player)
            .getChildAt(5) as LinearLayout
        mediaPlayer.removeView(dlnaBtn)
        bottomBar.addView(dlnaBtn)
        // 进度条自适应
        bottomBar.forEachIndexed { index, view ->
            if (index == 1) {
                (view.layoutParams as LinearLayout.LayoutParams).apply {
                    // A zero width with weight 1 makes this view take all the space its siblings
                    // leave free.
                    width = 0
                    weight = 1.0f
                }
            }
        }
    }
}
