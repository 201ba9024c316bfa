/*
 * Exposes the library's WeChat callback activity in this package, adding no behavior.
 */
package com.obnenia.weidai.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
