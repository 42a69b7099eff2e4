package com.bytedance.ttgame.gbridge;

public final class R {
  private R() {}
}
