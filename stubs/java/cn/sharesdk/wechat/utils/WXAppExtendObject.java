// Stand-in for ShareSDK's WeChat classes (not served by any registry; WeChat is a service that
// cannot be had here): an app-extend message content, carrying extInfo back to the app.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;

    public WXAppExtendObject() {
    }

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
