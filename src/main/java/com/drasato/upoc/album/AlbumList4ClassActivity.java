/*
 * Lists the albums of one class and lesson in a pull-to-refresh list and uploads new photos into
 * them. A signed request to the photo endpoint returns counts and newest thumbnails, which
 * onNetSuccess turns into an all entry, a class entry and one entry per teacher and per student;
 * tapping an entry opens PhotoListActivity. Adding a photo goes through the camera or gallery,
 * then SelectAlbumActivity to pick the target album, then a cloud upload under rootPath whose
 * callbacks post messages to the handler. On success the handler looks up the stored file, records
 * it on the server through savePhotos and counts it in onPhotoDone, which opens the photo list
 * once the whole batch is finished.
 */
package com.drasato.upoc.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.actionsheet.ActionSheet;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.GouKuaiTools;
import com.zenlenix.views.CommonTitleBar;
import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.gokuai.yunkuandroidsdk.HookCallback;
import com.gokuai.yunkuandroidsdk.data.FileData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.upocalbum.PhotoSelector4UpocAlbumActivity;
import com.drasato.upoc.album.bean.AlbumBean;
import com.drasato.upoc.album.bean.PhotoInfo;
import com.yunkuent.sdk.UploadRunnable;
import com.yunkuent.sdk.upload.UploadCallBack;

import cz.msebera.android.httpclient.util.TextUtils;

