/*
 * Lets the user compose and publish a homework post for one class lesson, made of a title, free
 * text, up to eight photos and up to three recorded audio segments. On start it requests the
 * class's lesson list; onNetSuccess keeps only begun lessons, preselects the last one and derives
 * the photo and sound upload roots from it. Photos live in resultSelected, which may end with an
 * add-slot entry whose path is "normal". Each audio slot has its own spx path, wav path,
 * MediaPlayer, seek bar and paused position. Publishing runs from button checks through a confirm
 * alert to readyFile, per-file uploads, handler case 103 and finally toSubmitClassVideo once
 * uploadCount equals fileCount. Playback decodes spx to wav on first use, and a Timer drives the
 * active seek bar unless isChanging is set.
 */
package com.drasato.upoc.assistant.ui.work;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.GouKuaiTools;
import com.zenlenix.utils.SelectPhotoTool;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gauss.recorder.AudioFileFunc;
import com.gauss.writer.speex.SpeexTool;
import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.gokuai.yunkuandroidsdk.HookCallback;
import com.gokuai.yunkuandroidsdk.data.FileData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.upocalbum.PhotoSelector4UpocAlbumActivity;
import com.upoc.numberpicker.NumberPicker;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassKeCi;
import com.drasato.upoc.assistant.bean.HomeWorkBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.PunchPictureGalleryActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchRecordActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.yunkuent.sdk.UploadRunnable;
import com.yunkuent.sdk.upload.UploadCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BuZhiZuoYeActivity extends BaseActivity implements View.OnClickListener,SpeexTool.UpdatePlayerCallback{
    /**
     * Network request id for the lesson-list call, which onNetSuccess tells apart from 101, the
     * publish call. The recorder's activity request code is also 201, but it travels through
     * onActivityResult, a separate channel.
     */
    private static final int GETCOMBINELESSONLIST = 201;
    /**
     * Passed to every PatchProxy.isSupport check in this class. When a check returns true, the
     * call goes to PatchProxy.accessDispatch or accessDispatchVoid instead and the method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonTitleBar commonTitleBar = null;
    private RecyclerView rlv_picture;
    private ImageView iv_picture,iv_audio;//照片  |  音频
    private EditText content,title;//输入框
    /**
     * Backs the photo grid adapter directly. It holds at most eight entries, and while fewer than
     * eight photos are chosen the last entry is an add-slot PhotoModel whose original path is
     * "normal".
     */
    private ArrayList<PhotoModel> resultSelected = new ArrayList<PhotoModel>();
    private SelectPhotoTool selectPhotoTool;
    private VideoPunchPictureAdapter pictureAdapter;
    /**
     * Column count of the photo grid; getSpanSize gives each PhotoModel one column, so four photos
     * fill a row.
     */
    private int SPAN_COUNT = 4;//图片每行默认展示个数
    private View viewLine;//线段
    private GouKuaiTools gouKuaiTools;
    //三段语音布局
    private LinearLayout lay_seek1;
    private SeekBar mSeekBar1;
    private TextView tv_audio_time1;
    private ImageView iv_play1;//播放暂停按钮
    private ImageView iv_delete1;//删除声音
    private String audioPathFirstSpx = null;//声音路径
    private String audioPathFirstWav = null;//wav转码路径
    //第二段
    private LinearLayout lay_seek2;
    private SeekBar mSeekBar2;
    private TextView tv_audio_time2;
    private ImageView iv_play2;
    private ImageView iv_delete2;
    private String audioPathSecondSpx = null;
    private String audioPathSecondWav = null;
    //第三段
    private LinearLayout lay_seek3;
    private SeekBar mSeekBar3;
    private TextView tv_audio_time3;
    private ImageView iv_play3;
    private ImageView iv_delete3;
    private String audioPathThirdSpx = null;
    private String audioPathThirdWav = null;
    private MediaPlayer mPlayer = null;//多媒体播放器
    private MediaPlayer mPlayer2 = null;
    private MediaPlayer mPlayer3 = null;
    /**
     * Duration of each recorded segment, copied from Count when its slot is first shown and later
     * sent as the ContentExt of the uploaded audio.
     */
    private int audioTime1,audioTime2,audioTime3;//每段录音总时长
    /**
     * When true, the seek-bar TimerTask returns without writing progress. It is set during a drag,
     * on pause and on completion, and cleared when playback starts.
     */
    private boolean isChanging = false;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    /**
     * Duration of the latest recording, read from the recorder's "recordTime" extra. onClick
     * resets it to 0 before recording, and showAudioSeek copies it into the slot that becomes
     * visible.
     */
    int Count = 0;
    private Timer mTimer;//声音进度条定时器
    private TimerTask mTimerTask;
    private AlertView alertView;
    private AlertView alertView1;
    private RelativeLayout testType_layout;
    /**
     * The single homework object built by toSubmitClassVideo; its keys are overwritten on every
     * publish attempt.
     */
    private JSONObject classVideoSignInObject;
    /**
     * Segment number (1 to 3) last passed to testPlay. CompletionListener reads it to decide which
     * slot has finished, whichever player actually raised the event.
     */
    private int currentPlaySek = 0;//当前正在播放的是第几段
    /**
     * Paused playback positions in milliseconds. A value of 0 makes testPlay reload the file and
     * play from the start.
     */
    private int currentPlayTime1,currentPlayTime2,currentPlayTime3;//暂停&放的时间点
    private boolean currentPlayFlage = false;//当前有没有暂停的标记  ，第一次默认没暂停
    String classCode;
    String className;
    private TextView tv_className;
    /**
     * The "Contents" array of the post. Entries use type 0 for text, 1 for a photo thumbnail URL
     * and 2 for an audio remote path. readyFile clears it, and so does onNetErr after a failed
     * publish.
     */
    private List<HomeWorkBean.DataBean.ContentsBean> videoSignInDetailList = new ArrayList<>();
    /**
     * Advanced only in the handler's onReceiveData callback; reaching fileCount triggers
     * toSubmitClassVideo.
     */
    private int uploadCount = 0;//上传的文件数
    /**
     * Set by readyFile to the number of real, decodable photos plus non-empty audio paths.
     */
    private int fileCount = 0;//需要上传的文件总数
    View root_view;
    private NumberPicker npContent;//自定义选择器控件
    /**
     * Index into both datas and classKeCiDatas. It defaults to the last begun lesson and is
     * changed by the picker dialog; toSubmitClassVideo reads the lesson fields at this index.
     */
    private int classGradeSelectIndex = 0;//年级选择dialog
    private Dialog dialg;
    /**
     * Only lessons whose IsBegin is the string "true"; an empty list blocks the picker and leaves
     * tv_type blank.
     */
    private ArrayList<ClassKeCi> datas = new ArrayList<>();//困班课课次集合
    String subjectCode ;
    String subjectName;
    /**
     * Picker labels kept parallel to datas, one entry per begun lesson, formatted as lesson text
     * plus the begin time in brackets.
     */
    private String[] classKeCiDatas = null;//年级选择器显示的数据集合
    private UploadRunnable uploadRunnable;//图片上传
    /**
     * Remote folder for photos, of the form "Android/<schoolid>/<classCode>/<lessonNo>/Pic/",
     * rebuilt whenever the lesson changes.
     */
    private String picRootPath;//图片上传根路径
    /**
     * Same layout as picRootPath but ending in "Sound/", used for the spx uploads.
     */
    private String soundRootPath;//声音上传根路径
    String schoolid;
    private TextView tv_type;
    private ClassKeCi classKeCi;
    /**
     * Set to the index of the default lesson in onNetSuccess.
     */
    private int position=0;//默认显示课次position
    /**
     * Keeps onResume from stacking a second layout listener on the decor view each time the screen
     * returns to the foreground.
     */
    private boolean layoutListenerAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1875, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1875, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bu_zhi_zuo_ye);
        // Order matters: initViews must run first because initData writes into tv_className and
        // rlv_picture. initData must run before setListener, which attaches listeners to the
        // players and the adapter that initData creates.
        initViews();
        initData();
        initHandler();
        setListener();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1876, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1876, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Registration happens once per activity instance, on the first onResume only.
        if (layoutListenerAdded) {
            return;
        }
        layoutListenerAdded = true;
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 1907, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 1907, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Heuristic keyboard check that compares the decor view's laid-out bottom with the
                // bottom of the visible frame. Example: layout bottom 1920 and visible bottom 1920
                // gives 0, so the keyboard counts as closed and the cursor hides. A visible bottom
                // of 1100 gives 820, so the keyboard counts as open. On the very first layout
                // oldBottom is 0, so neither branch changes the cursor.
                if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {//键盘关闭
                    content.setCursorVisible(false);
                } else {//键盘弹出
                    if (oldBottom > 0) {
                        content.setCursorVisible(true);
                    }
                }
            }
        });
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1877, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1877, new Class[0], Void.TYPE);
            return;
        }
        // BaseActivity setting turned off for this screen.
        setScorl2back(false);
        root_view = findViewById(R.id.root_view);
        testType_layout= (RelativeLayout) findViewById(R.id.testType_layout);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("布置作业");
        // The right title button becomes the publish action; its listener is attached in
        // setListener.
        commonTitleBar.setRigheButtonVisable();
        commonTitleBar.setRightButtonText("发布");
        rlv_picture = (RecyclerView) findViewById(R.id.pubch_rlv_picture);
        iv_picture= (ImageView) findViewById(R.id.punch_iv_picture);
        iv_audio= (ImageView) findViewById(R.id.punch_iv_audio);
        content= (EditText) findViewById(R.id.content);
        title= (EditText) findViewById(R.id.title);
        viewLine=findViewById(R.id.punch_view_rlvtop);
        tv_className = (TextView) findViewById(R.id.tv_className);
        //进度条一
        lay_seek1 = (LinearLayout) findViewById(R.id.incldue_punch_lay_seekbar1);
        mSeekBar1 = (SeekBar) findViewById(R.id.punch_view_seekbar1);
        tv_audio_time1 = (TextView) findViewById(R.id.punch_tv_player_time1);
        iv_play1 = (ImageView) findViewById(R.id.punch_iv_play1);
        iv_delete1 = (ImageView) findViewById(R.id.punch_iv_audio_delete1);
        // Delete icons are always visible inside each slot; a slot's whole layout is hidden
        // instead when it is empty.
        iv_delete1.setVisibility(View.VISIBLE);
        //进度条二
        lay_seek2 = (LinearLayout) findViewById(R.id.incldue_punch_lay_seekbar2);
        mSeekBar2 = (SeekBar) findViewById(R.id.punch_view_seekbar2);
        tv_audio_time2 = (TextView) findViewById(R.id.punch_tv_player_time2);
        iv_play2 = (ImageView) findViewById(R.id.punch_iv_play2);
        iv_delete2 = (ImageView) findViewById(R.id.punch_iv_audio_delete2);
        iv_delete2.setVisibility(View.VISIBLE);
        //进度条三
        lay_seek3 = (LinearLayout) findViewById(R.id.incldue_punch_lay_seekbar3);
        mSeekBar3 = (SeekBar) findViewById(R.id.punch_view_seekbar3);
        tv_audio_time3 = (TextView) findViewById(R.id.punch_tv_player_time3);
        iv_play3 = (ImageView) findViewById(R.id.punch_iv_play3);
        iv_delete3 = (ImageView) findViewById(R.id.punch_iv_audio_delete3);
        iv_delete3.setVisibility(View.VISIBLE);
        // Tags 1 to 3 let one MySeekbar class find which player a dragged bar belongs to.
        mSeekBar1.setTag(1);
        mSeekBar2.setTag(2);
        mSeekBar3.setTag(3);
        tv_type= (TextView) findViewById(R.id.tv_type);//默认选择课次
        // The text cursor stays hidden until the decor-view layout listener sees the keyboard
        // open.
        content.setCursorVisible(false);
    }

    private void setListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1878, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1878, new Class[0], Void.TYPE);
            return;
        }
        iv_picture.setOnClickListener(this);
        iv_audio.setOnClickListener(this);
        iv_play1.setOnClickListener(this);
        iv_play2.setOnClickListener(this);
        iv_play3.setOnClickListener(this);
        iv_delete1.setOnClickListener(this);//删除一段语音
        iv_delete2.setOnClickListener(this);//删除二段语音
        iv_delete3.setOnClickListener(this);//删除三段语音
        testType_layout.setOnClickListener(this);
        mSeekBar1.setOnSeekBarChangeListener(new MySeekbar());
        mSeekBar2.setOnSeekBarChangeListener(new MySeekbar());
        mSeekBar3.setOnSeekBarChangeListener(new MySeekbar());
        // One CompletionListener per player, but each reacts by currentPlaySek rather than by the
        // MediaPlayer passed in. These calls need the players that initData creates.
        mPlayer.setOnCompletionListener(new CompletionListener());
        mPlayer2.setOnCompletionListener(new CompletionListener());
        mPlayer3.setOnCompletionListener(new CompletionListener());
        //发布
        commonTitleBar.setRightButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1912, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1912, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Checks run in order of lesson, title, content, and the first one that fails
                // shows its toast and stops the publish.
                Utils.hidenKeybaod(context, v);
                if(TextUtils.isEmpty(tv_type.getText().toString())){
                    ToastUtil.show(context, "请选择课次");
                    return;
                }
                if (TextUtils.isEmpty(title.getText().toString())){
                    ToastUtil.show(context, "请输入作业名称");
                    return;
                }
                //沒有语音 也沒有输入文字
                if (resultSelected.size()==0 && isHaveAudio() && TextUtils.isEmpty(content.getText().toString().trim())) {
                    ToastUtil.show(context, "请输入作业内容");
                    return;
                }
                // Nothing is uploaded until the confirm alert's submit button calls readyFile.
                showSubmitRmindAlert();
            }
        });

        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1913, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1913, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Utils.hidenKeybaod(context, v);
                // Routes through onBackPressed, so leaving still asks for confirmation.
                onBackPressed();
            }
        });
        //图片点击监听
        pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (PatchProxy.isSupport(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, changeQuickRedirect, false, 1914, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, changeQuickRedirect, false, 1914, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Entries whose path contains "http" ignore taps.
                if (resultSelected.get(i).getOriginalPath().contains("http")){
                    return;
                }
                // The add-slot entry opens the camera/album chooser, and a real photo opens the
                // gallery.
                if (resultSelected.get(i).getOriginalPath().equals("normal")){
                    showActionSheet();
                }else{
                    // The add-slot entry is removed in place before the list goes to the gallery,
                    // so the gallery only receives real photos. The result for request 101
                    // rebuilds the list and adds the slot back.
                    if (resultSelected.get(resultSelected.size()-1).getOriginalPath().equals("normal")){
                        resultSelected.remove(resultSelected.size()-1);
                    }
                    //显示图片
                    Intent intent = new Intent(BuZhiZuoYeActivity.this, PunchPictureGalleryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("punchpicture", resultSelected);
                    bundle.putInt("pictureposition", i);
                    intent.putExtras(bundle);
                    // Shares request code 101 with the album picker, so both results land in the
                    // same onActivityResult branch and both must return a "photos" extra.
                    UIUtils.startActivityForResoult(intent, 101);
                }
            }
        });
    }

    /**
     * 判断是否没有任何语音，没有时返回true
     *
     * @return
     */
    private boolean isHaveAudio() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1879, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1879, new Class[0], Boolean.TYPE);
        }
        // A slot counts as used when its layout is shown or its spx path is non-empty.
        // forDeleteItem clears both, hiding the layout and setting the path to "".
        if (lay_seek1.isShown() || !TextUtils.isEmpty(audioPathFirstSpx)) {
            return false;
        }
        if (lay_seek2.isShown() || !TextUtils.isEmpty(audioPathSecondSpx)) {
            return false;
        }
        if (lay_seek3.isShown() || !TextUtils.isEmpty(audioPathThirdSpx)) {
            return false;
        }
        return true;
    }

    private void initHandler() {
        // A no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread in onCreate. Upload callbacks therefore reach the list and counter updates on
        // that thread.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleMessage(android.os.Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1915, new Class[]{android.os.Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 1915, new Class[]{android.os.Message.class}, Void.TYPE);
                    return;
                }
                // Progress messages (what 101) from uploadFile reach the default branch and are
                // ignored, as are 1 and 2.
                switch (msg.what) {
                    case 1:
                    case 2:
                        break;
                    case 103:
                        AppLog.d("BuZhiZuoYe","上传成功");
                        final String currentfullPath = msg.obj.toString();
                        // arg1 is 0 for photos. For sounds it is the 1-based segment number
                        // (1 to 3).
                        final int position =msg.arg1 ;
                        AppLog.d("BuZhiZuoYe","上传成功的文件地址="+currentfullPath);
                        // Fetches server metadata for the uploaded path. Only onReceiveData
                        // advances uploadCount; a file whose info is not received is never
                        // counted, and a failed lookup closes the loading dialog.
                        gouKuaiTools.getFileInfoAsync(currentfullPath, new FileDataManager.FileInfoListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onReceiveHttpResponse(int httpResponseStatus) {
                            }

                            public void onReceiveData(Object responseObject) {
                                if (PatchProxy.isSupport(new Object[]{responseObject}, this, changeQuickRedirect, false, 1916, new Class[]{Object.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{responseObject}, this, changeQuickRedirect, false, 1916, new Class[]{Object.class}, Void.TYPE);
                                    return;
                                }
                                FileData fileData = (FileData) responseObject;
                                AppLog.d("BuZhiZuoYe", "onReceiveData=getThumbSmall=" + fileData.getThumbSmall());
                                AppLog.d("BuZhiZuoYe", "onReceiveData=" + responseObject.toString());

                                // A remote path ending in ".spx" is recorded as audio, and
                                // anything else as a photo.
                                if (currentfullPath.endsWith(".spx")) {
                                    HomeWorkBean.DataBean.ContentsBean contentsBean = new HomeWorkBean.DataBean.ContentsBean();
                                    contentsBean.setContent(currentfullPath);
                                    contentsBean.setContentType(2);
                                    // Picks the duration from the matching slot. For example, arg1
                                    // 2 stores audioTime2, so a 15-second second segment sends
                                    // "15" as ContentExt.
                                    int playerIndex = position;
                                    if (1 == playerIndex) {
                                        contentsBean.setContentExt(String.valueOf(BuZhiZuoYeActivity.this.audioTime1));
                                    } else if (2 == playerIndex) {
                                        contentsBean.setContentExt(String.valueOf(BuZhiZuoYeActivity.this.audioTime2));
                                    } else if (3 == playerIndex) {
                                        contentsBean.setContentExt(String.valueOf(BuZhiZuoYeActivity.this.audioTime3));
                                    }
                                    videoSignInDetailList.add(contentsBean);
                                } else {
                                    HomeWorkBean.DataBean.ContentsBean contentsBean = new HomeWorkBean.DataBean.ContentsBean();
                                    // Photo entries carry the server's small thumbnail URL, not
                                    // the remote path used for the upload.
                                    contentsBean.setContent(fileData.getThumbSmall());
                                    contentsBean.setContentType(1);
                                    videoSignInDetailList.add(contentsBean);
                                }
                                // Contents order follows the order in which info callbacks arrive,
                                // not the order of selection. Example: two photos and one audio
                                // give fileCount 3, and the third onReceiveData sends the post.
                                uploadCount++;
                                AppLog.d("BuZhiZuoYe", "onReceiveData，fileCount=" + fileCount);
                                AppLog.d("BuZhiZuoYe", "onReceiveData，uploadCount=" + uploadCount);
                                if (uploadCount == fileCount) {
                                    toSubmitClassVideo();
                                }
                            }

                            public void onNetUnable() {
                                dismissLoadingDialog();
                                ToastUtil.show(context, "上传失败");
                            }

                            public void onError(String message) {
                                dismissLoadingDialog();
                                ToastUtil.show(context, "上传失败");
                            }

                            public void onHookError(HookCallback.HookType hookType) {
                            }
                        });
                        break;
                    // A failure shows a toast and closes the loading dialog. uploadCount does not
                    // advance, so this attempt does not reach toSubmitClassVideo through case 103.
                    case 102:
                        AppLog.d("BuZhiZuoYe","上传失败");
                        ToastUtil.show(context, "上传失败");
                        dismissLoadingDialog();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Assigned in initHandler; uploadFile's callbacks post to it, so it must exist before any
     * upload starts, which onCreate guarantees.
     */
    private Handler handler;

    /**
     * 解码语音后回调函数
     */
    @Override
    public void decodeSpxSuccess(int playerIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(playerIndex)}, this, changeQuickRedirect, false, 1880, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(playerIndex)}, this, changeQuickRedirect, false, 1880, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Called back by SpeexTool.decodeSpx with the index that onClick passed in. The wav now
        // exists, so testPlay receives the slot's own player first and the other two after it.
        dismissLoadingDialog();
        //第一段
        if (1==playerIndex){
            testPlay(1, iv_play1, currentPlayTime1, audioPathFirstWav,mPlayer,mPlayer2,mPlayer3);
        }else if (2==playerIndex){
            //第二段
            testPlay(2, iv_play2, currentPlayTime2, audioPathSecondWav, mPlayer2,mPlayer,mPlayer3);
        }else  if (3==playerIndex){
            //第三段
            testPlay(3, iv_play3, currentPlayTime3, audioPathThirdWav,mPlayer3,mPlayer,mPlayer2);
        }
    }
    /**
     * 解码失败回调函数
     */
    @Override
    public void decodeSpxFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1881, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1881, new Class[0], Void.TYPE);
            return;
        }
        // Only closes the dialog; the play icon stays idle and the next tap tries decoding again
        // because the wav is still missing.
        dismissLoadingDialog();
    }

    private void uploadFile(String path, final String strRootPath, final int position) {
        final String fileImg = path;
        if (PatchProxy.isSupport(new Object[]{path, strRootPath, new Integer(position)}, this, changeQuickRedirect, false, 1882, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{path, strRootPath, new Integer(position)}, this, changeQuickRedirect, false, 1882, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // The remote path is the root plus the local file name. Example: a root ending "/Pic/" and
        // a local "/x/abc.jpg" give ".../Pic/abc.jpg", so two files with the same name map to the
        // same remote path.
        String photoName = new File(path).getName();
        final String remountPath = strRootPath + photoName;
        // Each call replaces uploadRunnable, so the field only refers to the most recent upload.
        uploadRunnable = gouKuaiTools.addFile(remountPath, fileImg, new UploadCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(long fileId, String fullPath) {
                if (PatchProxy.isSupport(new Object[]{new Long(fileId), fullPath}, this, changeQuickRedirect, false, 1917, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Long(fileId), fullPath}, this, changeQuickRedirect, false, 1917, new Class[]{Long.TYPE, String.class}, Void.TYPE);
                    return;
                }
                android.os.Message message = new android.os.Message();
                // Sends the locally built remote path rather than the callback's fullPath. The
                // handler looks up file info and picks audio or photo by this value.
                message.obj = remountPath;
                message.what = 103;
                // Carries 0 for photos and the 1-based slot for audio, so the handler can attach
                // the right duration.
                message.arg1 = position;
                handler.sendMessage(message);
            }

            public void onFail(long fileId, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{new Long(fileId), errorMsg}, this, changeQuickRedirect, false, 1918, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Long(fileId), errorMsg}, this, changeQuickRedirect, false, 1918, new Class[]{Long.TYPE, String.class}, Void.TYPE);
                    return;
                }
                android.os.Message message = new android.os.Message();
                message.what = 102;
                message.obj = errorMsg;
                // The handler's case 102 shows the failure and closes the loading dialog.
                handler.sendMessage(message);
                //上传失败
            }

            public void onProgress(long fileId, float progress) {
                if (PatchProxy.isSupport(new Object[]{new Long(fileId), new Float(progress)}, this, changeQuickRedirect, false, 1919, new Class[]{Long.TYPE, Float.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Long(fileId), new Float(progress)}, this, changeQuickRedirect, false, 1919, new Class[]{Long.TYPE, Float.TYPE}, Void.TYPE);
                    return;
                }
                android.os.Message message = new android.os.Message();
                message.what = 101;
                // Progress is scaled by 100 and truncated, so 0.425 becomes 42.
                message.arg1 = (int) (progress * 100);
                handler.sendMessage(message);
                //进度
            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1883, new Class[0], Void.TYPE);
            return;
        }
        // getStringExtra returns null for any extra the caller left out. getCombineLessonList
        // starts the lesson request early; its answer arrives in onNetSuccess as
        // GETCOMBINELESSONLIST.
        classCode=getIntent().getStringExtra("classCode");
        className=getIntent().getStringExtra("className");
        subjectCode=getIntent().getStringExtra("subjectCode");
        subjectName=getIntent().getStringExtra("subjectName");
        getCombineLessonList(classCode);

        classVideoSignInObject = new JSONObject();
        tv_className.setText(className);
        // The school id of the logged-in user becomes the first folder in both upload roots.
        schoolid = UserUtil.getLoginUser().getSchoolId();
        selectPhotoTool = new SelectPhotoTool(this);
        // The chooser neither crops nor restricts to a single photo.
        selectPhotoTool.setUserCrop(false);//是否裁剪
        selectPhotoTool.setOneSelect(false);
        //初始化图片选择RecyclerView
        GridLayoutManager manager = new GridLayoutManager(BuZhiZuoYeActivity.this, SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int getSpanSize(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1920, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1920, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                }
                // Every element is a PhotoModel, so each non-null entry takes one of the
                // SPAN_COUNT (4) columns.
                return resultSelected.get(position) instanceof PhotoModel ? 1 : SPAN_COUNT;
            }
        });
        rlv_picture.setLayoutManager(manager);
        // The adapter shares resultSelected itself, so every in-place change needs
        // notifyDataSetChanged to show.
        pictureAdapter = new VideoPunchPictureAdapter(R.layout.item_videopunch_picture, resultSelected);
        rlv_picture.setAdapter(pictureAdapter);
        //播放器初始化
        mPlayer = new MediaPlayer();
        mPlayer2 = new MediaPlayer();
        mPlayer3 = new MediaPlayer();
        gouKuaiTools = new GouKuaiTools();
    }

    /***显示进度条*/
    private void showAudioSeek() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1884, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1884, new Class[0], Void.TYPE);
            return;
        }
        //第一段
        if (!TextUtils.isEmpty(audioPathFirstSpx) && new File(audioPathFirstSpx).exists()) {
            if (!lay_seek1.isShown()) {
                lay_seek1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lay_seek1, View.VISIBLE);
                audioTime1 = Count;
                // Shows the recording length just taken from Count.
                tv_audio_time1.setText(com.zenlenix.utils.Utils.showAudioTime(audioTime1));
                // An unselected play icon is the idle look; setPlayImgState(true) marks playback.
                setPlayImgState(iv_play1, false);
            }
        }
        //第二段
        if (!TextUtils.isEmpty(audioPathSecondSpx) && new File(audioPathSecondSpx).exists()) {
            if (!lay_seek2.isShown()) {
                lay_seek2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lay_seek2, View.VISIBLE);
                audioTime2 = Count;
                tv_audio_time2.setText(com.zenlenix.utils.Utils.showAudioTime(audioTime2));
                setPlayImgState(iv_play2, false);
            }
        }

        //第三段
        if (!TextUtils.isEmpty(audioPathThirdSpx) && new File(audioPathThirdSpx).exists()) {
            if (!lay_seek3.isShown()) {
                lay_seek3.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lay_seek3, View.VISIBLE);
                audioTime3 = Count;
                tv_audio_time3.setText(com.zenlenix.utils.Utils.showAudioTime(audioTime3));
                setPlayImgState(iv_play3, false);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1885, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 1885, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Any exception thrown by a branch below is caught and dropped, so that tap has no further
        // effect.
        try {
            switch (view.getId()) {
                case R.id.dialogCancle:
                    // Cancel button of the lesson picker dialog, which showClassGradeDialog wires
                    // to this listener.
                    if (dialg.isShowing()) {
                        dialg.dismiss();
                    }
                    break;
                case R.id.punch_iv_picture://图片
                    // Refuses only when eight entries are present and the last is a real photo.
                    // Seven photos plus the add-slot entry also give size 8, but the chooser still
                    // opens.
                    if (resultSelected.size()==8 && !resultSelected.get(resultSelected.size() - 1).getOriginalPath().equals("normal")) {
                        ToastUtil.show(context, "您最多可选择8张照片");
                        return;
                    }
                    showActionSheet();
                    break;
                case R.id.punch_iv_audio://录制音频
                    //自定义录音
                    if (lay_seek1.isShown()&&lay_seek2.isShown()&&lay_seek3.isShown()){
                        ToastUtil.show(context,"最多只能录制三条语音哦");
                        return;
                    }
                    // Any playing segment is paused before the recorder opens, keeping its
                    // position for later resume.
                    setPlayerPause(1);
                    setPlayerPause(2);
                    setPlayerPause(3);
                    // Count is cleared so a recording that returns no "recordTime" is shown as 0.
                    Count = 0;
                    Intent intent = new Intent(BuZhiZuoYeActivity.this, VideoPunchRecordActivity.class);
                    // The result is handled only when both the request code and the result code
                    // are 201.
                    UIUtils.startActivityForResoult(intent, 201);
                    break;
                case R.id.testType_layout://课次选择
                    // datas stays empty until the lesson list arrives, or when no lesson has
                    // begun.
                    if (datas.size() > 0) {
                        showClassGradeDialog();
                    } else {
                        ToastUtil.show(context, "暂无开课中的课次");
                    }
                    break;
                case R.id.punch_iv_audio_delete1://第一个音频  删除
                    // Clicking the play button while audio is playing runs testPlay's pause
                    // branch, which stops playback and records the position before the alert
                    // opens.
                    if (mPlayer.isPlaying()) {
                        iv_play1.performClick();
                    }
                    showDeleteAudioAlert(1);
                    break;
                case R.id.punch_iv_audio_delete2:
                    //第二个音频  删除
                    if (mPlayer2.isPlaying()) {
                        iv_play2.performClick();
                    }
                    showDeleteAudioAlert(2);
                    break;
                case R.id.punch_iv_audio_delete3:
                    //第三个音频  删除
                    if (mPlayer3.isPlaying()) {
                        iv_play3.performClick();
                    }
                    showDeleteAudioAlert(3);
                    break;
                case R.id.punch_iv_play1://第一段播放和暂停
                    // The wav is derived from the spx on first play. If it is already on disk,
                    // playback starts at once. Otherwise decoding runs and decodeSpxSuccess
                    // resumes with the same slot.
                    if (new File(audioPathFirstWav).exists()) {
                        testPlay(1, iv_play1, currentPlayTime1, audioPathFirstWav,mPlayer,mPlayer2,mPlayer3);
                    } else {
                        //解码 spx->wav
                        showLoadingDialog();
                        SpeexTool.decodeSpx(BuZhiZuoYeActivity.this, audioPathFirstSpx, audioPathFirstWav, this,1);
                    }
                    break;
                case R.id.punch_iv_play2:
                    //第二段播发和暂停
                    if (new File(audioPathSecondWav).exists()) {
                        testPlay(2, iv_play2, currentPlayTime2, audioPathSecondWav, mPlayer2,mPlayer,mPlayer3);
                    } else {
                        //解码 spx->wav
                        showLoadingDialog();
                        SpeexTool.decodeSpx(BuZhiZuoYeActivity.this, audioPathSecondSpx, audioPathSecondWav, this,2);
                    }
                    break;
                case R.id.punch_iv_play3:
                    //第三段播发和暂停
                    if (new File(audioPathThirdWav).exists()) {
                        testPlay(3, iv_play3, currentPlayTime3, audioPathThirdWav,mPlayer3,mPlayer,mPlayer2);
                    } else {
                        //解码 spx->wav
                        showLoadingDialog();
                        SpeexTool.decodeSpx(BuZhiZuoYeActivity.this, audioPathThirdSpx, audioPathThirdWav, this,3);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 课次选择器
     */
    public void showClassGradeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1886, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1886, new Class[0], Void.TYPE);
            return;
        }
        // A new dialog is built on every open; the chosen index survives in classGradeSelectIndex.
        dialg = new Dialog(context, R.style.ClassCount);
        dialg.setContentView(R.layout.dialog_search_class);
        dialg.findViewById(R.id.dialogCancle).setOnClickListener(this);
        Window window = dialg.getWindow();
        // 底部弹出
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.shareDialog);
        dialg.show();
        VdsAgent.showDialog(dialg);
        dialg.findViewById(R.id.dialogCancle).setOnClickListener(this);
        dialg.findViewById(R.id.dialogSubmit).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1921, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1921, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (dialg.isShowing()) {
                    dialg.dismiss();
                    // The picker value indexes both datas and classKeCiDatas, which have the same
                    // length after onNetSuccess.
                    classGradeSelectIndex = npContent.getValue();
                    tv_type.setText(classKeCiDatas[classGradeSelectIndex]);
                    // Both roots are rebuilt from the chosen lesson number, so later uploads go to
                    // that lesson's folders.
                    soundRootPath = "Android"+File.separator+schoolid+File.separator+classCode+File.separator+datas.get(classGradeSelectIndex).getLessonNo()+File.separator+"Sound"+File.separator;
                    picRootPath = "Android"+File.separator+schoolid+File.separator+classCode+File.separator+datas.get(classGradeSelectIndex).getLessonNo()+File.separator+"Pic"+File.separator;
                }
            }
        });
        npContent = (NumberPicker) dialg.findViewById(R.id.npContent);
        npContent.setDisplayedValues(classKeCiDatas);
        // classKeCiDatas must be non-empty here; onClick opens this dialog only when datas has
        // entries, and the label array matches datas in size.
        npContent.setMaxValue(classKeCiDatas.length - 1);
        npContent.setMinValue(0);
        // Restores the previous choice, or the default last lesson, as the starting value.
        npContent.setValue(classGradeSelectIndex);
    }

    private void readyFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1887, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1887, new Class[0], Void.TYPE);
            return;
        }
        // The loading dialog stays up through uploads and is closed by onNetSuccess, by an upload
        // failure or by the no-content check below.
        showLoadingDialog(true);
        List<String> paths = new ArrayList<>();

        // Counters and Contents restart at zero so a retried publish does not mix with the
        // previous attempt.
        fileCount = 0;
        uploadCount = 0;
        paths.clear();
        videoSignInDetailList.clear();

        // Only non-empty slots are collected; deleted slots have "" and are skipped.
        if (!TextUtils.isEmpty(audioPathFirstSpx)){
            paths.add(audioPathFirstSpx);
        }
        if (!TextUtils.isEmpty(audioPathSecondSpx)){
            paths.add(audioPathSecondSpx);
        }
        if (!TextUtils.isEmpty(audioPathThirdSpx)){
            paths.add(audioPathThirdSpx);
        }
        // Every list entry is counted first, then the add-slot entry and photos whose bitmap
        // decoding returns null are subtracted. Example: three photos, the add slot and one audio
        // give 1 + 4 = 5, minus 1 for the slot, so 4.
        fileCount = paths.size() + resultSelected.size();
        //去除无效图片
        for (int i=0;i<resultSelected.size();i++){
            String partthsa=resultSelected.get(i).getOriginalPath();
            if ("normal".equals(partthsa)){
                fileCount=fileCount-1;
            }
            if (!("normal".equals(partthsa))){
                // The decoded bitmap serves only to test whether the photo can be read.
                Bitmap pictureBitmap = io.rong.app.photo.SelectPhotoTool.file2bitmap(partthsa);
                if (pictureBitmap == null) {
                    //防止压缩失败，在此过滤掉无效文件路径，方便统计
                    fileCount=fileCount-1;
                }
            }
        }
        AppLog.d("BuZhiZuoYe", "待上传文件总数=" + fileCount);
        // With no file to upload and blank text there is nothing to send, so the dialog closes and
        // the user is prompted.
        if (fileCount == 0 && TextUtils.isEmpty(content.getText().toString().trim())) {
            dismissLoadingDialog();
            ToastUtil.show(context, "请输入作业内容");
            return;
        }
        // Text-only posts skip the upload stage and go straight to the request.
        if (fileCount == 0 && !TextUtils.isEmpty(content.getText().toString().trim())) {
            toSubmitClassVideo();
        }
        for (int i = 0; i < resultSelected.size(); i++) {
            String parth=resultSelected.get(i).getOriginalPath();
            if ("normal".equals(parth)){
                continue;
            }
            // Each real photo is rotated and compressed first, and only the compressed file is
            // uploaded, with slot 0.
            String smallPath = io.rong.app.photo.SelectPhotoTool.rotaingAndCompressImageFile(parth);
            File file=new File(smallPath);
            if (file.exists()){
                uploadFile(smallPath,picRootPath,0);
            }
        }
        // Audio is uploaded only if its spx file is still on disk.
        for (int j = 0; j < paths.size(); j++) {
            if (!TextUtils.isEmpty(paths.get(j)) && new File(paths.get(j)).exists()) {
                // The index is the 1-based segment slot the path came from.
                uploadFile(paths.get(j),soundRootPath,paths.get(j).equals(audioPathFirstSpx) ? 1 : paths.get(j).equals(audioPathSecondSpx) ? 2 : 3);
            }
        }
    }

    private void toSubmitClassVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1888, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1888, new Class[0], Void.TYPE);
            return;
        }
        // Text goes last into Contents as type 0, after every uploaded file's entry.
        String content_text = content.getText().toString().trim();
        if (!TextUtils.isEmpty(content_text)) {
            HomeWorkBean.DataBean.ContentsBean contentsBean = new HomeWorkBean.DataBean.ContentsBean();
            contentsBean.setContent(content_text);
            contentsBean.setContentType(0);
            videoSignInDetailList.add(contentsBean);
        }
        classVideoSignInObject.put("SchoolId", UserUtil.getLoginUser().getSchoolId() );
        classVideoSignInObject.put("ClassCode", classCode );
        classVideoSignInObject.put("ClassName", className );
        // The lesson fields come from datas at the chosen index, so datas must hold that index.
        // The publish button checks that tv_type is filled before this is reached.
        classVideoSignInObject.put("LessonNo", datas.get(classGradeSelectIndex).getLessonNo());// 课次
        classVideoSignInObject.put("LessonNoText", datas.get(classGradeSelectIndex).getLessonText());// 课次
        classVideoSignInObject.put("SubjectCode", subjectCode);
        classVideoSignInObject.put("SubjectName", subjectName);
        classVideoSignInObject.put("LessonBeginDate", datas.get(classGradeSelectIndex).getSectBegin());// 开课时间
        classVideoSignInObject.put("LessonEndDate", datas.get(classGradeSelectIndex).getSectEnd());// 结束时间
        classVideoSignInObject.put("CreatorCode", UserUtil.getLoginUser().getCode());
        classVideoSignInObject.put("CreatorName", UserUtil.getLoginUser().getName());
        classVideoSignInObject.put("CreatorRole", UserUtil.getLoginUser().getType());
        classVideoSignInObject.put("IsDeleted",false);
        classVideoSignInObject.put("Topic", title.getText().toString() );
        // fastjson serializes the Contents beans through their getters when the wrapper list is
        // converted below.
        classVideoSignInObject.put("Contents", videoSignInDetailList);
        // The server takes a JSON array of homework objects; this sends a one-element array built
        // from the shared object.
        classVideoSignInObjects.clear();
        classVideoSignInObjects.add(classVideoSignInObject);
        WebParam webParam = new WebParam("http://api.example/classHomework/index");
        webParam.put("method", "CreateClassHomework");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("homeworkInfos", JSON.toJSONString(classVideoSignInObjects));
        // The signature is computed over the parameters already added, so it must be the last
        // parameter put.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(101, webParam, null);
    }

    private List<JSONObject> classVideoSignInObjects = new ArrayList<>();

    protected void onNetErr(int requestId, String errMsg, Object tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), errMsg, tag}, this, changeQuickRedirect, false, 1889, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), errMsg, tag}, this, changeQuickRedirect, false, 1889, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestId, errMsg, tag);
        // Only the publish request resets state here; the next attempt recounts files in
        // readyFile.
        if (requestId == 101) {
            ToastUtil.show(context, "发布失败，请重试");
            fileCount=0;
            videoSignInDetailList.clear();
        }
    }

    protected void onNetSuccess(int requestId, String response, Object msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), response, msg}, this, changeQuickRedirect, false, 1890, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), response, msg}, this, changeQuickRedirect, false, 1890, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestId, response, msg);
        // The loading dialog closes for every successful response, whether lesson list or publish.
        dismissLoadingDialog();
        if (requestId == 101) {
            JSONObject dataJson = JSON.parseObject(response);
            // State 1 means published, and the screen closes. Otherwise the server's "Error" text
            // is shown; appending "" turns a null into "null" instead of passing null.
            if (dataJson.getIntValue("State") == 1) {
                ToastUtil.show(context, "作业发布成功");
                finish();
            } else {
                ToastUtil.show(context, dataJson.getString("Error") + "");
            }
        } else if (requestId == GETCOMBINELESSONLIST) {
            JSONObject dataJson = JSON.parseObject(response);
            if (dataJson.getIntValue("State") == 1) {
                // A missing or null "Data" yields null here and leaves the previous lesson data
                // untouched.
                JSONArray contents = JSON.parseArray(dataJson.getString("Data"));
                if (contents != null) {
                    datas.clear();
                    List<ClassKeCi> classKeCis = JSON.parseArray(dataJson.getString("Data"), ClassKeCi.class);
                    classKeCiDatas = new String[classKeCis.size()];
                    //开始课段
                    for (int i = 0; i < classKeCis.size(); i++) {
                        // IsBegin is compared as the string "true".
                        if (classKeCis.get(i).getIsBegin().equals("true")) {
                            datas.add(classKeCis.get(i));
                        }
                    }
                    //页面课次默认最后一次
                    if (datas.size()>0) {
                        position=datas.size()-1;//取默认选中的课次最后一次
                        classKeCi = datas.get(datas.size()-1);
                        if (classKeCi!=null) {
                            // The label reads the lesson text, then the begin time reformatted
                            // from "yyyy-MM-dd HH:mm:ss" to month, day and time, in brackets.
                            tv_type.setText(classKeCi.getLessonText()+"("+ DateUtil.getDateStr(classKeCi.getSectBegin(),"yyyy-MM-dd HH:mm:ss","MM月dd日HH:mm")+")");
                            //默认课次的上传路径
                            soundRootPath = "Android"+File.separator+schoolid+File.separator+classCode+File.separator+classKeCi.getLessonNo()+File.separator+"Sound"+File.separator;
                            picRootPath = "Android"+File.separator+schoolid+File.separator+classCode+File.separator+classKeCi.getLessonNo()+File.separator+"Pic"+File.separator;
                        }
                        // The label array is resized to the begun lessons so picker values line up
                        // with datas indexes.
                        classKeCiDatas=new String[datas.size()];
                        classGradeSelectIndex = datas.size()-1;
                    }
                    //课次选择器数据集合
                    for (int i = 0; i < datas.size(); i++) {
                        classKeCiDatas[i]=datas.get(i).getLessonText()+"("+DateUtil.getDateStr(datas.get(i).getSectBegin(),"yyyy-MM-dd HH:mm:ss","MM月dd日HH:mm")+")";
                    }
                }
            }
        }
    }

    /***
     * 删除音频
     */
    private void showDeleteAudioAlert(final int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1891, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1891, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        alertView = new AlertView("删除这条语音吗？", null, "确定", null, new String[]{"取消"}, context, AlertView.Style.Alert, new OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(Object o, int which) {
                if (PatchProxy.isSupport(new Object[]{o, new Integer(which)}, this, changeQuickRedirect, false, 1922, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{o, new Integer(which)}, this, changeQuickRedirect, false, 1922, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // -1 comes from the button given as the third constructor argument, here 确定, which
                // deletes. The other button only closes.
                if (which == -1) {
                    forDeleteItem(position);
                    alertView.dismiss();
                } else {
                    alertView.dismiss();
                }
            }
        });
        // Not cancelable, so the alert closes only through one of its buttons.
        alertView.setCancelable(false).show();
    }

    /***
     * 提交作业确认
     */
    private void showSubmitRmindAlert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1892, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1892, new Class[0], Void.TYPE);
            return;
        }
        alertView = new AlertView("确认提交本次作业内容吗？", "提交后无法修改哦", "取消", null, new String[]{"提交"}, context, AlertView.Style.Alert, new OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(Object o, int position) {
                if (PatchProxy.isSupport(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 1908, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 1908, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Here the third-argument button is 取消 and reports -1; any other index is the
                // submit button and starts the upload.
                if (position != -1) {
                    alertView.dismiss();
                    //上传文件
                    readyFile();
                }
            }
        });
        alertView.setCancelable(false).show();
    }

    /***
     * 是否放弃编辑
     */
    private void showConfirmBackAlert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1893, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1893, new Class[0], Void.TYPE);
            return;
        }
        alertView = new AlertView("确定放弃本次编辑吗？", "您还没有布置作业哦", "确定", null, new String[]{"取消"}, context, AlertView.Style.Alert, new OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(Object o, int position) {
                if (PatchProxy.isSupport(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 1909, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 1909, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // -1 is the 确定 button, which leaves the screen and drops the draft.
                if (position == -1) {
                    alertView.dismiss();
                    finish();
                } else {
                    alertView.dismiss();
                }
            }
        });
        alertView.setCancelable(false).show();
    }


    private void forDeleteItem(final int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1894, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1894, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (position) {
            case 1:
                // Both files must be gone; deleteFile treats a missing file as success. If the spx
                // delete fails, the && skips the wav and the slot stays as it is.
                if (deleteFile(audioPathFirstSpx) && deleteFile(audioPathFirstWav)) {
                    lay_seek1.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lay_seek1, View.GONE);
                    // Seeking to 0 and stopping leaves the player needing reset, which testPlay
                    // does because currentPlayTime is 0.
                    mPlayer.seekTo(0);
                    mPlayer.stop();
                    mSeekBar1.setProgress(0);
                    currentPlayTime1 = 0;
                    // An empty path makes isHaveAudio and readyFile ignore this slot, and the next
                    // recording can reuse it.
                    audioPathFirstSpx = "";
                    ToastUtil.show(context, "刪除成功");
                }
                break;
            case 2:
                //第二个音频  删除
                if (deleteFile(audioPathSecondSpx) && deleteFile(audioPathSecondWav)) {
                    lay_seek2.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lay_seek2, View.GONE);
                    mPlayer2.seekTo(0);
                    mPlayer2.stop();
                    mSeekBar2.setProgress(0);
                    currentPlayTime2 = 0;
                    audioPathSecondSpx = "";
                    ToastUtil.show(context, "刪除成功");
                }
                break;
            case 3:
                //第三个音频  删除
                if (deleteFile(audioPathThirdSpx) && deleteFile(audioPathThirdWav)) {
                    lay_seek3.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lay_seek3, View.GONE);
                    mPlayer3.seekTo(0);
                    mPlayer3.stop();
                    mSeekBar3.setProgress(0);
                    currentPlayTime3 = 0;
                    audioPathThirdSpx = "";
                    ToastUtil.show(context, "刪除成功");
                }
                break;
            default:
                break;
        }
    }

    //定时器当前更新进度的是第几段语音
    private int currentNext;

    /***
     * 更新进度条
     */
    private void updateSeekBarThread(final int currentNext) {
        if (PatchProxy.isSupport(new Object[]{new Integer(currentNext)}, this, changeQuickRedirect, false, 1895, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(currentNext)}, this, changeQuickRedirect, false, 1895, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Stores the segment in a field so the single running task always reads the latest one.
        this.currentNext = currentNext;
        // Only one timer runs at a time; starting a segment cancels the previous timer.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1910, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1910, new Class[0], Void.TYPE);
                    return;
                }
                try {
                    if (isChanging) {// 此处只控制停顿，但线程仍在运行
                        return;
                    }
                    if (BuZhiZuoYeActivity.this.currentNext == 1) {
                        mSeekBar1.setProgress(mPlayer.getCurrentPosition());
                    } else if (BuZhiZuoYeActivity.this.currentNext == 2) {
                        mSeekBar2.setProgress(mPlayer2.getCurrentPosition());
                    } else if (BuZhiZuoYeActivity.this.currentNext == 3) {
                        mSeekBar3.setProgress(mPlayer3.getCurrentPosition());
                    }
                } catch (IllegalStateException ex) {
                }
            }
        };
        // First run is immediate, then every 10 ms on the timer's own thread.
        mTimer.schedule(mTimerTask, 00, 10);
    }

    /********************************
     * SeekBar拖动事件实现(滑块控制)
     *****************************/
    class MySeekbar implements SeekBar.OnSeekBarChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Slot number read from the bar's tag at touch start and reused at touch end.
         */
        int touchId;

        public void onStartTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.isSupport(new Object[]{seekBar}, this, changeQuickRedirect, false, 1924, new Class[]{SeekBar.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{seekBar}, this, changeQuickRedirect, false, 1924, new Class[]{SeekBar.class}, Void.TYPE);
                return;
            }
            // Stops timer writes so they do not fight the finger during the drag.
            isChanging = true;
            touchId = (Integer) seekBar.getTag();
        }

        @Override
        @Instrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            VdsAgent.onStopTrackingTouch(this, seekBar);
            if (PatchProxy.isSupport(new Object[]{seekBar}, this, changeQuickRedirect, false, 1925, new Class[]{SeekBar.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{seekBar}, this, changeQuickRedirect, false, 1925, new Class[]{SeekBar.class}, Void.TYPE);
                return;
            }
            isChanging = false;
            if (touchId == 1) {
                // The bar's max is the player's duration in ms (set in testPlay), so progress is a
                // position in ms. Storing it as currentPlayTime makes a later resume start there.
                mPlayer.seekTo(seekBar.getProgress());
                currentPlayTime1 = mPlayer.getCurrentPosition();
            } else if (touchId == 2) {
                mPlayer2.seekTo(seekBar.getProgress());
                currentPlayTime2 = mPlayer2.getCurrentPosition();
            } else if (touchId == 3) {
                mPlayer3.seekTo(seekBar.getProgress());
                currentPlayTime3 = mPlayer3.getCurrentPosition();
            }
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    }

    /***
     * 播放或暂停某段语音（wav）
     */
    private void testPlay(int position, ImageView mPlayImg, int currentPlayTime, String audioPath, MediaPlayer currentPlayers, MediaPlayer otherPlayer1, MediaPlayer otherPlayer2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), mPlayImg, new Integer(currentPlayTime), audioPath, currentPlayers, otherPlayer1, otherPlayer2}, this, changeQuickRedirect, false, 1896, new Class[]{Integer.TYPE, ImageView.class, Integer.TYPE, String.class, MediaPlayer.class, MediaPlayer.class, MediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), mPlayImg, new Integer(currentPlayTime), audioPath, currentPlayers, otherPlayer1, otherPlayer2}, this, changeQuickRedirect, false, 1896, new Class[]{Integer.TYPE, ImageView.class, Integer.TYPE, String.class, MediaPlayer.class, MediaPlayer.class, MediaPlayer.class}, Void.TYPE);
            return;
        }
        // Only one segment plays at a time; the other two are paused, keeping their positions.
        if (otherPlayer1.isPlaying()||otherPlayer2.isPlaying()){
            isChanging = true;
            for (int i=1;i<4;i++){
                if (i!=position){
                    setPlayerPause(i);
                }
            }
        }
        currentPlaySek = position;//表示当前播放的是第几段语音
        // A non-zero paused time means resume, zero means load and start fresh. Example: paused at
        // 3200 ms sets the flag, and the resume branch starts and seeks to 3200.
        if (currentPlayTime==0){
            currentPlayFlage = false;
        }else{
            currentPlayFlage = true;
        }
        // A second tap on a playing segment pauses it and records where it stopped.
        if (currentPlayers.isPlaying()) {// 正在播放 则暂停
            AppLog.d("BuZhiZuoYe", "正在播放 ，就暂停");
            isChanging = true;
            // 记录暂停的时间和位置
            if (currentPlaySek==1){
                currentPlayTime1 = mPlayer.getCurrentPosition();
            }else  if (currentPlaySek==2){
                currentPlayTime2 = mPlayer2.getCurrentPosition();
            }else if (currentPlaySek==3){
                currentPlayTime3 =mPlayer3.getCurrentPosition();
            }
            setPlayerPause(currentPlaySek);
            currentPlayFlage = true;
        } else {
            if (currentPlayFlage){
                //开始播放
                AppLog.d("BuZhiZuoYe", "暂停状态，开始播放");
                isChanging = false;
                setPlayImgState(mPlayImg, true);
                // start runs before seekTo, so playback jumps to the saved position just after
                // starting.
                currentPlayers.start();
                if (currentPlaySek==1){
                    currentPlayers.seekTo(currentPlayTime1);
                }else  if (currentPlaySek == 2){
                    currentPlayers.seekTo(currentPlayTime2);
                }else if (currentPlaySek ==3){
                    currentPlayers.seekTo(currentPlayTime3);
                }
                currentPlayFlage = false;
                updateSeekBarThread(currentPlaySek);
            } else {
                //未曾播放过  则从头播放
                AppLog.d("BuZhiZuoYe", "从头播放");
                isChanging = false;
                setPlayImgState(mPlayImg, true);
                // reset, setDataSource and prepare reload the wav; the seek bar's max becomes the
                // duration so progress equals current position.
                currentPlayers.reset();
                try {
                    currentPlayers.setDataSource(audioPath);
                    currentPlayers.prepare();
                    if (currentPlaySek==1){
                        mSeekBar1.setMax(currentPlayers.getDuration());
                    }else  if (currentPlaySek==2){
                        mSeekBar2.setMax(currentPlayers.getDuration());
                    }else if (currentPlaySek==3){
                        mSeekBar3.setMax(currentPlayers.getDuration());
                    }
                } catch (IOException e) {
                    // On load failure the icon returns to idle and no timer is started.
                    e.printStackTrace();
                    setPlayImgState(mPlayImg, false);
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    setPlayImgState(mPlayImg, false);
                    return;
                }
                AppLog.d("BuZhiZuoYe", "开始播放=" + mSeekBar1.getMax() + "," + isChanging);
                //开始播放
                currentPlayers.start();
                updateSeekBarThread(currentPlaySek);
            }
        }
    }

    private void setPlayerPause(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1897, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1897, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (position==1){
            // Acts only on a playing player, so pausing an idle slot keeps its stored position.
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                setPlayImgState(iv_play1, false);
                //记录当前是第多少毫秒 已经播放了多少，并暂停
                currentPlayTime1 = mPlayer.getCurrentPosition();
            }
        }else if (position == 2){
            if (mPlayer2 != null && mPlayer2.isPlaying()) {
                mPlayer2.pause();
                setPlayImgState(iv_play2, false);
                currentPlayTime2 = mPlayer2.getCurrentPosition();
            }
        }else if (position == 3){
            if (mPlayer3 != null && mPlayer3.isPlaying()) {
                mPlayer3.pause();
                setPlayImgState(iv_play3, false);
                currentPlayTime3 = mPlayer3.getCurrentPosition();
            }
        }
    }


    class CompletionListener implements MediaPlayer.OnCompletionListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 1923, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{mp}, this, changeQuickRedirect, false, 1923, new Class[]{MediaPlayer.class}, Void.TYPE);
                return;
            }
            // The stored position returns to 0, so the next tap reloads and plays from the start.
            if (currentPlaySek==1) {
                if (!mPlayer.isPlaying()) {
                    currentPlayTime1 = 0;
                    setPlayImgState(iv_play1, false);
                    //源文件能正常播放，只是这里应该加入控制，将isChaning置为true。否则，进度条就动不了了
                    //反之，将isChaning置为false.那么，进度条就可以正常显示了	具体分析请配合updateSeekBarThread函数。下面的也是如此。
                    isChanging = true;
                }
            }else if (currentPlaySek==2){
                if (!mPlayer2.isPlaying()) {
                    currentPlayTime2 = 0;
                    setPlayImgState(iv_play2, false);
                    //源文件能正常播放，只是这里应该加入控制，将isChaning置为true。否则，进度条就动不了了
                    //反之，将isChaning置为false.那么，进度条就可以正常显示了	具体分析请配合updateSeekBarThread函数。下面的也是如此。
                    isChanging = true;
                }
            }else if (currentPlaySek==3){
                if (!mPlayer3.isPlaying()) {
                    currentPlayTime3 = 0;
                    setPlayImgState(iv_play3, false);
                    //源文件能正常播放，只是这里应该加入控制，将isChaning置为true。否则，进度条就动不了了
                    //反之，将isChaning置为false.那么，进度条就可以正常显示了	具体分析请配合updateSeekBarThread函数。下面的也是如此。
                    isChanging = true;
                }
            }


        }
    }

    private void setPlayImgState(ImageView imgPlay, boolean needChangeColor) {
        if (PatchProxy.isSupport(new Object[]{imgPlay, new Boolean(needChangeColor)}, this, changeQuickRedirect, false, 1898, new Class[]{ImageView.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{imgPlay, new Boolean(needChangeColor)}, this, changeQuickRedirect, false, 1898, new Class[]{ImageView.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Selected state shows playing, unselected shows idle.
        imgPlay.setSelected(needChangeColor);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1899, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1899, new Class[0], Void.TYPE);
            return;
        }
        // An open photo chooser is closed first; otherwise leaving needs confirmation.
        if (alertView1 != null && alertView1.isShowing()) {
            alertView1.dismiss();
        } else {
            showConfirmBackAlert();
        }
    }

    /**
     * The lesson list is request GETCOMBINELESSONLIST, handled in onNetSuccess.
     */
    private void getCombineLessonList(String classCode) {//classCode 班级code
        if (PatchProxy.isSupport(new Object[]{classCode}, this, changeQuickRedirect, false, 1900, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{classCode}, this, changeQuickRedirect, false, 1900, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The dialog opened here is closed in onNetSuccess.
        showLoadingDialog();
        WebParam webParam = new WebParam("http://api.example/Lesson/index");
        webParam.put("method", "GetCombineLessonList");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        webParam.put("classCode", classCode);
        // Signed last, over all parameters added before it.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(GETCOMBINELESSONLIST, webParam, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1901, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1901, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // selectPhotoTool handles the camera result and returns a path, or an empty value for
        // other results. This runs for every result before the branches below.
        String selectPath = selectPhotoTool.onActivityResult(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(selectPath)) {
            PhotoModel photoModel = new PhotoModel();
            // The add-slot entry is removed, the photo appended and the slot re-added while under
            // eight. Example: six photos plus the slot (7) become 6, then 7, then 8 with the slot;
            // seven photos plus the slot become eight photos and no slot.
            if (resultSelected.size()>0){
                if (resultSelected.get(resultSelected.size() - 1).getOriginalPath().equals("normal")) {
                    resultSelected.remove(resultSelected.size() - 1);
                }
            }
            photoModel.setOriginalPath(selectPath);
            resultSelected.add(photoModel);
            if (resultSelected.size() < 8) {
                PhotoModel normal = new PhotoModel();
                normal.setOriginalPath("normal");
                resultSelected.add(normal);
            }
            rlv_picture.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlv_picture, View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewLine, View.VISIBLE);
            pictureAdapter.notifyDataSetChanged();
        }
        // Gallery and album both return the full new list under "photos", which replaces the
        // current one. The add-slot entry is re-added for one to seven photos, and an empty list
        // hides the grid.
        if (101 == requestCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            ArrayList<PhotoModel> photoModels = (ArrayList<PhotoModel>) bundle.getSerializable("photos");
            resultSelected.clear();
            resultSelected.addAll(photoModels);
            if (resultSelected.size() > 0 && resultSelected.size() < 8) {
                PhotoModel normal = new PhotoModel();
                normal.setOriginalPath("normal");
                resultSelected.add(normal);
            }
            if (resultSelected.size() > 0) {
                rlv_picture.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rlv_picture, View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewLine, View.VISIBLE);
                pictureAdapter.notifyDataSetChanged();
            } else {
                viewLine.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewLine, View.GONE);
                rlv_picture.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlv_picture, View.GONE);
            }
        }
        if (requestCode == 201 && resultCode == 201) {
            String recordPath = data.getStringExtra("recordPath");
            Count = data.getIntExtra("recordTime", 0);
            //取录音文件名（不含扩展名）
            String newFileName = recordPath.substring(recordPath.lastIndexOf("/") + 1, recordPath.lastIndexOf("."));
            // The recording goes into the first hidden slot, which is the slot showAudioSeek then
            // shows.
            if (!lay_seek1.isShown()) {
                //第一段
                audioPathFirstSpx = recordPath;
                audioPathFirstWav = AudioFileFunc.getFilePathByName(newFileName + ".wav");
            } else  if (!lay_seek2.isShown()) {
                //第二段
                audioPathSecondSpx = recordPath;
                audioPathSecondWav = AudioFileFunc.getFilePathByName(newFileName + ".wav");
            } else if (!lay_seek3.isShown()){
                //第三段
                audioPathThirdSpx = recordPath;
                audioPathThirdWav = AudioFileFunc.getFilePathByName(newFileName + ".wav");
            }
            showAudioSeek();
        }

    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     */
    @Override
    public boolean deleteFile(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, false, 1902, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, false, 1902, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Takes a full path, unlike the Context method it overrides. A missing file returns true,
        // a directory returns false, and otherwise the result of File.delete is returned.
        File fileDelet = new File(filePath);
        if (!fileDelet.exists()) {
            return true;
        }
        if (!fileDelet.isFile() || !fileDelet.exists()) {
            return false;
        } else {
            return fileDelet.delete();
        }
    }

    private void showActionSheet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1903, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1903, new Class[0], Void.TYPE);
            return;
        }
        alertView1 = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机相册选择"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(Object o, int position) {
                if (PatchProxy.isSupport(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 1911, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 1911, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // -1 closes, 0 opens the camera with its result handled by selectPhotoTool, and 1
                // opens the album with request code 101.
                if (position == -1) {
                    alertView1.dismiss();
                } else if (position == 0) {//拍照
                    selectPhotoTool.takePhoto();
                } else if (position == 1) {//从相册选取
                    Intent intent = new Intent(BuZhiZuoYeActivity.this, PhotoSelector4UpocAlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // The album receives the current list, add-slot entry included, and a limit of
                    // eight.
                    bundle.putSerializable("punchpicture", resultSelected);
                    bundle.putString("from", "videopunch");
                    bundle.putInt("key_max", 8);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                }
            }
        });
        alertView1.setCancelable(true).show();
    }

    @Override
    protected void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1904, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1904, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Each playing segment is paused with its position saved, so returning to the screen can
        // resume it.
        if (mPlayer!=null&&mPlayer.isPlaying()){
            setPlayerPause(1);
        }
        if (mPlayer2!=null&&mPlayer2.isPlaying()){
            setPlayerPause(2);
        }

        if (mPlayer3!=null&&mPlayer3.isPlaying()){
            setPlayerPause(3);
        }
    }

    @Override
    protected void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1905, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1905, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        /*****销毁定时器 进度条更新定时器******/
        if (mTimer != null) {
            // The timer is cancelled here; the next play creates a new one through
            // updateSeekBarThread.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1906, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1906, new Class[0], Void.TYPE);
            return;
        }
        // All three players are stopped if playing and then released; they are never used again
        // after this.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        if (mPlayer2.isPlaying()) {
            mPlayer2.stop();
        }
        if (mPlayer3.isPlaying()) {
            mPlayer3.stop();
        }
        mPlayer.release();
        mPlayer2.release();
        mPlayer3.release();
        super.onDestroy();
    }
}
