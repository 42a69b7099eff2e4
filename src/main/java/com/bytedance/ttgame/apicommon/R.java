package com.bytedance.ttgame.apicommon;

public final class R {
    private R() {
    }
}
