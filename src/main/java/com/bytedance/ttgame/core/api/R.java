package com.bytedance.ttgame.core.api;

public final class R {

    private R() {

    }
}
