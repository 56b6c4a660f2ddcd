/*
 * Shows a class photo album screen. It loads album summaries from the photo web service and shows
 * them in a three-column grid: an "all" entry, a class entry, then one entry per teacher and one
 * per student, each opening PhotoListActivity. Photos are added from the camera or the photo
 * picker, then through SelectAlbumActivity, which returns the target photoType and creator. Each
 * file is then uploaded to the cloud drive under rootPath. Upload callbacks post messages to
 * handler; on success the file's drive info is read and SavePhotos records it, and onPhotoDone
 * counts finished photos to open the photo list when the batch ends.
 */
package com.drasato.upoc.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.actionsheet.ActionSheet;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.GouKuaiTools;
import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.gokuai.yunkuandroidsdk.HookCallback;
import com.gokuai.yunkuandroidsdk.data.FileData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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

/**
 * 相册列表
 */
public class StudentAlbumList4ClassActivity extends BaseActivity {
    /**
     * Request code for the photo picker; 10001 and 10002 are the SelectAlbumActivity results for
     * picker and camera, and every other code falls to the default branch handled by
     * SelectPhotoTool.
     */
    private static final int FROM_ALBUM=101;
    private String schoolid;
    private String classCode;
    private String lessonNo;
    private String source;
    private String className;
    private String creatorName;
    private String code;
    private String createType;
    private PullToRefreshScrollView scroll_view;
    private RecyclerView recycleView;
    /**
     * File path of the current photo; the camera branch stores it here so the 10002 result can
     * upload it after SelectAlbumActivity returns, and the picker loop overwrites it per photo.
     */
    String path;
    /**
     * Set only from a SelectAlbumActivity result (10001 or 10002), so savePhotos and onPhotoDone
     * read meaningful values only after that step.
     */
    private  String photoType;
    private  String creatorCode;
    //1.保存数据库 2.存放图片的网盘根目录
    private String rootPath;
    private GouKuaiTools gouKuaiTools;
    private SelectPhotoTool selectPhotoTool;
    private CommonTitleBar commonTitleBar;

