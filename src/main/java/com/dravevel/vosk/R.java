package com.dravevel.vosk;

public final class R {
    private R() {
    }
}
