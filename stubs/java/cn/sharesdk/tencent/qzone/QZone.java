// Stand-in for ShareSDK (not served by any registry; sharing to QZone is a service that cannot
// be had here): the platform, sharing through the local Platform.share.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
