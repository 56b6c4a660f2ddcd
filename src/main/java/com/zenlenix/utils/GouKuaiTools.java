/*
 * A stateful wrapper over the FileDataManager singleton for listing, inspecting, deleting and
 * uploading remote files. It remembers the last listed path and offset so that getListMore can
 * fetch the next page.
 */
package com.zenlenix.utils;

import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.gokuai.yunkuandroidsdk.data.FileData;
import com.yunkuent.sdk.UploadRunnable;
import com.yunkuent.sdk.upload.UploadCallBack;

public class GouKuaiTools {
    public static final int PAGE_SIZE = 100;
    /**
     * These hold the path and offset of the most recent getFileList call. getListMore relies on an
     * earlier getFileList; without one it lists "" from offset 100.
     */
    private int mStart = 0;
    private String mFullPath = "";

    public void getFileList(String fullPath,FileDataManager.FileDataListener callback,int start){
        FileDataManager.getInstance().getFileList(fullPath, callback, start);
        mFullPath = fullPath;
        mStart = start;
    }

    public FileData getFileInfoSync(String fullPath) {
        return FileDataManager.getInstance().getFileInfoSync(fullPath);
    }

    public void getFileInfoAsync(String fullPath, FileDataManager.FileInfoListener listener) {
        FileDataManager.getInstance().getFileInfoAsync(fullPath,listener);
    }

    public void getListMore(FileDataManager.FileDataListener callback) {
        // Advances by PAGE_SIZE, then lists again. After getFileList(p, cb, 0), successive calls
        // request offsets 100, 200 and so on for the same path.
        mStart += PAGE_SIZE;
        getFileList(mFullPath, callback, mStart);
    }


    public void del(String fullPath, FileDataManager.DataListener callback) {
        FileDataManager.getInstance().del(fullPath, callback);
    }


    public UploadRunnable addFile(String localFilePath, String targetPath, UploadCallBack callBack) {
        return FileDataManager.getInstance().addFile(localFilePath, targetPath, callBack);
    }

}
