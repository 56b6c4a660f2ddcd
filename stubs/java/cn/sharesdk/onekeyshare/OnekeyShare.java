// Stand-in for ShareSDK's OnekeyShare (not served by any registry; sharing to WeChat/QQ is a
// service that cannot be had here). show() opens a real dialog listing the platforms (less the
// hidden ones); a tap builds the share parameters from the setters, lets the customize callback
// change them, and shares through that platform's local Platform.share.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    /**
     * The list here is these four fixed platforms, while the real OnekeyShare lists the platforms
     * configured for the app.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "QQ", "QQ空间"};

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private String site;
    private String siteUrl;
    private final Set<String> hidden = new HashSet<>();
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** The list is always shown as a dialog here. */
    public void setDialogMode() {
    }

    /** No sign-in happens locally, so there is no single sign-on to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String platform) {
        hidden.add(platform);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(final Context context) {
        ShareSDK.initSDK(context);
        final List<String> names = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (!hidden.contains(PLATFORMS[i])) {
                names.add(PLATFORMS[i]);
                labels.add(LABELS[i]);
            }
        }
        // This is a plain text list in an AlertDialog rather than OnekeyShare's own grid of
        // platform icons; the row index which maps back through names, since names and labels
        // skipped the hidden platforms in the same order.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        share(context, names.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e("OnekeyShare", "cannot show the share list on this context", e);
        }
    }

    private void share(Context context, String name) {
        Platform platform = ShareSDK.getPlatform(context, name);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        params.setImagePath(imagePath);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        if (url != null) {
            params.setShareType(Platform.SHARE_WEBPAGE);
        } else if (imageUrl != null || imagePath != null) {
            params.setShareType(Platform.SHARE_IMAGE);
        }
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.share(params);
    }
}
