/*
 * Maps free-text class and subject names to short labels and drawable resource ids for display.
 * getKeywordExtract reduces a class name to a one-character keyword. getSubjectNameByKeyword
 * expands that keyword back to a full subject, and getBackgroundBySubjectName and
 * getSelectBackgroundBySubjectName turn it into normal and selected circle backgrounds. The
 * contains-based methods test substrings in a fixed order and return on the first hit, so the
 * order of checks decides the result when a name holds several subjects; the equals-based methods
 * match exact keys only. Empty or null input falls back to the "课" label or the first circle
 * drawable, while getSubscribeIcon, getSubscribeDetailIcon and getFileType need a non-null key.
 */
package com.zenlenix.utils;

import android.text.TextUtils;

import com.example.baselibry.R;

/**
 * 班级管理
 */

public class ClassUtil {

    /**
     * Returns the keyword of the first subject found in className. For example, "数学视频班" contains
     * both 视频 and 数学 but yields "视" because 视频 is tested first, and "物理" yields "物". Names that
     * match nothing, such as "讲座", give "课".
     */
    public static String getKeywordExtract(String className) {
        // TextUtils.isEmpty covers both null and "", so neither case reaches the contains calls
        // below.
        if (TextUtils.isEmpty(className)) {
            return "课";
        }
        // Course types (视频, 联报, 专项, 优才, 文综) are checked before single subjects. A combined name
        // such as "文综历史" therefore takes the course-type keyword "文" rather than "史".
        if (className.contains("视频")) {
            return "视";
        }
        if (className.contains("联报")) {
            return "联";
        }
        if (className.contains("专项")) {
            return "专";
        }
        if (className.contains("优才")) {
            return "优";
        }
        if (className.contains("文综")) {
            return "文";
        }
        if (className.contains("地理")) {
            return "地";
        }
        if (className.contains("历史")) {
            return "史";
        }
        if (className.contains("政治")) {
            return "政";
        }
        if (className.contains("数学")) {
            return "数";
        }
        if (className.contains("语文")) {
            return "语";
        }
        if (className.contains("英语")) {
            return "英";
        }
        if (className.contains("科学")) {
            return "科";
        }

        if (className.contains("物理")) {
            return "物";
        }
        if (className.contains("化学")) {
            return "化";
        }
        if (className.contains("生物")) {
            return "生";
        }
        // This is a one-character test, so any name holding 港 gets "港" unless an earlier check has
        // already matched.
        if (className.contains("港")) {
            return "港";
        }
        if (className.contains("全日制")) {
            return "全";
        }
        return "课";
    }

    /**
     * Reverses getKeywordExtract for its keywords by exact match: "数" becomes "数学", "全" becomes
     * "全日制", and "港" maps to itself. Anything else, including "课" and multi-character strings such
     * as "数学", returns "课".
     */
    public static String getSubjectNameByKeyword(String className) {

        if(TextUtils.isEmpty(className)){
            return "课";
        }
        if (className.equals("视")) {
            return "视频";
        }
        if (className.equals("联")) {
            return "联报";
        }
        if (className.equals("专")) {
            return "专项";
        }
        if (className.equals("优")) {
            return "优才";
        }
        if (className.equals("文")) {
            return "文综";
        }

        if (className.equals("地")) {
            return "地理";
        }

        if (className.equals("史")) {
            return "历史";
        }


        if (className.equals("政")) {
            return "政治";
        }


        if (className.equals("数")) {
            return "数学";
        }


        if (className.equals("语")) {
            return "语文";
        }

        if (className.equals("英")) {
            return "英语";
        }


        if (className.equals("科")) {
            return "科学";
        }

        if (className.equals("物")) {
            return "物理";
        }


        if (className.equals("化")) {
            return "化学";
        }

        if (className.equals("生")) {
            return "生物";
        }
        if (className.equals("港")) {
            return "港";
        }
        if (className.equals("全")) {
            return "全日制";
        }

        return "课";
    }

    /**
     * Works like getKeywordExtract but returns the whole matched subject instead of one character,
     * e.g. "初二数学提高班" gives "数学". Its list differs: 视频 is not tested, and 讲座 is tested last. So
     * "讲座" alone gives "讲座", while "数学讲座" gives "数学".
     */
    public static String getSubjectName(String subjectName) {
        if(TextUtils.isEmpty(subjectName)){
            return "课";
        }
        if (subjectName.contains("联报")) {
            return "联报";
        }
        if (subjectName.contains("专项")) {
            return "专项";
        }
        if (subjectName.contains("优才")) {
            return "优才";
        }
        if (subjectName.contains("文综")) {
            return "文综";
        }

        if (subjectName.contains("地理")) {
            return "地理";
        }

        if (subjectName.contains("历史")) {
            return "历史";
        }


        if (subjectName.contains("政治")) {
            return "政治";
        }


        if (subjectName.contains("数学")) {
            return "数学";
        }


        if (subjectName.contains("语文")) {
            return "语文";
        }

        if (subjectName.contains("英语")) {
            return "英语";
        }


        if (subjectName.contains("物理")) {
            return "物理";
        }


        if (subjectName.contains("化学")) {
            return "化学";
        }

        if (subjectName.contains("生物")) {
            return "生物";
        }
        if (subjectName.contains("港")) {
            return "港";
        }
        if (subjectName.contains("全日制")) {
            return "全日制";
        }
        if(subjectName.contains("讲座")){
            return "讲座";
        }
        return "课";
    }


