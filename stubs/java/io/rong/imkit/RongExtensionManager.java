// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.RongExtensionManager). The SDK is not served
// by any registry and its IM cloud needs the vendor's app key and servers, so a local in-process
// stand-in is used. Keeps the input-bar modules (a DefaultExtensionModule at first); each chat
// screen's RongExtension asks them for its plugins.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** The registered modules (a copy, so callers may unregister while walking it). */
    public synchronized List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module == null) {
            return;
        }
        synchronized (this) {
            if (modules.contains(module)) {
                return;
            }
            modules.add(module);
        }
        module.onInit("local");
    }

    public synchronized void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    /** Back to the kit's first state, the default module alone (used by RongLocalServer.reset). */
    public synchronized void reset() {
        modules.clear();
        modules.add(new DefaultExtensionModule());
    }
}
