package com.dravevel.androidApp;

public final class R {
    private R() {
    }
}
