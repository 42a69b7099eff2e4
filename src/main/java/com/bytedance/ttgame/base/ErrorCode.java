package com.bytedance.ttgame.base;

/**
 * Base of the modules' error code holders (GameInfoErrorCode, SecureErrorCode, ...), which add
 * their codes as constants.
 */
public class ErrorCode {
}
