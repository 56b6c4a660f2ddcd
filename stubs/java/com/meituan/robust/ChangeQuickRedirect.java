// Stand-in for Robust (hot-patch library, not served by any registry): the redirect that a loaded
// patch sets on a patched class.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] paramArrayOfObject);

    Object accessDispatch(String methodName, Object[] paramArrayOfObject);
}