    /**
     * Picks a small circle drawable by substring, and the first hit wins. Each subject uses the
     * same circle number as its keyword does in the _big methods, e.g. "数学" gives circle_10 and
     * "数" gives circle_10_big, and "联报" gives circle_2 and "联" gives circle_2_big. Several
     * subjects share a drawable: 语文 and the fallback both use circle_1, and 专项 and 英语 both use
     * circle_3.
     */
    public static int getIconByClassName(String className) {
        if (TextUtils.isEmpty(className)){
            return R.drawable.circle_1;
        }
        if (className.contains("联报")) {
            return R.drawable.circle_2;
        }
        if (className.contains("专项")) {
            return R.drawable.circle_3;
        }
        if (className.contains("优才")) {
            return R.drawable.circle_5;
        }
        if (className.contains("文综")) {
            return R.drawable.circle_6;
        }

        if (className.contains("地理")) {
            return R.drawable.circle_7;
        }

        if (className.contains("历史")) {
            return R.drawable.circle_8;
        }


        if (className.contains("政治")) {
            return R.drawable.circle_9;
        }


        if (className.contains("数学")) {
            return R.drawable.circle_10;
        }


        if (className.contains("语文")) {
            return R.drawable.circle_1;
        }

        if (className.contains("英语")) {
            return R.drawable.circle_3;
        }


        if (className.contains("物理")) {
            return R.drawable.circle_2;
        }


        if (className.contains("化学")) {
            return R.drawable.circle_4;
        }
        if (className.contains("科学")) {
            return R.drawable.circle_11;
        }
        if (className.contains("生物")) {
            return R.drawable.circle_5;
        }
        if (className.contains("港")) {
            return R.drawable.circle_6;
        }
        if (className.contains("全日制")) {
            return R.drawable.circle_7;
        }
        return R.drawable.circle_1;

    }

    /**
     * Matches a one-character keyword from getKeywordExtract exactly. Keys with no entry here, and
     * empty values, fall to circle_1_big. For example, getKeywordExtract("视频课") is "视", which has
     * no branch below and so gives circle_1_big.
     */
    public static int getBackgroundBySubjectName(String subjectName) {
        if(TextUtils.isEmpty(subjectName)){
            return R.drawable.circle_1_big;
        }
        if (subjectName.equals("联")) {
            return R.drawable.circle_2_big;
        }
        if (subjectName.equals("专")) {
            return R.drawable.circle_3_big;
        }
        if (subjectName.equals("优")) {
            return R.drawable.circle_5_big;
        }
        if (subjectName.equals("文")) {
            return R.drawable.circle_6_big;
        }

        if (subjectName.equals("地")) {
            return R.drawable.circle_7_big;
        }

        if (subjectName.equals("史")) {
            return R.drawable.circle_8_big;
        }


        if (subjectName.equals("政")) {
            return R.drawable.circle_9_big;
        }


        if (subjectName.equals("数")) {
            return R.drawable.circle_10_big;
        }


        if (subjectName.equals("语")) {
            return R.drawable.circle_1_big;
        }

        if (subjectName.equals("英")) {
            return R.drawable.circle_3_big;
        }


        if (subjectName.equals("物")) {
            return R.drawable.circle_2_big;
        }


        if (subjectName.equals("化")) {
            return R.drawable.circle_4_big;
        }
        if (subjectName.equals("科")) {
            return R.drawable.circle_11_big;
        }

        if (subjectName.equals("生")) {
            return R.drawable.circle_5_big;
        }
        if (subjectName.equals("港")) {
            return R.drawable.circle_6_big;
        }
        if (subjectName.equals("全")) {
            return R.drawable.circle_7_big;
        }

        return R.drawable.circle_1_big;

    }

