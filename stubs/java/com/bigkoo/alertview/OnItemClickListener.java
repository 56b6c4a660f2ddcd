// Stand-in for AlertView (com.bigkoo.alertview), not served by any registry.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** o is the AlertView; position is AlertView.CANCELPOSITION for cancel, else the button index. */
    void onItemClick(Object o, int position);
}
