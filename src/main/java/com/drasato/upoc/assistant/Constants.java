package com.drasato.upoc.assistant;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * App-wide constants: the tag colours of subscription accounts and the file-type icons of
 * resources.
 */
public class Constants {

    /**
     * Tag colours of subscription accounts, picked by the account's 1-based KeyColor, so
     * KeyColor "1" is colorString[0].
     */
    public static String[] colorString = {
            "#23A9FF", "#0ACF70", "#8A69FF", "#FF5E33", "#FF7A45", "#3A8EE6", "#F5A623", "#E64A8E"
    };

    /**
     * The icon of a file type, from its extension or resource type ("mp4", ".PDF", "docx"...);
     * case and a leading dot are ignored, and an unknown or empty type gets the generic picture
     * icon.
     */
    public static int getDrawableId(String fileExt) {
        String ext = fileExt == null ? "" : fileExt.trim().toLowerCase();
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        if (ext.equals("mp3")) {
            return R.drawable.mp3;
        } else if (ext.equals("mp4")) {
            return R.drawable.mp4;
        } else if (ext.equals("wma")) {
            return R.drawable.wma;
        } else if (ext.equals("swf")) {
            return R.drawable.swf;
        } else if (ext.equals("png")) {
            return R.drawable.png;
        } else if (ext.equals("jpg") || ext.equals("jpeg")) {
            return R.drawable.jpg;
        } else if (ext.equals("gif")) {
            return R.drawable.gif;
        } else if (ext.equals("bmp")) {
            return R.drawable.bmp;
        } else if (ext.equals("rar")) {
            return R.drawable.rar;
        } else if (ext.equals("zip")) {
            return R.drawable.zip;
        } else if (ext.equals("pdf")) {
            return R.drawable.pdf;
        } else if (ext.equals("txt")) {
            return R.drawable.txt;
        } else if (ext.equals("ppt")) {
            return R.drawable.ppt;
        } else if (ext.equals("pptx")) {
            return R.drawable.pptx;
        } else if (ext.equals("doc")) {
            return R.drawable.word;
        } else if (ext.equals("docx")) {
            return R.drawable.wordx;
        } else if (ext.equals("xls")) {
            return R.drawable.xls;
        } else if (ext.equals("xlsx")) {
            return R.drawable.xlsx;
        }
        return R.drawable.picture;
    }

    /**
     * The drawable whose resource id is written in idText as a decimal number (the string form of
     * getDrawableId), with its bounds set to its own size so it can be drawn in a span.
     */
    public static Drawable getDrawable(String idText, Context context) {
        int id = Integer.parseInt(idText.trim());
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