    /**
     * Uses the same key-to-number table as getBackgroundBySubjectName but returns the _big_select
     * drawable for the chosen state, e.g. "化" gives circle_4_big there and circle_4_big_select
     * here. Both methods need the same keys so that normal and selected looks stay paired.
     */
    public static int getSelectBackgroundBySubjectName(String subjectName) {
        if(TextUtils.isEmpty(subjectName)){
            return R.drawable.circle_1_big_select;
        }
        if (subjectName.equals("联")) {
            return R.drawable.circle_2_big_select;
        }
        if (subjectName.equals("专")) {
            return R.drawable.circle_3_big_select;
        }
        if (subjectName.equals("优")) {
            return R.drawable.circle_5_big_select;
        }

        if (subjectName.equals("文")) {
            return R.drawable.circle_6_big_select;
        }

        if (subjectName.equals("地")) {
            return R.drawable.circle_7_big_select;
        }

        if (subjectName.equals("史")) {
            return R.drawable.circle_8_big_select;
        }


        if (subjectName.equals("政")) {
            return R.drawable.circle_9_big_select;
        }


        if (subjectName.equals("数")) {
            return R.drawable.circle_10_big_select;
        }


        if (subjectName.equals("语")) {
            return R.drawable.circle_1_big_select;
        }

        if (subjectName.equals("英")) {
            return R.drawable.circle_3_big_select;
        }


        if (subjectName.equals("物")) {
            return R.drawable.circle_2_big_select;
        }


        if (subjectName.equals("化")) {
            return R.drawable.circle_4_big_select;
        }

        if (subjectName.equals("科")) {
            return R.drawable.circle_11_big_select;
        }
        if (subjectName.equals("生")) {
            return R.drawable.circle_5_big_select;
        }
        if (subjectName.equals("港")) {
            return R.drawable.circle_6_big_select;
        }
        if (subjectName.equals("全")) {
            return R.drawable.circle_7_big_select;
        }

        return R.drawable.circle_1_big_select;

    }

    /**
     * Matches a subject or menu label by substring, and the first hit wins. The one-character
     * tests for 联, 课 and 全 come first and catch any label holding those characters, so "数学课"
     * returns ke, not shuxue. Empty, null or unmatched labels give subject_more, which "更多" also
     * returns.
     */
    public static int getIconBySub(String subName) {
        if(TextUtils.isEmpty(subName)){
            return R.drawable.subject_more;
        }
        if (subName.contains("联")) {
            return R.drawable.lian;
        }
        if (subName.contains("课")) {
            return R.drawable.ke;
        }
        if (subName.contains("专项")) {
            return R.drawable.zhuan;
        }
        if (subName.contains("优才")) {
            return R.drawable.you;
        }
        if (subName.contains("港")) {
            return R.drawable.gang;
        }

        if (subName.contains("全")) {
            return R.drawable.subject_more;
        }
        if (subName.contains("全部")) {
            return R.drawable.quanbu;
        }
        if (subName.contains("文综")) {
            return R.drawable.wenzong;
        }

        if (subName.contains("地理")) {
            return R.drawable.dili;
        }

        if (subName.contains("历史")) {
            return R.drawable.lishi;
        }


        if (subName.contains("政治")) {
            return R.drawable.zhengzhi;
        }


        if (subName.contains("数学")) {
            return R.drawable.shuxue;
        }


        if (subName.contains("语文")) {
            return R.drawable.yuwen;
        }

        if (subName.contains("英语")) {
            return R.drawable.yingyu;
        }


        if (subName.contains("物理")) {
            return R.drawable.wuli;
        }


        if (subName.contains("化学")) {
            return R.drawable.huaxue;
        }

        if (subName.contains("生物")) {
            return R.drawable.shengwu;
        }

        // "其他" reuses the you drawable that "优才" also returns.
        if (subName.contains("其他")) {
            return R.drawable.you;
        }

        if (subName.contains("订阅")) {
            return R.drawable.dingyue_b;
        }

        if (subName.contains("理综")) {
            return R.drawable.lizong;
        }

        if (subName.contains("更多")) {
            return R.drawable.subject_more;
        }

        if (subName.contains("科学")) {
            return R.drawable.kexue;
        }

        return R.drawable.subject_more;
    }

    /**
     * Looks up subscription keys by exact match. key must be non-null because the first check
     * calls key.equals on it. Keys starting with "初" pick junior icons and keys starting with "高"
     * pick senior ones, while "生物" maps to the senior biology icon. Unmatched keys return
     * ic_launcher.
     */
    public static int getSubscribeIcon(String key) {
        if (key.equals("初专")) {
            return R.drawable.ic_junior_special;
        }
        if ("初化".equals(key)) {
            return R.drawable.ic_junior_chemistry;
        }
        if ("初数".equals(key)) {
            return R.drawable.ic_junior_math;
        }
        if (key.equals("初物")) {
            return R.drawable.ic_junior_physic;
        }
        if (key.equals("初英")) {
            return R.drawable.ic_junior_english_exam_no;
        }
        if (key.equals("应试")) {
            return R.drawable.ic_junior_english_exam_yes;
        }
        if (key.equals("初住")) {
            return R.drawable.ic_junior_english_stay;
        }
        if (key.equals("初语")) {
            return R.drawable.ic_junior_chinese;
        }


        if (key.equals("高化")) {
            return R.drawable.ic_senior_chemistry;
        }
        if (key.equals("生物")) {
            return R.drawable.ic_senior_biology;
        }
        if (key.equals("高数")) {
            return R.drawable.ic_senior_math;
        }
        if (key.equals("高物")) {
            return R.drawable.ic_senior_physical;
        }
        if (key.equals("高英")) {
            return R.drawable.ic_senior_english;
        }
        if (key.equals("高住")) {
            return R.drawable.ic_senior_english_stay;
        }
        if (key.equals("高语")) {
            return R.drawable.ic_senior_chinese;
        }

        if (key.equals("优才")) {
            return R.drawable.talent_project;
        }
        if (key.equals("自招")) {
            return R.drawable.auto_enrollment;
        }
        if ("文综".equals(key)) {
            return R.drawable.ic_senior_heddle;
        }


        return R.drawable.ic_launcher;
    }

