/*
 * One notice as it appears in the server's list. The class has neither constructor arguments nor
 * setters, so its fields can only be filled by reflection, as a JSON deserializer does; the
 * getters just read them. A field missing from the data keeps its Java default: null for text and
 * 0 for numbers.
 */
package com.bytedance.ttgame.module.notice.api;

/**
 * A bulletin: text, target and image, schedule and display rules.
 */
public class Notice {
    private String announcementId;
    private String language;
    private int scene;
    private String title;
    private String content;
    private String targetUrl;
    private int priority;
    private String image;
    private String encoding;
    private String buttonText;
    /**
     * startTime and expireTime are doubles, so a value with a fraction survives parsing; this
     * class never compares them with a clock.
     */
    private double startTime;
    private double expireTime;
    private int times;
    private int frequency;
    private int stick;
    private String tab;
    private String extra;
    /**
     * Kept as plain text; nothing here parses it.
     */
    private String imageInfoJson;

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getLanguage() {
        return language;
    }

    public int getScene() {
        return scene;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getPriority() {
        return priority;
    }

    public String getImage() {
        return image;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getButtonText() {
        return buttonText;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getExpireTime() {
        return expireTime;
    }

    public int getTimes() {
        return times;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getStick() {
        return stick;
    }

    public String getTab() {
        return tab;
    }

    public String getExtra() {
        return extra;
    }

    public String getImageInfoJson() {
        return imageInfoJson;
    }
}
