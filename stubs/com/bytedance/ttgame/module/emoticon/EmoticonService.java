// Stand-in for the maker's emoticon module: for the configured game role it loads the album list from the SDK's
// server (the game server stand-in's emoticon store), keeps the emoticons it listed, and downloads their images into
// the base path (the app's files/emoticon, one folder per album). Listeners are told on the main thread.
package com.bytedance.ttgame.module.emoticon;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.download.Http;
import com.bytedance.ttgame.module.emoticon.api.EmoticonConfig;
import com.bytedance.ttgame.module.emoticon.api.IEmoticonService;
import com.bytedance.ttgame.module.emoticon.api.Result;
import com.bytedance.ttgame.module.emoticon.api.listener.ResultListener;
import com.bytedance.ttgame.module.emoticon.api.model.Album;
import com.bytedance.ttgame.module.emoticon.api.model.Emoticon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class EmoticonService implements IEmoticonService {

    /** The code of a download list of which some emoticons are unknown or could not be downloaded. */
    public static final int NOT_ALL_DOWNLOADED = 1;

    private final Map<String, Emoticon> known = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private volatile EmoticonConfig config;

    @Override
    public void config(EmoticonConfig config) {
        this.config = config;
    }

    @Override
    public String getBasePath() {
        return new File(ModuleManager.INSTANCE.getAppContext().getFilesDir(), "emoticon").getPath();
    }

    @Override
    public Emoticon getEmoticon(String albumId, String emoticonId) {
        Emoticon emoticon = emoticonId == null ? null : known.get(emoticonId);
        return emoticon != null && emoticon.getAlbumId().equals(albumId) ? emoticon : null;
    }

    @Override
    public void loadAlbumList(ResultListener<List<Album>> listener) {
        EmoticonConfig role = config;
        HttpUrl url = Http.server("/gsdk/emoticon/albums")
                .addQueryParameter("role_id", role == null || role.roleId == null ? "" : role.roleId)
                .addQueryParameter("server_id", role == null || role.serverId == null ? "" : role.serverId).build();
        Http.ask(new Request.Builder().url(url).build(), answer -> {
            Result<List<Album>> result = new Result<>();
            result.code = answer.optInt("code", Http.NETWORK_ERROR);
            result.message = answer.optString("message");
            JSONObject data = answer.optJSONObject("data");
            if (result.code == 0 && data != null && data.optJSONArray("albums") != null) {
                List<Album> albums = new Gson().fromJson(data.optJSONArray("albums").toString(),
                        new TypeToken<List<Album>>() {
                        }.getType());
                for (Album album : albums) {
                    for (Emoticon emoticon : album.getEmoticons()) {
                        known.put(emoticon.getId(), emoticon);
                    }
                }
                result.data = albums;
            }
            listener.onResult(result);
        });
    }

    /** Downloads the images of the listed emoticons (known from the album list); data: those now on the device. */
    @Override
    public void downloadEmoticonList(List<String> emoticonIds, ResultListener<List<Emoticon>> listener) {
        pool.execute(() -> {
            List<Emoticon> downloaded = new ArrayList<>();
            List<String> failed = new ArrayList<>();
            for (String id : emoticonIds) {
                Emoticon emoticon = id == null ? null : known.get(id);
                if (emoticon != null && download(emoticon)) {
                    downloaded.add(emoticon);
                } else {
                    failed.add(id);
                }
            }
            Result<List<Emoticon>> result = new Result<>();
            result.code = failed.isEmpty() ? 0 : NOT_ALL_DOWNLOADED;
            result.message = failed.isEmpty() ? "success" : "not downloaded (unknown or failed): " + failed;
            result.data = downloaded;
            Http.main(() -> listener.onResult(result));
        });
    }

    private boolean download(Emoticon emoticon) {
        HttpUrl url = HttpUrl.parse(emoticon.getUrl() == null ? "" : emoticon.getUrl());
        if (url == null) {
            return false;
        }
        String name = url.pathSegments().get(url.pathSegments().size() - 1);
        File file = new File(new File(getBasePath(), emoticon.getAlbumId()),
                emoticon.getId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        try (Response response = Http.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            Files.createDirectories(file.getParentFile().toPath());
            Files.copy(response.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return false;
        }
        emoticon.setPath(file.getPath());
        return true;
    }
}
