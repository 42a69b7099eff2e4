/*
 * Role record whose three fields are set only through the nested Builder and read back through
 * plain getters.
 */
package com.bytedance.ttgame.module.rn.api.model;

/**
 * The game role (role id, role name, server id) reported to the RN service.
 */
public class GmUploadInfo {
    private String roleId;
    private String roleName;
    private String serverId;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    /** Builds a GmUploadInfo. */
    public static class Builder {
        /**
         * The builder writes into this single instance, so every build call returns the same
         * object, and setter calls made after build still change it.
         */
        private final GmUploadInfo info = new GmUploadInfo();

        /**
         * Fields never set stay null; each setter returns this builder so calls can be chained.
         */
        public Builder setRoleid(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setRolename(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setServerId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public GmUploadInfo build() {
            return info;
        }
    }
}
