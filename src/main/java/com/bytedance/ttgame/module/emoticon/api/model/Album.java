/*
 * Plain model whose fields are filled by deserialisation; only the emoticon list is readable from
 * other code.
 */
package com.bytedance.ttgame.module.emoticon.api.model;

import java.util.List;

/**
 * An emoticon album: its id, name, icon URL and emoticons; sent to the game serialised with Gson.
 */
public class Album {
    private String id;
    private String name;
    private String icon;
    private List<Emoticon> emoticons;

    /**
     * Returns the stored list itself, not a copy, so changes to it are seen by every holder; it is
     * null if never set.
     */
    public List<Emoticon> getEmoticons() {
        return emoticons;
    }
}
