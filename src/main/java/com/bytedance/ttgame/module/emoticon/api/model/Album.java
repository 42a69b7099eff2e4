package com.bytedance.ttgame.module.emoticon.api.model;

/**
 * An emoticon album; sent to the game serialised with Gson as the service fills it.
 */
public class Album {
}
