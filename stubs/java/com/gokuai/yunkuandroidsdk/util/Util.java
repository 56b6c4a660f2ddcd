// Stand-in for the GoKuai (Yunku) cloud-drive SDK (not served by any registry): its dp-to-pixel
// helper, which the app borrows.
package com.gokuai.yunkuandroidsdk.util;

import android.content.Context;

public class Util {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
