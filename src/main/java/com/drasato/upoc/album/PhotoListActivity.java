/*
 * Shows one class or lesson album as a paged photo grid and lets staff add photos from the camera
 * or the picker, or check up to nine photos to preview or delete. The school, class, lesson, photo
 * type and creator come from the launching intent, and every server call is a signed POST whose
 * result returns through onNetSuccess or onNetErr keyed by request code: 1000 loads a page, 1001
 * saves a photo record and 1003 deletes photos. The field data backs the grid adapter and is
 * refilled by page loads, selected holds the checked photos, and pageIndex drives paging. An
 * upload runs through gouKuaiTools; its callbacks post messages to handler, and on success the
 * cloud file info is fetched, saved to the server with savePhotos and then page 1 is reloaded.
 * Deleting removes the server records first, then the cloud files listed in fullPaths.
 */
package com.drasato.upoc.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.actionsheet.ActionSheet;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.DensityUtils;
import com.zenlenix.utils.GouKuaiTools;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.gokuai.yunkuandroidsdk.HookCallback;
import com.gokuai.yunkuandroidsdk.data.FileData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.upocalbum.PhotoSelector4UpocAlbumActivity;
import com.photoselector.util.CommonUtils;
import com.drasato.upoc.album.bean.PhotoInfo;
import com.yunkuent.sdk.UploadRunnable;
import com.yunkuent.sdk.upload.UploadCallBack;

import io.rong.app.photo.SelectPhotoTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 注释：照片列表界面
 * 1.照片多，使用PullToRefreshGridView GridView 分页加载
 * 2.从本地选择上传
 * 3.拍照后上传
 */

public class PhotoListActivity extends BaseActivity implements View.OnClickListener{

    private CommonTitleBar commonTitleBar;
    private PullToRefreshGridView gridView;
    /**
     * The same list instance is handed to the adapter, so onNetSuccess changes it in place and
     * calls notifyDataSetChanged; the gallery title button also reads it to build its URL list.
     */
    private ArrayList<PhotoInfo> data;
    private ItemPhotoListAdapter adapter;
    private View addBtnView; //添加照片按钮
    /**
     * One-based page number sent with each load. Pull-down resets it to 1, pull-up increments it,
     * a failed load-more decrements it again in onNetErr, and result 1000 clears data only when it
     * is 1.
     */
    private int pageIndex = 1;
    /**
     * Number of photos asked for per page request.
     */
    private int pageSize = 60;
    private String schoolid;
    private String classCode;
    private String lessonNo;
    private String creatorName;
    private String creatorCode;
    /**
     * "0" hides the add button; in savePhotos "1", "2" and "3" decide whether creatorCode is sent
     * as teacher code, student code or neither.
     */
    private String photoType;
    private String from;
    /**
     * Photos checked in edit mode, in the order they were checked; the check listener keeps it at
     * nine or fewer and without duplicates, and it is emptied on leaving edit mode and after a
     * successful delete.
     */
    private ArrayList<PhotoInfo> selected;
    private TextView btn_delete;
    private TextView tv_preView;
    AlertView alertView;
    private TextView tv_red_point;
    /**
     * Comma-terminated list of the full cloud paths of the photos being deleted, filled when
     * deletion is confirmed and read back in result 1003 to remove the cloud files.
     */
    private String fullPaths = "";
    private String createType;
    private String source;
    private String titleName;
    private String rootPath; //上传路径
    private GouKuaiTools gouKuaiTools;
    private SelectPhotoTool selectPhotoTool;

    private AlertDialog mDialog;
    private TextView mTv_DialogCount;
    private ProgressBar mPb_DialogProgress;
    private TextView mTv_DialogStatus;
    private final static int FROM_TAKEPHOTO = 100;
    /**
     * Request code for the local picker; every other request code reaching onActivityResult is
     * handled as a camera result.
     */
    private final static int FROM_ALBUM = 101;
    