    /**
     * Mirrors getSubscribeIcon key for key but returns the ic_detail_ variant, e.g. "高数" gives
     * ic_detail_senior_math. A key added to one method needs adding to the other for them to stay
     * paired. The same non-null requirement and ic_launcher fallback apply.
     */
    public static int getSubscribeDetailIcon(String key) {
        if (key.equals("初专")) {
            return R.drawable.ic_detail_junior_special;
        }
        if ("初化".equals(key)) {
            return R.drawable.ic_detail_junior_chemistry;
        }
        if ("初数".equals(key)) {
            return R.drawable.ic_detail_junior_math;
        }
        if (key.equals("初物")) {
            return R.drawable.ic_detail_junior_physic;
        }
        if (key.equals("初英")) {
            return R.drawable.ic_detail_junior_english_exam_no;
        }
        if (key.equals("应试")) {
            return R.drawable.ic_detail_junior_english_exam_yes;
        }
        if (key.equals("初住")) {
            return R.drawable.ic_detail_junior_english_stay;
        }
        if (key.equals("初语")) {
            return R.drawable.ic_detail_junior_chinese;
        }


        if (key.equals("高化")) {
            return R.drawable.ic_detail_senior_chemistry;
        }
        if (key.equals("生物")) {
            return R.drawable.ic_detail_senior_biology;
        }
        if (key.equals("高数")) {
            return R.drawable.ic_detail_senior_math;
        }
        if (key.equals("高物")) {
            return R.drawable.ic_detail_senior_physical;
        }
        if (key.equals("高英")) {
            return R.drawable.ic_detail_senior_english;
        }
        if (key.equals("高住")) {
            return R.drawable.ic_detail_senior_english_stay;
        }
        if (key.equals("高语")) {
            return R.drawable.ic_detail_senior_chinese;
        }

        if (key.equals("优才")) {
            return R.drawable.ic_detail_talent_project;
        }
        if (key.equals("自招")) {
            return R.drawable.ic_detail_auto_enrollment;
        }

        if ("文综".equals(key)) {
            return R.drawable.ic_detail_senior_heddle;
        }


        return R.drawable.ic_launcher;
    }


    /**
     * Chooses a file-type icon by substring anywhere in key, not only in its extension, and the
     * first hit in the listed order wins. For example, "mp3_notes.pdf" returns mp3 because mp3 is
     * tested before pdf. Matching is case-sensitive, so "REPORT.PDF" matches nothing and, like any
     * unmatched name, falls to the xls icon. key must be non-null.
     */
    public static int getFileType(String key) {
        if (key.contains("mp3")) {
            return R.drawable.mp3;
        }
        if (key.contains("mp4")) {
            return R.drawable.mp4;
        }
        if (key.contains("png")) {
            return R.drawable.png;
        }
        if (key.contains("jpg")) {
            return R.drawable.jpg;
        }
        if (key.contains("gif")) {
            return R.drawable.gif;
        }
        if (key.contains("rar")) {
            return R.drawable.rar;
        }
        if (key.contains("swf")) {
            return R.drawable.swf;
        }
        if (key.contains("wma")) {
            return R.drawable.wma;
        }
        if (key.contains("zip")) {
            return R.drawable.zip;
        }
        if (key.contains("pdf")) {
            return R.drawable.pdf;
        }
        if (key.contains("txt")) {
            return R.drawable.txt;
        }
        if (key.contains("ppt")) {
            return R.drawable.ppt;
        }
        if (key.contains("pptx")) {
            return R.drawable.pptx;
        }
        if (key.contains("doc")) {
            return R.drawable.word;
        }
        if (key.contains("docx")) {
            return R.drawable.wordx;
        }
        if (key.contains("xls")) {
            return R.drawable.xls;
        }
        if (key.contains("xlsx")) {
            return R.drawable.xlsx;
        }
        return R.drawable.xls;
    }

}
