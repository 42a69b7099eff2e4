// Stand-in for the VK SDK (its served versions differ from the calls): the signed-in token.
package com.vk.api.sdk.auth;

/** A VK access token and the user data that comes with it. */
public class VKAccessToken {
    private String phoneAccessKey;
    private String phone;
    private String accessToken;
    private long created;
    private String email;
    private String secret;
    private Integer userId;

    /**
     * Phone, email and phone key stay null, while the VK SDK fills every field from a parameter
     * map.
     */
    public VKAccessToken(String accessToken, Integer userId, long created, String secret) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.created = created;
        this.secret = secret;
    }

    public String getPhoneAccessKey() {
        return phoneAccessKey;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getCreated() {
        return created;
    }

    public String getEmail() {
        return email;
    }

    public String getSecret() {
        return secret;
    }

    public Integer getUserId() {
        return userId;
    }
}
