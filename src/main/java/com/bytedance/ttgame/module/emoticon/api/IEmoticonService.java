/*
 * Module service for emoticons. config takes the role. loadAlbumList and downloadEmoticonList
 * report through ResultListener callbacks, while getEmoticon and getBasePath answer directly.
 */
package com.bytedance.ttgame.module.emoticon.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.emoticon.api.listener.ResultListener;
import com.bytedance.ttgame.module.emoticon.api.model.Album;
import com.bytedance.ttgame.module.emoticon.api.model.Emoticon;

import java.util.List;

/**
 * Emoticon albums and their image files, kept on the device for the game.
 */
public interface IEmoticonService extends IModuleApi {

    void config(EmoticonConfig config);

    /**
     * The directory that holds the downloaded emoticon files.
     */
    String getBasePath();

    /**
     * A known emoticon of an album, or null.
     */
    Emoticon getEmoticon(String albumId, String emoticonId);

    void loadAlbumList(ResultListener<List<Album>> listener);

    /**
     * Takes only emoticon ids, with no album id, unlike getEmoticon.
     */
    void downloadEmoticonList(List<String> emoticonIds, ResultListener<List<Emoticon>> listener);
}
