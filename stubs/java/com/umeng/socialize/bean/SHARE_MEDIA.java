package com.umeng.socialize.bean;

/**
 * Stand-in for umeng share's SHARE_MEDIA (the umeng SDK is not served by any registry; it starts
 * nothing outside): the platforms the app names.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