import io.rong.app.photo.SelectPhotoTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumList4ClassActivity extends BaseActivity {
    private PullToRefreshListView refreshListView;
    private CommonTitleBar commonTitleBar;
    private SelectPhotoTool selectPhotoTool;
    private  String schoolid;
    private String className;
    private String classCode;
    private String lessonNo;
    private String creatorName;
    private String source;
    private String createType;
    /**
     * Upload client: it receives each file under rootPath and answers the file-info lookup made
     * after a successful upload.
     */
    private GouKuaiTools gouKuaiTools;
    /**
     * Set from the SelectAlbumActivity result. Its value ("1", "2" or "3") decides in savePhotos
     * whether creatorCode is stored as teacher code, as student code or not at all.
     */
    private String photoType;
    /**
     * Taken from the launching intent and only forwarded to SelectAlbumActivity; the code actually
     * saved with a photo is creatorCode, which comes back from that screen.
     */
    private String code;
    private String rootPath;
    private String creatorCode;
    private UploadRunnable uploadRunnable;
    /**
     * Request code for the gallery picker, and also the first case of the onActivityResult switch.
     */
    private  final static  int FROM_ALBUM =101;
    /**
     * Photos picked from the gallery for the current batch. Empty means a single camera upload is
     * running, which changes how onPhotoDone and onPhotoFailed behave.
     */
    private ArrayList<PhotoModel> resultSelected  = new ArrayList<>();
    /**
     * How many photos of the current batch are finished, whether saved, failed or skipped;
     * compared against resultSelected.size() in onPhotoDone.
     */
    int currentUolodSize = 0;
    int position = 0;
    /**
     * Holds the camera file path between the default branch of onActivityResult and the later
     * 10002 result, so both steps must happen in that order.
     */
    String path;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_listview_forclass);
        schoolid = getIntent().getStringExtra("schoolid");
        classCode = getIntent().getStringExtra("classCode");
        lessonNo = getIntent().getStringExtra("lessonNo");
        creatorName = getIntent().getStringExtra("creatorName");
        source = getIntent().getStringExtra("source");
        className = getIntent().getStringExtra("className");
        code = getIntent().getStringExtra("code");
        createType = getIntent().getStringExtra("createType");
        selectPhotoTool = new SelectPhotoTool(this);
        selectPhotoTool.setUserCrop(false);
        selectPhotoTool.setUsePreview(false);
        // Remote folder for uploads, built from the intent extras; for example schoolid "7",
        // classCode "C1" and lessonNo "3" give "Android/7/C1/3/", and the file name is appended to
        // it.
        rootPath = "Android"+ File.separator+ schoolid+ File.separator
                +classCode+ File.separator
                + lessonNo+ File.separator;

        if(gouKuaiTools== null){
            gouKuaiTools = new GouKuaiTools();
        }
        commonTitleBar = ((CommonTitleBar)findViewById( R.id.common_title_bar));
        commonTitleBar.setRigheButton2Visable();
        commonTitleBar.setRight2ButtonIcon(R.drawable.xiangce_add);
        commonTitleBar.setRightButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 0 of the sheet starts the camera, whose result returns through the default
                // branch of onActivityResult; index 1 opens the gallery picker under FROM_ALBUM.
                ActionSheet.createBuilder(context, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "从手机相册选择")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                AppLog.d("long", "index:" + index);
                                if (index == 0) {
                                    selectPhotoTool.takePhoto();
                                } else if (index == 1) {
                                    Intent intent = new Intent(context, PhotoSelector4UpocAlbumActivity.class);
                                    startActivityForResult(intent, FROM_ALBUM);
                                }
                            }
                        }).show();
            }
        });
        refreshListView = ((PullToRefreshListView)findViewById(R.id.refresh_listview));
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commonTitleBar.setTitleText("相册");
        // entry of the student-side variant, which nothing else starts: the same class and lesson
        commonTitleBar.setRightButtonVisable().setRightButtonText("学生相册").setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, StudentAlbumList4ClassActivity.class).putExtras(getIntent()));
            }
        });
        // Only pulling down from the top reloads; setRefreshing below shows the spinner straight
        // away while the first list loads.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestAlbumList();
            }
        });
        refreshListView.setRefreshing();

        // 101: 上传进度, 102: 上传失败, 103: 上传成功
        handler = new Handler(){
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    // Progress messages (101) fall through to default and are dropped, so only
                    // failure and success change any state.
                    case  1:
                    case  2:
                        break;
                    case   102:
                        // 隐藏对话框
                        dismissLoadingDialog();
                        // Error text from the upload callback; for a gallery batch the failed
                        // photo is still counted.
                        onPhotoFailed(String.valueOf(msg.obj));
                        break;
                    case  103:
                        // 隐藏对话框
                        dismissLoadingDialog();

                        //  获取上传后的文件信息, 再通知服务器保存
                        final String fullPath = msg.obj.toString();
                        // The stored file is looked up again because the small thumbnail and the
                        // uuid hash saved with the photo record come only from its FileData.
                        gouKuaiTools.getFileInfoAsync(fullPath, new FileDataManager.FileInfoListener() {
                            @Override
                            public void onReceiveData(Object data) {
                                // Name without folder and extension: "Android/7/C1/3/IMG_01.jpg"
                                // gives "IMG_01".
                                String photoName=  fullPath.substring(fullPath.lastIndexOf("/")+1,fullPath.lastIndexOf("."));
                                FileData fileData =( FileData)data;
                                savePhotos(fullPath,photoName,fileData.getThumbSmall(),fileData.getUuidHash());
                                // The photo is counted as done right after the save request is
                                // sent, without waiting for the 1001 response.
                                onPhotoDone();
                            }

                            @Override
                            public void onError(String message) {
                                onPhotoFailed(message);
                            }

                            @Override
                            public void onNetUnable() {

                            }

                            @Override
                            public void onReceiveHttpResponse(int code) {

                            }

                            @Override
                            public void onHookError(HookCallback.HookType hookType) {

                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * A failed photo still counts toward a held batch; a single camera upload only shows the error.
     */
    private void onPhotoFailed(String error){
        ToastUtil.show(context, error);
        if(resultSelected.size() > 0){
            onPhotoDone();
        }
    }

    /**
     * Counts one photo as done, saved or failed. The photo list opens once every selected photo
     * is done, or after a single upload when no gallery selection is held. The counter is reset
     * before leaving so the next batch starts from zero.
     */
    private void onPhotoDone(){
        currentUolodSize +=1 ;
        if(resultSelected.size()== 0
                || currentUolodSize == resultSelected.size()){
            Intent album = new Intent(AlbumList4ClassActivity.this,PhotoListActivity.class);
            album.putExtra("schoolid", schoolid);
            album.putExtra("classCode", classCode);
            album.putExtra("lessonNo", lessonNo);
            album.putExtra("photoType", photoType);
            album.putExtra("code",creatorCode);
            album.putExtra("creatorName", creatorName);
            album.putExtra("createType", createType);
            album.putExtra("source", source);
            album.putExtra("titleName",creatorName);
            album.putExtra("from", "banji");
            currentUolodSize = 0;
            startActivity(album);
        }
    }

    /**
     * Builds a one-photo record and posts it to the SavePhotos method; the reply arrives in
     * onNetSuccess as request 1001 and only shows a toast on error.
     */
    private void savePhotos(String fullPath,String photoName,String  thumbPath,String uuidHash){
        List<PhotoInfo> list =  new ArrayList<>();
        WebParam webParam = new WebParam("http://class.example/Photo/Index/");
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setSchoolId(schoolid);
        photoInfo.setClassCode(classCode);
        photoInfo.setPhotoType(photoType);
        photoInfo.setLessonNo(lessonNo);
        // Type "1" stores neither code, "2" stores creatorCode as the teacher code and "3" as the
        // student code; any other value leaves both unset.
        if(photoType.equals("1")){
            photoInfo.setTeacherCode("");
            photoInfo.setStudentCode("");
        }else if(photoType.equals("2")){
            photoInfo.setTeacherCode(creatorCode);
            photoInfo.setStudentCode("");
        }else if(photoType.equals("3")){
            photoInfo.setTeacherCode("");
            photoInfo.setStudentCode(creatorCode);
        }

        photoInfo.setPhotoId( uuidHash);
        photoInfo.setPhotoName(photoName);
        photoInfo.setPhotoFullPath(fullPath);
        photoInfo.setPhotoUrl(thumbPath);
        photoInfo.setCreateType(createType);
        photoInfo.setCreatorCode(creatorCode);
        photoInfo.setCreatorName(creatorName);
        photoInfo.setSource(source);
        list.add(photoInfo);
        // The server takes a JSON array, so the single record is wrapped in a list.
        String data = JSON.toJSONString(list);

        webParam.put("method", "SavePhotos");
        webParam.put("data", data);
        webParam.put("appid", "YOUR_APP_ID");
        // The sign is computed over the parameters already put, so it has to be added last;
        // anything put after it would not be covered.
        String sign = RequestDataUtil2.getSign(webParam.getParams());
        webParam.put("sign", sign);
        requestByPost(1001, webParam, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the albums whenever the screen returns to the front, so counts and thumbnails
        // include photos uploaded from the screens opened here.
        requestAlbumList();
    }

    /**
     * Requests the per-album counts for this school and class; the reply is handled in
     * onNetSuccess under request code 102.
     */
    private void requestAlbumList() {
        WebParam webParam = new WebParam("http://class.example/Photo/Index/");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("method", "GetNewsetPhotoList");
        webParam.put("schoolid", ""+schoolid);
        webParam.put("classCode", classCode);
        // The lesson number sent is always "0"; the lessonNo field only goes into the upload path
        // and the extras passed on.
        webParam.put("lessonNo", "0");
        String sign = RequestDataUtil2.getSign(webParam.getParams());
        webParam.put("sign", sign);
        // This 102 is a network request code matched in onNetSuccess, separate from the handler's
        // message code 102 for a failed upload.
        requestByPost(102, webParam, null);
    }

    @Override
    protected void onNetSuccess(int what, String data, Object webParam) {
        super.onNetSuccess(what, data, webParam);
        if(what == 102){
            AppLog.d("wlong", "response:" + data);
            JSONObject jsonObject = JSON.parseObject(data);
            final List<AlbumBean> albumBeens = new ArrayList<>();
            // Stops the pull spinner before the state check, so it ends even when the server
            // reports a failure.
            refreshListView.onRefreshComplete();
            int state = jsonObject.getIntValue("State");
            if(state == 1){
                JSONObject jsonObject1 =  jsonObject.getJSONObject("Data");

                // 全部
                AlbumBean albumBean = new AlbumBean();
                // The all entry has type 0 and an empty code; its count and title count are both
                // AllCount.
                albumBean.setCount(jsonObject1.getIntValue("AllCount"));
                albumBean.setType(0);
                albumBean.setName("全部");
                albumBean.setTypeName("全部");
                albumBean.setCode("");
                albumBean.setTitleCount(jsonObject1.getIntValue("AllCount"));
                albumBean.setNewestUrl(jsonObject1.getString("AllNewest"));
                albumBeens.add(albumBean);

               // 班级
                AlbumBean albumBeanClass = new AlbumBean();
                albumBeanClass.setType(1);
                albumBeanClass.setName(className);
                albumBeanClass.setCount(jsonObject1.getIntValue("ClassCount"));
                albumBeanClass.setNewestUrl(jsonObject1.getString("ClassNewest"));
                albumBeanClass.setTypeName("班级");
                albumBeanClass.setCode("");
                albumBeanClass.setTitleCount(jsonObject1.getIntValue("ClassCount"));
                albumBeens.add(albumBeanClass);

                // 老师
                JSONArray teacherList = jsonObject1.getJSONArray("TeacherList");
                for(int i = 0;i<teacherList.size();i++){
                    JSONObject teacher =  teacherList.getJSONObject(i);
                    AlbumBean albumBeanTeacher = new AlbumBean();
                    albumBeanTeacher.setType(2);
                    albumBeanTeacher.setCode(teacher.getString("TeacherCode"));
                    albumBeanTeacher.setName(teacher.getString("TeacherName"));
                    albumBeanTeacher.setNewestUrl(teacher.getString("TeacherNewest"));
                    albumBeanTeacher.setCount(teacher.getIntValue("TotalCount"));
                    albumBeanTeacher.setTypeName("老师");
                    albumBeanTeacher.setTitleCount(teacherList.size());
                    albumBeens.add(albumBeanTeacher);
                }

                // 学生
                JSONArray studentList = jsonObject1.getJSONArray("StudentList");
                for(int i = 0;i<studentList.size();i++){
                    JSONObject student =  studentList.getJSONObject(i);
                    AlbumBean albumBeanStudent = new AlbumBean();
                    albumBeanStudent.setType(3);
                    albumBeanStudent.setCode(student.getString("StudentCode"));
                    albumBeanStudent.setName(student.getString("StudentName"));
                    albumBeanStudent.setNewestUrl(student.getString("StudentNewest"));
                    albumBeanStudent.setCount(student.getIntValue("TotalCount"));
                    albumBeanStudent.setTypeName("学生");
                    albumBeanStudent.setTitleCount(studentList.size());
                    albumBeens.add(albumBeanStudent);
                }

                // The adapter and click listener are replaced on every refresh, and the listener
                // keeps this call's list, so clicks always map to the entries on screen.
                ItemAlbumlistAdapter adapter = new ItemAlbumlistAdapter(context,albumBeens);
                refreshListView.setAdapter(adapter);

                refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions are shifted by one because the refreshable list counts a
                        // header row before the first album.
                        AlbumBean albumBean=   albumBeens.get(position-1);
                        Intent album = new Intent(context,PhotoListActivity.class);
                        album.putExtra("schoolid", schoolid);
                        album.putExtra("classCode", classCode);
                        album.putExtra("lessonNo", lessonNo);
                        // The entry type is sent both as photoType and as createType, so tapping
                        // the class entry opens type "1".
                        album.putExtra("photoType", ""+albumBean.getType());
                        album.putExtra("code",albumBean.getCode());
                        album.putExtra("creatorName", creatorName);
                        album.putExtra("createType",""+albumBean.getType());
                        album.putExtra("source", source);
                        album.putExtra("titleName",albumBean.getName());
                        album.putExtra("from", "banji");
                        context.startActivity(album);
                    }
                });
            }
        }else  if(what == 1001) {
            JSONObject jsonObject = JSON.parseObject(data);
            int state = jsonObject.getIntValue("State");
            if(state != 1){
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent so the caller sees a normal exit even though
        // nothing is passed back.
        Intent _backIntent = new Intent();
        setResult(Activity.RESULT_OK, _backIntent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Case order does not matter here: the default branch runs only for codes other than 101,
        // 10001 and 10002, which is how the camera result is picked up.
        switch (requestCode){
            case  FROM_ALBUM:
                if(resultCode ==Activity.RESULT_OK){
                    // 从系统相册选择图片
                    Bundle bundle = data.getExtras();
                    // The picker returns its selection under "photos"; it is kept here until
                    // SelectAlbumActivity answers with the target album.
                    resultSelected = (ArrayList<PhotoModel>) bundle.getSerializable("photos");
                    Intent intent = new Intent(this,SelectAlbumActivity.class);
                    intent.putExtra("schoolid",schoolid);
                    intent.putExtra("classCode",classCode);
                    intent.putExtra("lessonNo",lessonNo);
                    intent.putExtra("code",code);
                    intent.putExtra("creatorName",creatorName);
                    intent.putExtra("createType",createType);
                    intent.putExtra("source",source);
                    intent.putExtra("className",className);
                    startActivityForResult(intent, 10001);
                }
                break;
            default:
                //  选取或者拍照回来
                path  = selectPhotoTool.onActivityResult(requestCode,resultCode,data);
                if(!TextUtils.isEmpty(path)){
                    Intent intent = new Intent(this,SelectAlbumActivity.class);
                    intent.putExtra("schoolid",schoolid);
                    intent.putExtra("classCode",classCode);
                    intent.putExtra("lessonNo",lessonNo);
                    intent.putExtra("code",code);
                    intent.putExtra("creatorName",creatorName);
                    intent.putExtra("createType",createType);
                    intent.putExtra("source",source);
                    intent.putExtra("className",className);
                    startActivityForResult(intent, 10002);
                }
                break;
            case  10001:
                if(resultCode == Activity.RESULT_OK){
                    if(data!= null){
                        // The album chosen in SelectAlbumActivity replaces photoType, creatorName
                        // and creatorCode for this batch and for the list opened afterwards.
                        photoType =  data.getStringExtra("photoType");
                        creatorName =  data.getStringExtra("creatorName");
                        creatorCode =  data.getStringExtra("creatorCode");
                    }
                    // The counter restarts so onPhotoDone compares only this batch's photos
                    // against resultSelected.size().
                    currentUolodSize = 0;
                    for(int i=0 ; i<resultSelected.size(); i++){
                        position =i;
                      path=  resultSelected.get(i).getOriginalPath();
                        // Each photo is rotated and compressed first; an empty result means the
                        // photo is not uploaded and only counted.
                        path = SelectPhotoTool.rotaingAndCompressImageFile(path);
                        if(!TextUtils.isEmpty(path)){
                            showAlertDialog(path);
                            final String photoName =  new File(path).getName();
                            // The remote path is rootPath plus the compressed file's name; the
                            // same string comes back in the success message and is later used to
                            // look the file up.
                            uploadRunnable  = gouKuaiTools.addFile(rootPath+photoName,path, new UploadCallBack() {
                                @Override
                                public void onSuccess(long l, String s) {
                                    Message msg = new Message();
                                    msg.obj = rootPath+photoName;
                                    msg.what = 103;
                                    msg.arg1 = position;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onFail(long l, String s) {
                                    Message msg = new Message();
                                    msg.what = 102;
                                    msg.obj = s;
                                    handler.sendMessage(msg);
                                }
                                @Override
                                public void onProgress(long l, float v) {
                                    Message msg = new Message();
                                    msg.what = 101;
                                    msg.arg1 = (int) (v * 100);
                                    handler.sendMessage(msg);
                                }
                            });
                        }else{
                            // a skipped photo still counts toward the batch
                            currentUolodSize +=1 ;
                        }
                    }
                }
                break;
            case 10002:
                if(resultCode != Activity.RESULT_OK){
                    break;
                }
                // Clearing the gallery selection marks this as a single upload: onPhotoDone then
                // opens the list at once, and onPhotoFailed only shows the error.
                resultSelected = new ArrayList<>();
                currentUolodSize = 0;
                if(data!= null){
                    photoType =  data.getStringExtra("photoType");
                    creatorName =  data.getStringExtra("creatorName");
                    creatorCode =  data.getStringExtra("creatorCode");
                }
                showAlertDialog(path);
                // The remote name is taken before compression, so it follows the captured file's
                // name rather than the compressed copy's.
                final String photoName =  new File(path).getName();
                path = SelectPhotoTool.rotaingAndCompressImageFile2TakePhoto(path);
                uploadRunnable  = gouKuaiTools.addFile(rootPath+photoName,path, new UploadCallBack() {
                    @Override
                    public void onSuccess(long l, String s) {
                        Message msg = new Message();
                        msg.obj = rootPath+photoName;
                        msg.what = 103;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFail(long l, String s) {
                        Message msg = new Message();
                        msg.what = 102;
                        msg.obj = s;
                        handler.sendMessage(msg);
                    }
                    @Override
                    public void onProgress(long l, float v) {
                        Message msg = new Message();
                        msg.what = 101;
                        msg.arg1 = (int) (v * 100);
                        handler.sendMessage(msg);
                    }
                });
                break;
        }
    }

    /**
     * Only shows the shared loading dialog; the path is not used. Each upload in a batch calls it,
     * and each failure or success message hides it.
     */
    private  void  showAlertDialog(String path){
        showLoadingDialog();
    }
}
