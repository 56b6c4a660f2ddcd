// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.RongIMClientWrapper). The SDK is not served by
// any registry and its IM cloud needs the vendor's app key and servers, so a local in-process
// stand-in is used. The kit's pass-through to RongIMClient; the code calls it statically.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIMClientWrapper {
    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }
}
