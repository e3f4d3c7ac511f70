// Stand-in for the WeChat callback Activity of the Umeng social (share) SDK 4.x: no registry
// serves it. With no WeChat client behind it there is no result to handle, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
