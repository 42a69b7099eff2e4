/*
 * Static conversion helpers between the IM models and what the game side exchanges. Models become
 * HashMaps keyed by the game's field names, JSON goes through one shared Gson, and the game's send
 * and broadcast models become IM models. Nested values, such as a conversation's last message, are
 * converted by the same helpers. Send conversion also attaches the upload listener and rebuilds
 * the image metadata.
 */
package com.bytedance.ttgame.module.im.api.bridge;

import com.bytedance.ttgame.module.im.api.bridge.model.GMIMBroadCastRet;
import com.bytedance.ttgame.module.im.api.bridge.model.GMIMImage;
import com.bytedance.ttgame.module.im.api.bridge.model.GMIMSendMessage;
import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;
import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMConversationUserCount;
import com.bytedance.ttgame.module.im.api.model.IMDetailUserInfo;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.MsgImgData;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps IM models to the maps and JSON the game receives, and the game's JSON to IM models.
 * A null model maps to null.
 */
public class IMMapUtil {

    /**
     * Gson instances are thread-safe, so a single static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * The private constructor leaves only the static methods.
     */
    private IMMapUtil() {
    }

    public static String toJson(Object object) {
        // A null object gives the JSON text null.
        return GSON.toJson(object);
    }

    /**
     * Null when the JSON does not parse.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Casting to Type selects the other overload rather than calling this one again.
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            // Gson also returns null for null or empty input, so a null result does not by itself
            // mean a parse error.
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            // Any exception is turned into null, so a type mismatch gives null just as malformed
            // text does.
            return null;
        }
    }

    public static Map<String, Object> convertConversation(IMConversation src) {
        if (src == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        // These keys are the names the game sees, so renaming one changes what the game receives.
        map.put("conversationId", src.conversationId);
        map.put("shortId", src.shortId);
        map.put("inbox", src.inbox);
        map.put("conversationType", src.conversationType);
        map.put("name", src.name);
        map.put("desc", src.desc);
        map.put("icon", src.icon);
        map.put("notice", src.notice);
        map.put("draft", src.draft);
        map.put("mute", src.mute);
        map.put("localExt", src.localExt);
        map.put("settingExt", src.settingExt);
        map.put("coreExt", src.coreExt);
        // Converted with convertMessage, so a conversation without a last message carries null
        // under lastMessage.
        map.put("lastMessage", convertMessage(src.lastMessage));
        map.put("hasMore", src.hasMore);
        return map;
    }

    public static Map<String, Object> convertMessage(IMMessage src) {
        if (src == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        // The id comes from uuid, and msgType and msgStatus are renamed to messageType and status.
        map.put("messageId", src.uuid);
        map.put("conversationId", src.conversationId);
        map.put("sender", src.sender);
        map.put("createdAt", src.createdAt);
        map.put("messageType", src.msgType);
        map.put("status", src.msgStatus);
        // Text and voice id come from helper methods that read the message content, not from
        // fields.
        map.put("text", src.getTextFromContent());
        map.put("voiceId", src.getVoiceIdFromContent());
        return map;
    }

    public static Map<String, Object> convertMember(IMMember src) {
        if (src == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        // uid is exposed under userID, the same key convertUserProfile uses for userId.
        map.put("userID", src.uid);
        map.put("role", src.role);
        map.put("alias", src.alias);
        return map;
    }

    public static Map<String, Object> convertUserProfile(IMDetailUserInfo src) {
        if (src == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userID", src.userId);
        map.put("nickName", src.nickName);
        map.put("avatarUrl", src.avatarUrl);
        return map;
    }

    /**
     * The ret of a conversation operation; code, text and log id travel beside it.
     */
    public static Map<String, Object> convertConversationOpRet(ConversationOpResult src) {
        if (src == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("status", src.status);
        map.put("checkCode", src.checkCode);
        map.put("checkMsg", src.checkMsg);
        map.put("extraInfo", src.extraInfo);
        return map;
    }

    public static Map<String, Object> convertMsgOpRet(MsgOpResult src) {
        // Null-safe wrapper around the four-argument form, which always builds a map.
        return src == null ? null : convertMsgOpRet(src.code, src.uuid, src.status, src.extraInfo);
    }

    /**
     * The ret of sending a message.
     */
    public static Map<String, Object> convertMsgOpRet(int code, String mid, int status, String extraInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("messageId", mid);
        map.put("status", status);
        map.put("extraInfo", extraInfo);
        return map;
    }

    public static Map<String, Object> convertBroadCastRet(IMConversationUserCount src) {
        if (src == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("conversationId", src.conversationId);
        map.put("userCount", src.userCount);
        return map;
    }

    /**
     * Null entries are skipped, so the result can be shorter than the input; for example, three
     * entries with one null give two counts.
     */
    public static List<IMConversationUserCount> convert(List<GMIMBroadCastRet> src) {
        if (src == null) {
            return null;
        }
        List<IMConversationUserCount> list = new ArrayList<>();
        for (GMIMBroadCastRet ret : src) {
            if (ret != null) {
                IMConversationUserCount count = new IMConversationUserCount();
                count.conversationId = ret.conversationId;
                count.userCount = ret.userCount;
                list.add(count);
            }
        }
        return list;
    }

    /**
     * Field-by-field copy into the game's image model, with the URL fields renamed, for example
     * originUrl to originImageURL.
     */
    public static GMIMImage convert(MsgImgData src) {
        if (src == null) {
            return null;
        }
        GMIMImage image = new GMIMImage();
        image.originImageURL = src.originUrl;
        image.previewImageURL = src.previewUrl;
        image.thumbImageURL = src.thumbUrl;
        image.imageWidth = src.width;
        image.imageHeight = src.height;
        image.mime = src.mime;
        image.format = src.format;
        image.thumbWidth = src.thumbWidth;
        image.thumbHeight = src.thumbHeight;
        image.previewWidth = src.previewWidth;
        image.previewHeight = src.previewHeight;
        return image;
    }

    /**
     * The message to send; an image is uploaded from the file at its origin URL.
     */
    public static MsgSendData convert(GMIMSendMessage src, MediaMsgUploadListener listener) {
        if (src == null) {
            return null;
        }
        MsgSendData data = new MsgSendData();
        data.text = src.text;
        data.voiceId = src.voiceId;
        // bSkipRealSend is copied to skipRealSend unchanged.
        data.skipRealSend = src.bSkipRealSend;
        // The listener is attached even when the message has no image.
        data.uploadListener = listener;
        GMIMImage image = src.oImageInfo;
        if (image != null) {
            MsgImgData img = new MsgImgData();
            // The game's origin URL is used as a local file path, and the preview and thumbnail
            // URLs are not copied.
            img.localPath = image.originImageURL;
            img.width = image.imageWidth;
            img.height = image.imageHeight;
            img.mime = image.mime;
            img.format = image.format;
            img.thumbWidth = image.thumbWidth;
            img.thumbHeight = image.thumbHeight;
            img.previewWidth = image.previewWidth;
            img.previewHeight = image.previewHeight;
            // imgData is assigned only when image info is present.
            data.imgData = img;
        }
        return data;
    }
}
