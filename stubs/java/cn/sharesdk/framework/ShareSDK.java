// Stand-in for ShareSDK (Mob's share SDK; not served by any registry, and sharing to WeChat/QQ is a
// service that cannot be had here). A local stand-in: the platforms record what is shared to them
// and report success; getLastShared/getLastSharedPlatform read back the last share (for tests).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static volatile Context appContext;
    private static volatile Platform.ShareParams lastShared;
    private static volatile String lastSharedPlatform;

    public static void initSDK(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The platform of that name (Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME), else null. */
    public static Platform getPlatform(Context context, String name) {
        Context c = context != null ? context : appContext;
        if (Wechat.NAME.equals(name)) {
            return new Wechat(c);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(c);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(c);
        } else if (QZone.NAME.equals(name)) {
            return new QZone(c);
        }
        return null;
    }

    /** The parameters of the last share made through any platform, or null. */
    public static Platform.ShareParams getLastShared() {
        return lastShared;
    }

    /** The name of the platform of the last share, or null. */
    public static String getLastSharedPlatform() {
        return lastSharedPlatform;
    }

    static void recordShare(String platform, Platform.ShareParams params) {
        lastSharedPlatform = platform;
        lastShared = params;
    }
}
