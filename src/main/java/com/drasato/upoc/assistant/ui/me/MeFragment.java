/*
 * Runs the "me" tab: it fills a header with the logged-in user's name, code and avatar, and sends
 * taps on each row through one onClick switch to other activities, web pages or confirmation
 * dialogs. Logout clears the stored credentials, disconnects and logs out of the RongIM client,
 * broadcasts a logout notice and releases the ORMLite helper, then starts the login screen and
 * kills the process. Changing the avatar runs from the action sheet to SelectPhotoTool, then to
 * onActivityResult for the file path, then to upImage, which posts with request code UPIMAGE.
 * onNetSuccess then parses the reply and updates both the image and the stored login user. Back
 * presses close the action sheet before anything else gets them.
 */
package com.drasato.upoc.assistant.ui.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.actionsheet.ActionSheet;
import com.zenlenix.fragmentBackHandler.BackHandlerHelper;
import com.zenlenix.fragmentBackHandler.FragmentBackHandler;
import com.zenlenix.net.WebParam;
import com.zenlenix.ui.WebviewActivityForIm;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lib.newbie.date.DateUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.dao.DynamicMsgDao;
import com.drasato.upoc.assistant.db.DatabaseHelper;
import com.drasato.upoc.assistant.ui.BaseFragment;
import com.drasato.upoc.assistant.ui.info.TeacherInfoActivity;
import com.drasato.upoc.assistant.ui.login.LoginActivity;
import com.drasato.upoc.assistant.ui.me.subscription.MySubscriptionActivity;
import com.drasato.upoc.assistant.ui.work.ClassRemindActivity;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.Md5utils2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.photo.SelectPhotoTool;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.Date;

/**
 * 我tab
 *
 */
