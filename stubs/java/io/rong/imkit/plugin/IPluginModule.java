// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.plugin.IPluginModule). The SDK is not served
// by any registry and its IM cloud needs the vendor's app key and servers, so a local in-process
// stand-in is used. A button of the chat input bar's plugin panel (image, location, drawing...).
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
