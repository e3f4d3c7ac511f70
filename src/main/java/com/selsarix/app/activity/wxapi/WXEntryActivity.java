/*
 * Serves as the WeChat callback activity, with all its behaviour inherited from Umeng's
 * WXCallbackActivity.
 */
package com.selsarix.app.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
