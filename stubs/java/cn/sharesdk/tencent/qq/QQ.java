// Stand-in for ShareSDK (not served by any registry; sharing to QQ is a service that cannot
// be had here): the platform, sharing through the local Platform.share.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
