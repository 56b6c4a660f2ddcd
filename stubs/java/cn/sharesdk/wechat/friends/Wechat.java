// Stand-in for ShareSDK (not served by any registry; sharing to WeChat friends is a service that cannot
// be had here): the platform, sharing through the local Platform.share.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
