package com.bytedance.ttgame.module.emoticon.api.model;

/**
 * One emoticon of an album; sent to the game serialised with Gson as the service fills it.
 */
public class Emoticon {
}
