/*
 * Multiplies by the display density (scaledDensity for sp, which includes the font scale) and
 * rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
 */
package com.lib.newbie.utils;

import android.content.Context;

/**
 * dp/px conversion for views built in code.
 */
public class DisplayUtils {

    public static int dip2px(int dip, Context context) {
        return dip2px((float) dip, context);
    }

    public static int dip2px(float dip, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int sp2px(float sp, Context context) {
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaled + 0.5f);
    }
}
