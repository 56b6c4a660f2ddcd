// Stand-in for Robust (hot-patch library, not served by any registry). The real build writes a
// hash of the apk into its assets as "robust.apkhash"; it is read from there, empty when absent.
package com.meituan.robust;

import android.content.Context;

import java.io.InputStream;

public class RobustApkHashUtils {
    public static String readRobustApkHash(Context context) {
        try (InputStream in = context.getAssets().open("robust.apkhash")) {
            return new String(in.readAllBytes(), "UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
