/*
 * Asks a remote endpoint for the hot-fix patch of the given project, compares the server's apk
 * hash with the local Robust apk hash, and then applies a patch jar already on disk, downloads it
 * first, or empties the patch directory. requestPatch drives the whole flow; download and the
 * nested callback class are reached only through it. The patch path is saved to shared preferences
 * under "patchFile" before any PatchExecutor starts. Each executor gets a new PatchManipulateImp
 * and callBack. Failures at any step are only logged or printed.
 */
package com.zenlenix.robust;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.HttpRequest2;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustApkHashUtils;
import com.meituan.robust.RobustCallBack;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.Tool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class RobustUtils {
    public static void requestPatch(final Context context, final String projectName) {
        // This hash is only logged; the comparison uses the value read again inside onSuccess.
        String robustApkHash = RobustApkHashUtils.readRobustApkHash(context);
        AppLog.d("RobustPatch", "requestPatch");
        AppLog.d("RobustPatch", "robustApkHash:" + robustApkHash);
        WebParam param = new WebParam("http://ims.example/upoc/fix/getPatchVersion?project=upoc_" + projectName);
        HttpRequest2 request2 = new HttpRequest2(context, param);
        request2.get(new HttpRequestListener() {
            @Override
            public void onSuccess(int i, String s, Object o) {
                try {
                    AppLog.d("RobustPatch", "response：" + s);
                    JSONObject obj = JSON.parseObject(s);
                    // Only State 1 is handled. Any other state ends the request with no action,
                    // and a missing Data object throws and is caught below.
                    if (obj.getIntValue("State") == 1) {
                        JSONObject dataObj = obj.getJSONObject("Data");
                        String apkHash = dataObj.getString("apkHash");
                        String num = dataObj.getString("num");
                        String robustApkHash = RobustApkHashUtils.readRobustApkHash(context);
                        // The private "robust" app directory holds every patch jar, so its
                        // contents are tied to one apk hash.
                        String robustPath = context.getDir("robust", Context.MODE_PRIVATE).getAbsolutePath();
                        File fileDir = new File(robustPath);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }

                        // With a server hash "abc" and num "3" matching the local hash, the
                        // expected file is abc_3_patch.jar in the robust directory. A new num
                        // gives a new name, so it triggers a fresh download.
                        if (robustApkHash.equals(apkHash)) {
                            String patchName = apkHash + "_" + num + "_patch.jar";
                            File patchFile = new File(robustPath + File.separator + patchName);
                            AppLog.d("RobustPatch", "patchFile.getAbsolutePath()：" + patchFile.getAbsolutePath());
                            // The path is stored before either branch, so it is recorded whether
                            // the patch is applied now or after the download finishes.
                            Tool.getSharePreferenceUtil(context).saveString("patchFile", patchFile.getAbsolutePath());
                            // An existing file is reused as is; its content is not checked against
                            // the server.
                            if (patchFile.exists()) {
                                new PatchExecutor(context.getApplicationContext(), new PatchManipulateImp(), new callBack()).start();
                            } else {
                                String url = dataObj.getString("url");
                                download(context, url, patchFile.getAbsolutePath());
                            }
                        } else {
                            //把所有已经存在的文件删除
                            File[] files = fileDir.listFiles();
                            for (File file : files) {
                                file.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parsing, file and hash errors end here with only a stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErr(int i, String s, Object o) {
                AppLog.d("RobustPatch", "response：" + s);
            }

            @Override
            public void onCancel(int i, Object o) {
                AppLog.d("RobustPatch", "response：onCancel");
            }
        });
    }

    /**
     * Writes the response to the given path and starts the executor only on success. A failed
     * download is not retried until requestPatch runs again.
     */
    private static void download(final Context context, String url, String path) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack("", path) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLog.d("RobustPatch", "robust response：下载失败：");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        AppLog.d("RobustPatch", "robust response：下载成功");
                        new PatchExecutor(context.getApplicationContext(), new PatchManipulateImp(), new callBack()).start();
                    }
                });
    }

    /**
     * Only logs applied, log and exception events; fetch results are ignored.
     */
    private static class callBack implements RobustCallBack {

        @Override
        public void onPatchFetched(boolean b, boolean b1, Patch patch) {

        }

        @Override
        public void onPatchApplied(boolean success, Patch patch) {
            AppLog.d("RobustPatch", "robust：应用成功");
        }

        @Override
        public void logNotify(String s, String s1) {
            AppLog.d("RobustPatch", "robust：logNotify" + s + "  s1:" + s1);
        }

        @Override
        public void exceptionNotify(Throwable throwable, String s) {
            AppLog.d("RobustPatch", "robust：exceptionNotify");
        }

        @Override
        public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {

        }
    }
}