@SuppressLint("InflateParams")
public class MeFragment extends BaseFragment implements View.OnClickListener, FragmentBackHandler {
    private CommonTitleBar commonTitleBar = null;
    private TextView username, xuehao, tv_tuichu, tv_attend;
    private RelativeLayout touxiangLayout;
    private RoundedImageView touxiangIcon;
    private View xiugaimima_layout, qiandao_layout, jilu_layout, qingchuhuancun_layout, tongshi_layout, dingyueLayout, shensu_layout;
    private View xueyuanLayout, yijianfankuiLayout, changjianwentiLayout, ziliaoLayout, banjiqunLayout, yubaoLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout_* attributes of the root element; the
        // class-level SuppressLint silences the lint warning for this.
        View contentView = inflater.inflate(R.layout.fragment_me_new, null);
        // initview must run before initdata, because initdata sets listeners and text on the
        // fields that initview assigns; the other order would dereference null views.
        initview(contentView);
        initdata();
        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Passes the "MyModule" tag to Utils.customEvent each time the tab comes back to the
        // foreground, not only when it is first created.
        Utils.customEvent(context, "MyModule");
    }

    private void initview(View contentView) {
        commonTitleBar = (CommonTitleBar) contentView.findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("我");
        commonTitleBar.getLeftButton().setVisibility(View.GONE);
        // Built here so it exists before showActionSheet or onActivityResult use it; it receives
        // both the host activity and this fragment.
        selectPhotoTool = new SelectPhotoTool(getActivity(), this);
        touxiangIcon = (RoundedImageView) contentView.findViewById(R.id.touxiang_icon);
        username = (TextView) contentView.findViewById(R.id.username);
        xuehao = (TextView) contentView.findViewById(R.id.xuehao);
        tv_tuichu = (TextView) contentView.findViewById(R.id.tv_tuichu);
        touxiangLayout = (RelativeLayout) contentView.findViewById(R.id.touxiang_layout);
        ziliaoLayout = contentView.findViewById(R.id.ziliao_layout);
        xueyuanLayout = contentView.findViewById(R.id.xueyuan_layout);
        banjiqunLayout = contentView.findViewById(R.id.banjiqun_layout);
        tongshi_layout = contentView.findViewById(R.id.tongshi_layout);
        dingyueLayout = contentView.findViewById(R.id.dingyue_layout);
        qingchuhuancun_layout = contentView.findViewById(R.id.qingchuhuancun_layout);
        xiugaimima_layout = contentView.findViewById(R.id.xiugaimima_layout);
        yijianfankuiLayout = contentView.findViewById(R.id.wodeyijianfankui_layout);
        changjianwentiLayout = contentView.findViewById(R.id.wodechangjianwenti_layout);
        qiandao_layout = contentView.findViewById(R.id.qiandao_layout);
        jilu_layout = contentView.findViewById(R.id.jilu_layout);
        shensu_layout = contentView.findViewById(R.id.shensu_layout);
        tv_attend = (TextView) contentView.findViewById(R.id.me_tv_student_attend);
        yubaoLayout = contentView.findViewById(R.id.yubao_layout);
        // These rows are not kept in fields, so their listeners are set right after lookup rather
        // than in initdata.
        contentView.findViewById(R.id.tuiban_layout).setOnClickListener(this);
        // Entries of the screens that nothing else starts: settings, teaching statistics, my classes.
        contentView.findViewById(R.id.me_setting_layout).setOnClickListener(this);
        contentView.findViewById(R.id.me_data_layout).setOnClickListener(this);
        contentView.findViewById(R.id.me_myclass_layout).setOnClickListener(this);
    }

    /**
     * Depends on every field from initview being non-null; a row id missing from fragment_me_new
     * would fail here on setOnClickListener.
     */
    private void initdata() {
        touxiangLayout.setOnClickListener(this);
        ziliaoLayout.setOnClickListener(this);
        xueyuanLayout.setOnClickListener(this);
        banjiqunLayout.setOnClickListener(this);
        tongshi_layout.setOnClickListener(this);
        dingyueLayout.setOnClickListener(this);
        qingchuhuancun_layout.setOnClickListener(this);
        xiugaimima_layout.setOnClickListener(this);
        yijianfankuiLayout.setOnClickListener(this);
        changjianwentiLayout.setOnClickListener(this);
        tv_tuichu.setOnClickListener(this);
        touxiangIcon.setOnClickListener(this);
        qiandao_layout.setOnClickListener(this);
        jilu_layout.setOnClickListener(this);
        shensu_layout.setOnClickListener(this);
        yubaoLayout.setOnClickListener(this);
        // Each UserUtil.getLoginUser() call fetches the current user again, so a user must already
        // be logged in when the view is built.
        username.setText(UserUtil.getLoginUser().getName());
        xuehao.setText(UserUtil.getLoginUser().getCode());
        // The third argument is a default face picked by getDefaultFace from index 0 and the user
        // id; the same fallback is passed wherever the avatar is reloaded.
        ImageLoaderUtil.Load(UserUtil.getLoginUser().getFaceUrl(), touxiangIcon, com.zenlenix.utils.Utils.getDefaultFace(0, UserUtil.getLoginUser().getUserId()));
        tv_attend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every handled row id maps to exactly one action; ids with no case fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.me_setting_layout:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.me_data_layout:
                startActivity(new Intent(context, ClassDateActivity.class));
                break;
            case R.id.me_myclass_layout:
                startActivity(new Intent(context, DataSendMyClassActivity.class));
                break;
            case R.id.yubao_layout:
                // 待上课数据
                startActivity(new Intent(context, NoClassDataActivity.class));
                break;
            case R.id.shensu_layout:
                // 申诉
                startActivity(new Intent(context, ShenSuActivity.class));
                break;
            case R.id.tuiban_layout:
                // A newly constructed GroupMenber with no fields set is sent under
                // "data_student_info", so the target activity gets an empty member rather than a
                // missing extra.
                Intent intent = new Intent(context, ClassRemindActivity.class);
                Bundle bundle = new Bundle();
                GroupMenber mGroupMenber = new GroupMenber();
                bundle.putParcelable("data_student_info", mGroupMenber);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
                break;

            case R.id.qiandao_layout:
                Intent intent1 = new Intent(context, WebviewActivityForIm.class);
                String account = UserUtil.getLoginUser().getCode();
                String name = UserUtil.getLoginUser().getName();
                String school = UserUtil.getLoginUser().getSchoolId();
                String accssToken = UserUtil.getLoginUser().getAccessToken();
                // The date is formatted by DateUtil.formatTDate and sent as dtDate, so the page
                // gets the device's current day.
                String today = DateUtil.formatTDate(new Date());
                String appId = "YOUR_APP_ID";
                // The sign source is lowercased before hashing, so the case of the code does not
                // change the result; for code "A12" the hashed text is
                // "getassistantclasslessona12$a12".
                String signSource = "GetAssistantClassLesson" + account + "$" + account;
                String sign = Md5utils2.MD5(signSource.toLowerCase());
                // qrSign hashes the code and the name together, so changing the user's name
                // changes qrSign while sign stays the same.
                String qrSignSource = "GetAssistantQrCode" + account + name + "YOUR_QR_APP_ID" + "$YOUR_QR_APP_SECRET";
                String qrSign = Md5utils2.MD5(qrSignSource.toLowerCase());
                String qrAppId = "YOUR_QR_APP_ID";
                // All values are joined straight into the query string in this order: schoolId,
                // assistantCode, assistantName, dtDate, appId, accessToken, sign, qrSign, qrAppId.
                String qianDao = "http://signin.example/SkyData/h5/assistantQrCode/assistantQrCode.html?" +
                        "schoolId=" + school + "&assistantCode=" + account + "&assistantName=" + name + "&dtDate=" + today +
                        "&appId=" + appId + "&accessToken=" + accssToken + "&sign=" + sign + "&qrSign=" + qrSign + "&qrAppId=" + qrAppId;
                intent1.putExtra("url", qianDao);
                intent1.putExtra("title", "助教签到");
                UIUtils.startActivity(intent1);
                break;

            case R.id.jilu_layout:
                UIUtils.startActivity(new Intent(context, AttendanceRecordActivity.class));
                break;

            case R.id.touxiang_layout:
                UIUtils.startActivity(new Intent(context, TeacherInfoActivity.class));
                break;

            case R.id.dingyue_layout:
                startActivity(new Intent(context, MySubscriptionActivity.class));
                break;

            case R.id.banjiqun_layout:
                startActivity(new Intent(context, ContactMyclassesActivity.class));
                break;

            case R.id.tongshi_layout:
                startActivity(new Intent(context, ContactMyColleageActivity.class));
                break;

            case R.id.xueyuan_layout:
                startActivity(new Intent(context, MyContactsActivity.class));
                break;

            case R.id.ziliao_layout:
                UIUtils.startActivity(new Intent(context, MyDataActivity.class));
                break;

            case R.id.xiugaimima_layout:
                UIUtils.startActivity(new Intent(context, ModifyActivity.class));
                break;

            case R.id.wodeyijianfankui_layout:
                UIUtils.startActivity(new Intent(context, HelpFeedbackActivity.class));
                break;

            case R.id.me_tv_student_attend:
                // 学生提前签到
                Intent tiQianQianDao = new Intent(context, StudentAttdendClassActivity.class);
                startActivity(tiQianQianDao);
                break;

            case R.id.wodechangjianwenti_layout:
                Intent intent2 = new Intent(context, WebviewActivityForIm.class);
                intent2.putExtra("url", "http://help.example/h5/qa/setting/problem.html");
                intent2.putExtra("title", "常见问题");
                UIUtils.startActivity(intent2);
                break;

            case R.id.tv_tuichu:
                // The sheet has one other button, so onOtherButtonClick ignores index and treats
                // any call as a confirmed logout; cancelling reaches only the empty onDismiss.
                ActionSheet.createBuilder(context, getActivity().getSupportFragmentManager())
                        .setTag("iiii")
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("确定")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // The stored pwd and uid values are overwritten with empty strings
                                // rather than removed.
                                Tool.getSharePreferenceUtil(context).saveString("pwd", "");
                                Tool.getSharePreferenceUtil(context).saveString("uid", "");

                                //断开融云连接
                                RongIM.getInstance().disconnect(false);
                                // 退出融云登录
                                RongIM.getInstance().logout();

                                // Sends the logout notice as a broadcast with extra type "tuichu"
                                // to any receiver registered for this action string.
                                Intent intent = new Intent("xdf.upoc.teacher.ui.MainActivity");
                                intent.putExtra("type", "tuichu");
                                context.sendBroadcast(intent);

                                // Gets the shared helper, closes it and releases it;
                                // setHelper(null) then clears the cached instance so a later
                                // getHelper call builds a new one instead of reusing the closed
                                // one.
                                DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
                                dbHelper.close();
                                OpenHelperManager.releaseHelper();
                                OpenHelperManager.release();
                                OpenHelperManager.setHelper(null);

                                //延迟后打开登录页并结束进程
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // LoginActivity is started by explicit component with the
                                        // MAIN/LAUNCHER action and category, and the process is
                                        // killed right after, so no code after killProcess runs.
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        ComponentName componentName = new ComponentName(context.getPackageName(), LoginActivity.class.getName());
                                        intent.setComponent(componentName);
                                        startActivity(intent);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                }, 300);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                            }
                        }).show();
                break;

            case R.id.touxiang_icon:
                showActionSheet();
                break;

            case R.id.qingchuhuancun_layout:
                // The message warns that private and group chats, dynamic messages and locally
                // cached files are all removed; nothing runs unless the positive button is
                // pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("将清除所有个人和群的聊天记录、动态消息、缓存到本地的所有文件");
                builder.setPositiveButton("确定清除", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 清除融云的私聊、群聊和系统会话
                        RongIM.getInstance().getRongIMClient().clearConversations(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM);
                        // Deletes all rows through DynamicMsgDao so the dynamic message list is
                        // empty as well.
                        new DynamicMsgDao(context).deleteAll();
                        // 清除本地缓存目录中的文件
                        Tool.deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + "UPOC", false);
                        // The same call is made for each of the four folders under the external
                        // storage root, each time with false as the second argument.
                        Tool.deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + "upoccache", false);
                        Tool.deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + "Sketchpad", false);
                        Tool.deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + "SelectPhoto", false);
                        ToastUtil.show(context, "已清除");
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

                break;

            default:
                break;
        }

    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        super.onNetSuccess(requestCode, result, obj);
        switch (requestCode) {
            case 104:
                break;
            case 103:
                // For request code 103 the whole raw result string is used as the avatar image
                // URL.
                ImageLoaderUtil.Load(result, touxiangIcon, com.zenlenix.utils.Utils.getDefaultFace(0, UserUtil.getLoginUser().getUserId()));
                break;
            case UPIMAGE:
                // Closes the dialog that upImage opened, whether the upload succeeded or failed.
                dismissLoadingDialog();
                JSONObject doc = JSON.parseObject(result);
                int status = doc.getIntValue("status");
                // Status 1 means success, and message then holds the new avatar URL; any other
                // status shows message as the error toast.
                if (status == 1) {
                    ImageLoaderUtil.Load(doc.getString("message"), touxiangIcon, com.zenlenix.utils.Utils.getDefaultFace(0, UserUtil.getLoginUser().getUserId()));
                    // Writing the new URL back through setLoginUser means later reads, such as
                    // initdata when the view is created again, show the new avatar.
                    LoginUser group = UserUtil.getLoginUser();
                    group.setFaceUrl(doc.getString("message"));
                    UserUtil.setLoginUser(group);
                    ToastUtil.show(context, "上传成功!");
                } else {
                    ToastUtil.show(context, doc.getString("message"));
                }
                break;

        }

    }

    ///以下部分为上传头像
    private static final int UPIMAGE = 201; // 上传头像
    /**
     * Kept as a field so onBackPressed can check whether the sheet is showing and close it.
     */
    private AlertView alertView;   //底部弹出框

    public void showActionSheet() {
        // Item positions follow the array order: 0 is the camera and 1 is the album, while -1 is
        // the cancel button.
        alertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "选择照片"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == -1) {
                    //点击取消
                    alertView.dismiss();
                } else if (position == 0) {
                    selectPhotoTool.takePhoto();

                } else if (position == 1) {
                    selectPhotoTool.fromAlbum();
                }
            }
        });
        // Cancelable is set to false before show, so the sheet is closed by its cancel item or by
        // onBackPressed.
        alertView.setCancelable(false).show();

    }

    private SelectPhotoTool selectPhotoTool;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to SelectPhotoTool; TextUtils.isEmpty covers both a null
        // and an empty path, so the upload starts only when it returns a real path.
        String photoPath = selectPhotoTool.onActivityResult(requestCode, resultCode, data);
        AppLog.d("long", "path:" + photoPath);
        if (!TextUtils.isEmpty(photoPath)) {
            upImage(photoPath);
        }
    }


    /**
     * Shows the loading dialog before the request; the UPIMAGE branch of onNetSuccess closes it.
     */
    private void upImage(String url) {

        showLoadingDialog();
        WebParam webParam = new WebParam("http://api.example/API_App/uploadAvatar");
        webParam.put("userId", UserUtil.getLoginUser().getUserId());
        // The user id plus a salt is lowercased, hashed, then the hex digest is uppercased; the
        // sign-in page hashes keep the digest in the case Md5utils2 returns.
        String sign = Md5utils2.MD5((UserUtil.getLoginUser().getUserId() + "YOUR_SIGN_SALT").toLowerCase()).toUpperCase();
        webParam.put("sign", sign);
        File file = new File(url);
        // The photo goes in the multipart field "file1", built from the local path returned by
        // SelectPhotoTool.
        webParam.put("file1", file);
        requestNetByPost(UPIMAGE, webParam, null);
    }

    /**
     * Returns true when the press is used here: a visible action sheet is closed first, and
     * otherwise the result of BackHandlerHelper.handleBackPress for this fragment is returned.
     */
    @Override
    public boolean onBackPressed() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            return true;
        }
        return BackHandlerHelper.handleBackPress(this);
    }
}
