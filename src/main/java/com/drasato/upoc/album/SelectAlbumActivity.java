/*
 * Lets the user pick whose album to use (the class group, a teacher or a student) from a
 * pull-to-refresh member list loaded from the server, and returns that choice to the caller as an
 * activity result. It also uploads photos that come back from the gallery or camera.
 * onActivityResult compresses each image and uploads it under rootPath. The upload callbacks post
 * messages to handler. On success the handler fetches the file's info and savePhotos registers the
 * photo with the photo service. onPhotoFinished counts finished photos in currentUolodSize against
 * resultSelected and opens PhotoListActivity once the batch is done. Server replies come back
 * through onNetSuccess, told apart by tag 100 (member list) and tag 1001 (save result).
 */
package com.drasato.upoc.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.GouKuaiTools;
import com.zenlenix.views.CommonTitleBar;
import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.gokuai.yunkuandroidsdk.HookCallback;
import com.gokuai.yunkuandroidsdk.data.FileData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.drasato.upoc.album.bean.GroupMenber;
import com.drasato.upoc.album.bean.PhotoInfo;
import com.yunkuent.sdk.UploadRunnable;
import com.yunkuent.sdk.upload.UploadCallBack;

import io.rong.app.photo.SelectPhotoTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectAlbumActivity extends BaseActivity {
    private PullToRefreshListView refreshListView;
    /**
     * Backs the list adapter. Index 0 is always the class-group entry, followed by the teachers
     * and then the students, which is why the item click reads position - 1.
     */
    private List<GroupMenber> all = new ArrayList<GroupMenber>();
    private String className;
    private String schoolid;
    private String classCode;
    private String lessonNo;
    private String photoType;
    private String creatorName;
    private String creatorCode;
    private CommonTitleBar commonTitleBar;
    private String source;
    private String createType;
    /**
     * Request code for a gallery pick. Any other request code falls to selectPhotoTool in the
     * default branch of onActivityResult.
     */
    private static final int FROM_ALBUM = 0x65;
    Handler handler;
    String path;
    private UploadRunnable uploadRunnable;
    private AlertDialog mDialog;
    /**
     * Photos from the latest gallery pick. Its size is the batch target in onPhotoFinished, and an
     * empty list means the single-photo path was taken.
     */
    private ArrayList<PhotoModel> resultSelected = new ArrayList<PhotoModel>();
    private ProgressBar mPb_DialogProgress;
    private TextView mTv_DialogCount, mTv_DialogStatus;
    /**
     * Counts the photos of the current batch that have finished, whether skipped, saved or failed.
     * It is reset to 0 when the batch completes.
     */
    int currentUolodSize = 0;
    private String rootPath;
    private GouKuaiTools gouKuaiTools;
    private SelectPhotoTool selectPhotoTool;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getIntent().getStringExtra("className");
        schoolid = getIntent().getStringExtra("schoolid");
        classCode = getIntent().getStringExtra("classCode");
        lessonNo = getIntent().getStringExtra("lessonNo");
        creatorName=getIntent().getStringExtra("creatorName");
        creatorCode=getIntent().getStringExtra("code");
        createType=getIntent().getStringExtra("createType");
        source=getIntent().getStringExtra("source");
        if(gouKuaiTools==null){
            gouKuaiTools=new GouKuaiTools();
        }
        selectPhotoTool = new SelectPhotoTool(this);
        selectPhotoTool.setUserCrop(false);
        selectPhotoTool.setUsePreview(false);
        // Remote folder for uploads. For example, schoolid "S1", classCode "C2" and lessonNo "L3"
        // give "Android/S1/C2/L3/" where the separator is "/".
        rootPath="Android"+File.separator+schoolid+File.separator+classCode+File.separator+lessonNo+File.separator;
        setContentView(R.layout.activity_refresh_listview_forclass);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("选择相册");
        refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestAllMenbers();
            }
        });
        // Shows the refreshing state while the first member request runs. onNetSuccess ends it for
        // tag 100 whether or not the status is 1.
        refreshListView.setRefreshing();
        requestAllMenbers();
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent();
                // the list has a header row, so positions are shifted by one
                intent.putExtra("photoType", "" + all.get(position - 1).getPhotoType());
                intent.putExtra("creatorName", all.get(position - 1).getName());
                intent.putExtra("creatorCode", all.get(position - 1).getCode());
                // Hands the chosen member back to the activity that started this one, then closes.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Created on the main thread in onCreate, so it handles messages there. Upload callbacks
        // go through it before touching the dialog or starting activities.
        handler = new Handler() {
            // 101: upload progress, 102: upload failed, 103: upload done
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 101:
                        break;
                    case 103:
                        dismissLoadingDialog();
                        // The remote path rootPath + photoName that the upload's onSuccess put
                        // into msg.obj.
                        final String fullPath = msg.obj.toString();
                        // The thumbnail URL and uuid hash needed by savePhotos only come from this
                        // file-info lookup, so the save waits for it.
                        gouKuaiTools.getFileInfoAsync(fullPath, new FileDataManager.FileInfoListener() {
                            @Override
                            public void onReceiveHttpResponse(int statusCode) {

                            }

                            @Override
                            public void onReceiveData(Object data) {
                                // Takes the text between the last "/" and the last ".", e.g.
                                // "Android/S1/C2/L3/img_01.jpg" gives "img_01".
                                String photoName = fullPath.substring(fullPath.lastIndexOf("/") + 1, fullPath.lastIndexOf("."));
                                FileData fileData = (FileData) data;
                                savePhotos(fullPath, photoName, fileData.getThumbSmall(), fileData.getUuidHash());
                                // The photo counts as finished once the save request is sent,
                                // without waiting for the 1001 reply.
                                onPhotoFinished();
                            }

                            @Override
                            public void onHookError(HookCallback.HookType errorType) {
                                // Each lookup failure shows a toast through onPhotoFailed, which
                                // advances the batch only when resultSelected is non-empty.
                                onPhotoFailed("获取文件信息失败");
                            }

                            @Override
                            public void onError(String msg) {
                                onPhotoFailed(msg);
                            }

                            @Override
                            public void onNetUnable() {
                                onPhotoFailed("网络不可用");
                            }
                        });
                        break;
                    case 102:
                        // A failed upload counts toward a gallery batch. On the single-photo path
                        // it only dismisses the dialog, and the activity stays open.
                        dismissLoadingDialog();
                        if (resultSelected.size() > 0) {
                            onPhotoFinished();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Builds a single PhotoInfo, serializes it as a one-element JSON array and signs the
     * parameters. It posts with tag 1001, and the reply is checked in onNetSuccess.
     */
    private void savePhotos(String fullPath, String photoName, String photoUrl, String photoId) {
        List<PhotoInfo> s = new ArrayList<PhotoInfo>();
        WebParam param = new WebParam("http://photo.example/Photo/Index/");
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setSchoolId(schoolid);
        photoInfo.setClassCode(classCode);
        photoInfo.setPhotoType(photoType);
        photoInfo.setLessonNo(lessonNo);
        // photoType decides where creatorCode goes: "1" sets neither code, "2" sets the teacher
        // code and "3" sets the student code. Any other value leaves both codes unset on
        // photoInfo.
        if ("1".equals(photoType)) {//家校群
            photoInfo.setTeacherCode("");
            photoInfo.setStudentCode("");
        } else if ("2".equals(photoType)) {//老师
            photoInfo.setTeacherCode(creatorCode);
            photoInfo.setStudentCode("");
        } else if ("3".equals(photoType)) {
            photoInfo.setTeacherCode("");
            photoInfo.setStudentCode(creatorCode);
        }
        photoInfo.setPhotoId(photoId);
        photoInfo.setPhotoName(photoName);
        photoInfo.setPhotoFullPath(fullPath);
        photoInfo.setPhotoUrl(photoUrl);
        photoInfo.setCreateType(createType);
        photoInfo.setCreatorCode(creatorCode);
        photoInfo.setCreatorName(creatorName);
        photoInfo.setSource(source);
        s.add(photoInfo);
        String data = JSON.toJSONString(s);
        param.put("method", "SavePhotos");
        param.put("data", data);
        param.put("appid", "YOUR_APP_ID");
        // The sign is computed after method, data and appid are put, so it covers them.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(1001, param, null);
    }

    /**
     * Counts one photo as finished, saved or not. An empty selection means the single-photo path
     * was used, so one upload is enough. Otherwise this waits until every selected photo has
     * finished.
     */
    private void onPhotoFinished() {
        currentUolodSize++;
        // Example: with 3 photos selected where one was skipped in onActivityResult (count 1), the
        // next two finished photos bring the count to 3, which equals the size, so the list opens.
        if (resultSelected.size() == 0 || currentUolodSize == resultSelected.size()) {
            Intent intent = new Intent(SelectAlbumActivity.this, PhotoListActivity.class);
            intent.putExtra("schoolid", schoolid);
            intent.putExtra("classCode", classCode);
            intent.putExtra("lessonNo", lessonNo);
            intent.putExtra("photoType", photoType);
            intent.putExtra("code", creatorCode);
            intent.putExtra("creatorName", creatorName);
            intent.putExtra("createType",createType);
            intent.putExtra("source", source);
            intent.putExtra("titleName", creatorName);
            startActivity(intent);
            // Reset before finish so a later batch would start from zero.
            currentUolodSize=0;
            finish();
        }
    }

    /**
     * Shows the error and counts the photo only for a gallery batch, matching case 102 in the
     * handler.
     */
    private void onPhotoFailed(String error) {
        ToastUtil.show(context, error);
        if (resultSelected.size() > 0) {
            onPhotoFinished();
        }
    }

    /**
     * Loads the class's teachers and students. The reply arrives in onNetSuccess under tag 100.
     */
    private void requestAllMenbers() {
        WebParam param = new WebParam("http://im.example/imserver/class/getnormalmember.do");
        param.put("classCode", classCode);
        param.put("schoolId", schoolid + "");
        requestByPost(100, param, null);
    }

    protected void onNetSuccess(int tag, String response, Object obj) {
        if (tag == 100) {
            JSONObject jsonObject = JSON.parseObject(response);
            // Only a status of 1 rebuilds the list. Otherwise the previous entries and adapter
            // stay as they were.
            if (jsonObject.getIntValue("status") == 1) {
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                // Students get type 3, teachers type 2 and the group entry type 1. These values
                // match the branches in savePhotos once passed back as strings.
                List<GroupMenber> students = JSON.parseArray(dataJsonObject.getString("studentList"), GroupMenber.class);
                for (GroupMenber student : students) {
                    student.setPhotoType(3);
                }

                List<GroupMenber> teachers = JSON.parseArray(dataJsonObject.getString("teacherList"), GroupMenber.class);
                for (GroupMenber teacher : teachers) {
                    teacher.setPhotoType(2);
                }
                GroupMenber own = new GroupMenber();
                own.setName(className);
                own.setCode("");
                own.setPortrait("http://im.example/imserver/images/Default_Group_Portrait.png");
                own.setPhotoType(1);
                // Cleared before rebuilding so that repeated pull-to-refresh does not duplicate
                // entries.
                all.clear();
                all.add(own);
                all.addAll(teachers);
                all.addAll(students);
                AppLog.d("wlong", all.size() + "");
                // A new adapter is set on each successful refresh rather than notifying the old
                // one.
                SelectAlbumAdapter albumAdapter = new SelectAlbumAdapter(all, context);
                refreshListView.setAdapter(albumAdapter);
            }
            refreshListView.onRefreshComplete();

        } else if (tag == 1001) {
            JSONObject jsonObject = JSON.parseObject(response);
            // The save service reports through "State" and "Error", unlike the member list's
            // "status".
            if (jsonObject.getIntValue("State") != 1) {
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        }
        // The base class is called after the tag-specific handling for every tag.
        super.onNetSuccess(tag, response, obj);
    }

    protected void onNetErr(int tag, String response, Object obj) {
        super.onNetErr(tag, response, obj);
    }

    /**
     * Shows the shared loading dialog once per photo upload started. The handler dismisses it on
     * case 102 or 103.
     */
    private void showAlertDialog(String path) {
        showLoadingDialog();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FROM_ALBUM:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Replaces any earlier selection, so the new list size becomes the batch
                    // target.
                    resultSelected = (ArrayList<PhotoModel>) bundle.getSerializable("photos");
                    for (PhotoModel photoModel : resultSelected) {
                        path = photoModel.getOriginalPath();
                        // Rotates and compresses the image. An empty result means this photo is
                        // skipped instead of uploaded.
                        path = SelectPhotoTool.rotaingAndCompressImageFile(path);
                        if (!TextUtils.isEmpty(path)) {
                            showAlertDialog(path);
                            final String photoName = new File(path).getName();
                            // Uploads to rootPath plus the compressed file's name. uploadRunnable
                            // only keeps the most recently started upload.
                            uploadRunnable = gouKuaiTools.addFile(rootPath + photoName, path, new UploadCallBack() {
                                @Override
                                public void onSuccess(long id, String path) {
                                    Message msg = new Message();
                                    // The handler needs the remote path, not the local one, to
                                    // look up file info.
                                    msg.obj = rootPath + photoName;
                                    msg.what = 103;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onFail(long id, String error) {
                                    Message msg = new Message();
                                    msg.what = 102;
                                    msg.obj = error;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onProgress(long id, float progress) {
                                    Message msg = new Message();
                                    msg.what = 101;
                                    // Scales the fraction to a percentage, e.g. 0.42 becomes 42.
                                    msg.arg1 = (int) (progress * 100);
                                    handler.sendMessage(msg);
                                }
                            });
                        } else {
                            // A skipped photo still counts toward the batch.
                            currentUolodSize++;
                        }
                    }
                }
                break;

            default:
                // selectPhotoTool turns other results, such as a camera capture, into a local
                // path. An empty path means there is nothing to upload.
                path = selectPhotoTool.onActivityResult(requestCode, resultCode, data);
                if (!TextUtils.isEmpty(path)) {
                    showAlertDialog(path);
                    // Here the name is taken before compression, so the remote name follows the
                    // original file rather than the compressed one.
                    final String photoName = new File(path).getName();
                    path = SelectPhotoTool.rotaingAndCompressImageFile2TakePhoto(path);
                    // resultSelected is not changed on this path. While it is empty, the first
                    // onPhotoFinished call completes the activity.
                    uploadRunnable = gouKuaiTools.addFile(rootPath + photoName, path, new UploadCallBack() {
                        @Override
                        public void onSuccess(long id, String path) {
                            Message msg = new Message();
                            msg.obj = rootPath + photoName;
                            msg.what = 103;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onFail(long id, String error) {
                            Message msg = new Message();
                            msg.what = 102;
                            msg.obj = error;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onProgress(long id, float progress) {
                            Message msg = new Message();
                            msg.what = 101;
                            msg.arg1 = (int) (progress * 100);
                            handler.sendMessage(msg);
                        }
                    });
                }
                break;
        }
    }
}
