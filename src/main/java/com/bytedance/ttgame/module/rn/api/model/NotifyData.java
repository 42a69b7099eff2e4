package com.bytedance.ttgame.module.rn.api.model;

/**
 * An activity notification; passed to the game as JSON.
 */
public class NotifyData {
}
