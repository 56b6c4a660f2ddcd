/*
 * Sets up RongIM once per process through init. The constructor registers the UTRecommend and
 * CompleteInformationContentMessage types with their item providers, installs user and group info
 * providers backed by the local RongYunUserDao table, and swaps the default extension module for
 * SealExtensionModule. When the DAO lacks an entry, a provider returns null and posts a lookup to
 * the main thread that calls the server under imServerUrl. On success the result is saved to the
 * DAO and pushed into RongIM's cache with refreshUserInfoCache or refreshGroupInfoCache, so the UI
 * picks it up later. Users and groups share the same DAO, looked up by id.
 */
package io.rong.app;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.HttpRequest2;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.mylibrary.utils.AppLog;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 融云初始化：注册自定义消息、用户与群组信息提供者及扩展模块
 */

public class RongProperties implements RongIM.LocationProvider {

    /**
     * Must be set before any lookup runs. Paths such as "message/getinfobyid.do" are appended
     * directly, so the value needs its trailing separator; a null value yields a URL starting with
     * "null".
     */
    public static String imServerUrl;

    private Context context;
    /**
     * Only tested against null in init; the instance is kept so that registration happens once.
     */
    private static RongProperties instance;

    /**
     * Double-checked locking makes the first call win. Later calls, even with a different Context,
     * do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongProperties.class) {
                if (instance == null) {

                    instance = new RongProperties(context);
                }
            }
        }
    }

    /**
     * The constructor is public, so constructing directly instead of through init registers the
     * message types, providers and extension module again.
     */
    public RongProperties(Context context) {
        AppLog.d("long", "RongProperties init");
        this.context = context;
        RongIM.registerMessageType(UTRecommend.class);
        RongIM.registerMessageTemplate(new RecommendMessageProvider());
        RongIM.registerMessageType(CompleteInformationContentMessage.class);
        RongIM.registerMessageTemplate(new CompleteInfomationMessageItemProvider());

        // The true argument asks RongIM to cache the returned user info itself.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(final String id) {
                AppLog.d("long", "getUserInfo:" + id);
                RongYunUserDao rongYunUserDao = new RongYunUserDao(RongProperties.this.context);
                RongYunUser rongYunUser = rongYunUserDao.getById(id);
                // A stored row with an empty portrait counts as missing and triggers a refetch.
                // null is returned now, and the cache refresh comes later from requestUserInfo.
                if (rongYunUser == null || TextUtils.isEmpty(rongYunUser.getPortraitUri())) {
                    requestUserInfo(id);
                    return null;
                } else {
                    UserInfo userInfo = new UserInfo(id, rongYunUser.getName(), Uri.parse(rongYunUser.getPortraitUri()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    return userInfo;
                }
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String id) {
                AppLog.d("long", "getGroupInfo:" + id);
                RongYunUserDao rongYunUserDao = new RongYunUserDao(RongProperties.this.context);
                RongYunUser rongYunUser = rongYunUserDao.getById(id);
                // Unlike users, any stored row is accepted for a group, whether or not it has a
                // portrait.
                if (rongYunUser != null) {
                    Group group = new Group(id, rongYunUser.getName(), Uri.parse(rongYunUser.getPortraitUri()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    return group;
                } else {
                    requestGroupInfo(id);
                    return null;
                }
            }
        }, true);
        // Runs after both providers are installed, as the last step of setup.
        setInputProvider();
    }

    // 用自定义扩展模块替换默认扩展模块
    private void setInputProvider() {
        // Only the first DefaultExtensionModule found is removed. It is unregistered after the
        // loop rather than inside it, so the list is not altered while its iterator is in use.
        // SealExtensionModule is registered even when no default module was found.
        List<IExtensionModule> localList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule moduleToBeRemoved = null;
        if (localList != null) {
            Iterator<IExtensionModule> localIterator = localList.iterator();
            while (localIterator.hasNext()) {
                IExtensionModule localIExtensionModule = localIterator.next();
                if ((localIExtensionModule instanceof DefaultExtensionModule)) {
                    moduleToBeRemoved = localIExtensionModule;
                    break;
                }
            }
        }
        if (moduleToBeRemoved != null)
            RongExtensionManager.getInstance().unregisterExtensionModule(moduleToBeRemoved);
        RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
    }


    /**
     * Location sharing is not implemented; the callback is never invoked.
     */
    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {

    }

    /**
     * Two fixed system ids are answered at once with a fixed name and image. They go only into
     * RongIM's cache and are not written to the DAO.
     */
    private void requestUserInfo(final String rongYunId) {

        //系统消息不请求服务器，直接使用固定头像
        if ("系统消息".equals(rongYunId) || "系统通知".equals(rongYunId)) {
            Uri portraitUri = Uri.parse("http://ims.example/imserver/images/System_Message.png");
            UserInfo userInfo = new UserInfo(rongYunId, "系统消息", portraitUri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            return;
        }

        AppLog.d("long", "is ui threed?" + (Looper.myLooper() == Looper.getMainLooper()));
        // Posting to the main Looper runs the lookup and request setup on the main thread,
        // whichever thread the provider was called on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                AppLog.d("long", "requestUserInfo");
                // The request parameters are built before the special ids are checked; those ids
                // return without using them.
                WebParam param = new WebParam(imServerUrl+"message/getinfobyid.do");
                param.put("rongyunId", rongYunId);


                // This id and the one below get fixed names and images and are stored in the DAO,
                // so later provider calls find a local row and skip the server.
                if ("动态消息".equals(rongYunId)) {

                    if (RongIM.getInstance() != null) {
                        Uri imgUri = Uri.parse("http://yk3.gokuai.com/index/thumb?mount_id=1255485&type=png&hash=1f74c8ee8b6d8af5b4270ed7410444a7ff8f3228&filehash=7a4cf90b62f9bf68755e0e3f0338c6bf678a1bef&big=1&size=1280");

                        UserInfo userInfo = new UserInfo(rongYunId, "动态消息", imgUri);
                        RongYunUserDao rongYunUserDao = new RongYunUserDao(context);
                        RongYunUser rongYunUser = new RongYunUser();
                        rongYunUser.setId(userInfo.getUserId());
                        rongYunUser.setName(userInfo.getName());
                        rongYunUser.setPortraitUri(userInfo.getPortraitUri().toString());
                        rongYunUserDao.add(rongYunUser);
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        AppLog.d("long", "刷新头像...");
                    }
                    return;
                }
                if ("事件消息".equals(rongYunId)) {

                    if (RongIM.getInstance() != null) {
                        Uri imgUri = Uri.parse("http://ims.example/imserver/images/System_Message.png");

                        UserInfo userInfo = new UserInfo(rongYunId, "事件消息", imgUri);
                        RongYunUserDao rongYunUserDao = new RongYunUserDao(context);
                        RongYunUser rongYunUser = new RongYunUser();
                        rongYunUser.setId(userInfo.getUserId());
                        rongYunUser.setName(userInfo.getName());
                        rongYunUser.setPortraitUri(userInfo.getPortraitUri().toString());
                        rongYunUserDao.add(rongYunUser);
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        AppLog.d("long", "刷新头像...");
                    }
                    return;
                }

                new HttpRequest2(context, param).post(new HttpRequestListener() {
                    @Override
                    public void onSuccess(int i, String s, Object o) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Only status 1 is handled. Any other status is dropped silently, nothing
                        // is stored, and a later provider call asks again.
                        if (jsonObject.getIntValue("status") == 1) {
                            JSONObject json = jsonObject.getJSONObject("data");
                            if (json.containsKey("portrait")) {
                                String head = json.getString("portrait");
                                // An empty portrait falls back to the default private portrait
                                // image, which is then stored in the DAO like any other URL.
                                Uri imgUri = TextUtils.isEmpty(head)
                                        ? Uri.parse("http://ims.example/imserver/images/Default_Private_Portrait.png")
                                        : Uri.parse(head);
                                // Without a name, the response is reported to Bugly as a caught
                                // exception and nothing is stored or cached.
                                if (!json.containsKey("name")) {
                                    CrashReport.postCatchedException(new Throwable("异常json：" + jsonObject.toString()));
                                    return;
                                }
                                UserInfo userInfo = new UserInfo(rongYunId, json.getString("name"), imgUri);
                                RongYunUserDao rongYunUserDao = new RongYunUserDao(context);
                                RongYunUser rongYunUser = new RongYunUser();
                                rongYunUser.setId(userInfo.getUserId());
                                rongYunUser.setName(userInfo.getName());
                                rongYunUser.setPortraitUri(userInfo.getPortraitUri().toString());
                                rongYunUserDao.add(rongYunUser);
                                if (RongIM.getInstance() != null) {
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                }
                            } else {
                                CrashReport.postCatchedException(new Throwable("异常json：" + jsonObject.toString()));
                            }
                        }
                    }

                    // Errors and cancels are ignored. With no DAO row written, the next provider
                    // call for this id retries the request.
                    @Override
                    public void onErr(int errCode, String errMsg, Object o) {

                    }

                    @Override
                    public void onCancel(int i, Object o) {

                    }
                });
            }
        });
    }

    /**
     * The group id is expected as "<classCode>_<suffix>" with exactly one underscore. "C1001_2"
     * sends classCode "C1001", while "C1001" or "a_b_c" sends no request at all. The Group is
     * stored and cached under the full id.
     */
    private void requestGroupInfo(final String code) {

        AppLog.d("long", "is ui threed?" + (Looper.myLooper() == Looper.getMainLooper()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                AppLog.d("long", "requestUserInfo");
                WebParam param = new WebParam(imServerUrl + "class/getclassinfo.do");
                if (code == null) return;
                String[] str = code.split("_");
                if (str.length != 2) return;
                param.put("classCode", str[0]);

                new HttpRequest2(context, param).post(new HttpRequestListener() {
                    @Override
                    public void onSuccess(int i, String s, Object o) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getIntValue("status") == 1) {
                            JSONObject json = jsonObject.getJSONObject("data");
                            // Every group gets this default image; no portrait from the response
                            // is used.
                            Uri imgUri = Uri.parse("http://ims.example/imserver/images/Default_Group_Portrait.png");
                            AppLog.d("long", "uri:" + imgUri);
                            if (json == null) return;
                            if (!json.containsKey("name")) {
                                CrashReport.postCatchedException(new Throwable("异常json：" + jsonObject.toString()));
                                return;
                            }
                            // Using the full id, not just the class code, keeps the DAO row and
                            // cache entry under the same id the provider was asked for.
                            Group g = new Group(code, json.getString("name"), imgUri);
                            RongYunUserDao rongYunUserDao = new RongYunUserDao(context);
                            RongYunUser rongYunUser = new RongYunUser();
                            rongYunUser.setId(g.getId());
                            rongYunUser.setName(g.getName());
                            rongYunUser.setPortraitUri(g.getPortraitUri().toString());
                            rongYunUserDao.add(rongYunUser);
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().refreshGroupInfoCache(g);
                            }
                        }
                    }

                    // As with users, failures leave no stored row, so the group is requested again
                    // on the next lookup.
                    @Override
                    public void onErr(int errCode, String errMsg, Object o) {

                    }

                    @Override
                    public void onCancel(int i, Object o) {

                    }
                });
            }
        });
    }
}
