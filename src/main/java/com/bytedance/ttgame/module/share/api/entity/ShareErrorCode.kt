/*
 * Holds the share module's error codes as negative integer compile-time constants on a subclass of
 * ErrorCode, so callers compare results against them without creating an instance.
 */
package com.bytedance.ttgame.module.share.api.entity

import com.bytedance.ttgame.base.ErrorCode

class ShareErrorCode : ErrorCode() {
    companion object {
        /**
         * Codes -410001 to -410014 run without gaps, so a new code in this block takes -410015 to
         * avoid clashing with an existing one.
         */
        const val ERROR_SHARE_CANCEL = -410001
        const val ERROR_APP_NOT_INSTALL = -410002
        const val ERROR_INVALID_CONTENT = -410003
        const val ERROR_SHARE_TYPE_NOT_SUPPORT = -410004
        const val ERROR_TITLE_EMPTY = -410005
        const val ERROR_URL_EMPTY = -410006
        const val ERROR_IMAGE_EMPTY = -410007
        const val ERROR_VIDEO_URL_EMPTY = -410008
        const val ERROR_VIDEO_FILE_NULL = -410009
        const val ERROR_VIDEO_TOO_LARGE = -410010
        const val ERROR_IMAGE_TOO_LARGE = -410011
        const val ERROR_FILE_TOO_LARGE = -410012
        const val ERROR_DOUYIN_UNAUTHORIZED = -410013
        const val ERROR_CHANNEL_NOT_IMPORTED = -410014

        /**
         * A second block runs from -412001 to -412014 without gaps, kept apart from the -410xxx
         * block by its prefix.
         */
        const val ERROR_SHARE_FAIL = -412001
        const val ERROR_CONTEXT_NULL = -412002
        const val ERROR_APP_VERSION_NOT_SUPPORT = -412003
        const val ERROR_APP_INIT_FAILED = -412004
        const val ERROR_SOURCE_FETCH_FAILED = -412005
        const val ERROR_IMAGE_RESP_DATA_EMPTY = -412006
        const val ERROR_IMAGE_LOCAL_URL_ERROR = -412007
        const val ERROR_IMAGE_URL_NOT_SUPPORT = -412008
        const val ERROR_VIDEO_TARGET_URL_EMPTY = -412009
        const val ERROR_BEHIND_AUTH_ERROR = -412010
        const val ERROR_BEHIND_OPEN_CREATE = -412011
        const val ERROR_BEHIND_OPEN_UPLOAD = -412012

        const val ERROR_BEHIND_NOT_TOUTIAO = -412013
        const val ERROR_BEHIND_NOT_LOGIN_DOUYIN = -412014

        /**
         * Sits outside both blocks, so neither can reach it as codes are added.
         */
        const val ERROR_UNKNOWN = -419999

    }
}
