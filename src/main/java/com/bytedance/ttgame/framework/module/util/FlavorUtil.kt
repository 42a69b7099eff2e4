package com.bytedance.ttgame.framework.module.util

import sdk.main.BuildConfig

/** Whether this is the China build of the SDK (flavor "cn..."). */
fun isCnFlavor(): Boolean = BuildConfig.FLAVOR.startsWith("cn")

/** Whether this is the international build of the SDK (flavor "i18n..."). */
fun isI18nFlavor(): Boolean = BuildConfig.FLAVOR.startsWith("i18n")
