/*
 * Enumerates login platforms, each with a fixed name plus a mutable platform id and auth value.
 * Enum constants are process-wide, so setPlatformId and setAuth change state seen by every caller.
 */
package app.obladex;

public enum PlatformType {
    Facebook("facebook"),
    Google("google"),
    Twitter("twitter"),
    Line("line"),
    Tiktok("tiktok"),
    Kakao("kakaotalk"),
    Vk("vk"),
    SuccessionCode("quote"),
    PASSWORD("password");

    private String platformId;
    private String platformName;
    private int auth;

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getAuth() {
        return auth;
    }

    /**
     * The name is fixed per constant; Kakao maps to "kakaotalk".
     */
    PlatformType(String name) {
        platformName = name;
    }
}
