package com.bytedance.ttgame.rocketapi.account

/**
 * 账号注册登录类型
 */
enum class AccountType {

    VISITOR,  //访客登录

    PHONE,  //手机号登录

    TOUTIAO,  //头条账号登录

    DOUYIN,  //抖音账号登录

    GOOGLE,  //Google账号登录

    FACEBOOK,  //Facebook账号登录

    TWITTER,  //Twitter账号登录

    LINE,  //Line账号登录

    KAKAO,  //Kakao账号登录

    /**
     * VK has no comment; new types are added at the end so existing ordinals stay the same.
     */
    VK
}
