// Stand-in for the GoKuai (Yunku) cloud-drive SDK (not served by any registry; the cloud drive is a
// service that cannot be had here): the result of an upload, on the main thread. progress is a
// fraction, 0..1.
package com.yunkuent.sdk.upload;

public interface UploadCallBack {
    void onSuccess(long id, String fullPath);

    void onFail(long id, String errorMsg);

    void onProgress(long id, float progress);
}
