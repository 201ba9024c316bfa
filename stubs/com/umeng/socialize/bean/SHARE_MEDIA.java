// A stand-in for UMeng's SHARE_MEDIA platforms, written for this project from its callers; not the UMeng SDK.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
