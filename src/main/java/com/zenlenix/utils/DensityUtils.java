package com.zenlenix.utils;

import android.content.Context;

/**
 * The unit converter under its library name: passes on to
 * com.drasato.upoc.assistant.utils.DensityUtils, which does the work.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(Context context, float dpVal) {
        return com.drasato.upoc.assistant.utils.DensityUtils.dp2px(context, dpVal);
    }
}
