// Stand-in for ShareSDK (not served by any registry; sharing to WeChat moments is a service that cannot
// be had here): the platform, sharing through the local Platform.share.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