    //文件上传进片
    private UploadRunnable uploadRunnable;
    /**
     * Photos chosen in the picker; a camera upload replaces it with an empty list, which
     * onPhotoDone treats as a one-photo batch.
     */
    private ArrayList<PhotoModel> resultSelected=new ArrayList<PhotoModel>();
    Handler handler;
    /**
     * Count of photos finished in the current batch (saved, failed or skipped); reset before each
     * batch and after the photo list opens.
     */
    int currentUolodSize=0;
    int position=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_listview);
        // Any missing extra is null; schoolid, classCode and lessonNo are built into rootPath
        // below and sent with the requests.
        schoolid=getIntent().getStringExtra("schoolid");
        classCode=getIntent().getStringExtra("classCode");
        lessonNo=getIntent().getStringExtra("lessonNo");
        creatorName=getIntent().getStringExtra("creatorName");
        source=getIntent().getStringExtra("source");
        className=getIntent().getStringExtra("className"); //班级名称
        code=getIntent().getStringExtra("code");
        createType=getIntent().getStringExtra("createType");
        //上传照片的类
        selectPhotoTool = new SelectPhotoTool(this);
        //设置上传图片不编辑
        selectPhotoTool.setUserCrop(false);
        //设置上传图片不预览
        selectPhotoTool.setUsePreview(false);
        //上传文件的根路径
        rootPath= "Android"+File.separator+schoolid+File.separator+classCode+File.separator+lessonNo+File.separator;
        //网盘
        if (null == gouKuaiTools) {
            gouKuaiTools = new GouKuaiTools();
        }
        commonTitleBar= (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setRigheButton2Visable();
        commonTitleBar.setRight2ButtonIcon(R.drawable.xiangce_add);
        commonTitleBar.setRightButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.createBuilder(context, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照","从手机相册选择")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                AppLog.d("long","index:"+index);
                                // Index 0 is the "拍照" button and 1 the "从手机相册选择" button, in the
                                // order passed to setOtherButtonTitles.
                                if(index==0){
                                    // The camera result comes back through the default branch of
                                    // onActivityResult, where selectPhotoTool returns the saved
                                    // file path.
                                    selectPhotoTool.takePhoto();
                                }else if(index==1){
                                    Intent intent = new Intent(context , PhotoSelector4UpocAlbumActivity.class);
                                    startActivityForResult(intent,FROM_ALBUM);
                                }
                            }
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {
                            }
                        }).show();
            }
        });
        recycleView= (RecyclerView) findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new GridLayoutManager(context,3));
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commonTitleBar.setTitleText("相册");
        scroll_view= (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        // Only pull-down is enabled, so onPullUpToRefresh below is never needed.
        scroll_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestAlbumList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // Shows the refresh indicator; onNetSuccess for request 102 calls onRefreshComplete to
        // hide it again.
        scroll_view.setRefreshing();
        // Created in onCreate on the main thread, so handleMessage runs there; 103 carries the
        // drive path of an uploaded file in obj, 102 carries the upload error text.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 103:
                        dismissLoadingDialog();
                        // Drive path built as rootPath plus file name when the upload started.
                        final String fullPath=msg.obj.toString();
                        gouKuaiTools.getFileInfoAsync(fullPath, new FileDataManager.FileInfoListener() {
                            @Override
                            public void onReceiveData(Object data) {
                                //提交服务器的图片名称
                                String photoName=fullPath.substring(fullPath.lastIndexOf("/")+1,fullPath.lastIndexOf("."));
                                FileData fileData=(FileData)data;
                                // The small thumbnail URL becomes the photo URL and the uuid hash
                                // the photo id; savePhotos only posts the request, so onPhotoDone
                                // may open the list before the server answers.
                                savePhotos(fullPath,photoName,fileData.getThumbSmall(),fileData.getUuidHash());
                                onPhotoDone();
                            }

                            @Override
                            public void onError(String error) {
                                // A failure to read drive info counts as a finished photo in a
                                // picker batch, like a failed upload.
                                onPhotoFailed(error);
                            }

                            @Override
                            public void onNetUnable() {

                            }

                            @Override
                            public void onReceiveHttpResponse(int httpRespondCode) {

                            }

                            @Override
                            public void onHookError(HookCallback.HookType hookType) {

                            }
                        });
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    // Upload failure: the loading dialog is closed and the error is shown.
                    case 102:
                        dismissLoadingDialog();
                        onPhotoFailed(String.valueOf(msg.obj));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 上传失败 提示错误 有选择的照片时也计入上传张数
     */
    private void onPhotoFailed(String error){
        ToastUtil.show(context,error);
        // Only picker batches count a failure; for a camera photo resultSelected is empty, so a
        // failure just shows the toast and the list does not open. Example: 3 picked, 1 fails, 2
        // saved brings the count to 3 and the list opens.
        if(resultSelected.size()>0){
            onPhotoDone();
        }
    }

    /**
     * 一张照片处理完(保存或失败) 上传张数=选择的张数时打开照片列表
     */
    private void onPhotoDone(){
        currentUolodSize++;
        // An empty resultSelected (camera) opens the list after one photo; a picker batch opens it
        // when the count reaches its size. Example: 4 picked, one skipped in the loop (count 1),
        // then three saves reach 4.
        if(resultSelected.size()==0||resultSelected.size()==currentUolodSize){
            Intent intent=new Intent(StudentAlbumList4ClassActivity.this,PhotoListActivity.class);
            intent.putExtra("schoolid",schoolid);
            intent.putExtra("classCode",classCode);
            intent.putExtra("lessonNo",lessonNo);
            intent.putExtra("photoType",photoType);
            // "code" carries creatorCode returned by SelectAlbumActivity, not this activity's code
            // field, and the title is the creator name.
            intent.putExtra("code",creatorCode);
            intent.putExtra("creatorName",creatorName);
            intent.putExtra("createType",createType);
            intent.putExtra("source",source);
            intent.putExtra("titleName",creatorName);
            intent.putExtra("from","banji");
            currentUolodSize=0;
            startActivity(intent);
        }
    }

    /**
     * 上传照片
     */
    private void savePhotos(String fullPath,String photoName,String Url,String thash){
        // The server takes a JSON array of PhotoInfo in "data"; here it always holds one photo.
        List list=new ArrayList();
        WebParam webParam=new WebParam("http://class.api.example/Photo/Index/");
        PhotoInfo photoInfo=new PhotoInfo();
        photoInfo.setSchoolId(schoolid);
        photoInfo.setClassCode(classCode);
        photoInfo.setPhotoType(photoType);
        photoInfo.setLessonNo(lessonNo);

        //只有班级时老师和学生的学号都为空
        if(photoType.equals("1")){
            photoInfo.setTeacherCode("");
            photoInfo.setStudentCode("");
         //只有老师时老师的号为创建者的号 学号为空
        }else if(photoType.equals("2")){
            photoInfo.setTeacherCode(creatorCode);
            photoInfo.setStudentCode("");
        //只有学生时老师的号为空 学生的号为创建者的号
        }else if(photoType.equals("3")){
            photoInfo.setTeacherCode("");
            photoInfo.setStudentCode(creatorCode);
        }
        photoInfo.setPhotoId(thash);
        photoInfo.setPhotoName(photoName);
        photoInfo.setPhotoFullPath(fullPath);
        photoInfo.setPhotoUrl(Url);
        photoInfo.setCreateType(createType);
        photoInfo.setCreatorCode(creatorCode);
        photoInfo.setCreatorName(creatorName);
        photoInfo.setSource(source);
        list.add(photoInfo);
        String result=com.alibaba.fastjson.JSON.toJSONString(list);
        webParam.put("method","SavePhotos");
        webParam.put("data",result);
        webParam.put("appid","YOUR_APP_ID");
        // The sign is computed from the parameters already put, so every parameter must be added
        // before this line to be covered.
        webParam.put("sign",RequestDataUtil2.getSign(webParam.getParams()));
        // Request code 1001 is handled in onNetSuccess, which only shows the server error when
        // State is not 1.
        requestByPost(1001,webParam,null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so albums show photos saved from
        // PhotoListActivity or after an upload.
        requestAlbumList();
    }
    private void requestAlbumList(){
        WebParam webParam=new WebParam("http://class.api.example/Photo/Index/");
        webParam.put("appid","YOUR_APP_ID");
        webParam.put("method","GetNewsetPhotoList");
        webParam.put("schoolid",schoolid+"");
        webParam.put("classCode",classCode);
        // Always sends "0" here, not the lessonNo field.
        webParam.put("lessonNo","0");
        webParam.put("sign",RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(102,webParam,null);
    }
    @Override
    protected void onNetSuccess(int requestCode, String response, Object obj) {
        super.onNetSuccess(requestCode, response, obj);
        if(requestCode==102){
            AppLog.d("wlong","response:"+response);
            JSONObject jsonObject= com.alibaba.fastjson.JSON.parseObject(response);
            List<Object> albumBeanList=new ArrayList<>();
            // Called before the State check, so the refresh indicator stops even when the request
            // fails and the grid keeps its old items.
            scroll_view.onRefreshComplete();
            if(jsonObject.getIntValue("State")==1){
                jsonObject=jsonObject.getJSONObject("Data");
                AlbumBean albumBean;
                albumBean=new AlbumBean();
                // The "all" entry uses AllCount for both its count and its title count.
                albumBean.setCount(jsonObject.getIntValue("AllCount"));
                albumBean.setType(0);
                albumBean.setName("全部");
                albumBean.setTypeName("全部");
                albumBean.setCode("");
                albumBean.setTitleCount(jsonObject.getIntValue("AllCount"));
                albumBean.setNewestUrl(jsonObject.getString("AllNewest"));
                albumBeanList.add(albumBean);

                albumBean=new AlbumBean();
                albumBean.setType(1);
                albumBean.setName(className);
                albumBean.setCount(jsonObject.getIntValue("ClassCount"));
                albumBean.setNewestUrl(jsonObject.getString("ClassNewest"));
                albumBean.setTypeName("班级");
                albumBean.setCode("");
                albumBean.setTitleCount(jsonObject.getIntValue("ClassCount"));
                albumBeanList.add(albumBean);

               //解析老师
                JSONArray jsonArray=jsonObject.getJSONArray("TeacherList");
                for (int i=0;i<jsonArray.size();i++){
                   JSONObject cob= jsonArray.getJSONObject(i);
                   albumBean=new AlbumBean();
                   albumBean.setType(2);
                   albumBean.setCode(cob.getString("TeacherCode"));
                   albumBean.setName(cob.getString("TeacherName"));
                   albumBean.setNewestUrl(cob.getString("TeacherNewest"));
                   albumBean.setCount(cob.getIntValue("TotalCount"));
                   albumBean.setTypeName("老师");
                   // For teacher entries the title count is the number of teachers, not photos.
                   // Example: 2 teachers with 5 and 3 photos give counts 5 and 3, each with title
                   // count 2.
                   albumBean.setTitleCount(jsonArray.size());
                   albumBeanList.add(albumBean);
                }
                jsonArray=jsonObject.getJSONArray("StudentList");
                for (int i=0;i<jsonArray.size();i++){
                    JSONObject cob= jsonArray.getJSONObject(i);
                    albumBean=new AlbumBean();
                    albumBean.setType(3);
                    albumBean.setCode(cob.getString("StudentCode"));
                    albumBean.setName(cob.getString("StudentName"));
                    albumBean.setNewestUrl(cob.getString("StudentNewest"));
                    albumBean.setCount(cob.getIntValue("TotalCount"));
                    albumBean.setTypeName("学生");
                    albumBean.setTitleCount(jsonArray.size());
                    albumBeanList.add(albumBean);
                }
                // A new adapter is set on each successful load, replacing the previous list.
                ItemAlbumlistAdapter livePreviewClassAdapter=new ItemAlbumlistAdapter(context,R.layout.item_albumlist,albumBeanList);
                recycleView.setAdapter(livePreviewClassAdapter);
            }
         }else if(requestCode==1001){
            JSONObject jsonObject= com.alibaba.fastjson.JSON.parseObject(response);
            if(jsonObject.getIntValue("State")!=1){
                ToastUtil.show(context,jsonObject.getString("Error"));
            }
        }
    }
    /**
     * Binds AlbumBean items; the list is typed as Object, so each item is cast in convert.
     */
    public class ItemAlbumlistAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        private Context context;
        public ItemAlbumlistAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Object> data) {
            super(layoutResId, data);
            this.context=context;
        }
        @Override
        protected void convert(BaseViewHolder helper, final Object item) {
            final AlbumBean bean=(AlbumBean)item;
            helper.setText(R.id.tv_name,bean.getName());
            helper.setText(R.id.tv_count,""+bean.getCount());
            // "&size=128" is appended as a further query parameter to the newest-photo URL for a
            // small thumbnail.
            ImageLoaderUtil.Load(bean.getNewestUrl()+"&size=128",(ImageView)helper.getView(R.id.icon),R.drawable.album_defual);
            helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    AlbumBean bean=(AlbumBean)item;
                    Intent intent=new Intent(context,PhotoListActivity.class);
                    intent.putExtra("schoolid",schoolid);
                    intent.putExtra("classCode",classCode);
                    intent.putExtra("lessonNo",lessonNo);
                    // The album type (0 all, 1 class, 2 teacher, 3 student) goes into both
                    // photoType and createType; code is the teacher or student code, empty for the
                    // first two.
                    intent.putExtra("photoType",bean.getType()+"");
                    intent.putExtra("code",bean.getCode());
                    intent.putExtra("creatorName",creatorName);
                    intent.putExtra("createType",bean.getType()+"");
                    intent.putExtra("source",source);
                    intent.putExtra("titleName",bean.getName());
                    intent.putExtra("from","banji");
                    context.startActivity(intent);
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with an empty intent to the caller.
        setResult(RESULT_OK,new Intent());
        super.onBackPressed();
    }
    //拍照 选择相册 形成图片全路径
    //调用loading框
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case FROM_ALBUM:
                if(resultCode==RESULT_OK){
                    // The picker returns the chosen photos as a serializable list under "photos";
                    // the user then picks the target album, answered as request 10001.
                    resultSelected=(ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
                    Intent intent=new Intent(this,SelectAlbumActivity.class);
                    intent.putExtra("schoolid",schoolid);
                    intent.putExtra("classCode",classCode);
                    intent.putExtra("lessonNo",lessonNo);
                    intent.putExtra("code",code);
                    intent.putExtra("creatorName",creatorName);
                    intent.putExtra("createType",createType);
                    intent.putExtra("source",source);
                    intent.putExtra("className",className);
                    startActivityForResult(intent,10001);
                }
                break;
            case 10001:
                if(resultCode==RESULT_OK){
                    // With no data, the previous photoType, creatorName and creatorCode are kept.
                    if(data!=null){
                        photoType=data.getStringExtra("photoType");
                        creatorName=data.getStringExtra("creatorName");
                        creatorCode=data.getStringExtra("creatorCode");
                    }
                    currentUolodSize=0;
                    for (int i=0;i<resultSelected.size();i++){
                        position=i;
                        path=resultSelected.get(i).getOriginalPath();
                        // An empty result means the file could not be rotated or compressed; it is
                        // skipped but counted so the batch total still reaches
                        // resultSelected.size().
                        path = SelectPhotoTool.rotaingAndCompressImageFile(path);
                        if(TextUtils.isEmpty(path)){
                            currentUolodSize++;
                            continue;
                        }
                        // Shows the loading dialog once per photo; the first 102 or 103 message
                        // dismisses it.
                        showAlertDialog(path);
                        final String photoName = new File(path).getName();
                        // Each upload starts in turn inside the loop; uploadRunnable keeps only
                        // the one started last.
                        uploadRunnable = gouKuaiTools.addFile(rootPath+ photoName, path, new UploadCallBack() {
                            @Override
                            public void onSuccess(long offset, String uuidHash) {
                                // Callbacks only post messages, so file info lookup and saving run
                                // in handler on the main thread.
                                Message msg=new Message();
                                msg.obj=rootPath+ photoName;
                                msg.what=103;
                                msg.arg1=position; //当前照片的序号
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onFail(long offset, String msg) {
                                Message msg1=new Message();
                                msg1.what=102;
                                msg1.obj=msg;
                                handler.sendMessage(msg1);
                            }

                            @Override
                            public void onProgress(long offset, float percent) {
                                Message msg=new Message();
                                msg.what=101;
                                msg.arg1=(int)(percent*100);
                                handler.sendMessage(msg);
                            }
                        });
                    }
                }
                break;
            case 10002:
                if(resultCode!=RESULT_OK){
                    break;
                }
                // A camera upload clears the picker list and the counter, so onPhotoDone opens the
                // list after this single photo.
                resultSelected=new ArrayList<PhotoModel>();
                currentUolodSize=0;
                if(data!=null){
                    photoType=data.getStringExtra("photoType");
                    creatorName=data.getStringExtra("creatorName");
                    creatorCode=data.getStringExtra("creatorCode");
                }
                showAlertDialog(path);
                // The name is taken before compression, so the compressed file is uploaded under
                // the original file name.
                final String photoName = new File(path).getName();
                path = SelectPhotoTool.rotaingAndCompressImageFile2TakePhoto(path);
                uploadRunnable = gouKuaiTools.addFile(rootPath+ photoName, path, new UploadCallBack() {
                    @Override
                    public void onSuccess(long offset, String uuidHash) {
                        Message msg=new Message();
                        msg.obj=rootPath+ photoName; //图片全路径
                        msg.what=103;
                        handler.sendMessage(msg);
                    }
                    @Override
                    public void onFail(long offset, String msg) {
                        Message msg1=new Message();
                        msg1.what=102;
                        msg1.obj=msg;
                        handler.sendMessage(msg1);
                    }
                    @Override
                    public void onProgress(long offset, float percent) {
                        Message msg=new Message();
                        msg.what=101;
                        msg.arg1=(int)(percent*100);
                        handler.sendMessage(msg);
                    }
                });
                break;
            default:
                // Any other request code goes to selectPhotoTool, which returns the camera photo
                // path or an empty string; the path is kept for the 10002 result.
                path = selectPhotoTool.onActivityResult(requestCode,resultCode,data);
                if (TextUtils.isEmpty(path)) {
                    break;
                }
                Intent intent=new Intent(this,SelectAlbumActivity.class);
                intent.putExtra("schoolid",schoolid);
                intent.putExtra("classCode",classCode);
                intent.putExtra("lessonNo",lessonNo);
                intent.putExtra("code",code);
                intent.putExtra("creatorName",creatorName);
                intent.putExtra("createType",createType);
                intent.putExtra("source",source);
                intent.putExtra("className",className);
                startActivityForResult(intent,10002);
                break;
        }
    }
    /**
     * The path argument is not used; this only shows the loading dialog.
     */
    private void showAlertDialog(String  path){
        showLoadingDialog();
    }
}
