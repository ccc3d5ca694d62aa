/*
 * Builds a playback action around a params string. Each play reflectively loads a launcher and
 * hands it MainActivity.context and params. Failures are logged and turned into false.
 */
package com.dravevel.compatibility

import android.content.pm.PackageManager
import com.dravevel.MainActivity
import com.dravevel.mediaplayer.api.MediaPlayerLauncher

/**
 * Looks the launcher class up from the manifest meta-data key com.dravevel.mediaplayer.LAUNCHER on
 * each play call.
 */
class PlayMediaHandlerImpl(private val params: String) : PlayMediaHandler() {

    /**
     * If the meta-data or the key is missing, this returns null without logging. A class that
     * cannot be found or created, or is not a MediaPlayerLauncher, throws here and is logged
     * before becoming null.
     */
    private fun loadLauncher(): MediaPlayerLauncher? = runCatching {
        val activity = MainActivity.context
        val info = activity.packageManager
            .getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)

        info.metaData
            ?.getString("com.dravevel.mediaplayer.LAUNCHER")
            ?.let { className ->
                val clazz = Class.forName(className)
                // The class needs an accessible no-argument constructor. Otherwise newInstance
                // throws and the failure is handled above.
                clazz.getDeclaredConstructor().newInstance() as MediaPlayerLauncher
            }

    }.onFailure {
        Logger.e("PlayMediaHandler","Failed to load media player: ${it.message}",it)
    }.getOrNull()

    /**
     * 播放
     */
    override fun play(): Boolean =
        loadLauncher().let { launcher ->
            if (launcher == null) false
            else runCatching {

                // The launcher's own Boolean is returned, and an exception it throws becomes
                // false.
                launcher.play(MainActivity.context, params)
            }.onFailure {
                Logger.e("PlayMediaHandler","Failed to launch media player: ${it.message}",it)
            }.getOrDefault(false)
        }
}
