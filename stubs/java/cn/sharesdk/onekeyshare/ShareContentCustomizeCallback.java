// Stand-in for ShareSDK's OnekeyShare (not served by any registry): lets the caller change the
// parameters for the platform picked, just before the share.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
