/*
 * Converts between density-independent units and pixels using the display metrics of the given
 * context. The two methods that convert to pixels go through TypedValue.applyDimension and
 * truncate the result to int. The two methods that convert from pixels divide by density or
 * scaledDensity and keep the float. The class holds only static methods, and each one first lets
 * PatchProxy take over the call.
 */
package com.drasato.upoc.assistant.utils;

import android.content.Context;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * dp转换成px,px转换成dp
 */

public class DensityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throws even when reached through reflection, so no instance can be created.
     */
    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(dpVal)}, null, changeQuickRedirect, true, 2703, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(dpVal)}, null, changeQuickRedirect, true, 2703, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)).intValue();
        }
        // The float result is truncated, not rounded: at density 2.75, 10dp gives 27.5 and this
        // returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float spVal) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(spVal)}, null, changeQuickRedirect, true, 2704, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(spVal)}, null, changeQuickRedirect, true, 2704, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)).intValue();
        }
        // COMPLEX_UNIT_SP scales by scaledDensity, which includes the user's font size setting, so
        // the same value can give more pixels than dp2px does.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, context.getResources().getDisplayMetrics());
    }

    /**
     * px转dp
     */
    public static float px2dp(Context context, float pxVal) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(pxVal)}, null, changeQuickRedirect, true, 2705, new Class[]{Context.class, Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context, new Float(pxVal)}, null, changeQuickRedirect, true, 2705, new Class[]{Context.class, Float.TYPE}, Float.TYPE)).floatValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 30px at density 3.0 gives 10.0dp; no rounding is applied.
        return (pxVal / scale);
    }

    /**
     * px转sp
     */
    public static float px2sp(Context context, float pxVal) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(pxVal)}, null, changeQuickRedirect, true, 2706, new Class[]{Context.class, Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context, new Float(pxVal)}, null, changeQuickRedirect, true, 2706, new Class[]{Context.class, Float.TYPE}, Float.TYPE)).floatValue();
        }
        // Dividing by scaledDensity undoes sp2px apart from its truncation, e.g. 27px at
        // scaledDensity 2.7 gives 10.0sp.
        return (pxVal / context.getResources().getDisplayMetrics().scaledDensity);
    }
}
