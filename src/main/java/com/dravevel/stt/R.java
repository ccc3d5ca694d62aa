package com.dravevel.stt;

public final class R {
    private R() {
    }
}
