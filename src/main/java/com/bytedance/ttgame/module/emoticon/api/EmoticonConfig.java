/*
 * Role and server ids, public and unchecked, passed to IEmoticonService.config.
 */
package com.bytedance.ttgame.module.emoticon.api;

/**
 * The game role that the emoticon service works for.
 */
public class EmoticonConfig {
    public String roleId;
    public String serverId;
}
