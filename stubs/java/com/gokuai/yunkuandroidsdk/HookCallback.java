// Stand-in for the GoKuai (Yunku) cloud-drive SDK (not served by any registry; the cloud drive is a
// service that cannot be had here): the kinds of operation that a hook can refuse, reported to
// DataListener.onHookError. The local store has no hooks, so nothing is ever refused.
package com.gokuai.yunkuandroidsdk;

public interface HookCallback {
    enum HookType {
        HOOK_TYPE_UPLOAD,
        HOOK_TYPE_DELETE,
        HOOK_TYPE_FILE_INFO,
        HOOK_TYPE_FILE_LIST
    }
}
