package com.dravevel.mediaplayer.api;

public final class R {
    private R() {
    }
}
