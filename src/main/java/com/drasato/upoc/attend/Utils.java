/*
 * Static helpers for an Android app, plus one instance method that formats media times. The
 * helpers turn timestamps into relative or calendar text, check phone and email formats, zip and
 * unzip files, and start map, dialer and browser activities. They also inflate an empty-list view
 * and load avatar images in the background. The only shared state is the builder and formatter
 * used by stringForTime. Each avatar loader first cancels any request tagged with the same
 * ImageView and shows a default face, so a recycled view never shows an older result.
 */
package com.drasato.upoc.attend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.HttpRequest2;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.album.ImageLoaderUtil;
import com.drasato.upoc.album.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Utils {
	/**
	 * Reused by every stringForTime call on this instance; the formatter appends into this
	 * builder.
	 */
	private StringBuilder mFormatBuilder = new StringBuilder();
	private Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

	/**
	 * Splits milliseconds into h/m/s and drops the hour part when zero. For 3,725,000 ms: 3725 s
	 * gives hours 1, minutes 2, seconds 5, so "1:02:05"; 125,000 ms gives "02:05".
	 */
	public String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		// Clears earlier output, because the formatter appends to the same builder and results
		// would pile up.
		mFormatBuilder.setLength(0);
		return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" string into the Chinese year-month-day form. A null input
	 * gives "", and text that does not parse is returned unchanged.
	 */
	public static String showTime2(String time) {
		if (null == time)
			return "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = format.parse(time);
			if (d == null) {
				return "";
			} else {
				long timeDiff = d.getTime();
				format = new SimpleDateFormat("yyyy年MM月dd日");
				return format.format(new Date(timeDiff));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public boolean isNetUrl(String url) {
		// The prefix test is case-insensitive, and "https" passes through the "http" prefix.
		return (url != null) && (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("rtsp") || url.toLowerCase().startsWith("mms"));
	}

	/**
	 * Uses the device's default time zone and a 24-hour clock.
	 */
	public String getSystemCurrentTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();
		return simpleDateFormat.format(date);
	}

	public static void hidenKeybaod(Context context, View editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Needs exactly 11 digits, because matches() tests the whole string: a leading 1, a second
	 * digit from 3 to 9, then nine digits. Empty or null input returns false.
	 */
	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;

		Pattern p = Pattern.compile("[1][3456789]\\d{9}");// "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3,4,5,6,7,8,9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean isEmailNO(String emails) {
		Pattern p = Pattern.compile("^[a-z0-9A-Z]+([._\\-]*[a-z0-9A-Z])*@([a-z0-9A-Z]+[-a-z0-9A-Z]*[a-z0-9A-Z]+\\.){1,63}[a-z0-9A-Z]+$");
		Matcher m = p.matcher(emails);
		return m.matches();
	}

	/*
	 * 通过json的键生成javabean字段声明并打印到日志
	 */
	public static void paraJson2JavaCode(JSONObject jsonObject) {
		// Builds one "private String key;" per key and logs it all on one line; an empty object
		// logs "".
		String s = "";
		for (Iterator iterator = jsonObject.keySet().iterator(); iterator.hasNext();) {
			String k = (String) iterator.next();
			s += ("private String " + k + ";");
		}
		AppLog.d("long", s);
	}

	/**
	 * 显示时间格式
	 */
	public static String showTime(String time) {
		// Relative text such as "N分钟前" for a "yyyy-MM-dd HH:mm:ss" string. Math.abs means future
		// times also read as "ago".
		String resultStr = "";
		if (null == time)
			return resultStr;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = format.parse(time);
			if (d == null) {
				return resultStr;
			} else {
				long timeDiff = Math.abs(System.currentTimeMillis() - d.getTime());
				// Buckets use whole-unit division. A 90,000 ms gap is at least 60,000 and under
				// 3,600,000, so it gives 90000/60000 = 1 and "1分钟前"; under one second gives
				// "0秒钟内".
				if (timeDiff < 1000 * 60) {
					long timeS = timeDiff / 1000;
					if (timeS == 0) {
						resultStr = timeS + "秒钟内";
					} else {
						resultStr = timeS + "秒钟前";
					}
				} else if ((timeDiff >= 1000 * 60) && (timeDiff < 1000 * 60 * 60)) {
					resultStr = (timeDiff / (1000 * 60)) + "分钟前";
				} else if ((timeDiff >= 1000 * 60 * 60) && (timeDiff < 1000 * 60 * 60 * 24)) {
					resultStr = (timeDiff / (1000 * 60 * 60)) + "小时前";
				} else if ((timeDiff >= 1000 * 60 * 60 * 24) && (timeDiff < 1000L * 60 * 60 * 24 * 30)) {
					resultStr = timeDiff / (1000 * 60 * 60 * 24) + "天前";
				} else if (timeDiff >= 1000L * 60 * 60 * 24 * 30) {
					// Past 30 days it shows the first 10 characters of the input, which is its
					// date part.
					resultStr = time.substring(0, 10);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return time;
		}
		return resultStr;
	}

	/**
	 * Same buckets as the String overload, but the input is epoch milliseconds. A null argument
	 * throws on unboxing, and the catch turns that into "".
	 */
	public static String showTime(Long time) {
		String resultStr = "";
		try {
			Date d = new Date(time);
			long timeDiff = Math.abs(System.currentTimeMillis() - d.getTime());
			if (timeDiff < 1000 * 60) {
				long timeS = timeDiff / 1000;
				if (timeS == 0) {
					resultStr = timeS + "秒钟内";
				} else {
					resultStr = timeS + "秒钟前";
				}
			} else if ((timeDiff >= 1000 * 60) && (timeDiff < 1000 * 60 * 60)) {
				resultStr = (timeDiff / (1000 * 60)) + "分钟前";
			} else if ((timeDiff >= 1000 * 60 * 60) && (timeDiff < 1000 * 60 * 60 * 24)) {
				resultStr = (timeDiff / (1000 * 60 * 60)) + "小时前";
			} else if ((timeDiff >= 1000 * 60 * 60 * 24) && (timeDiff < 1000L * 60 * 60 * 24 * 30)) {
				resultStr = timeDiff / (1000 * 60 * 60 * 24) + "天前";
			} else if (timeDiff >= 1000L * 60 * 60 * 24 * 30) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Formats first and keeps the first 10 characters, which leaves only the date
				// part.
				resultStr = format.format(d).substring(0, 10);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return resultStr;
	}

	/**
	 * 压缩文件
	 * 
	 * @throws IOException
	 */
	public static void zipFile(File file, ZipOutputStream zipOut, String baseDir) throws IOException {
		// Walks directories recursively and writes only files as entries, so an empty directory
		// adds nothing. The caller owns zipOut and must close it.
		if (!file.isDirectory()) {
			String entryName = "";
			// Names are joined with "/". A directory passes its own name, after baseDir and "/"
			// when baseDir is not "", to its children, so starting with "" gives "dir/a.txt".
			if (!"".equals(baseDir))
				entryName = baseDir + "/" + file.getName();
			else
				entryName = file.getName();
			ZipEntry entry = new ZipEntry(entryName);
			zipOut.putNextEntry(entry);
			int len;
			InputStream in = new FileInputStream(file);
			try {
				// Copies one byte per read call.
				while ((len = in.read()) != -1) {
					zipOut.write(len);
				}
			} finally {
				in.close();
			}
		} else {
			// Each child receives this directory's path as its baseDir, so nested names build up
			// level by level.
			File[] listFiles = file.listFiles();
			for (File f : listFiles) {
				zipFile(f, zipOut, "".equals(baseDir) ? file.getName() : baseDir + "/" + file.getName());
			}
		}
	}

	/**
	 * 解压zip包到应用的files目录下
	 */
	public static void unzip(Context context, String path) throws IOException {
		File zipFile = new File(path);
		ZipFile zip = new ZipFile(zipFile);
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
		ZipEntry zipEntry;
		String szName = "";
		File filesDir = context.getFilesDir();
		// The canonical base is compared against each entry's canonical target. A name such as
		// "../x" resolves outside the base, so both streams close and an IOException is thrown
		// before anything is written for that entry.
		String basePath = filesDir.getCanonicalPath();
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();
			File f = new File(filesDir + "/" + szName);
			String targetPath = f.getCanonicalPath();
			if (!targetPath.startsWith(basePath + File.separator)) {
				inZip.close();
				zip.close();
				throw new IOException("Zip entry is outside of the target directory: " + szName);
			}
			if (zipEntry.isDirectory()) {
				f.mkdirs();
				continue;
			}
			// Creates missing parent folders, since file entries can appear without their
			// directory entries.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			OutputStream os = new FileOutputStream(f);
			InputStream is = null;
			try {
				is = zip.getInputStream(zipEntry);
				int len = 0;
				while ((len = is.read()) != -1) {
					os.write(len);
				}
			} finally {
				os.close();
				if (is != null) {
					is.close();
				}
			}
		}
		inZip.close();
		zip.close();
	}

	public static boolean isInstallByread(String packageName) {
		// Tests only whether that package's data directory path exists.
		return new File("/data/data/" + packageName).exists();
	}

	/**
	 * 打开百度地图
	 */
	public static void startBaiduDitu(Context context, String lat, String lng, String content) {
		try {
			// Intent.getIntent parses this intent: URI, and the scheme and package come from its
			// #Intent fragment. A syntax error is only logged.
			String path = "intent://map/marker?location=" + lat + "," + lng + "&title=上课位置&content=" + content + "&src=示例机构|示例课堂" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			Intent intent = Intent.getIntent(path);
			context.startActivity(intent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开百度地图wap 手机版
	 */
	public static void startBaidu4Wap(Context context, String lat, String lng, String content) {
		// Same marker as startBaiduDitu, opened as a web page by whatever app handles ACTION_VIEW.
		Uri uri = Uri.parse("http://api.map.baidu.com/marker?location=" + lat + "," + lng + "&title=上课位置&content=" + content + "&output=html&src=示例机构|示例课堂");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static void startPhone(Context context, String mobile) {
		// ACTION_DIAL only fills in the dialer and does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + mobile);
		intent.setData(data);
		// Skips the launch when no activity can handle the intent.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}

	public static void startBrows(Context context, String link) {
		if (TextUtils.isEmpty(link)) {
			return;
		}
		if (!link.startsWith("http://") && !link.startsWith("https://")) {
			return;
		}
		Uri uri = Uri.parse(link);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	/**
	 * iconID，文字
	 */
	public static View getEmptyViewNew(Context context, int iconId, String prompt) {
		View view = View.inflate(context, R.layout.layout_recycle_empty, null);
		ImageView icon = (ImageView) view.findViewById(R.id.view_empty_iv_icon);
		TextView tv_prompt = (TextView) view.findViewById(R.id.view_empty_tv_prompt);
		// An iconId of 0 keeps the icon the layout already has.
		if (iconId != 0) {
			icon.setImageResource(iconId);
		}
		tv_prompt.setText(prompt);
		return view;
	}

	/**
	 * Builds the same view as getEmptyViewNew.
	 */
	public static View getEmptyViewWithIcon(Context context, int iconId, String prompt) {
		View view = View.inflate(context, R.layout.layout_recycle_empty, null);
		ImageView icon = (ImageView) view.findViewById(R.id.view_empty_iv_icon);
		TextView tv_prompt = (TextView) view.findViewById(R.id.view_empty_tv_prompt);
		if (iconId != 0) {
			icon.setImageResource(iconId);
		}
		tv_prompt.setText(prompt);
		return view;
	}

	/**
	 * 按用户ID加载头像
	 */
	public static void loadFaceByUid(final String uid, final ImageView imageView) {
		AppLog.d("long", "imageView:" + imageView);
		// Cancels the earlier request tagged with this view, so a slow older reply cannot
		// overwrite the new avatar.
		OkHttpUtils.getInstance().cancelTag(imageView);
		imageView.setImageResource(com.zenlenix.utils.Utils.getDefaultFace(1, uid));
		WebParam webParam = new WebParam("http://avatar.example/API_User/avatar?userId=" + uid + "&size=middle");
		HttpRequest2 httpRequest = new HttpRequest2(imageView.getContext(), webParam);
		httpRequest.setRequestTag(imageView);
		httpRequest.setTransmitObject(imageView);
		httpRequest.setRequestId(10011);
		// Errors and cancellations are ignored, which leaves the default face in place.
		httpRequest.get(new HttpRequestListener() {

			@Override
			public void onErr(int requestId, String err, Object transmitObject) {
			}

			@Override
			public void onCancel(int requestId, Object transmitObject) {
			}

			@Override
			public void onSuccess(int requestId, final String response, Object transmitObject) {
				final ImageView imageView = (ImageView) transmitObject;
				// new Handler() binds to the looper of the thread running onSuccess, so the load
				// runs on that thread's queue.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						ImageLoaderUtil.Load(response, imageView, com.zenlenix.utils.Utils.getDefaultFace(1, uid));
						// Stores the loaded URL on the view.
						imageView.setTag(response);
					}
				});
			}
		});
	}

	/**
	 * 按学校ID和教师编号加载头像
	 */
	public static void loadFaceByTeacherCode(final String schoolId, final String code, final ImageView imageView) {
		OkHttpUtils.getInstance().cancelTag(imageView);
		imageView.setImageResource(com.zenlenix.utils.Utils.getDefaultFace(0, code));
		WebParam webParam = new WebParam("http://portrait.example/imserver/teacher/getportrait.do");
		webParam.put("schoolId", schoolId);
		webParam.put("code", code);
		HttpRequest2 httpRequest = new HttpRequest2(imageView.getContext(), webParam);
		httpRequest.setRequestTag(imageView);
		httpRequest.setTransmitObject(imageView);
		httpRequest.setRequestId(10011);
		// Sent as a POST with schoolId and code as parameters.
		httpRequest.post(new HttpRequestListener() {

			@Override
			public void onErr(int requestId, String err, Object transmitObject) {
			}

			@Override
			public void onCancel(int requestId, Object transmitObject) {
			}

			@Override
			public void onSuccess(int requestId, final String response, Object transmitObject) {
				final ImageView imageView = (ImageView) transmitObject;
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						JSONObject jsonObject = JSON.parseObject(response);
						int status = jsonObject.getIntValue("status");
						// Only status 1 with a non-empty "data" URL replaces the default face set
						// above.
						if (1 == status) {
							String url = jsonObject.getString("data");
							if (!TextUtils.isEmpty(url)) {
								ImageLoaderUtil.Load(url, imageView, com.zenlenix.utils.Utils.getDefaultFace(0, code));
							}
						}
					}
				});
			}
		});
	}

	public static void CustomEvent(Context context, String event) {
		com.zenlenix.utils.Utils.CustomEvent(context, event);
	}
	
	/**
	 * Characters up to 255 are copied as they are. Above 255, "//u" is written, then the high and
	 * low bytes as two-digit hex each, so char 0x4E2D gives "//u4e2d".
	 */
	public static String getAscii(String zh) {
		StringBuffer sb = new StringBuffer(1000);
		sb.setLength(0);
		char c;
		for (int i = 0; i < zh.length(); i++) {
			c = zh.charAt(i);
			if (c > 255) {
				sb.append("//u");
				int j = c >>> 8;
				String tmp = Integer.toHexString(j);
				if (tmp.length() == 1)
					sb.append("0");
				sb.append(tmp);
				j = c & 0xFF;
				tmp = Integer.toHexString(j);
				if (tmp.length() == 1)
					sb.append("0");
				sb.append(tmp);

			} else {
				sb.append(c);

			}
		}
		zh = new String(sb);
		return zh;
	}

	/**
	 * 显示时间格式
	 */
	public static String showTime3(String time) {
		if (null == time)
			return "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = format.parse(time);
			if (d == null) {
				return "";
			} else {
				long timeDiff = d.getTime();
				format = new SimpleDateFormat("MM月dd日");
				return format.format(new Date(timeDiff));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	
	/**
	 * 手机号码中间四位号码缩写成星号
	 */
	public static String getPhoneReplaceStar(String mobile) {
	    if(TextUtils.isEmpty(mobile)){
	        return "";
	    }
	    // Replaces each digit that has three digits before it and four after it. In an 11-digit
	    // number that hits the 4th to 7th digits, so "13800001111" becomes "138****1111".
	    return mobile.replaceAll("(?<=[\\d]{3})\\d(?=[\\d]{4})", "*");
    }
	
	/**
	 * 根据日期获取星期几
	 */
	public static String getWeek(String date,String dateFormat) {
		// Only "yyyy-MM-dd" is parsed. If parsing fails, the calendar keeps the current time, so
		// today's weekday is returned.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal  = Calendar.getInstance();
		try {
			cal.setTime(format1.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}  
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to
		// one label.
		int day = cal.get(Calendar.DAY_OF_WEEK);
		String week = "";
		if(day==1){
			week+=""+"周日";
		}
		if(day==2){
			week+="周一";
		}
		if(day==3){
			week+="周二";
		}
		if(day==4){
			week+="周三";
		}
		if(day==5){
			week+="周四";
		}
		if(day==6){
			week+="周五";
		}
		if(day==7){
			week+="周六";
		}
		return week;
	}

}
