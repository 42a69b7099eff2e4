package com.bytedance.ttgame.module.im.api.bridge.model;

/**
 * The IM settings the game passes to configIM, read from its JSON with Gson.
 */
public class GMIMConfig {
}
