/*
 * Sends form POSTs and query GETs through OkHttp for one WebParam, then reports the outcome to an
 * HttpRequestListener along with the caller's request id and transmit object. Each call first
 * checks connectivity and fills the WebParam's header map with app, device, analytics-session and
 * logged-in-user values. It then builds a fresh OkHttpClient with retry and header interceptors
 * and installs it into OkHttpUtils before building the request. Callbacks stamp the end time and
 * pass the response text to httpLog, which writes debug logs and, when switched on, saves a timing
 * record. startTime and endTime are per-instance fields shared between a call and its callback.
 */
package com.drasato.upoc.assistant.net;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenlenix.db.APITest;
import com.zenlenix.db.APITestDao;
import com.zenlenix.net.HeaderIntercept;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.RequestImpl;
import com.zenlenix.net.RetryIntercepter;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.RuntimeErrUtil;
import com.mylibrary.utils.ToastUtil;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import io.rong.app.photo.ScreenSizeUtil;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * One instance wraps one WebParam; url, params and files are read from it once, in the
 * constructor, so later changes go through putParams.
 */
public class HttpRequest2 implements RequestImpl {
    private String url;
    /**
     * The initializer is replaced by whatever webParam.getParams() returns, so this map is only
     * the empty default if the constructor is bypassed.
     */
    private Map<String, String> paramsMap = new LinkedHashMap<String, String>();//请求参数
    private Map<String, File> files = new LinkedHashMap<String, File>();//请求文件

    /**
     * Handed back unchanged to every listener callback so the caller can match a result to its own
     * context.
     */
    private Object transmitObject;          //传递对象
    /**
     * Stays 0 until setRequestId is called; it is passed to onSuccess and onErr but never sent to
     * the server.
     */
    private int requestId;                  //加载Id
    private Context context;
    private WebParam webParam;
    private Object requestTag;
    /**
     * Passed to RetryIntercepter when the client is built; it takes effect per call, not per
     * instance.
     */
    private int maxRetry;
    /**
     * Set just before execute and read by httpLog together with endTime to compute elapsed
     * milliseconds, so it only reflects the latest call on this instance.
     */
    private long startTime;
    private long endTime;

    public HttpRequest2(Context context, WebParam webParam, int maxRetry) {

        this.url = webParam.getUrl();
        this.paramsMap = webParam.getParams();
        this.files = webParam.getFiles();
        this.context = context;
        this.webParam = webParam;
        this.maxRetry = maxRetry;
    }

    /**
     * Uses a retry limit of 2 when the caller gives none.
     */
    public HttpRequest2(Context context, WebParam webParam) {

        this(context, webParam, 2);
    }

    public Object getTransmitObject() {
        return transmitObject;
    }


    public void setTransmitObject(Object transmitObject) {

        this.transmitObject = transmitObject;
    }

    @Override
    public Object getRequestTag() {
        return requestTag;
    }

    @Override
    public void setRequestTag(Object requestTag) {
        this.requestTag = requestTag;
    }

    public int getRequestId() {

        return requestId;
    }


