/*
 * Orders student completion entries by their names rendered as pinyin, so Chinese names sort by
 * pronunciation. compare casts both arguments to HomeWorkStudentCompleteBean.DataBean, turns each
 * student name into a pinyin string through getPingYin, and compares the two strings with
 * String.compareTo.
 */
package com.drasato.upoc.assistant.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.bean.HomeWorkStudentCompleteBean;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class HomeWorkStudentCompletePinyinComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeWorkStudentCompletePinyinComparator() {
    }

    public int compare(Object arg1, Object arg2) {
        if(PatchProxy.isSupport(new Object[]{arg1, arg2}, this, changeQuickRedirect, false, 2729, new Class[]{Object.class, Object.class}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{arg1, arg2}, this, changeQuickRedirect, false, 2729, new Class[]{Object.class, Object.class}, Integer.TYPE)).intValue();
        } else {
            // An element that is not a DataBean throws ClassCastException here, because the raw
            // Comparator type gives no compile-time check.
            HomeWorkStudentCompleteBean.DataBean info_a = (HomeWorkStudentCompleteBean.DataBean)arg1;
            HomeWorkStudentCompleteBean.DataBean info_b = (HomeWorkStudentCompleteBean.DataBean)arg2;
            String a1 = this.getPingYin(info_a.getStudentName());
            String b1 = this.getPingYin(info_b.getStudentName());
            // Both names are transliterated again on every comparison, since nothing is cached
            // between calls.
            return a1.compareTo(b1);
        }
    }

    /**
     * Builds lower-case pinyin without tones, with ü written as v; for example "李A" becomes "li" +
     * "a" = "lia". A null name throws at trim, which runs before the try.
     */
    private String getPingYin(String inputString) {
        if(PatchProxy.isSupport(new Object[]{inputString}, this, changeQuickRedirect, false, 2730, new Class[]{String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{inputString}, this, changeQuickRedirect, false, 2730, new Class[]{String.class}, String.class);
        } else {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            char[] input = inputString.trim().toCharArray();
            String output = "";

            try {
                for(int i = 0; i < input.length; ++i) {
                    // Only characters in U+4E00–U+9FA5 are looked up, and for a character with
                    // several readings only the first one is used.
                    if(Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        output = output + temp[0];
                    } else if(input[i] >= 65 && input[i] <= 90) {
                        output = output + Character.toString(input[i]);
                        output = output.toLowerCase();
                    } else {
                        output = output + Character.toString(input[i]);
                    }
                }

                return output;
            } catch (Exception e) {
                return output;
            }
        }
    }
}
