// Stand-in for GrowingIO (analytics SaaS, not served by any registry). Its build plugin put these
// calls after the app's own calls (the dialog is already shown, the fragment already added), so
// each one only records for analytics: here they do nothing.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

public class VdsAgent {
    public static void onClick(Object listener, View view) {}

    public static void onClick(Object listener, DialogInterface dialog, int which) {}

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {}

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {}

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {}

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {}

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {}

    public static void onNewIntent(Object activity, Intent intent) {}

    public static void onSetViewVisibility(View view, int visibility) {}

    public static void onFragmentTransactionAdd(Object transaction, int containerId, Object fragment, Object result) {}

    public static void showDialog(Dialog dialog) {}

    public static void showToast(Toast toast) {}

    public static void showAlertDialogBuilder(android.app.AlertDialog.Builder builder, android.app.AlertDialog dialog) {}

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {}

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOffset, int yOffset) {}

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {}
}