    private RelativeLayout rl_del; //删除
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);

        // Extras are read with no defaults; the "code" extra becomes creatorCode, which is used
        // both as the query code and as the creator of saved photos.
        schoolid = getIntent().getStringExtra("schoolid");
        classCode = getIntent().getStringExtra("classCode");
        lessonNo = getIntent().getStringExtra("lessonNo");
        photoType = getIntent().getStringExtra("photoType");
        creatorName = getIntent().getStringExtra("creatorName");
        creatorCode = getIntent().getStringExtra("code");
        createType = getIntent().getStringExtra("createType");
        source = getIntent().getStringExtra("source");
        titleName = getIntent().getStringExtra("titleName");

        if (gouKuaiTools == null){
            gouKuaiTools = new GouKuaiTools();
        }
        // Crop and preview are turned off, so a camera result is handed to onActivityResult as a
        // plain file path for upload.
        selectPhotoTool = new SelectPhotoTool(PhotoListActivity.this);
        selectPhotoTool.setUserCrop(false);
        selectPhotoTool.setUsePreview(false);

        // Cloud folder for this lesson, e.g. schoolid "S1", classCode "C2" and lessonNo "3" give
        // "Android/S1/C2/3/" with a "/" separator; each uploaded file name is appended to it.
        rootPath = "Android" + File.separator + schoolid + File.separator + classCode + File.separator + lessonNo + File.separator;

        commonTitleBar = (CommonTitleBar) this.findViewById(R.id.common_title_bar);
        gridView = (PullToRefreshGridView) this.findViewById(R.id.gridview);
        addBtnView = this.findViewById(R.id.add_btn); //+号 添加照片

        btn_delete = (TextView) this.findViewById(R.id.btn_delete);
        tv_red_point = (TextView) this.findViewById(R.id.tv_rePoint);
        tv_preView = (TextView) this.findViewById(R.id.tv_preView);
        rl_del = (RelativeLayout) this.findViewById(R.id.rl_del);

        btn_delete.setOnClickListener(this);
        tv_preView.setOnClickListener(this);


        data = new ArrayList<>();
        selected = new ArrayList<>();

        // A source containing 学员端 gets neither the add button nor the edit button, so it can only
        // browse.
        if (source.contains("学员端")){
            addBtnView.setVisibility(View.GONE);
            commonTitleBar.getRightButton().setVisibility(View.GONE);
        }else {
            commonTitleBar.getRightButton().setVisibility(View.VISIBLE);
        }
        // Photo type "0" hides only the add button; editing and deleting stay available.
        if (photoType.equals("0")){
            addBtnView.setVisibility(View.GONE);
        }


        commonTitleBar.setTitleText(titleName);
        // nothing else starts the picture gallery: the second title button shows this album's photos in it
        commonTitleBar.setRight2ButtonIcon(R.drawable.picture).setRigheButton2Visable().setRightButton2Listener(v -> {
            ArrayList<String> urls = new ArrayList<>();
            for (PhotoInfo photo : data) {
                // Each photo is turned into a displayable URL by PhotoPreviewActivity.imageUri, in
                // grid order.
                urls.add(PhotoPreviewActivity.imageUri(photo));
            }
            startActivity(new Intent(context, ViewReportPictureGalleryActivity.class).putStringArrayListExtra("viewReportImgs", urls));
        });
        commonTitleBar.getRightButton().setText("编辑");
        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is toggled by the button's own label. Entering it shows the delete bar
                // and checkboxes, hides the add button, and allows only pull-up loading, so the
                // list is not reset to page 1 while photos are checked.
                if (commonTitleBar.getRightButton().getText().equals("编辑")){
                    commonTitleBar.getRightButton().setText("取消");
                    rl_del.setVisibility(View.VISIBLE);
                    addBtnView.setVisibility(View.GONE);
                    adapter.setCheckBoxVisable(View.VISIBLE);
                    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else {
                    commonTitleBar.getRightButton().setText("编辑");
                    adapter.setCheckBoxVisable(View.GONE);
                    rl_del.setVisibility(View.GONE);
                    // Restores the add button under the same source and photo type rules that
                    // onCreate applies.
                    if (!source.contains("学员端") && !photoType.equals("0")) {
                        addBtnView.setVisibility(View.VISIBLE);
                    }else {
                        addBtnView.setVisibility(View.GONE);
                    }

                    //取消编辑时清除之前已选，并更新红点
                    for (PhotoInfo photoInfo : selected) {
                        photoInfo.setChecked(false);
                    }
                    selected.clear();
                    updateRedPoint();

                    gridView.setMode(PullToRefreshBase.Mode.BOTH);

                }
            }
        });

        // Four equal columns that stretch to fill the screen width.
        gridView.getRefreshableView().setNumColumns(4);
        gridView.getRefreshableView().setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setMode(PullToRefreshBase.Mode.BOTH);

        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //重置
                pageIndex = 1;
                // A page-1 load makes result 1000 clear data before adding, which turns the pull
                // into a full refresh.
                getPhotoData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageIndex++;
                getPhotoData();
            }
        });

        gridView.getRefreshableView().setHorizontalSpacing(DensityUtils.dp2px(context,3));
        gridView.getRefreshableView().setVerticalSpacing(DensityUtils.dp2px(context,3));

        // The adapter gets the screen width for sizing cells, a tap listener that opens the
        // preview, a check listener that maintains selected, and the shared data list.
        adapter = new ItemPhotoListAdapter(context, CommonUtils.getWidthPixels(this), new PhotoItem.onItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        AppLog.d("photo_list","onItemClick--");
                        Bundle bundle = new Bundle();
                        // The whole adapter list is passed, together with the tapped position, so
                        // the preview can page through every loaded photo starting at the tapped
                        // one.
                        bundle.putSerializable("selected3", adapter.getItems());

                        Intent intent = new Intent(PhotoListActivity.this, PhotoPreviewActivity.class);
                        intent.putExtras(bundle);
                        intent.putExtra("position", position); //点击的是第几个，显示第几个，便于预览图同步
                        context.startActivity(intent);
                    }
                },
                new PhotoItem.onPhotoItemCheckedListener() {
                    @Override
                    public void onCheckedChanged(PhotoInfo photoModel, CompoundButton button, boolean checked) {
                        AppLog.d("photo_list","onCheckedChanged::--");
                        photoModel.setChecked(checked);
                        // Adds the photo only if absent and removes it only if present, so
                        // checking the same photo twice never puts it into selected twice.
                        if (checked) {
                            if (!selected.contains(photoModel)) {
                                selected.add(photoModel);
                            }
                        } else {
                            if (selected.contains(photoModel)) {
                                selected.remove(photoModel);
                            }
                        }

                        if (checked) {
                            // The photo is added first and rolled back if that goes over the
                            // limit: with nine already checked, a tenth makes the size 10, so its
                            // checkbox, flag and list entry are all reverted, leaving nine.
                            if (selected.size() > 9) {
                                ToastUtil.show(context,"最多只能选择9张照片");
                                button.setChecked(false);
                                photoModel.setChecked(false);
                                selected.remove(photoModel);
                            }
                        }
                        updateRedPoint();
                    }
                }, data);

        gridView.setAdapter(adapter);
        getPhotoData();

        addBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option index 0 starts the camera and index 1 opens the album picker; cancelling
                // does nothing.
                ActionSheet.createBuilder(context, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "从手机相册选择")
                        .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        AppLog.d("photo_sheet", "index:" + index);
                        if (index == 0) {
                            //拍照
                            selectPhotoTool.takePhoto();
                        } else if (index == 1) {
                            //相册
                            Intent intent = new Intent(context, PhotoSelector4UpocAlbumActivity.class);
                            startActivityForResult(intent, FROM_ALBUM);
                        }
                    }
                }).show();
            }
        });

        // Created in onCreate, so it runs on the main thread and upload callbacks can post to it
        // to touch the UI. Codes: 101 carries progress in arg1, 102 a failure reason in obj, 103
        // the remote path in obj.
        handler = new Handler(){
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 101:
                        //上传进度
                        break;

                    case 102:
                        //上传失败
                        dismissLoadingDialog();
                        break;

                    case 103:
                        //上传成功
                        dismissLoadingDialog();
                        // The remote path built in onActivityResult, rootPath plus the file name.
                        String path = msg.obj.toString();

                        FileDataManager.FileInfoListener fileInfoListener = new FileDataManager.FileInfoListener() {
                            @Override
                            public void onError(String hint) {
                                ToastUtil.show(context, hint);
                            }

                            @Override
                            public void onNetUnable() {
                                ToastUtil.show(context, "网络不可用");
                            }

                            @Override
                            public void onReceiveData(Object data) {
                                //保存到服务端
                                String uuidName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                FileData fileData = (FileData) data;
                                savePhotos(path, uuidName, fileData.getThumbSmall(), fileData.getUuidHash());
                            }

                            @Override
                            public void onHookError(HookCallback.HookType type) {
                            }

                            @Override
                            public void onReceiveHttpResponse(int statusCode) {
                            }
                        };

                        // Looks up the uploaded file in the cloud; its small thumbnail and hash
                        // are needed before the record can be saved with savePhotos.
                        gouKuaiTools.getFileInfoAsync(path, fileInfoListener);
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        };



    }

    /**
     * Shows the checked count on the badge; with nothing checked the badge becomes INVISIBLE,
     * which keeps its layout space.
     */
    private void updateRedPoint() {
        if (selected.size() > 0){
            tv_red_point.setVisibility(View.VISIBLE);
        }else {
            tv_red_point.setVisibility(View.INVISIBLE);
        }

        tv_red_point.setText(""+selected.size());
    }

    /**
     * Sends one new photo record to the server as a one-element JSON array with method SavePhotos;
     * the reply comes back as request code 1001.
     */
    private void savePhotos(String path, String uuidName, String thumb, String hash){
        List<PhotoInfo> dataList = new ArrayList<PhotoInfo>();
        WebParam ssoParam = new WebParam("http://album.example/Photo/Index/");
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setSchoolId(schoolid);
        photoInfo.setClassCode(classCode);
        photoInfo.setPhotoType(photoType);
        photoInfo.setLessonNo(lessonNo);

        // Type "1" sends neither code, "2" sends creatorCode as teacher code, "3" as student code;
        // any other type leaves both codes unset.
        if (photoType.equals("1")) {
            photoInfo.setTeacherCode("");
            photoInfo.setStudentCode("");
        }else if (photoType.equals("2")) {
            photoInfo.setTeacherCode(creatorCode);
            photoInfo.setStudentCode("");
        }else if (photoType.equals("3")) {
            photoInfo.setTeacherCode("");
            photoInfo.setStudentCode(creatorCode);
        }

        // The cloud file hash serves as the photo id, which deletePhoto later sends back to the
        // server.
        photoInfo.setPhotoId(hash);
        photoInfo.setPhotoName(uuidName);
        photoInfo.setPhotoFullPath(path);
        photoInfo.setPhotoUrl(thumb);
        photoInfo.setCreateType(createType);
        photoInfo.setCreatorCode(creatorCode);
        photoInfo.setCreatorName(creatorName);
        photoInfo.setSource(source);
        dataList.add(photoInfo);
        //把List转换为json字符串
        String jsonMine = JSON.toJSONString(dataList);

        ssoParam.put("method", "SavePhotos");
        ssoParam.put("data", jsonMine);
        ssoParam.put("appid", "YOUR_APP_ID");
        // The signature is computed from the parameters already put, so it is added last; a
        // parameter put after this line would not be covered by it.
        ssoParam.put("sign", RequestDataUtil2.getSign(ssoParam.getParams()));
        requestByPost(1001, ssoParam, null);
    }

    /**
     * Requests page pageIndex of this album, with pageSize photos per page; the reply arrives as
     * request code 1000.
     */
    private void getPhotoData(){
        WebParam ssoParam = new WebParam("http://album.example/Photo/Index/");
        ssoParam.put("method", "GetAllPhotoListByType");
        ssoParam.put("appid", "YOUR_APP_ID");
        ssoParam.put("schoolid", "" + schoolid);
        ssoParam.put("classcode", classCode);
        // When launched with "from" set to "banji", lessonNo "0" is sent instead of the lesson
        // number, which asks for the class-level album.
        if ("banji".equals(getIntent().getStringExtra("from"))) {
            ssoParam.put("lessonNo", "0");
        }else{
            ssoParam.put("lessonNo", "" + lessonNo);
        }
        ssoParam.put("photoType", "" + photoType);
        ssoParam.put("code", creatorCode);
        ssoParam.put("pageIndex", "" + pageIndex);
        ssoParam.put("pageSize", "" + pageSize);
        ssoParam.put("sign", RequestDataUtil2.getSign(ssoParam.getParams()));
        requestByPost(1000, ssoParam, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String value, Object info) {
        super.onNetSuccess(requestCode, value, info);
        switch (requestCode) {
            case 1000:
                JSONObject jsonObject1 = JSON.parseObject(value);
                int state = jsonObject1.getIntValue("State");
                if (state == 1) {
                    String classList = jsonObject1.getString("Data");
                    List<PhotoInfo> xList = JSON.parseArray(classList, PhotoInfo.class);
                    // An empty page while loading more means the end was reached; the toast is
                    // shown, pageIndex stays raised, and nothing is appended.
                    if (xList.size() == 0 && pageIndex > 1) {
                        ToastUtil.show(context, "没有更多数据");
                    }
                    if (pageIndex == 1) {
                        data.clear();
                    }
                    data.addAll(xList);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(context, jsonObject1.getString("Error"));
                }
                // Called on both success and server error so the pull indicator always stops.
                gridView.onRefreshComplete();
                break;
            case 1001:
                JSONObject jsonObject2 = JSON.parseObject(value);
                int state2 = jsonObject2.getIntValue("State");
                if (state2 == 1) {
                    // A saved photo is shown by reloading from page 1, which replaces the whole
                    // list.
                    pageIndex = 1;
                    getPhotoData();
                } else {
                    ToastUtil.show(context, jsonObject2.getString("Error"));
                }
                break;
            case 1003:
                // Closes the loading dialog that deletePhoto opened on confirmation.
                dismissLoadingDialog();
                JSONObject jsonObject3 = JSON.parseObject(value);
                int state3 = jsonObject3.getIntValue("State");
                if (state3 == 1) {
                    pageIndex = 1;
                    getPhotoData();

                    //清理当前已选择的
                    selected.clear();
                    updateRedPoint();

                    //删除云端文件
                    String[] arr =  fullPaths.substring(0,fullPaths.length()-1).split(",");
                    FileDataManager.DataListener dataListener = new FileDataManager.DataListener() {

                        @Override
                        public void onError(String hint) {
                        }
                        @Override
                        public void onNetUnable() {
                        }

                        @Override
                        public void onHookError(HookCallback.HookType type) {
                        }

                        @Override
                        public void onReceiveHttpResponse(int statusCode) {
                        }
                    };

                    // One cloud delete per path; the listener ignores every outcome, so the
                    // server-side delete above is what the list reflects.
                    for (int i = 0; i < arr.length; i++) {
                        gouKuaiTools.del(arr[i], dataListener);
                    }

                } else {
                    ToastUtil.show(context, jsonObject3.getString("Error"));
                }
                break;
        }
    }

    @Override
    protected void onNetErr(int requestCode, String msg, Object info) {
        super.onNetErr(requestCode, msg, info);
        dismissLoadingDialog();
        if (requestCode == 1000) {
            gridView.onRefreshComplete();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }


    Handler handler;
    private UploadRunnable uploadRunnable;

    /**
     * Shows the loading dialog, which handler closes on message 102 or 103.
     */
    private void showAlertDialog(String path) {
        showLoadingDialog();
    }

    /**
     * path and position are read by the upload callbacks when those callbacks run, not at the
     * moment each upload is queued.
     */
    int currentUplodSize = 0;
    String path;
    int position = 0;
    private ArrayList<PhotoModel> resultSelected;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            default://拍照的
                path = selectPhotoTool.onActivityResult(requestCode, resultCode, data);
                if (!TextUtils.isEmpty(path)) {
                    showAlertDialog(path);
                    // The remote name is taken before rotation and compression, so the cloud file
                    // keeps the name of the captured file while the uploaded bytes come from the
                    // processed file.
                    String uuidName = new File(path).getName();
                    //添加文件到上传队列
                    path = SelectPhotoTool.rotaingAndCompressImageFile2TakePhoto(path);
                    // Queues the upload to rootPath plus the file name; success posts 103 with
                    // that remote path, which starts the file info lookup and the server save.
                    uploadRunnable = gouKuaiTools.addFile(rootPath + uuidName, path, new UploadCallBack() {
                        @Override
                        public void onSuccess(long taskId, String hash) {
                            android.os.Message message = new android.os.Message();
                            message.obj = rootPath + uuidName;
                            message.what = 103;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFail(long taskId, String reason) {
                            android.os.Message message = new android.os.Message();
                            message.what = 102;
                            message.obj = reason;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onProgress(long taskId, float percent) {
                            android.os.Message message = new android.os.Message();
                            message.what = 101;
                            // Progress is scaled to a whole percent, e.g. 0.42 becomes 42.
                            message.arg1 = (int) (percent * 100);
                            handler.sendMessage(message);
                        }
                    });
                }
                break;
            case FROM_ALBUM: //本地选择的
                // Only a confirmed pick is handled; the chosen photos come back as the "photos"
                // extra, a list of PhotoModel.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    resultSelected = (ArrayList<PhotoModel>) bundle.getSerializable("photos");
                    for (int i = 0; i < resultSelected.size(); i++) {
                        position = i;
                        path = resultSelected.get(i).getOriginalPath();

                        // Here each picked file is rotated and compressed first, and the remote
                        // name is taken from the processed file.
                        path = SelectPhotoTool.rotaingAndCompressImageFile(path);

                        if (!TextUtils.isEmpty(path)) {
                            // Each picked photo gets its own upload, queued one after another in
                            // pick order, and the loading dialog is shown once for each.
                            showAlertDialog(path);
                            final String uuidName = new File(path).getName();

                            //添加文件到上传队列
                            uploadRunnable = gouKuaiTools.addFile(rootPath + uuidName, path, new UploadCallBack() {
                                @Override
                                public void onSuccess(long taskId, String hash) {
                                    android.os.Message message = new android.os.Message();
                                    message.obj = rootPath + uuidName;
                                    message.what = 103;
                                    // The 103 case in handler reads only obj, so arg1 does not
                                    // affect what is saved.
                                    message.arg1 = position;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void onFail(long taskId, String reason) {
                                    android.os.Message message = new android.os.Message();
                                    message.what = 102;
                                    message.obj = reason;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void onProgress(long taskId, float percent) {
                                    android.os.Message message = new android.os.Message();
                                    message.what = 101;
                                    message.arg1 = (int) (percent * 100);
                                    handler.sendMessage(message);
                                }
                            });
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_preView) {
            if (selected.size()<= 0){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("selected3", selected);

            Intent intent = new Intent(PhotoListActivity.this, PhotoPreviewActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("position", 0); //从第一张开始预览
            context.startActivity(intent);
        } else if (id == R.id.btn_delete) {
            deletePhoto();
        }
    }

    /**
     * Does nothing when no photo is checked, refuses more than nine, and otherwise asks for
     * confirmation before sending DeletePhoto.
     */
    private void deletePhoto() {
        if (selected.size() <=0){
            return;
        }
        if (selected.size() > 9){
            ToastUtil.show(context,"一次最多删除9张");
            return;
        }

        alertView = new AlertView("确认删除吗?", null, "取消", new String[]{"确定"}, null, context,
                AlertView.Style.Alert,
                new OnItemClickListener() {
                    public void onItemClick(Object o,int position){
                        // Only the confirm button proceeds; cancel just closes the dialog.
                        if (position != AlertView.CANCELPOSITION){

                        // Both lists are built comma-terminated, e.g. ids "p1" and "p2" give
                        // "p1,p2,", whose trailing comma is cut before sending; fullPaths is kept
                        // for the cloud delete in result 1003.
                        String photoIds = "";
                        fullPaths = "";
                        for (PhotoInfo photoInfo : selected) {
                            photoIds += photoInfo.getPhotoId() + ",";
                            fullPaths += photoInfo.getPhotoFullPath() + ",";
                        }

                            showLoadingDialog();
                            WebParam ssoParam = new WebParam("http://album.example/Photo/Index/");
                            ssoParam.put("method", "DeletePhoto");
                            ssoParam.put("appid", "YOUR_APP_ID");
                            ssoParam.put("schoolid", "" + schoolid);
                            ssoParam.put("classcode", classCode);
                            ssoParam.put("lessonNo", "" + lessonNo);
                            ssoParam.put("photoId", "" + photoIds.substring(0,photoIds.length()-1));
                            ssoParam.put("sign", RequestDataUtil2.getSign(ssoParam.getParams()));
                            // The reply arrives as request code 1003, which reloads the list and
                            // deletes the cloud files.
                            requestByPost(1003, ssoParam, null);
                    }
                    }
                });
        alertView.show();
    }
}
