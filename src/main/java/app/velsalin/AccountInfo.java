/*
 * Holds one item that Gson reads from JSON: each annotated field takes the value of the JSON key
 * named in its @SerializedName, and the getters and setters only read or replace those fields.
 * Nested objects (share user info, image list, log info, author info) are bound the same way, and
 * the class is Serializable so a parsed item can be stored or passed on as it is.
 */
package app.velsalin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AccountInfo implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("token")
    private String token;
    @SerializedName("open_url")
    private String openUrl;
    @SerializedName("share_user_info")
    private ShareUserInfo shareUserInfo;
    @SerializedName("pics")
    private List<ImageItem> pics;
    /**
     * Count taken from pic_cnt as sent; nothing here keeps it equal to pics.size(), so the two are
     * read separately. An absent key leaves this int, like the other int fields, at 0.
     */
    @SerializedName("pic_cnt")
    private int picCount;
    @SerializedName("media_type")
    private int mediaType;

    private String extraToken;

    public String getExtraToken() {
        return extraToken;
    }

    public void setExtraToken(String extraToken) {
        this.extraToken = extraToken;
    }

    @SerializedName("video_duration")
    private int videoDuration;
    @SerializedName("log_info")
    private LogInfo logInfo;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("client_extra")
    private String clientExtra;
    @SerializedName("desc")
    private String desc;
    @SerializedName("author_info")
    private StatisticsReporter authorInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public ShareUserInfo getShareUserInfo() {
        return shareUserInfo;
    }

    public void setShareUserInfo(ShareUserInfo shareUserInfo) {
        this.shareUserInfo = shareUserInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null when pics was missing from the JSON.
     */
    public List<ImageItem> getPics() {
        return pics;
    }

    public void setPics(List<ImageItem> pics) {
        this.pics = pics;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public LogInfo getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(LogInfo logInfo) {
        this.logInfo = logInfo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getClientExtra() {
        return clientExtra;
    }

    public void setClientExtra(String clientExtra) {
        this.clientExtra = clientExtra;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public StatisticsReporter getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(StatisticsReporter authorInfo) {
        this.authorInfo = authorInfo;
    }
}
