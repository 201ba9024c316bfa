// A plain stand-in for UMeng's WXCallbackActivity, written for this project; not the UMeng SDK. With no
// WeChat to call back, it is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
