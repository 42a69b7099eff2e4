/*
 * The declaration order is the contract with the game, so inserting or reordering constants
 * changes what each ordinal selects.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Recording quality, chosen by the game by ordinal (0 low, 1 medium, 2 high).
 */
public enum Quality {
    LOW, MEDIUM, HIGH
}
