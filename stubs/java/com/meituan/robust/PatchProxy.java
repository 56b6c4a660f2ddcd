// Stand-in for Robust (hot-patch library, not served by any registry). A patched class has its
// static changeQuickRedirect set; while no patch is loaded it is null and isSupport answers false,
// so every method runs its own body.
package com.meituan.robust;

public class PatchProxy {
    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
            boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return changeQuickRedirect != null && changeQuickRedirect.isSupport(methodName(current, methodNumber), paramsArray);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
            boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return changeQuickRedirect == null ? null
                : changeQuickRedirect.accessDispatch(methodName(current, methodNumber), paramsArray);
    }

    public static void accessDispatchVoid(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
            boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType);
    }

    private static String methodName(Object current, int methodNumber) {
        return (current == null ? "static" : current.getClass().getName()) + ":" + methodNumber;
    }
}
