/*
 * Share strategies, each paired with a short name; fromName maps a short name back to its
 * strategy.
 */
package app.velsalin;

/**
 * 分享方式：渠道 SDK（sdk）、系统分享组件（sys、sys_opt）、口令（token）、视频（video）、图片口令（image）
 */
public enum ShareStrategy {
    NORMAL("sdk"), SHARE_WITH_COMPONENT("sys"), SHARE_WITH_COMPONET_OPTIMIZE("sys_opt"),
    SHARE_WITH_TOKEN("token"), SHARE_WITH_VIDEO("video"), SHARE_WITH_IMAGE_TOKEN("image");

    private final String shortName;

    ShareStrategy(String shortName) {
        this.shortName = shortName;
    }

    /** The strategy of that short name, null for an unknown one. */
    public static ShareStrategy fromName(String name) {
        for (ShareStrategy strategy : values()) {
            // Matching is exact and case-sensitive: "sys" gives SHARE_WITH_COMPONENT, while "SYS"
            // or null gives null.
            if (strategy.shortName.equals(name)) {
                return strategy;
            }
        }
        return null;
    }
}
