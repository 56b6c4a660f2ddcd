/*
 * Static helpers shared by the app's screens: time formatting and relative ages, phone and email
 * checks, zip packing and unpacking, intents for maps, the dialer and the browser, tab-strip
 * styling, empty-list views, RongIM messages, avatar loading into ImageViews, and ShareSDK share
 * flows. Every method apart from the constructor and the empty loadVideoInfo first asks PatchProxy
 * whether changeQuickRedirect takes the call; if it does, the method returns that result without
 * running its body. The avatar loaders share three static maps. loadFaceByStudentCode resolves a
 * student code to a user id and hands it to loadFaceByUid, which caches avatar URLs per user id,
 * and both caches are emptied wholesale at 100 entries. Each avatar request through HttpRequest2
 * is tagged with its target ImageView, so a new load on the same view cancels the previous one.
 */
package com.drasato.upoc.assistant.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ContactStudent;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.bean.StudentEntity;
import com.drasato.upoc.assistant.dao.ContactStudentDao;
import com.drasato.upoc.assistant.db.DatabaseHelper;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.app.CompleteInformationContentMessage;
import io.rong.app.MyClassForUPOC;
import io.rong.app.RongYunUser;
import io.rong.app.RongYunUserDao;
import io.rong.app.UTRecommend;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Only stringForTime, getSystemCurrentTime and isNetUrl are instance methods, and only
 * stringForTime uses the instance fields; everything else is static and needs no object.
 */
public class Utils {
    /**
     * Redirect passed to every PatchProxy check in this class; nothing here assigns it, so
     * whatever it holds is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a student code to the user id found by loadFaceByStudentCode. An empty string is stored
     * when a successful lookup yields no user id, and since only null counts as a miss, that code
     * is not requested again until the map is cleared at 100 entries.
     */
    public static Map<String, String> studentCode_uid = new HashMap<>();
    /**
     * Student code to the full StudentEntity parsed by loadFaceByStudentCode; this class only
     * writes it and, unlike the other two maps, never clears it.
     */
    public static Map<String, StudentEntity> map_studentEntity = new HashMap<>();
    /**
     * User id to the avatar URL string returned by the endpoint in loadFaceByUid; failed requests
     * store nothing, so they are retried on the next call for that id.
     */
    public static Map<String, String> uid_faceUrl = new HashMap<>();

    /**
     * Output buffer of mFormatter; stringForTime empties it before each format because Formatter
     * appends to whatever is already there.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    /**
     * The formatter writes into the shared builder and uses the default locale, which governs how
     * stringForTime renders its numbers.
     */
    public Utils() {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Formats a millisecond duration as h:mm:ss once it reaches an hour and as mm:ss below that.
     * For example 3,725,000 ms gives 3725 s, split into 1 h, 2 min and 5 s, so "1:02:05", while
     * 65,000 ms gives "01:05". Hours are not capped, so 100 hours prints "100:00:00".
     */
    public String stringForTime(int timeMs) {
        // When PatchProxy reports that changeQuickRedirect handles this method, the call is
        // dispatched there with the same arguments and the body below never runs; the same guard
        // opens the other methods of this class.
        if (PatchProxy.isSupport(new Object[]{timeMs}, this, changeQuickRedirect, false, 2813, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{timeMs}, this, changeQuickRedirect, false, 2813, new Class[]{int.class}, String.class);
        }
        // Integer division drops the leftover milliseconds, so 59,999 ms shows as 00:59 rather
        // than rounding up to a minute.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Without this reset each call would append to the previous result, since the Formatter
        // writes into the same builder and toString returns the whole buffer.
        mFormatBuilder.setLength(0);
        // Zero hours switches to the shorter pattern, so the hour field never appears as 0.
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }

    }

