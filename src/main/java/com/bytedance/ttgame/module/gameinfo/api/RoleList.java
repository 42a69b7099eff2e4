/*
 * Envelope for the roles returned by the role list request; its getter returns null if the list
 * was never set.
 */
package com.bytedance.ttgame.module.gameinfo.api;

import java.util.List;

/**
 * Role list result.
 */
public class RoleList {
    private List<Role> roleList;

    public List<Role> getRoleList() {
        return roleList;
    }
}
