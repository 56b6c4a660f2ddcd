// Stand-in for ShareSDK's WeChat classes (not served by any registry; WeChat is a service that
// cannot be had here): a message that WeChat hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message (WXAppExtendObject here). */
    public interface IMediaObject {
    }
}
