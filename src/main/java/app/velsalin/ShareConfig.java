/*
 * Plain holder of a channel's settings for one share, with a getter and setter per field and no
 * checks on any value.
 */
package app.velsalin;

/**
 * 一次分享附带的渠道配置
 */
public class ShareConfig {
    private String name;
    private String label;
    private String id;
    private String color;
    /**
     * A Boolean object, so it stays null when unset, unlike flag, which defaults to 0.
     */
    private Boolean enabled;
    private String url;
    private int flag;
    private String scheme;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns null when never set, so unboxing it straight into a boolean would throw
     * NullPointerException.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