    /**
     * Each call sends a multipart/form POST with sorted params and attached files, and ends in
     * exactly one listener call, except for the CodeSearch case below.
     */
    public void post(HttpRequestListener listener) {
        if (Utils.isNetworkAvailable(context)) {
            if (context == null) {
                return;
            }

            // The headers are put into the map returned by the WebParam, so a repeated call
            // overwrites the same keys with fresh values rather than adding new ones.
            Map<String, String> headers = webParam.getHeaders();

            headers.put("packageName", context.getPackageName());
            headers.put("versionName", Tool.getVersionName(context));
            headers.put("versionCode", Tool.getVersionCode(context) + "");
            headers.put("mobileModel", Tool.getMobileModel());
            headers.put("growingIO_sessionId", GrowingIO.getInstance().getSessionId());
            headers.put("growingIO_visitUserId", GrowingIO.getInstance().getVisitUserId());
            headers.put("growingIO_deviceId", GrowingIO.getInstance().getDeviceId());
            // A missing user or an empty id both become "", so the header is always present;
            // assistantCode below follows the same rule.
            String u2usrID = UserUtil.getLoginUser() != null && !TextUtils.isEmpty(UserUtil.getLoginUser().getUserId())
                    ? UserUtil.getLoginUser().getUserId() : "";
            headers.put("u2UserId", u2usrID);
            String assistantCode = UserUtil.getLoginUser() != null && !TextUtils.isEmpty(UserUtil.getLoginUser().getCode())
                    ? UserUtil.getLoginUser().getCode() : "";
            headers.put("assistantCode", assistantCode);
            headers.put("AppType", "Assistant");
            headers.put("systemVersion", Tool.getSystemVersion());
            // Sent as height*width, for example 1920*1080.
            headers.put("screenSize",
                    ScreenSizeUtil.getScreenHeight(context) + "*" + ScreenSizeUtil.getScreenWidth(context));


            // A new client is built per request because its HeaderIntercept carries this request's
            // header map and its RetryIntercepter carries this instance's maxRetry.
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new RetryIntercepter(maxRetry)) // Add the interceptor to OkHttpClient
                    .addInterceptor(new HeaderIntercept(headers)) // Add the interceptor to OkHttpClient
                    .addNetworkInterceptor(new StethoInterceptor()) // The Stetho interceptor
                    .build();
            // The OkHttpUtils builders below use the client installed here, so this must run
            // before OkHttpUtils.post().
            OkHttpUtils.initClient(mOkHttpClient);
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).tag(requestTag);
            // 参数按键名排序后加入
            Set<String> keys = paramsMap.keySet();
            // Copying the keys into an array and sorting it fixes the order of the form fields;
            // keys {c, a, b} are added as a, b, c whatever the map's own order.
            String[] sortedKeys = new String[keys.size()];
            keys.toArray(sortedKeys);
            Arrays.sort(sortedKeys);
            for (int i = 0; i < sortedKeys.length; i++) {
                // Entries with a null value are left out of the form rather than sent as empty
                // fields.
                if (paramsMap.get(sortedKeys[i]) != null)
                    postFormBuilder = postFormBuilder.addParams(sortedKeys[i], paramsMap.get(sortedKeys[i]));
            }

