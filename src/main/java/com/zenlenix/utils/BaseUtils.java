/*
 * Helpers for Android side effects: asking the media scanner to index a saved file, checking
 * whether a package is installed, and opening another app through a custom-scheme link. link2xizhi
 * uses isApplicationAvilible to choose between two paths. If the target package is installed, it
 * starts an intent that carries only a deep-link URI. If not, it shows a dialog whose positive
 * button opens a download page through Utils.startBrows.
 */
package com.zenlenix.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mylibrary.utils.AppLog;

import java.util.List;

public class BaseUtils {

    /**
     * filename must be the full path including its extension. scanFile runs asynchronously and the
     * empty listener ignores the result, so this method returns before the file is indexed.
     */
    public static void updateGallery(Context context, String filename) {// filename是我们的文件全名，包括后缀哦
        MediaScannerConnection.scanFile(context, new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        // Flag 0 asks for no extra package details because only packageName is read. The scan is
        // linear and the match is exact and case-sensitive. It returns false when the list is null
        // or when no entry matches.
        PackageManager packageManager = context.getPackageManager();
        //获取手机系统的所有应用包名，并存入到List中
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                AppLog.d("dbg", "packageName:" + name);
                if (packageName.equals(name)) {//存在
                    return true;
                }
            }
        }

        return false;
    }

    public static void link2xizhi(Context context, String xizhi_account, String phone, String textbookId) {
        String packageName = "com.xizhi_ai.aixizhi";
        if (isApplicationAvilible(context, packageName)) {
            Intent intent = new Intent();
            // The account id is concatenated straight into the user_id query value, and the
            // channel value is fixed.
            String data = "xizhiai://login?channel=youbo&user_id=" + xizhi_account;
            AppLog.d("dbg", "xizhi url :"+data);
            // Only the data URI is set on the intent. The scheme is read back just so it can be
            // logged.
            intent.setData(Uri.parse(data));
            String scheme = intent.getScheme();
            AppLog.d("dbg", " intent.getScheme() :" + scheme);
            //执行动作
            context.startActivity(intent);
        } else {
            // 未安装
            // 通过跳转url，打开页面下载
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("你尚未安装悉知软件，请先下载安装");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    // VdsAgent is notified of the click before the download page is opened in a
                    // browser.
                    VdsAgent.onClick(this, dialogInterface, i);
                    String download = "http://utilsupload.xizi-ai.com/download.html";
                    Utils.startBrows(context, download);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    VdsAgent.onClick(this, dialogInterface, i);
                    dialogInterface.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // VdsAgent.showDialog is called after show(), with the dialog cast to Dialog.
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

}