    /**
     * Returns the wall-clock time of day in 24-hour HH:mm:ss in the default time zone; a fresh
     * SimpleDateFormat is built on each call, so no formatter is shared between calls.
     */
    public String getSystemCurrentTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2814, null, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2814, null, String.class);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 判断url是网络连接还是本地连接
     */
    public boolean isNetUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 2815, new Class[]{String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 2815, new Class[]{String.class}, boolean.class);
        }
        return url == null ? false
                : (url.toLowerCase().startsWith("http")
                || url.toLowerCase().startsWith("rtsp")
                || url.toLowerCase().startsWith("mms"));
    }


    /**
     * 隐藏键盘
     */
    public static void hidenKeybaod(Context context, View viewTarget) {
        if (PatchProxy.isSupport(new Object[]{context, viewTarget}, null, changeQuickRedirect, true, 2816, new Class[]{Context.class, View.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, viewTarget}, null, changeQuickRedirect, true, 2816, new Class[]{Context.class, View.class}, void.class);
            return;
        }
        // The keyboard is hidden for the window that holds viewTarget, so the view has to be
        // attached for its window token to refer to a window.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewTarget.getWindowToken(), 0);
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, null, changeQuickRedirect, true, 2817, new Class[]{String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{mobile}, null, changeQuickRedirect, true, 2817, new Class[]{String.class}, boolean.class);
        }
        // Null or empty input is rejected here before the pattern is compiled.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Accepts exactly eleven digits starting with 1: the leading 1 plus two digits, then eight
        // more. "12345678901" matches, while a number with a country prefix, spaces or dashes, or
        // one not starting with 1, does not.
        String regEx = "^((1[0-9][0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 验证邮箱
     */
    public static boolean isEmailNO(String email) {
        if (PatchProxy.isSupport(new Object[]{email}, null, changeQuickRedirect, true, 2818, new Class[]{String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{email}, null, changeQuickRedirect, true, 2818, new Class[]{String.class}, boolean.class);
        }
        String regEx = "^[a-z0-9A-Z]+([._\\-]*[a-z0-9A-Z])*@([a-z0-9A-Z]+[-a-z0-9A-Z]*[a-z0-9A-Z]+\\.){1,63}[a-z0-9A-Z]+$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(email);
        return m.matches();

    }

    // json生成javabean的参数
    public static void paraJson2JavaCode(JSONObject jsonObject) {
        // Logs one "private String <key>;" declaration per top-level key, concatenated with no
        // separator and in keySet order, so {"id":1,"name":"x"} logs "private String id;private
        // String name;". Values are ignored, nothing is returned and an empty object logs an empty
        // string.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, changeQuickRedirect, true, 2819, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonObject}, null, changeQuickRedirect, true, 2819, new Class[]{JSONObject.class}, void.class);
            return;
        }
        Iterator it = jsonObject.keySet().iterator();
        String str = "";
        while (it.hasNext()) {
            String key = (String) it.next();
            str += "private String " + key + ";";
        }
        AppLog.d("utils_debug", str);
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative age. Under a minute it shows
     * seconds, with a separate "within" wording at 0 s; then come whole minutes, whole hours and
     * whole days, and from 30 days on the first ten characters of the input. Null returns an empty
     * string and unparseable text is returned unchanged.
     */
    public static String showTime(String date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, changeQuickRedirect, true, 2820, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date}, null, changeQuickRedirect, true, 2820, new Class[]{String.class}, String.class);
        }
        String showTime = "";
        if (date == null) {
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // SimpleDateFormat.parse reads from the start and ignores trailing text, so a value
            // with extra characters after the seconds still parses; a date without the time part
            // throws ParseException and goes to the catch.
            Date d = formatter.parse(date);
            if (d == null) {
                return "";
            }

            // The absolute value makes future timestamps read like past ones: a time 5 minutes
            // ahead also shows as 5 minutes ago.
            long dealTime = Math.abs(System.currentTimeMillis() - d.getTime());
            // Buckets by elapsed milliseconds. For instance 5,400,000 ms (90 minutes) fails the
            // first two tests and lands in the hour bucket, where 5,400,000 / 3,600,000 truncates
            // to 1.
            if (dealTime < (1000 * 60)) {
                dealTime = dealTime / 1000;
                // Below one second the division yields 0, which gets the "within" wording instead
                // of a zero-seconds-ago text.
                if (dealTime == 0) {
                    showTime = "" + dealTime + "秒钟内";
                } else {
                    showTime = "" + dealTime + "秒钟前";
                }
            } else if (dealTime >= (1000 * 60) && dealTime < (1000 * 60 * 60)) {
                dealTime = dealTime / (1000 * 60);
                showTime = "" + dealTime + "分钟前";
            } else if (dealTime >= (1000 * 60 * 60) && dealTime < (1000 * 60 * 60 * 24)) {
                dealTime = dealTime / (1000 * 60 * 60);
                showTime = "" + dealTime + "小时前";
            } else if (dealTime >= (1000 * 60 * 60 * 24) && dealTime < (1000L * 60 * 60 * 24 * 30)) {
                dealTime = dealTime / (1000 * 60 * 60 * 24);
                showTime = "" + dealTime + "天前";
            } else if (dealTime >= (1000L * 60 * 60 * 24 * 30)) {
                // For ages of 30 days or more the date is cut from the input text itself, which
                // assumes it starts with a zero-padded yyyy-MM-dd; a string shorter than ten
                // characters would make substring throw.
                showTime = date.substring(0, 10);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the original text is shown as is, rather than an empty string.
            return date;
        }
        return showTime;
    }

    /**
     * Same buckets and wording as the String overload, but measured from epoch milliseconds; past
     * 30 days it prints the full yyyy-MM-dd HH:mm:ss timestamp in the default time zone instead of
     * just the date.
     */
    public static String showTime(long date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, changeQuickRedirect, true, 2821, new Class[]{long.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date}, null, changeQuickRedirect, true, 2821, new Class[]{long.class}, String.class);
        }
        String showTime = "";
        long dealTime = Math.abs(System.currentTimeMillis() - date);
        if (dealTime < (1000 * 60)) {
            dealTime = dealTime / 1000;
            if (dealTime == 0) {
                showTime = "" + dealTime + "秒钟内";
            } else {
                showTime = "" + dealTime + "秒钟前";
            }
        } else if (dealTime >= (1000 * 60) && dealTime < (1000 * 60 * 60)) {
            dealTime = dealTime / (1000 * 60);
            showTime = "" + dealTime + "分钟前";
        } else if (dealTime >= (1000 * 60 * 60) && dealTime < (1000 * 60 * 60 * 24)) {
            dealTime = dealTime / (1000 * 60 * 60);
            showTime = "" + dealTime + "小时前";
        } else if (dealTime >= (1000 * 60 * 60 * 24) && dealTime < (1000L * 60 * 60 * 24 * 30)) {
            dealTime = dealTime / (1000 * 60 * 60 * 24);
            showTime = "" + dealTime + "天前";
        } else if (dealTime >= (1000L * 60 * 60 * 24 * 30)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            showTime = formatter.format(new Date(date));
        }
        return showTime;
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" timestamp into a year-month-day form with Chinese unit
     * characters and no time part. Null yields an empty string and unparseable text is returned
     * unchanged, as in showTime(String).
     */
    public static String showTime2(String date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, changeQuickRedirect, true, 2822, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date}, null, changeQuickRedirect, true, 2822, new Class[]{String.class}, String.class);
        }
        if (date == null) {
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d = formatter.parse(date);
            if (d == null) {
                return "";
            }
            long dealTime = d.getTime();

            formatter = new SimpleDateFormat("yyyy年MM月dd日");

            return formatter.format(new Date(dealTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    public static String getCurrentYear() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2823, null, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2823, null, String.class);
        }
        // Four-digit year of the current time in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");

        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public static String getData() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2824, null, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2824, null, String.class);
        }
        // Current date as yyyy/MM/dd, with slashes rather than the dashes the showTime parsers
        // expect.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 将文件或目录写入压缩输出流，目录会递归处理。
     *
     * @param inFile 要压缩的文件或目录
     * @param zip    压缩输出流
     * @param name   ZipEntry 名称的前缀，为空时直接使用文件名
     * @throws IOException
     */

    public static void zipFile(File inFile, ZipOutputStream zip, String name) throws IOException {
        // A plain file becomes one entry named name + "/" + fileName, or just fileName when name
        // is empty; a directory recurses with its own name appended to the prefix. For a folder
        // "logs" holding a.txt and sub/b.txt, zipFile(logs, zip, "") writes "logs/a.txt" and
        // "logs/sub/b.txt". No entries are written for directories themselves, so empty folders
        // leave no trace, and the caller owns the ZipOutputStream and must finish or close it.
        if (PatchProxy.isSupport(new Object[]{inFile, zip, name}, null, changeQuickRedirect, true, 2825, new Class[]{File.class, ZipOutputStream.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{inFile, zip, name}, null, changeQuickRedirect, true, 2825, new Class[]{File.class, ZipOutputStream.class, String.class}, void.class);
            return;
        }
        // isDirectory is also false for a path that does not exist, which then fails in the
        // FileInputStream constructor with FileNotFoundException.
        if (!inFile.isDirectory()) {
            // if判断用于决定读取的名称
            String iName = "";
            // The prefix test uses "".equals, so only the exact empty string means no prefix.
            if (!"".equals(name)) {
                iName = name + "/" + inFile.getName();
            } else {
                iName = inFile.getName();
            }
            // 在生成ZipEntry时，要给定name参数，这是zipfile的最小读取单位
            ZipEntry zipEntry = new ZipEntry(iName);
            // 将ZipEntry放到ZipOutputStream
            zip.putNextEntry(zipEntry);
            // 需要读取的文件放在填入到流中
            InputStream in = new FileInputStream(inFile);
            // The finally closes the input file even when writing to the zip throws, while the
            // exception still propagates to the caller.
            try {
                // 读取到流的末尾
                int b = 0;
                // The copy moves one byte per read and write call; putNextEntry for the next file
                // closes this entry, so no explicit closeEntry is needed between files.
                while ((b = in.read()) != -1) {
                    // 写入到zip的流中
                    zip.write(b);
                }
            } finally {
                // 关闭读取流
                in.close();
            }
        } else {
            // 由于inFile是文件目录，所以需要找到目录下的每个目录
            File[] files = inFile.listFiles();
            // 这边需要使用循环，将每个读取的文件添加到zip中，那么就可以直接复用这个方法
            for (File innnerFlies : files) {
                // Each child receives this directory's path inside the archive as its prefix, so
                // nesting is kept one level per recursion. listFiles returns null when the
                // directory cannot be read, and the loop then throws NullPointerException.
                zipFile(innnerFlies, zip, "".equals(name) ? inFile.getName() : name + "/" + inFile.getName());
            }
        }
    }

    /**
     * 将压缩包解压到应用的私有文件目录
     *
     * @param context
     * @param srcPath 压缩包路径
     * @throws IOException
     */
    public static void unzip(Context context, String srcPath) throws IOException {
        // Extracts every entry of the archive at srcPath into the app's files directory,
        // overwriting existing files of the same name. Entry names come from a ZipInputStream pass
        // over the file, while the bytes of each entry are read through the ZipFile opened on the
        // same path.
        if (PatchProxy.isSupport(new Object[]{context, srcPath}, null, changeQuickRedirect, true, 2826, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, srcPath}, null, changeQuickRedirect, true, 2826, new Class[]{Context.class, String.class}, void.class);
            return;
        }
        // Opened before the try so that the finally below closes it however extraction ends.
        ZipFile zipFile = new ZipFile(new File(srcPath));
        try {
        // 创建一个zipInputStream可以获取到zip中的各个ZipEntry
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(
                new File(srcPath)));
        // Canonical form resolves "..", symbolic links and duplicate separators, so it can be
        // compared directly with the canonical path of each target file.
        String filesDirPath = context.getFilesDir().getCanonicalPath();
        // 读取ZipEntry
        ZipEntry zipEntry;
        String szName = "";

        // getNextEntry returns null after the last entry, which ends the loop.
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            // 获取zip内的ZipEntry的名字
            szName = zipEntry.getName();
            // 建立File对象后文件不会自动生成，需要用getParentFile()去生成文件的上级目录
            File mFile = new File(context.getFilesDir() + "/" + szName);
            // 跳过会写到目标目录之外的条目
            if (!mFile.getCanonicalPath().startsWith(filesDirPath + File.separator)) {
                // An entry such as "../x" resolves outside the files directory and is skipped. The
                // separator appended to the prefix also rejects a sibling folder whose name merely
                // starts with the same text, and the files directory itself.
                continue;
            }
            // Directory entries only create the folder; mkdirs also creates missing parents, and
            // its result is not checked.
            if (zipEntry.isDirectory()) {
                mFile.mkdirs();
                continue;
            }
            // 判断上级目录是否存在,不存在则生成
            if (!mFile.getParentFile().exists()) {
                // Parents are created here for file entries whose directory entry is absent or
                // comes later in the archive.
                mFile.getParentFile().mkdirs();
            }
            // 输出流需要手动关闭
            OutputStream outputStream = new FileOutputStream(mFile);
            // FileOutputStream truncates an existing file, and the nested finally blocks close the
            // entry stream and then the output file even if copying fails.
            try {
                // 由于上面的zipEntry不具有获取数据的方法，所以这个地方需要一个新的IO
                InputStream inputStream = zipFile.getInputStream(zipEntry);
                try {
                    // 开始读写文件，同样的处理
                    int b1 = 0;
                    while ((b1 = inputStream.read()) != -1) {
                        outputStream.write(b1);
                    }
                } finally {
                    inputStream.close();
                }
            } finally {
                outputStream.close();
            }
        }
        // Closed only after all entries were processed; the ZipFile is closed separately in the
        // finally below.
        zipInputStream.close();
        } finally {
            zipFile.close();
        }
    }

    /**
     * 由包名判断是否安装
     */
    public static boolean isInstallByread(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, null, changeQuickRedirect, true, 2827, new Class[]{String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{packageName}, null, changeQuickRedirect, true, 2827, new Class[]{String.class}, boolean.class);
        }
        // True exactly when a file or folder named /data/data/<packageName> exists as seen by this
        // process; startDitu uses it to choose a map app.
        return new File("/data/data/" + packageName).exists();
    }

    public static void startBaiduDitu(Context context, String lat, String lng, String address) {
        if (PatchProxy.isSupport(new Object[]{context, lat, lng, address}, null, changeQuickRedirect, true, 2828, new Class[]{Context.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, lat, lng, address}, null, changeQuickRedirect, true, 2828, new Class[]{Context.class, String.class, String.class, String.class}, void.class);
            return;
        }
        try {
            // Builds an intent: URI carrying the coordinates as "lat,lng", a fixed marker title
            // and the address as content, with a scheme and package naming one app; the values are
            // inserted without URL encoding. Intent.getIntent parses that URI form, and if parsing
            // fails the exception is printed and nothing starts.
            Intent intent = Intent.getIntent("intent://map/marker?location=" + lat + "," + lng + "&title=上课位置&content=" + address + "&src=示例机构|示例课堂#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

            // startActivity throws ActivityNotFoundException when no activity matches; startDitu
            // only calls this after finding that package's data folder.
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static void startGaodeDitu(Context context, String lat, String lng, String address) {
        if (PatchProxy.isSupport(new Object[]{context, lat, lng, address}, null, changeQuickRedirect, true, 2829, new Class[]{Context.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, lat, lng, address}, null, changeQuickRedirect, true, 2829, new Class[]{Context.class, String.class, String.class, String.class}, void.class);
            return;
        }
        // Empty coordinates show a toast and stop here; non-numeric text would make parseDouble
        // throw NumberFormatException.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            ToastUtil.show(context, "地址数据为空");
            return;
        }
        // Unlike the other two map launchers, this one passes lat and lng through
        // CoordConvert.bd_decrypt and puts the returned Coord values into the URI.
        Coord coord = CoordConvert.bd_decrypt(Double.parseDouble(lat), Double.parseDouble(lng));
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("androidamap://viewMap?sourceApplication=示例课堂" + "&poiname=" + address + "&lat=" + coord.getLat() + "&lon=" + coord.getLon() + "&dev=0"));
        // setPackage pins the VIEW intent to one app, so no chooser appears and no other handler
        // is used.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }


    // 用于地图类的
    public static void startBaidu4Wap(Context context, String lat, String lng, String address) {
        if (PatchProxy.isSupport(new Object[]{context, lat, lng, address}, null, changeQuickRedirect, true, 2830, new Class[]{Context.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, lat, lng, address}, null, changeQuickRedirect, true, 2830, new Class[]{Context.class, String.class, String.class, String.class}, void.class);
            return;
        }
        // Web fallback: an http URL with the same marker parameters, opened with ACTION_VIEW by
        // whichever app handles it.
        Uri mUri = Uri.parse("http://api.map.baidu.com/marker?location=" + lat + "," + lng + "&title=上课位置&content=" + address + "&output=html&src=示例机构|示例课堂");
        context.startActivity(new Intent(Intent.ACTION_VIEW, mUri));
    }

    public static void startDitu(Context context, String lat, String lng, String address) {
        if (PatchProxy.isSupport(new Object[]{context, lat, lng, address}, null, changeQuickRedirect, true, 2831, new Class[]{Context.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, lat, lng, address}, null, changeQuickRedirect, true, 2831, new Class[]{Context.class, String.class, String.class, String.class}, void.class);
            return;
        }
        // Checks two map packages in a fixed order and falls back to the web page when neither is
        // found; only the second launcher checks for empty coordinates.
        if (isInstallByread("com.baidu.BaiduMap")) {
            startBaiduDitu(context, lat, lng, address);
        } else if (isInstallByread("com.autonavi.minimap")) {
            startGaodeDitu(context, lat, lng, address);
        } else {
            startBaidu4Wap(context, lat, lng, address);
        }
    }

    public static void startPhone(Context activity, String mobile) {
        if (PatchProxy.isSupport(new Object[]{activity, mobile}, null, changeQuickRedirect, true, 2832, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, mobile}, null, changeQuickRedirect, true, 2832, new Class[]{Context.class, String.class}, void.class);
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        // When no app can handle the dial intent nothing happens, so devices without a dialer do
        // not hit ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {  //验证是否该Activity是否有效
            activity.startActivity(intent);
        }
    }

    public static void startBrows(Context context, String href) {
        if (PatchProxy.isSupport(new Object[]{context, href}, null, changeQuickRedirect, true, 2833, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, href}, null, changeQuickRedirect, true, 2833, new Class[]{Context.class, String.class}, void.class);
            return;
        }
        if (TextUtils.isEmpty(href))
            return;

        if (!href.startsWith("http://") && !href.startsWith("https://"))
            return;

        Uri uri = Uri.parse(href);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void setTabStrip(PagerSlidingTabStrip mTabStrip, Context mActivity) {
        if (PatchProxy.isSupport(new Object[]{mTabStrip, mActivity}, null, changeQuickRedirect, true, 2834, new Class[]{PagerSlidingTabStrip.class, Context.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{mTabStrip, mActivity}, null, changeQuickRedirect, true, 2834, new Class[]{PagerSlidingTabStrip.class, Context.class}, void.class);
            return;
        }
        // Applies the app's standard tab look: a thin underline and indicator, tabs stretched
        // across the width, no visible divider and a highlighted selected tab; the 16 dp text size
        // is converted to pixels before being set.
        mTabStrip.setUnderlineHeight(DensityUtils.dp2px(mActivity, 0.5f));//底部分割线高度
        mTabStrip.setUnderlineColor(mActivity.getResources().getColor(R.color.item_divider));
        mTabStrip.setIndicatorColor(mActivity.getResources().getColor(R.color.subject_color));
        mTabStrip.setIndicatorHeight(DensityUtils.dp2px(mActivity, 1.5f));
        mTabStrip.setShouldExpand(true);
        mTabStrip.setDividerPadding(0);//分割线处间距
        mTabStrip.setDividerColorResource(android.R.color.transparent);
        mTabStrip.setSelectTabTextColor(mActivity.getResources().getColor(R.color.subject_color));
        mTabStrip.setTextSize(DensityUtils.dp2px(mActivity, 16));
        mTabStrip.setTextColorResource(R.color.xiahuaxia);
    }

    public static void setNewTabStrip(PagerSlidingTabStrip mTabStrip, Context mActivity) {
        if (PatchProxy.isSupport(new Object[]{mTabStrip, mActivity}, null, changeQuickRedirect, true, 2835, new Class[]{PagerSlidingTabStrip.class, Context.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{mTabStrip, mActivity}, null, changeQuickRedirect, true, 2835, new Class[]{PagerSlidingTabStrip.class, Context.class}, void.class);
            return;
        }
        // Variant with white text and indicator, a transparent underline and divider, a 3 dp
        // indicator, 50 dp divider padding and 20 dp indicator padding.
        mTabStrip.setUnderlineHeight(DensityUtils.dp2px(mActivity, 1));//底部分割线高度
        mTabStrip.setUnderlineColor(mActivity.getResources().getColor(R.color.transparent));
        mTabStrip.setIndicatorColor(mActivity.getResources().getColor(R.color.white));
        mTabStrip.setIndicatorHeight(DensityUtils.dp2px(mActivity, 3));
        mTabStrip.setShouldExpand(true);
        mTabStrip.setDividerPadding(DensityUtils.dp2px(mActivity, 50));//分割线处间距
        mTabStrip.setDividerColorResource(R.color.transparent);
        mTabStrip.setSelectTabTextColor(mActivity.getResources().getColor(R.color.white));
        mTabStrip.setTextSize(DensityUtils.dp2px(mActivity, 16));
        mTabStrip.setTextColorResource(R.color.white);
        mTabStrip.setIndicatorPading(DensityUtils.dp2px(mActivity, 20));
    }

    public static int getIconByExtents(String extension) {
        if (PatchProxy.isSupport(new Object[]{extension}, null, changeQuickRedirect, true, 2836, new Class[]{String.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{extension}, null, changeQuickRedirect, true, 2836, new Class[]{String.class}, int.class);
        }
        // Matches by substring in this order, and the first hit wins. "docx" gets the Word icon
        // through "doc" and "pptx" the ppt icon, while "jpeg" matches nothing and gets the
        // default. The test is case-sensitive, so "PNG" also falls to the default, and a null
        // extension throws.
        if (extension.contains("mp3")) {
            return R.drawable.mp3_share;
        }
        if (extension.contains("mp4")) {
            return R.drawable.mp4_share;
        }
        if (extension.contains("png")) {
            return R.drawable.png_share;
        }
        if (extension.contains("jpg")) {
            return R.drawable.jpg_share;
        }
        if (extension.contains("gif")) {
            return R.drawable.gif_share;
        }
        if (extension.contains("rar")) {
            return R.drawable.rar_share;
        }
        if (extension.contains("swf")) {
            return R.drawable.swf_share;
        }
        if (extension.contains("wma")) {
            return R.drawable.wma_share;
        }
        if (extension.contains("zip")) {
            return R.drawable.zip_share;
        }
        if (extension.contains("pdf")) {
            return R.drawable.pdf_share;
        }
        if (extension.contains("txt")) {
            return R.drawable.txt_share;
        }
        if (extension.contains("ppt")) {
            return R.drawable.ppt_share;
        }
        if (extension.contains("doc")) {
            return R.drawable.word_share;
        }
        if (extension.contains("xls")) {
            return R.drawable.xls_share;
        }
        // Unmatched extensions reuse the spreadsheet icon, the same one returned for "xls".
        return R.drawable.xls_share;
    }

    public static void startPrivateChat(Context context, String targetUserId, String title, String portrait) {
        if (PatchProxy.isSupport(new Object[]{context, targetUserId, title, portrait}, null, changeQuickRedirect, true, 2837, new Class[]{Context.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, targetUserId, title, portrait}, null, changeQuickRedirect, true, 2837, new Class[]{Context.class, String.class, String.class, String.class}, void.class);
            return;
        }
        // Without a target id no chat opens; a toast reports it.
        if (TextUtils.isEmpty(targetUserId)) {
            ToastUtil.show(context, "targetUserId为空");
            return;
        }
        // A missing portrait is replaced by a fixed default image URL, so Uri.parse always
        // receives a non-empty string.
        if (TextUtils.isEmpty(portrait)) {
            portrait = "http://ims.school.example/imserver/images/Default_Private_Portrait.png";
        }
        UserInfo info = new UserInfo(targetUserId, title, Uri.parse(portrait));
        // The user-info cache is refreshed before the chat starts, so the chat screen has this
        // name and portrait from the beginning.
        RongIM.getInstance().refreshUserInfoCache(info);
        RongIM.getInstance().startPrivateChat(context, targetUserId, title);
        // The same id, name and portrait are saved through RongYunUserDao.add after the chat is
        // launched.
        RongYunUser rje = new RongYunUser();
        rje.setId(targetUserId);
        rje.setName(title);
        rje.setPortraitUri(portrait);
        new RongYunUserDao(context).add(rje);
    }

    /**
     * 发送推荐消息
     */
    public static void sendRecommendMessage(Context context, String targetId, String pushData, String content, List<MyClassForUPOC> courseEntityList, Conversation.ConversationType conversationType, int resourceType) {
        // Sends a UTRecommend message that carries the given classes as JSON to one conversation,
        // with the logged-in user as sender. It stops with a toast when RongIM is not connected or
        // the target is empty. Send outcomes go to empty callbacks, so the caller is never told
        // whether it succeeded.
        if (PatchProxy.isSupport(new Object[]{context, targetId, pushData, content, courseEntityList, conversationType, resourceType}, null, changeQuickRedirect, true, 2838, new Class[]{Context.class, String.class, String.class, String.class, List.class, Conversation.ConversationType.class, int.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, targetId, pushData, content, courseEntityList, conversationType, resourceType}, null, changeQuickRedirect, true, 2838, new Class[]{Context.class, String.class, String.class, String.class, List.class, Conversation.ConversationType.class, int.class}, void.class);
            return;
        }
        // Both getInstance and getRongIMClient are checked because sendMessage below is reached
        // through both.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            ToastUtil.show(context, "融云里未成功连接，请稍后再试");
            return;
        }
        if (TextUtils.isEmpty(targetId)) {
            ToastUtil.show(context, "targetUserId为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            // 内容为空时不做处理
        }
        UTRecommend messageContent = new UTRecommend();
        String recommendContent = JSON.toJSONString(courseEntityList);
        messageContent.setContent(recommendContent);
        String push;
        // resourceType 0 marks a class recommendation; any other value, not only 1, becomes type 1
        // with the class-card push text.
        if (resourceType == 0) {
            messageContent.setResourceType(0);
            push = "推荐班级";
        } else {
            messageContent.setResourceType(1);
            push = "班级名片";
        }
        // The sender identity comes from the current login user, whose id, name and face URL are
        // read directly, so a login user must be set before calling.
        LoginUser loginUser = UserUtil.getLoginUser();
        UserInfo info = new UserInfo(loginUser.getUserId(), loginUser.getName(), Uri.parse(loginUser.getFaceUrl()));
        messageContent.setUserInfo(info);
        // push carries the text chosen above and pushData is passed through unchanged; the success
        // and error callbacks of both kinds are empty.
        RongIM.getInstance().getRongIMClient().sendMessage(conversationType, targetId, messageContent, push, pushData, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {

            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Finds this process's name by scanning the running app processes for the current pid;
        // returns null when no entry matches.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 2839, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 2839, new Class[]{Context.class}, String.class);
        }
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static void sendPrivateMessage(final Context context, String targetUserId, String title, String portrait, String content) {
        if (PatchProxy.isSupport(new Object[]{context, targetUserId, title, portrait, content}, null, changeQuickRedirect, true, 2840, new Class[]{Context.class, String.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, targetUserId, title, portrait, content}, null, changeQuickRedirect, true, 2840, new Class[]{Context.class, String.class, String.class, String.class, String.class}, void.class);
            return;
        }

        if (TextUtils.isEmpty(targetUserId)) {
            ToastUtil.show(context, "targetUserId为空");
            return;
        }
        if (TextUtils.isEmpty(portrait)) {
            // An empty portrait is first looked up in the local contact table by user id, and only
            // when that has none does the fixed default URL apply.
            ContactStudent student = new ContactStudentDao(context).getByUid(targetUserId);
            if (student != null && !TextUtils.isEmpty(student.getPortrait())) {
                portrait = student.getPortrait();
            } else {
                portrait = "http://profile.school.example/Profile/ImgRes/User/_middle.jpg";
            }
        }
        // The cache refresh and RongYunUserDao save mirror startPrivateChat, but no chat screen is
        // opened; the message is sent without leaving the current screen.
        UserInfo info = new UserInfo(targetUserId, title, Uri.parse(portrait));
        RongIM.getInstance().refreshUserInfoCache(info);

        RongYunUser rje = new RongYunUser();
        rje.setId(targetUserId);
        rje.setName(title);
        rje.setPortraitUri(portrait);
        new RongYunUserDao(context).add(rje);

        TextMessage messageContent = new TextMessage(content);
        // Sent as a plain TextMessage in a private conversation with empty push text and push
        // data; both callbacks are empty, so failures go unreported.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, targetUserId, messageContent, "", "", new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {

            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void initCourse(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 2841, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 2841, new Class[]{Context.class}, void.class);
            return;
        }
        // The broadcast goes through LocalBroadcastManager, so only receivers registered with it
        // in this process for this action receive it.
        Intent intent = new Intent("android.intent.action.INIT_COURSE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 按用户id加载头像，头像地址会缓存在uid_faceUrl中
     *
     * @param uid
     * @param imageView
     */
    public static void loadFaceByUid(final String uid, final ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{uid, imageView}, null, changeQuickRedirect, true, 2842, new Class[]{String.class, ImageView.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{uid, imageView}, null, changeQuickRedirect, true, 2842, new Class[]{String.class, ImageView.class}, void.class);
            return;
        }
        AppLog.d("utils_debug", "imageView:" + imageView);
        // The cache is emptied entirely rather than trimmed once it holds 100 ids.
        if (uid_faceUrl.size() >= 100) {
            uid_faceUrl.clear();
        }
        String temp = uid_faceUrl.get(uid);
        if (temp != null) {
            // Cancelling requests tagged with this view first keeps an older avatar request for
            // the same view, such as one from a recycled list row, from overwriting the cached
            // face.
            OkHttpUtils.getInstance().cancelTag(imageView);
            ImageLoaderUtil.Load(temp, imageView, com.zenlenix.utils.Utils.getDefaultFace(1, uid));
            return;
        }
        // Same cancellation on the miss path, then the default face for this uid is shown at once
        // while the URL is fetched.
        OkHttpUtils.getInstance().cancelTag(imageView);
        imageView.setImageResource(com.zenlenix.utils.Utils.getDefaultFace(1, uid));
        // The response body of this endpoint is used directly as the image URL; no JSON is parsed.
        final String url = "http://my.school.example/API_User/avatar?userId=" + uid + "&size=middle";
        final WebParam param=new WebParam(url);
        HttpRequest2 getPhoteTask = new HttpRequest2(imageView.getContext(), param);
        // The view is both the request tag, so cancelTag(imageView) can find the request, and the
        // transmit object handed back to the callbacks.
        getPhoteTask.setRequestTag(imageView);
        getPhoteTask.setTransmitObject(imageView);
        getPhoteTask.setRequestId(10011);
        getPhoteTask.get(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestId, final String responseStr, Object transmitObject) {
                // The URL is cached before the image loads, so a later call for this uid skips the
                // network even if loading this URL fails.
                uid_faceUrl.put(uid, responseStr);

                final ImageView image = (ImageView) transmitObject;
                // new Handler() binds to the looper of the thread running onSuccess, and the image
                // load and setTag run on that looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderUtil.Load(responseStr, image, com.zenlenix.utils.Utils.getDefaultFace(1, uid));
                        image.setTag(responseStr);
                    }
                });
            }

            // On failure nothing changes: the default face set earlier stays and nothing is
            // cached.
            @Override
            public void onErr(int requestId, String message, Object transmitObject) {
            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {
            }
        });
    }

    /**
     * 按学校id和教师编号加载头像
     *
     * @param schoolId
     * @param teacherCode
     * @param imageView
     */
    public static void loadFaceByTeacherCode(final String schoolId, final String teacherCode, final ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{schoolId, teacherCode, imageView}, null, changeQuickRedirect, true, 2843, new Class[]{String.class, String.class, ImageView.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{schoolId, teacherCode, imageView}, null, changeQuickRedirect, true, 2843, new Class[]{String.class, String.class, ImageView.class}, void.class);
            return;
        }
        // Teacher avatars are not cached; every call posts schoolId and code to this endpoint
        // again.
        final String url = "http://ims.school.example/imserver/teacher/getportrait.do";
        OkHttpUtils.getInstance().cancelTag(imageView);
        imageView.setImageResource(com.zenlenix.utils.Utils.getDefaultFace(0, teacherCode));
        WebParam param = new WebParam(url);
        param.put("schoolId", schoolId);
        param.put("code", teacherCode);
        HttpRequest2 getPhoteTask = new HttpRequest2(imageView.getContext(), param);
        getPhoteTask.setRequestTag(imageView);
        getPhoteTask.setTransmitObject(imageView);
        getPhoteTask.setRequestId(10011);


        // Unlike the uid loader this is a POST, and its answer is JSON whose status must be 1 and
        // whose data field holds the image URL.
        getPhoteTask.post(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestId, final String responseStr, Object transmitObject) {
                final ImageView image = (ImageView) transmitObject;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the posted runnable; when status is not 1 or data
                        // is empty, the default face set before the request stays.
                        JSONObject responseObj = JSON.parseObject(responseStr);
                        if (responseObj.getIntValue("status") == 1) {
                            String data = responseObj.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                ImageLoaderUtil.Load(data, image, com.zenlenix.utils.Utils.getDefaultFace(0, teacherCode));

                            }
                        }
                    }
                });
            }

            @Override
            public void onErr(int requestId, String message, Object transmitObject) {
            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {
            }
        });
    }

    /**
     * 按学员编号查出用户id后加载头像
     *
     * @param studentCode
     * @param imageView
     */
    public static void loadFaceByStudentCode(final String studentCode, final ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{studentCode, imageView}, null, changeQuickRedirect, true, 2844, new Class[]{String.class, ImageView.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{studentCode, imageView}, null, changeQuickRedirect, true, 2844, new Class[]{String.class, ImageView.class}, void.class);
            return;
        }
        // Same wholesale reset at 100 entries as uid_faceUrl; map_studentEntity is not cleared
        // with it.
        if (studentCode_uid.size() >= 100) {
            studentCode_uid.clear();
        }
        String temp = studentCode_uid.get(studentCode);
        // A hit, including an empty id stored for an earlier lookup that found none, goes straight
        // to loadFaceByUid.
        if (temp != null) {
            loadFaceByUid(temp, imageView);
            return;
        }

        // On a miss the view keeps what it shows until a user id is found, because the default
        // face is only set inside loadFaceByUid.
        OkHttpUtils.getInstance().cancelTag(imageView);

        final String url = "http://api.school.example/Student/";
        WebParam param = new WebParam(url);
        param.put("method", "GetStudentEntityByCode");
        param.put("studentcode", studentCode);
        param.put("appid", "APP_ID_PLACEHOLDER");
        // The sign is computed over param.getParams() as it stands at this point and then
        // appended, so every other parameter is put before this line.
        String sign = RequestDataUtil2.getSign(param.getParams());
        param.put("sign", sign);
        final HttpRequest2 getPhoteTask = new HttpRequest2(imageView.getContext(), param);
        getPhoteTask.setRequestTag(imageView);
        getPhoteTask.setTransmitObject(imageView);
        // 10012 differs from the 10011 used by the other two face loaders; all three use the
        // ImageView as request tag.
        getPhoteTask.setRequestId(10012);
        getPhoteTask.post(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestId, String responseStr, Object transmitObject) {
                ImageView image = (ImageView) transmitObject;
                JSONObject responseObj = JSON.parseObject(responseStr);
                // Only a State of 1 with non-null Data counts; any other answer stores nothing, so
                // the code is requested again next time.
                if (responseObj.getIntValue("State") == 1 && responseObj.getString("Data") != null) {
                    StudentEntity studentEntity = JSON.parseObject(responseObj.getString("Data"), StudentEntity.class);
                    if (studentEntity != null && !TextUtils.isEmpty(studentEntity.getUserId())) {
                        studentCode_uid.put(studentCode, studentEntity.getUserId());
                        loadFaceByUid(studentEntity.getUserId(), image);
                    } else {
                        // Stored as empty so later calls for this code skip the lookup and pass
                        // the empty id to loadFaceByUid.
                        studentCode_uid.put(studentCode, "");
                    }
                    if (studentEntity != null) {
                        // The entity is kept whether or not it had a user id.
                        map_studentEntity.put(studentCode, studentEntity);
                    }
                }
            }

            @Override
            public void onErr(int requestId, String message, Object transmitObject) {
            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {
            }
        });
    }

    public static Uri getUriFromDrable(Context _context, int mDrawableId) {
        if (PatchProxy.isSupport(new Object[]{_context, mDrawableId}, null, changeQuickRedirect, true, 2845, new Class[]{Context.class, int.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{_context, mDrawableId}, null, changeQuickRedirect, true, 2845, new Class[]{Context.class, int.class}, Uri.class);
        }
        Resources r = _context.getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                r.getResourcePackageName(mDrawableId) + "/" +
                r.getResourceTypeName(mDrawableId) + "/" +
                r.getResourceEntryName(mDrawableId));
        return uri;
    }

    public static View getEmptyView(Context context, String emptyText) {
        if (PatchProxy.isSupport(new Object[]{context, emptyText}, null, changeQuickRedirect, true, 2846, new Class[]{Context.class, String.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, emptyText}, null, changeQuickRedirect, true, 2846, new Class[]{Context.class, String.class}, View.class);
        }
        // Inflated with no parent, so the layout root's own layout params are not applied until
        // the caller adds it to a container.
        View emptyView = View.inflate(context, R.layout.item_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.text)).setText(emptyText);
        return emptyView;
    }

    public static View getEmptyViewNew(Context context, int drawableResoucesId, String emptyText) {
        if (PatchProxy.isSupport(new Object[]{context, drawableResoucesId, emptyText}, null, changeQuickRedirect, true, 2847, new Class[]{Context.class, int.class, String.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, drawableResoucesId, emptyText}, null, changeQuickRedirect, true, 2847, new Class[]{Context.class, int.class, String.class}, View.class);
        }
        View emptyView = View.inflate(context, R.layout.layout_recycle_empty, null);
        ImageView viewEmptyIvIcon = (ImageView) emptyView.findViewById(R.id.view_empty_iv_icon);
        TextView viewEmptyTvPrompt = (TextView) emptyView.findViewById(R.id.view_empty_tv_prompt);
        // A zero id keeps whatever icon the layout defines.
        if (drawableResoucesId != 0) {
            viewEmptyIvIcon.setImageResource(drawableResoucesId);
        }
        viewEmptyTvPrompt.setText(emptyText);
        return emptyView;
    }

    /**
     * Same layout, arguments and steps as getEmptyViewNew, so the two return identical views.
     */
    public static View getEmptyViewWithIcon(Context context, int drawableResoucesId, String emptyText) {
        if (PatchProxy.isSupport(new Object[]{context, drawableResoucesId, emptyText}, null, changeQuickRedirect, true, 2848, new Class[]{Context.class, int.class, String.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, drawableResoucesId, emptyText}, null, changeQuickRedirect, true, 2848, new Class[]{Context.class, int.class, String.class}, View.class);
        }

        View emptyView = View.inflate(context, R.layout.layout_recycle_empty, null);
        ImageView viewEmptyIvIcon = (ImageView) emptyView.findViewById(R.id.view_empty_iv_icon);
        TextView viewEmptyTvPrompt = (TextView) emptyView.findViewById(R.id.view_empty_tv_prompt);
        if (drawableResoucesId != 0) {
            viewEmptyIvIcon.setImageResource(drawableResoucesId);
        }
        viewEmptyTvPrompt.setText(emptyText);
        return emptyView;
    }

    public static View getEmptyViewWithIconButton(Context context, int drawableResoucesId, String emptyText, String btnText, int btnWidth) {
        if (PatchProxy.isSupport(new Object[]{context, drawableResoucesId, emptyText, btnText, new Integer(btnWidth)}, null, changeQuickRedirect, true, 2849, new Class[]{Context.class, int.class, String.class, String.class, int.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, drawableResoucesId, emptyText, btnText, new Integer(btnWidth)}, null, changeQuickRedirect, true, 2849, new Class[]{Context.class, int.class, String.class, String.class, int.class}, View.class);
        }
        View emptyView = View.inflate(context, R.layout.layout_recycle_empty, null);
        ImageView viewEmptyIvIcon = (ImageView) emptyView.findViewById(R.id.view_empty_iv_icon);
        TextView viewEmptyTvPrompt = (TextView) emptyView.findViewById(R.id.view_empty_tv_prompt);
        Button button = (Button) emptyView.findViewById(R.id.btn_next);
        // The button is made visible only when there is text for it; otherwise it keeps the
        // visibility from the layout and btnWidth is ignored. VdsAgent is notified of the
        // visibility change alongside setVisibility.
        if (!TextUtils.isEmpty(btnText)) {
            button.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(button, View.VISIBLE);
            button.setText(btnText);
            // btnWidth is in dp and is converted to pixels before setWidth; no click listener is
            // attached here, so the caller looks up btn_next itself.
            button.setWidth(UIUtils.dip2px(btnWidth));
        }
        if (drawableResoucesId != 0) {
            viewEmptyIvIcon.setImageResource(drawableResoucesId);
        }
        viewEmptyTvPrompt.setText(emptyText);
        return emptyView;
    }

    /**
     * Opens a ShareSDK dialog for a resource and tailors the content per platform. The
     * dialog-level values set first are defaults; onShare then overrides title, text, URLs and
     * share type according to the extension and the platform the user picks.
     */
    public static void share(final Context context, final String url, final String className, final String resourceExtension, final String name, final String resourcePreviewUrl) {
        if (PatchProxy.isSupport(new Object[]{context, url, className, resourceExtension, name, resourcePreviewUrl}, null, changeQuickRedirect, true, 2850, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, url, className, resourceExtension, name, resourcePreviewUrl}, null, changeQuickRedirect, true, 2850, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class}, void.class);
            return;
        }
        // initSDK runs before OnekeyShare is built; the other share helpers keep the same order.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setDialogMode();
        // 标题的网络链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(className);
        oks.setUrl(url);
        // 分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        //网站地址
        oks.setSiteUrl(url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                System.out.println("resourceExtension:" + resourceExtension);
                System.out.println("resourceUrl:" + url);
                AppLog.d("utils_debug", "platform.getName():" + platform.getName());
                AppLog.d("utils_debug", "ResourcePreviewUrl:" + resourcePreviewUrl);
                paramsToShare.setTitle(name);
                // Exact, case-sensitive equality: "jpg" and "png" share the resource URL itself as
                // an image, while "jpeg" or "JPG" fall to the last branch and are shared as a web
                // page with the default icon.
                if ("jpg".equals(resourceExtension) || "png".equals(resourceExtension)) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setTitle(name);
                    paramsToShare.setText(className);
                    paramsToShare.setImageUrl(url);
                } else if ("wma".equals(resourceExtension) || "mp3".equals(resourceExtension)) {
                    // Audio gets a music share: the extension's icon is written to a file by
                    // Tool.writeFile2Sdcard for the thumbnail, and the resource URL becomes the
                    // music link.
                    paramsToShare.setImagePath(Tool.writeFile2Sdcard(context, getIconByExtents(resourceExtension)));
                    paramsToShare.setTitle(name);
                    paramsToShare.setText(className);
                    paramsToShare.setMusicUrl(url);
                    paramsToShare.setSite(url);
                    paramsToShare.setShareType(Platform.SHARE_MUSIC);

                } else {

                    // Other types are shared as web pages that point at resourcePreviewUrl, not at
                    // url; the WechatMoments and Wechat branches both send the extension's icon as
                    // in-memory bitmap data.
                    if (WechatMoments.NAME.equals(platform.getName())) {        //判断是否是微信朋友圈
                        paramsToShare.setImageData(BitmapFactory.decodeResource(context.getResources(),
                                getIconByExtents(resourceExtension)));
                        paramsToShare.setTitle(name);
                        paramsToShare.setText(className);
                        paramsToShare.setUrl(resourcePreviewUrl);
                        paramsToShare.setSiteUrl(resourcePreviewUrl);
                        paramsToShare.setTitleUrl(resourcePreviewUrl);
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    } else if (Wechat.NAME.equals(platform.getName())) {        //判断是否是微信好友
                        paramsToShare.setImageData(BitmapFactory.decodeResource(context.getResources(),
                                getIconByExtents(resourceExtension)));
                        paramsToShare.setTitle(name);
                        paramsToShare.setText(className);
                        paramsToShare.setUrl(resourcePreviewUrl);
                        paramsToShare.setSiteUrl(resourcePreviewUrl);
                        paramsToShare.setTitleUrl(resourcePreviewUrl);
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    } else if (QZone.NAME.equals(platform.getName()) || QQ.NAME.equals(platform.getName())) {
                        // The QZone and QQ branch uses an image file path instead of bitmap data,
                        // falls back to name as the text when className is empty, and sets the
                        // site name to name.
                        paramsToShare.setImagePath(Tool.writeFile2Sdcard(context, getIconByExtents(resourceExtension)));
                        paramsToShare.setTitle(name);
                        paramsToShare.setTitleUrl(resourcePreviewUrl);
                        paramsToShare.setText(className);
                        if (TextUtils.isEmpty(className)) {
                            paramsToShare.setText(name);
                        }
                        paramsToShare.setSite(name);
                        paramsToShare.setSiteUrl(resourcePreviewUrl);
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    } else {
                        // Any other platform gets title, text and preview URL without an image.
                        paramsToShare.setTitle(name);
                        paramsToShare.setText(className);
                        paramsToShare.setUrl(resourcePreviewUrl);
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    }



                }
            }
        });

        // 启动分享
        oks.show(context);
    }

    /**
     * Shares a link through the dialog. In onShare the WechatMoments target gets the launcher icon
     * as bitmap data, Wechat gets no image, and every other platform gets the icon written to a
     * file.
     */
    public static void share2(Context context, String url, String title, String text) {
        if (PatchProxy.isSupport(new Object[]{context, url, title, text}, null, changeQuickRedirect, true, 2851, new Class[]{Context.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, url, title, text}, null, changeQuickRedirect, true, 2851, new Class[]{Context.class, String.class, String.class, String.class}, void.class);
            return;
        }
        Log.e("share_debug", url + "==");
        ShareSDK.initSDK(context);
        final OnekeyShare oks = new OnekeyShare();
        oks.setDialogMode();
        // 标题
        oks.setTitle(title);
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(text);
        oks.setUrl(url);
        // 分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        //网站地址
        oks.setSiteUrl(url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                paramsToShare.setTitle(title);
                if (WechatMoments.NAME.equals(platform.getName())) {        //判断是否是微信朋友圈
                    paramsToShare.setImageData(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_launcher));
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setSiteUrl(url);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                } else if (Wechat.NAME.equals(platform.getName())) {        //判断是否是微信好友
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setSiteUrl(url);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                } else {
                    paramsToShare.setImagePath(Tool.writeFile2Sdcard(context, R.drawable.ic_launcher));
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });

        // 启动分享
        oks.show(context);
    }

    /**
     * 分享视频，先请求videoUrl，用返回的地址作为分享链接
     *
     * @param context     上下文
     * @param title       标题
     * @param videoUrl    视频URL
     * @param text        描述
     * @param shareImgUrl 分享图片URL
     */
    public static void shareVideo(final Context context, final String title, String videoUrl, final String text, final String shareImgUrl) {
        // Fetches videoUrl with GET first and shares the response body as the link. The dialog
        // only opens in onSuccess, so on an error or cancel nothing is shown.
        if (PatchProxy.isSupport(new Object[]{context, title, videoUrl, text, shareImgUrl}, null, changeQuickRedirect, true, 2852, new Class[]{Context.class, String.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, title, videoUrl, text, shareImgUrl}, null, changeQuickRedirect, true, 2852, new Class[]{Context.class, String.class, String.class, String.class, String.class}, void.class);
            return;
        }

        WebParam param = new WebParam(videoUrl);

        new HttpRequest2(context, param).get(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestId, String url, Object transmitObject) {
                // Everything from initSDK to show runs in the success callback, on whatever thread
                // HttpRequest2 delivers it.
                ShareSDK.initSDK(context);
                final OnekeyShare oks = new OnekeyShare();
                oks.setDialogMode();
                oks.setTitle(title);
                oks.setText(text);
                oks.setImageUrl(shareImgUrl);
                //url分享的链接
                oks.setUrl(url);
                // 启动分享GUI
                oks.show(context);
            }

            @Override
            public void onErr(int requestId, String message, Object transmitObject) {

            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {

            }
        });
    }

    public static void customEvent(Context context, String eventId) {
        if (PatchProxy.isSupport(new Object[]{context, eventId}, null, changeQuickRedirect, true, 2853, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, eventId}, null, changeQuickRedirect, true, 2853, new Class[]{Context.class, String.class}, void.class);
            return;
        }
        // Delegates to the other Utils class's CustomEvent with the same arguments.
        com.zenlenix.utils.Utils.CustomEvent(context, eventId);
    }

    /**
     * Shares straight to the Wechat platform without a dialog. The title is built from the login
     * user's name, the text is the student name and the launcher icon is the thumbnail. The
     * listener is empty, so the outcome is not reported.
     */
    public static void sharePrePayment(Context context, String url, String studentName) {
        if (PatchProxy.isSupport(new Object[]{context, url, studentName}, null, changeQuickRedirect, true, 2854, new Class[]{Context.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, url, studentName}, null, changeQuickRedirect, true, 2854, new Class[]{Context.class, String.class, String.class}, void.class);
            return;
        }
        AppLog.d("utils_debug", "share url--" + url);
        // 初始化ShareSDK
        ShareSDK.initSDK(context);
        // 调取分享代码
        // ShareSDK官方API
        Platform.ShareParams sp = new Platform.ShareParams();
        // UserUtil.getLoginUser must return a user here, since its name is read directly.
        sp.setTitle(UserUtil.getLoginUser().getName() + "老师喊你预报占名额");
        sp.setText(studentName);
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // 平台配置信息
        Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }

            @Override
            public void onComplete(final Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {

            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }
        });

        // 执行分享
        weixin.share(sp);
    }

    /**
     * Same direct share as sharePrePayment, with another title, a text asking to pay fees for the
     * named student, and a different icon.
     */
    public static void sharePayment(final Context context, final String url, final String studentName) {
        if (PatchProxy.isSupport(new Object[]{context, url, studentName}, null, changeQuickRedirect, true, 2855, new Class[]{Context.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, url, studentName}, null, changeQuickRedirect, true, 2855, new Class[]{Context.class, String.class, String.class}, void.class);
            return;
        }
        AppLog.d("utils_debug", "share url--" + url);
        // 初始化ShareSDK
        ShareSDK.initSDK(context);
        // 调取分享代码
        // ShareSDK官方API
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(UserUtil.getLoginUser().getName() + "老师喊你来报班");
        sp.setText("点击链接,为"+ studentName+ "同学的课程支付学费");
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher_zhide));
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // 平台配置信息
        Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }

            @Override
            public void onComplete(final Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }
        });

        // 执行分享
        weixin.share(sp);
    }

    /**
     * Same direct share again, with a text naming courseName and the mipmap launcher icon.
     */
    public static void sharePaymentNew(final Context context, final String url, final String courseName) {
        if (PatchProxy.isSupport(new Object[]{context, url, courseName}, null, changeQuickRedirect, true, 2856, new Class[]{Context.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, url, courseName}, null, changeQuickRedirect, true, 2856, new Class[]{Context.class, String.class, String.class}, void.class);
            return;
        }
        AppLog.d("utils_debug", "share url--" + url);
        // 初始化ShareSDK
        ShareSDK.initSDK(context);
        // 调取分享代码
        // ShareSDK官方API
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(UserUtil.getLoginUser().getName() + "老师喊你来报班");
        sp.setText("老师为你推荐了" + courseName + "课程，快去看看吧");
        sp.setImageData(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // 平台配置信息
        final Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {
            }

            @Override
            public void onComplete(final Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {

            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }
        });

        // 执行分享
        weixin.share(sp);
    }

    /**
     * Builds the enrolment link from schoolId and classCodes and opens the share dialog with QQ
     * hidden; showShareDialog does the same with a ready-made URL.
     */
    public static void share2weixin(final Context context, final String schoolId, String classCodes, final String courseName) {
        if (PatchProxy.isSupport(new Object[]{context, schoolId, classCodes, courseName}, null, changeQuickRedirect, true, 2857, new Class[]{Context.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, schoolId, classCodes, courseName}, null, changeQuickRedirect, true, 2857, new Class[]{Context.class, String.class, String.class, String.class}, void.class);
            return;
        }
        // Values are appended as given, without URL encoding.
        StringBuilder shareUrl = new StringBuilder("http://pay.school.example/silenceauthorize/view.do?");
        shareUrl.append("schoolid=" + schoolId);
        shareUrl.append("&callid=2");
        // studentcode is sent with an empty value.
        shareUrl.append("&studentcode=");
        StringBuffer codes = new StringBuffer();
        shareUrl.append("&classcodes=");
        shareUrl.append(classCodes);
        shareUrl.append("&qrcode_id=0B06B7E4-73FA-4B0C-8656-E89A79C28C1B");
        shareUrl.append("&marketingSources=wechat_zrdb");
        shareUrl.append("&marketingSourcesExt=upoc_assistant_android");
        // The current epoch milliseconds go last, so each call produces a different URL.
        shareUrl.append("&date=" + System.currentTimeMillis());
        AppLog.d("utils_debug", "share url--" + shareUrl.toString());
        // 初始化ShareSDK
        ShareSDK.initSDK(context);
        String title = (UserUtil.getLoginUser().getName() + "老师喊你来报班");
        String text = "点此链接，加入" + courseName;
        String url = shareUrl.toString();
        ShareSDK.initSDK(context);
        // The dialog-level text is courseName, but onShare replaces it with the longer join
        // wording for every platform.
        final OnekeyShare oks = new OnekeyShare();
        // 隐藏QQ平台
        oks.addHiddenPlatform(QQ.NAME);
        oks.setDialogMode();
        // 标题
        oks.setTitle(title);
        oks.setUrl(shareUrl.toString());
        // 分享文本
        oks.setText(courseName);

        // The branches match share2: a bitmap icon for WechatMoments, no image for Wechat, and an
        // icon file for the rest.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                paramsToShare.setTitle(title);
                if (WechatMoments.NAME.equals(platform.getName())) {        //判断是否是微信朋友圈
                    paramsToShare.setImageData(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_launcher));
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setSiteUrl(url);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                } else if (Wechat.NAME.equals(platform.getName())) {        //判断是否是微信好友
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setSiteUrl(url);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                } else {
                    paramsToShare.setImagePath(Tool.writeFile2Sdcard(context, R.drawable.ic_launcher));
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });

        // 启动分享
        oks.show(context);
    }

    /**
     * Same dialog and per-platform rules as share2weixin, but the caller supplies the link, and
     * the WechatMoments icon comes from mipmap rather than drawable.
     */
    public static void showShareDialog(Context context, String shareUrl,String courseName) {
        if (PatchProxy.isSupport(new Object[]{context, shareUrl, courseName}, null, changeQuickRedirect, true, 2858, new Class[]{Context.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, shareUrl, courseName}, null, changeQuickRedirect, true, 2858, new Class[]{Context.class, String.class, String.class}, void.class);
            return;
        }
        AppLog.d("utils_debug","share url--"+shareUrl.toString());
        // 初始化ShareSDK
        ShareSDK.initSDK(context);

        String title=(UserUtil.getLoginUser().getName()+"老师喊你来报班");
        String text="点此链接，加入"+courseName;
        String url=shareUrl.toString();
        ShareSDK.initSDK(context);
        final OnekeyShare oks = new OnekeyShare();
        // 隐藏QQ平台
        oks.addHiddenPlatform(QQ.NAME);
        oks.setDialogMode();
        // 标题
        oks.setTitle(title);
        oks.setUrl(shareUrl.toString());
        // 分享文本
        oks.setText(courseName);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                paramsToShare.setTitle(title);
                if (WechatMoments.NAME.equals(platform.getName())) {        //判断是否是微信朋友圈
                    paramsToShare.setImageData(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher));
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setSiteUrl(url);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                } else if (Wechat.NAME.equals(platform.getName())) {        //判断是否是微信好友
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setSiteUrl(url);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }  else {
                    paramsToShare.setImagePath(Tool.writeFile2Sdcard(context, R.drawable.ic_launcher));
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

        public static String getPhoneReplaceStar(String phone){
        if (PatchProxy.isSupport(new Object[]{phone}, null, changeQuickRedirect, true, 2859, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{phone}, null, changeQuickRedirect, true, 2859, new Class[]{String.class}, String.class);
        }
            if(TextUtils.isEmpty(phone))
                return "";
            // Masks each digit that has three digits right before it and four right after it. The
            // lookarounds read the original input, so replacements do not affect later matches.
            // "12345678901" becomes "123****8901" and "12345678" becomes "123*5678", while fewer
            // than eight digits in a row stay unchanged.
            return phone.replaceAll("(?<=[\\d]{3})\\d(?=[\\d]{4})", "*");
    }

    /**
     * Sends a CompleteInformationContentMessage in a private conversation asking the target to
     * complete their profile, with a fixed title and a body built from the login user's name. The
     * connection and target checks and the empty callbacks follow sendRecommendMessage.
     */
    public static void sendCompleteMessage(Context context, String targetId, String pushData, String content) {
        if (PatchProxy.isSupport(new Object[]{context, targetId, pushData, content}, null, changeQuickRedirect, true, 2860, new Class[]{Context.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, targetId, pushData, content}, null, changeQuickRedirect, true, 2860, new Class[]{Context.class, String.class, String.class, String.class}, void.class);
            return;
        }
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            ToastUtil.show(context, "融云里未成功连接，请稍后再试");
            return;
        }
        if (TextUtils.isEmpty(targetId)) {
            ToastUtil.show(context, "targetUserId为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            // 内容为空时不做处理
        }
        CompleteInformationContentMessage messageContent = new CompleteInformationContentMessage();
        messageContent.setContent(UserUtil.getLoginUser().getName() + "提醒你完善你的个人资料");
        messageContent.setTitle("个人信息完善提醒");
        LoginUser loginUser = UserUtil.getLoginUser();
        UserInfo info = new UserInfo(loginUser.getUserId(), loginUser.getName(), Uri.parse(loginUser.getFaceUrl()));
        messageContent.setUserInfo(info);
        // The push text is a fixed phrase and pushData is passed through; the two callbacks do
        // nothing.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, targetId, messageContent, "完善信息", pushData, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {

            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void loadVideoInfo(final Context context,final String code,final TextView textView,final  ImageView ivProfile) {
    }


    /**
     * 检查是否登录成功,如果成功表示模拟
     */
    public static boolean moniLgin(Context context, String account, String psw) {
        // Returns true and installs a fixed local user only when both account and password equal
        // built-in values; any other pair returns false with no side effects. Both arguments must
        // be non-null because equals is called on them.
        if (PatchProxy.isSupport(new Object[]{context, account, psw}, null, changeQuickRedirect, true, 2861, new Class[]{Context.class, String.class, String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, account, psw}, null, changeQuickRedirect, true, 2861, new Class[]{Context.class, String.class, String.class}, boolean.class);
        }
        if (account.equals("demo@school.example") && psw.equals("PASSWORD_PLACEHOLDER")) {
            LoginUser loginUser = new LoginUser();
            loginUser.setUserId("00000000-0000-0000-0000-000000000001");
            loginUser.setName("teacher@school.example");
            loginUser.setEmail("teacher@school.example");
            // When the "moni" preference is true, the user id, email and name are replaced from
            // stored preferences, with the name also taken from "moni_email"; missing keys give
            // empty strings.
            if (Tool.getSharePreferenceUtil(context).getBoolean("moni", false)) {
                loginUser.setUserId(Tool.getSharePreferenceUtil(context).getString("moni_uid", ""));
                loginUser.setEmail(Tool.getSharePreferenceUtil(context).getString("moni_email", ""));
                loginUser.setName(Tool.getSharePreferenceUtil(context).getString("moni_email", ""));
            }
            // The database file name is set from the user id before the user is installed, so
            // database opens after this use a per-user file named "<userId>.db".
            DatabaseHelper.DATABASE_NAME = loginUser.getUserId() + ".db";
            UserUtil.setLoginUser(loginUser);
            return true;
        }
        return false;
    }

    /**
     * Posts a signed record of a recommendation by the logged-in user to a student; all three
     * callbacks are empty, so the caller gets no result.
     */
    public static void addPreCartRecommendInfo(Context context, String courseId, String url, String recommendType, String uid) {
        if (PatchProxy.isSupport(new Object[]{context, courseId, url, recommendType, uid}, null, changeQuickRedirect, true, 2862, new Class[]{Context.class, String.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, courseId, url, recommendType, uid}, null, changeQuickRedirect, true, 2862, new Class[]{Context.class, String.class, String.class, String.class, String.class}, void.class);
            return;
        }
        WebParam webParam = new WebParam("http://api.school.example//PreCartRecommendInfo/index");
        webParam.put("method", "AddPreCartRecommendInfo");
        webParam.put("appid", "APP_ID_PLACEHOLDER");
        webParam.put("actionType", recommendType);
        // The recommender's school id, code and user id all come from the current login user,
        // which must be set.
        webParam.put("recommendSchoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("recommendUserType", "120");
        webParam.put("recommendUserCode", UserUtil.getLoginUser().getCode());
        webParam.put("recommendUserId", UserUtil.getLoginUser().getUserId());
        webParam.put("recommendClassJson", courseId);
        webParam.put("studentUserId", uid);
        webParam.put("recommendUrl", url);
        webParam.put("ext", "");
        // As in loadFaceByStudentCode, the sign is computed over the params added so far and then
        // appended.
        String sign = RequestDataUtil2.getSign(webParam.getParams());
        webParam.put("sign", sign);
        HttpRequest2 request2 = new HttpRequest2(context, webParam);
        request2.post(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestId, String url, Object transmitObject) {

            }

            @Override
            public void onErr(int requestId, String message, Object transmitObject) {

            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {

            }
        });
    }
}