            // Each file is added in its own try block, so one bad entry (a null File throws on
            // getName) is printed and skipped while the other files are still attached.
            for (String fl : files.keySet()) {
                try {
                    postFormBuilder = postFormBuilder.addFile(fl, files.get(fl).getName(), files.get(fl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Taken right before execute so the measured time excludes header and form building.
            startTime = System.currentTimeMillis();
            postFormBuilder.build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int i) {
                    endTime = System.currentTimeMillis();
                    httpLog(e.toString());
                    listener.onErr(requestId, e.toString(), transmitObject);
                }

                @Override
                public void onResponse(String response, int i) {
                    endTime = System.currentTimeMillis();
                    // Responses for any URL containing "CodeSearch" return here, before logging
                    // and before any listener call.
                    if (url.contains("CodeSearch")) {
                        return;
                    }
                    String result = response.toString();
                    httpLog(result);
                    // Only an int argument of 0 counts as success; any other value reaches onErr
                    // as "错误状态：" followed by that number.
                    if (i == 0) {
                        listener.onSuccess(requestId, result, transmitObject);
                    } else {
                        listener.onErr(requestId, "错误状态：" + i, transmitObject);
                    }
                }
            });
        } else {
            // With no network, the user sees a toast and the listener still gets onErr, so callers
            // always hear back.
            ToastUtil.show(context, "请检查网络状态");
            listener.onErr(requestId, "请检查网络状态", transmitObject);
        }
    }

    /**
     * Every step runs inside one try block, so a logging or storage failure is printed and never
     * reaches the request callbacks.
     */
    private void httpLog(String result) {
        try {
            AppLog.d("http", "请求的地址：" + url + "\n" + "请求的参数：" + paramsMap.toString() + "\n" + "返回的结果：" + result);
            // Writing to a file happens only when the "rizhi" preference is true; the file name is
            // the current time in milliseconds plus ".txt".
            if (Tool.getSharePreferenceUtil(context).getBoolean("rizhi", false)) {
                RuntimeErrUtil.Log2file("参数：\n" + paramsMap.toString() + "\n" + "结果\n" + result, System.currentTimeMillis() + ".txt",
                        1000);
            }
            // 存在 open 标记文件时记录接口调用
            String oPath = context.getFilesDir() + "/000http/";
            // The mere presence of a file named "open" in filesDir/000http/ turns on API
            // recording; its contents are not read.
            if (new File(oPath + "open").exists()) {
                // The first record stores the elapsed time in useTime and the wall-clock time in
                // time, and is saved as its own timestamped .http file.
                APITest test = new APITest();
                test.setUrl(url);
                test.setParam(paramsMap.toString());
                test.setUseTime(endTime - startTime);
                test.setTime(System.currentTimeMillis());
                test.setResult(result);
                Tool.saveHttpObject(oPath + System.currentTimeMillis() + ".http", test);

                APITestDao aPITestDao = new APITestDao(context);


                // The second record goes to the database and stores the elapsed milliseconds in
                // its time field, plus the request tag ("" when none is set).
                APITest test1 = new APITest();


                test1.setUrl(url);
                test1.setParam(paramsMap.toString());
                test1.setExt("ext");
                test1.setResult(result);
                test1.setTag(requestTag == null ? "" : requestTag.toString());
                test1.setTime(endTime - startTime);

                aPITestDao.creatOrupdate(test1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like post, but params go into the query string and the client adds LoggerInterceptor
     * and no Stetho interceptor.
     */
    public void get(HttpRequestListener listener) {
        if (Utils.isNetworkAvailable(context)) {

            Map<String, String> headers = webParam.getHeaders();

            headers.put("packageName", context.getPackageName());
            headers.put("versionName", Tool.getVersionName(context));
            headers.put("versionCode", Tool.getVersionCode(context) + "");
            headers.put("mobileModel", Tool.getMobileModel());
            headers.put("growingIO_sessionId", GrowingIO.getInstance().getSessionId());
            headers.put("growingIO_visitUserId", GrowingIO.getInstance().getVisitUserId());
            headers.put("growingIO_deviceId", GrowingIO.getInstance().getDeviceId());
            String u2usrID = UserUtil.getLoginUser() != null && !TextUtils.isEmpty(UserUtil.getLoginUser().getUserId())
                    ? UserUtil.getLoginUser().getUserId() : "";
            headers.put("u2UserId", u2usrID);
            String assistantCode = UserUtil.getLoginUser() != null && !TextUtils.isEmpty(UserUtil.getLoginUser().getCode())
                    ? UserUtil.getLoginUser().getCode() : "";
            headers.put("assistantCode", assistantCode);
            headers.put("AppType", "Assistant");
            headers.put("systemVersion", Tool.getSystemVersion());
            headers.put("screenSize",
                    ScreenSizeUtil.getScreenHeight(context) + "*" + ScreenSizeUtil.getScreenWidth(context));

            // Built fresh per call for the same reason as in post; LoggerInterceptor is added
            // first, ahead of the retry and header interceptors.
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggerInterceptor("TAG")) // Add the interceptor to OkHttpClient
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new RetryIntercepter(maxRetry)) // Add the interceptor to OkHttpClient
                    .addInterceptor(new HeaderIntercept(headers)) // Add the interceptor to OkHttpClient
                    .build();
            OkHttpUtils.initClient(mOkHttpClient);
            GetBuilder getBuilder = OkHttpUtils.get().url(url);
            // The whole param map is handed to the builder as is, with no sorting and no filtering
            // of null values, unlike post.
            getBuilder = getBuilder.params(paramsMap);
            startTime = System.currentTimeMillis();
            getBuilder.tag(requestTag).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int i) {
                    endTime = System.currentTimeMillis();
                    String errorString = e.toString();
                    httpLog(errorString);
                    listener.onErr(requestId, errorString, transmitObject);
                }

                @Override
                public void onResponse(String response, int i) {
                    endTime = System.currentTimeMillis();
                    if (url.contains("CodeSearch")) {
                        return;
                    }
                    httpLog(response);
                    // Only GET treats a null or empty body as an error; post would pass an empty
                    // body to onSuccess when the int argument is 0.
                    if (TextUtils.isEmpty(response)) {
                        listener.onErr(requestId, "返回结果为空", transmitObject);
                        return;
                    }
                    if (i == 0) {
                        listener.onSuccess(requestId, response, transmitObject);
                    } else {
                        listener.onErr(requestId, "错误状态：" + i, transmitObject);
                    }
                }
            });
        } else {
            ToastUtil.show(context, "请检查网络状态");
            listener.onErr(requestId, "请检查网络状态", transmitObject);
        }
    }

    /**
     * Must be set before post or get for the listener to receive a meaningful id.
     */
    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Writes into the map taken from the WebParam in the constructor; a key that is already
     * present is overwritten.
     */
    @Override
    public void putParams(String key, String mValue) {
        this.paramsMap.put(key, mValue);
    }


}
