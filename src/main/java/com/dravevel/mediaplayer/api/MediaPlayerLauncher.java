/*
 * Contract for playing a URL with a given Context and returning a boolean, with a constant
 * metadata key naming implementations.
 */
package com.dravevel.mediaplayer.api;

import android.content.Context;

public interface MediaPlayerLauncher {
    String IMPLEMENTATION_METADATA_NAME = "com.dravevel.mediaplayer.LAUNCHER";

    boolean play(Context context, String url);
}
