/*
 * Turns a string into upper-case pinyin without tones and with all whitespace removed; characters
 * that have no reading are kept as they are.
 */
package com.drasato.upoc.assistant.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PinYinUtil() {
    }

    public static String getPinYin(String src) {
        if(PatchProxy.isSupport(new Object[]{src}, (Object)null, changeQuickRedirect, true, 2739, new Class[]{String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{src}, (Object)null, changeQuickRedirect, true, 2739, new Class[]{String.class}, String.class);
        } else if(TextUtils.isEmpty(src)) {
            return "";
        } else {
            char[] chars = src.toCharArray();
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            // No VCharType is set, so pinyin4j's default applies and ü comes out as U: in the
            // output.
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            String result = "";

            for(int i = 0; i < chars.length; ++i) {
                // Whitespace is dropped, so "张 三a" becomes "ZHANGSANa".
                if(!Character.isWhitespace(chars[i])) {
                    // Only non-ASCII characters are looked up; ASCII letters, digits and
                    // punctuation are appended with their case unchanged.
                    if(chars[i] > 127) {
                        try {
                            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                            // A null result means the character has no reading, so the character
                            // itself is kept; for a character with several readings only the first
                            // is used.
                            if(pinyins == null) {
                                result = result + chars[i];
                            } else {
                                result = result + pinyins[0];
                            }
                        } catch (BadHanyuPinyinOutputFormatCombination e) {
                            e.printStackTrace();
                            result = result + chars[i];
                        }
                    } else {
                        result = result + chars[i];
                    }
                }
            }

            return result;
        }
    }
}
