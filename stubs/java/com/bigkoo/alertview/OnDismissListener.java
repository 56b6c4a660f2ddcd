// Stand-in for AlertView (com.bigkoo.alertview), not served by any registry.
package com.bigkoo.alertview;

public interface OnDismissListener {
    /** o is the AlertView that was dismissed. */
    void onDismiss(Object o);
}
