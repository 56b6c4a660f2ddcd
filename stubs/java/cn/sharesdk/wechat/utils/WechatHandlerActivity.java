// Stand-in for ShareSDK's WeChat entry activity (not served by any registry; WeChat is a service
// that cannot be had here, so nothing sends it requests). Locally the starting intent plays
// WeChat's part: an "extInfo" extra is a "show message" request carrying an app-extend object, an
// intent without it a "get message" request. The activity hands it on and finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        String extInfo = intent != null ? intent.getStringExtra("extInfo") : null;
        if (extInfo != null) {
            onShowMessageFromWXReq(new WXMediaMessage(new WXAppExtendObject(extInfo)));
        } else {
            onGetMessageFromWXReq(new WXMediaMessage());
        }
    }

    /** WeChat asks the app for content; the app overrides this. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows the app a message; the app overrides this. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
