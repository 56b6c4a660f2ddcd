/*
 * Lets a teacher grade one student's homework by choosing a grade from A to D, typing up to 400
 * characters of remarks, attaching up to eight photos and recording up to three voice notes, then
 * submitting it all in one request. Recordings return from a recorder screen as .spx files; each
 * is decoded to .wav the first time it is played and plays through its own MediaPlayer, while one
 * shared Timer moves the SeekBar of whichever slot is playing. On submit, readyFile counts and
 * uploads every file through gouKuaiTools and turns each upload callback into a Handler message.
 * For each successful upload the Handler fetches file info and appends a content item. When
 * uploadCount reaches fileCount, toSubmitClassVideo posts the grade, the remarks and those items
 * as signed JSON, and a success reply closes the screen with RESULT_OK.
 */
package com.drasato.upoc.assistant.ui.work;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.GouKuaiTools;
import com.zenlenix.utils.SelectPhotoTool;
import com.zenlenix.utils.Utils;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gauss.recorder.AudioFileFunc;
import com.gauss.writer.speex.SpeexTool;
import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.gokuai.yunkuandroidsdk.HookCallback;
import com.gokuai.yunkuandroidsdk.data.FileData;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.upocalbum.PhotoSelector4UpocAlbumActivity;
import com.upoc.numberpicker.NumberPicker;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.HomeWorkBean.DataBean.ContentsBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.PunchPictureGalleryActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchRecordActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.yunkuent.sdk.UploadRunnable;
import com.yunkuent.sdk.upload.UploadCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 作业批改
 */
public class CorrectionActivity extends BaseActivity implements View.OnClickListener, SpeexTool.UpdatePlayerCallback {

    //语音
    private ImageView iv_audio;//开始录音
    /**
     * The three voice slots. A slot counts as occupied while its layout is shown, and the
     * recording result, the record button and isHaveAudio all test this with isShown.
     */
    private LinearLayout lay_seek1, lay_seek2, lay_seek3;
    /**
     * Each bar's max is set to the player's duration in milliseconds when playback starts from the
     * beginning, so progress values are player positions.
     */
    private SeekBar mSeekBar1, mSeekBar2, mSeekBar3;//进度条
    private TextView tv_audio_time1, tv_audio_time2, tv_audio_time3;//时间
    private ImageView iv_play1, iv_play2, iv_play3;//播放暂停
    private ImageView iv_delete1, iv_delete2, iv_delete3;//删除

    /**
     * Tapping anywhere on the root view goes to onClick, which has no branch for this id, so the
     * tap does nothing.
     */
    View root_view;
    private View viewLine;
    private PopupWindow popRemindOk;
    private TextView submit;
    private RecyclerView rlv_picture;//照片
    private ArrayList<PhotoModel> resultSelected = new ArrayList<>();
    private EditText content;
    private VideoPunchPictureAdapter pictureAdapter;
    private ImageView iv_picture;//拍照
    /**
     * Number of columns in the photo grid, and each cell takes one span.
     */
    private int SPAN_COUNT = 4;
    private SelectPhotoTool selectPhotoTool;
    private TextView remarkCount;
    /**
     * The cap is enforced by the TextWatcher in initViews and shown as "length/400" in
     * remarkCount.
     */
    private int mMaxLenth = 400;  // 限制最多可输入的字符数量
    /**
     * Each slot keeps the recorded .spx file, which is uploaded, and a .wav path for the decoded
     * copy used for playback. Deleting a recording sets only the .spx path to "", which readyFile
     * and isHaveAudio treat as an empty slot.
     */
    private String audioPathFirstSpx = null;//路径
    private String audioPathFirstWav = null;//路径
    private String audioPathSecondSpx = null;
    private String audioPathSecondWav = null;
    private String audioPathThirdSpx = null;
    private String audioPathThirdWav = null;
    /**
     * There is one player per slot so each keeps its own position. They are created in initData,
     * get listeners in setListener and are released in onDestroy.
     */
    private MediaPlayer mPlayer = null;//播放器
    private MediaPlayer mPlayer2 = null;//播放器
    private MediaPlayer mPlayer3 = null;//播放器
    /**
     * It is also set to true when playback pauses or completes, so the timer task stops moving the
     * bar until the next start or seek.
     */
    private boolean isChanging = false;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    /**
     * Holds the length of the last recording. It is reset to 0 before the recorder opens, set from
     * the recorder result, and copied into the audioTime field of the slot that showAudioSeek
     * reveals.
     */
    int Count = 0;
    private TextView title;//标题
    /**
     * The slot (1–3) whose player the timer task reads. It is set each time updateSeekBarThread
     * starts a timer.
     */
    private int currentNext;
    private int audioTime1, audioTime2, audioTime3;
    private int currentPlaySek = 0;//当前正在播放 是 哪个记录
    private boolean currentPlayFlage = false;//标识是否是新点击的播放，还是暂停后；
    /**
     * Saved positions in milliseconds. A value of 0 makes testPlay load the file and start from
     * the beginning, and any other value makes it resume and seek to that position.
     */
    private int currentPlayTime1, currentPlayTime2, currentPlayTime3;//播放时长
    private Timer mTimer;
    private TimerTask mTimerTask;
    private GouKuaiTools gouKuaiTools;
    /**
     * The request body, filled by toSubmitClassVideo and serialised with fastjson.
     */
    private JSONObject classVideoSignInObject;
    /**
     * Content items sent under "Contents": type 0 is text, type 1 is a photo thumbnail and type 2
     * is a voice file whose ext is its duration. The list is cleared at the start of readyFile and
     * after a network error.
     */
    private List<ContentsBean> videoSignInDetailList = new ArrayList<>();
    /**
     * uploadCount counts file-info replies and fileCount counts the files expected. They are
     * compared in the Handler's success branch to decide when to submit.
     */
    private int uploadCount = 0;
    private String soundRootPath, picRootPath;//暂存路径
    private int fileCount = 0;
    private LinearLayout total_title_layout;//底部布局，点击能更改评分
    private Dialog dialg;
    private UploadRunnable uploadRunnable;
    private NumberPicker npContent;
    /**
     * Index into pingFen, from 0 to 3. It is kept between openings of the grade dialog so the
     * picker reopens on the last choice.
     */
    private int classGradeSelectIndex = 0;//评分选中位置
    private String[] pingFen = new String[]{"A", "B", "C", "D"};
    private String classCode;
    private String className;
    private int lessonNo;
    private int homeworkId;
    private String lessonNoText;
    private String studentCode;
    private String userId;
    private String studentName;
    private String subjectCode;
    private String subjectName;
    private String topic;
    private String lessonBeginDate;
    private String lessonEndDate;
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is stretched to full width, wraps its height and is pinned to the bottom, so
        // the screen shows as a bottom sheet.
        setContentView(R.layout.activity_pi_gai);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // The order matters: initData creates the MediaPlayers and pictureAdapter, which
        // setListener then registers listeners on. Swapping the two would throw a
        // NullPointerException.
        initViews();
        initData();
        initHandler();
        setListener();
    }

    private void initViews() {
        root_view = findViewById(R.id.root_view);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        rlv_picture = (RecyclerView) findViewById(R.id.pubch_rlv_picture);
        //拍照
        iv_picture = (ImageView) findViewById(R.id.punch_iv_picture);

        iv_audio = (ImageView) findViewById(R.id.punch_iv_audio);

        //打卡
        content = (EditText) findViewById(R.id.content);
        title = findViewById(R.id.title);
        viewLine = findViewById(R.id.punch_view_rlvtop);
        total_title_layout = findViewById(R.id.total_title_layout);
        submit = findViewById(R.id.submit);

        lay_seek1 = (LinearLayout) findViewById(R.id.incldue_punch_lay_seekbar1);
        mSeekBar1 = (SeekBar) findViewById(R.id.punch_view_seekbar1);
        tv_audio_time1 = (TextView) findViewById(R.id.punch_tv_player_time1);
        iv_play1 = (ImageView) findViewById(R.id.punch_iv_play1);
        iv_delete1 = (ImageView) findViewById(R.id.punch_iv_audio_delete1);
        iv_delete1.setVisibility(View.VISIBLE);

        lay_seek2 = (LinearLayout) findViewById(R.id.incldue_punch_lay_seekbar2);
        mSeekBar2 = (SeekBar) findViewById(R.id.punch_view_seekbar2);
        tv_audio_time2 = (TextView) findViewById(R.id.punch_tv_player_time2);
        iv_play2 = (ImageView) findViewById(R.id.punch_iv_play2);
        iv_delete2 = (ImageView) findViewById(R.id.punch_iv_audio_delete2);
        iv_delete2.setVisibility(View.VISIBLE);

        lay_seek3 = (LinearLayout) findViewById(R.id.incldue_punch_lay_seekbar3);
        mSeekBar3 = (SeekBar) findViewById(R.id.punch_view_seekbar3);
        tv_audio_time3 = (TextView) findViewById(R.id.punch_tv_player_time3);
        iv_play3 = (ImageView) findViewById(R.id.punch_iv_play3);
        iv_delete3 = (ImageView) findViewById(R.id.punch_iv_audio_delete3);
        iv_delete3.setVisibility(View.VISIBLE);

        // The tags 1–3 let the single MySeekbar class tell which slot's bar is being dragged.
        mSeekBar1.setTag(1);
        mSeekBar2.setTag(2);
        mSeekBar3.setTag(3);
        remarkCount = (TextView) findViewById(R.id.tv_count);
        remarkCount.setText("0/" + mMaxLenth);
        content.addTextChangedListener(new TextWatcher() {
            // cou ends up as the text length after each change, which afterTextChanged compares to
            // the cap.
            private int cou = 0;
            int selectionEnd = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = before + count;
                // The caret is placed right after the changed text, so edits made in the middle
                // keep their position.
                content.setSelection(start + count);
                // The length is read back from the field, so remarkCount shows the real total
                // after insertions and deletions.
                cou = content.length();
                remarkCount.setText(cou + "/" + mMaxLenth);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The excess just before the caret is cut. Example: pasting 10 characters at
                // 395 gives length 405, and delete(400, 405) leaves 400. The delete fires this
                // watcher again, which resets the counter.
                if (cou > mMaxLenth) {
                    //字符被选中的end位置
                    selectionEnd = content.getSelectionEnd();
                    //根据end的index定位到其前面的超出的字符的index
                    s.delete(selectionEnd - (cou - mMaxLenth), selectionEnd);
                }
            }
        });
    }

    private void setListener() {
        iv_picture.setOnClickListener(this);
        iv_audio.setOnClickListener(this);//开始录音
        iv_play1.setOnClickListener(this);
        iv_play2.setOnClickListener(this);
        iv_play3.setOnClickListener(this);
        iv_delete1.setOnClickListener(this);
        iv_delete2.setOnClickListener(this);
        iv_delete3.setOnClickListener(this);
        mSeekBar1.setOnSeekBarChangeListener(new MySeekbar());
        mSeekBar2.setOnSeekBarChangeListener(new MySeekbar());
        mSeekBar3.setOnSeekBarChangeListener(new MySeekbar());
        mPlayer.setOnCompletionListener(new CompletionListener());//播放结束的监听
        mPlayer2.setOnCompletionListener(new CompletionListener());//播放结束的监听
        mPlayer3.setOnCompletionListener(new CompletionListener());//播放结束的监听
        total_title_layout.setOnClickListener(this);//评分
        submit.setOnClickListener(this);

        root_view.setOnClickListener(this);

        // Items whose path contains "http" are ignored. The "normal" placeholder cell opens the
        // camera/album sheet, and a real photo opens the gallery at its position with request code
        // 101.
        pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //网络路径
                if (resultSelected.get(position).getOriginalPath().contains("http")) {
                    return;
                }

                if (resultSelected.get(position).getOriginalPath().equals("normal")) {
                    showActionSheet();
                } else {
                    // Because the placeholder is always the last item, removing it leaves the
                    // positions of real photos unchanged while the gallery receives only real
                    // photos.
                    if (resultSelected.get(resultSelected.size() - 1).getOriginalPath().equals("normal")) {
                        resultSelected.remove(resultSelected.size() - 1);
                    }
                    Intent intent = new Intent(CorrectionActivity.this, PunchPictureGalleryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("punchpicture", resultSelected);
                    bundle.putInt("pictureposition", position);
                    intent.putExtras(bundle);
                    UIUtils.startActivityForResoult(intent, 101);
                }
            }
        });
    }

    //没有任何语音时返回true
    private boolean isHaveAudio() {
        // Despite its name, this returns true only when no slot is shown and all three .spx paths
        // are null or empty. Submit uses it to demand remark text when nothing else is attached.
        if (lay_seek1.isShown() || !TextUtils.isEmpty(audioPathFirstSpx) || lay_seek2.isShown() || !TextUtils.isEmpty(audioPathSecondSpx) ||
                lay_seek3.isShown() || !TextUtils.isEmpty(audioPathThirdSpx)) {
            return false;
        } else {
            return true;
        }
    }

    private Handler handler;

    private void initHandler() {
        // A Handler built without a Looper binds to the creating thread, which here is the main
        // thread. Upload callbacks therefore reach the UI through it: 101 is progress and is
        // ignored, 102 is failure and 103 is success.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 102://文件上传失败
                        AppLog.d("appdev", "上传失败");
                        ToastUtil.show(context, "上传失败");
                        // Only the loading dialog is closed. uploadCount is not increased, so the
                        // submit below is never triggered for this batch and the user must submit
                        // again.
                        dismissLoadingDialog();
                        break;
                    case 101://文件上传中
                        break;
                    case 103://文件上传成功，返回绝对路径
                        AppLog.d("appdev", "上传成功");
                        // obj carries the remote path (root folder plus file name). arg1 is the
                        // voice slot 1–3, or 0 for a photo.
                        String currentfullPath = msg.obj.toString();
                        int position = msg.arg1;
                        AppLog.d("appdev", "上传成功的文件地址=" + currentfullPath);
                        gouKuaiTools.getFileInfoAsync(currentfullPath, new FileDataManager.FileInfoListener() {
                            @Override
                            public void onReceiveData(Object o) {
                                FileData fileData = (FileData) o;
                                AppLog.d("appdev", "onReceiveData=" + "getThumbSmall=" + fileData.getThumbSmall());
                                AppLog.d("appdev", "onReceiveData=" + o.toString());
                                // Voice files are stored by their remote path and carry their
                                // recorded length, while photos are stored by the small thumbnail
                                // returned in the file info. Items are appended in the order the
                                // replies arrive, not the order in which uploads started.
                                if (currentfullPath.endsWith(".spx")) {//当前是语音文件
                                    ContentsBean contentsBean=new ContentsBean();
                                    contentsBean.setContent(currentfullPath);
                                    contentsBean.setContentType(2);
                                    if (1 == position) {
                                        contentsBean.setContentExt(String.valueOf(audioTime1));
                                    } else if (2 == position) {
                                        contentsBean.setContentExt(String.valueOf(audioTime2));
                                    } else if (3 == position) {
                                        contentsBean.setContentExt(String.valueOf(audioTime3));
                                    }
                                    videoSignInDetailList.add(contentsBean);
                                } else {//当前是照片文件
                                    ContentsBean contentsBean=new ContentsBean();
                                    contentsBean.setContent(fileData.getThumbSmall());
                                    contentsBean.setContentType(1);
                                    videoSignInDetailList.add(contentsBean);
                                }

                                // Only a successful file-info reply counts toward uploadCount. A
                                // 102 failure and the error callbacks below never increment
                                // it, so in those cases the submit below is not reached.
                                uploadCount++;
                                AppLog.d("appdev", "onReceiveData，fileCount=" + fileCount);
                                AppLog.d("appdev", "onReceiveData，uploadCount=" + uploadCount);
                                // Example: two photos and one voice note give fileCount 3, so the
                                // third successful reply triggers the submit.
                                if (uploadCount == fileCount) {//所有文件上传完成，执行提交
                                    toSubmitClassVideo();
                                }
                            }

                            @Override
                            public void onHookError(HookCallback.HookType hookType) {
                                // File-info failures reuse the 102 path, so they also stop the
                                // batch short of submitting.
                                handler.sendEmptyMessage(102);

                            }

                            @Override
                            public void onError(String s) {
                                handler.sendEmptyMessage(102);

                            }

                            @Override
                            public void onNetUnable() {
                                handler.sendEmptyMessage(102);

                            }

                            @Override
                            public void onReceiveHttpResponse(int i) {
                            }
                        });
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        };
    }

    @Override
    public void decodeSpxSuccess(int which) {
        dismissLoadingDialog();
        if (1 == which) {
            testPlay(1, iv_play1, currentPlayTime1, audioPathFirstWav, mPlayer, mPlayer2, mPlayer3);
        } else if (2 == which) {
            testPlay(2, iv_play2, currentPlayTime2, audioPathSecondWav, mPlayer2, mPlayer, mPlayer3);
        } else if (3 == which) {
            testPlay(3, iv_play3, currentPlayTime3, audioPathThirdWav, mPlayer3, mPlayer, mPlayer2);
        }
    }

    @Override
    public void decodeSpxFail() {
        dismissLoadingDialog();
    }

    /**
     * The remote name is the root folder plus the local file name. Each callback is turned into a
     * Handler message so the rest of the work runs on the main thread, and position is passed
     * through arg1.
     */
    private void uploadFile(String currentFilePath, String strRootPath, int position) {
        String photoName = new File(currentFilePath).getName();
        uploadRunnable = gouKuaiTools.addFile(strRootPath + photoName, currentFilePath, new UploadCallBack() {
            @Override
            public void onSuccess(long l, String s) {
                Message message = new Message();
                message.obj = strRootPath + photoName;
                message.what = 103;
                message.arg1 = position;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(long l, String s) {
                Message message = new Message();
                message.what = 102;
                message.obj = s;
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(long l, float v) {
                Message message = new Message();
                message.what = 101;
                // The fraction is turned into a percentage, for example 0.42 becomes 42, though
                // the Handler does nothing with 101.
                int speed = (int) (100 * v);
                message.arg1 = speed;
                handler.sendMessage(message);
            }
        });
    }

    private void initData() {
        //跳转过来打卡信息
        Bundle bundle = getIntent().getBundleExtra("zuoye");
        classCode = bundle.getString("classCode");
        className = bundle.getString("className");
        lessonNo = bundle.getInt("lessonNo");
        homeworkId = bundle.getInt("homeworkId");
        lessonNoText = bundle.getString("lessonNoText");

        studentCode = bundle.getString("studentCode");
        userId  = bundle.getString("userId");
        studentName = bundle.getString("studentName");
        subjectCode = bundle.getString("subjectCode");
        topic = bundle.getString("topic");
        subjectName = bundle.getString("subjectName");
        lessonBeginDate = bundle.getString("lessonBeginDate");
        lessonEndDate = bundle.getString("lessonEndDate");

        classVideoSignInObject = new JSONObject();
        String schoolId = UserUtil.getLoginUser().getSchoolId();
        //语音路径
        soundRootPath = "Android" + File.separator + schoolId + File.separator + classCode + File.separator + lessonNo + File.separator + "Sound" + File.separator;
        //照片路径
        picRootPath = "Android" + File.separator + schoolId + File.separator + classCode + File.separator + lessonNo + File.separator + "Pic" + File.separator;

        selectPhotoTool = new SelectPhotoTool(this);
        selectPhotoTool.setUserCrop(false);
        selectPhotoTool.setOneSelect(false);

        //照片适配器
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rlv_picture.setLayoutManager(layoutManager);
        pictureAdapter = new VideoPunchPictureAdapter(R.layout.item_videopunch_picture, resultSelected);
        rlv_picture.setAdapter(pictureAdapter);
        mPlayer = new MediaPlayer();
        mPlayer2 = new MediaPlayer();
        mPlayer3 = new MediaPlayer();
        gouKuaiTools = new GouKuaiTools();
    }

    //录音后根据本地有无录音文件 显示进度条
    private void showAudioSeek() {
        // A slot is revealed only if its .spx file exists and the slot is hidden. Already shown
        // slots are skipped, so Count normally lands on the slot that onActivityResult has just
        // filled.
        if (!TextUtils.isEmpty(audioPathFirstSpx) && new File(audioPathFirstSpx).exists() && !lay_seek1.isShown()) {
            lay_seek1.setVisibility(View.VISIBLE);
            audioTime1 = Count;
            tv_audio_time1.setText(Utils.showAudioTime(audioTime1));
            setPlayImgState(iv_play1, false);
        }
        if (!TextUtils.isEmpty(audioPathSecondSpx) && new File(audioPathSecondSpx).exists() && !lay_seek2.isShown()) {
            lay_seek2.setVisibility(View.VISIBLE);
            audioTime2 = Count;
            tv_audio_time2.setText(Utils.showAudioTime(audioTime2));
            setPlayImgState(iv_play2, false);
        }
        if (!TextUtils.isEmpty(audioPathThirdSpx) && new File(audioPathThirdSpx).exists() && !lay_seek3.isShown()) {
            lay_seek3.setVisibility(View.VISIBLE);
            audioTime3 = Count;
            tv_audio_time3.setText(Utils.showAudioTime(audioTime3));
            setPlayImgState(iv_play3, false);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.punch_iv_picture:
                    // The button refuses only when the list holds eight items and the last is not
                    // the placeholder, which means eight real photos.
                    if (resultSelected.size() == 8 && resultSelected.get(resultSelected.size() - 1).getOriginalPath().equals("normal") == false) {
                        ToastUtil.show(context, "您最多可选择8张照片");
                    } else {
                        showActionSheet();
                    }

                    break;
                case R.id.punch_iv_audio:
                    // All three slots being shown means no slot is free for a new recording.
                    if (lay_seek1.isShown() && lay_seek2.isShown() && lay_seek3.isShown()) {
                        ToastUtil.show(context, "最多只能录制三条语音哦");
                        return;
                    }
                    // Every slot is paused so nothing keeps playing while the recorder is open,
                    // and Count is cleared before the new result arrives.
                    setPlayerPause(1);
                    setPlayerPause(2);
                    setPlayerPause(3);
                    Count = 0;
                    Intent intent = new Intent(CorrectionActivity.this, VideoPunchRecordActivity.class);
                    UIUtils.startActivityForResoult(intent, 201);
                    break;
                case R.id.punch_iv_play1://第一条点击播放
                    //当前文件已经存在，直接播放
                    if (new File(audioPathFirstWav).exists()) {
                        testPlay(1, iv_play1, currentPlayTime1, audioPathFirstWav, mPlayer, mPlayer2, mPlayer3);
                    } else {//本地不存在，需要先转码，转码成功后播放                    //录音文件decode成wav文件
                        showLoadingDialog();
                        SpeexTool.decodeSpx(this, audioPathFirstSpx, audioPathFirstWav, this, 1);
                    }
                    break;
                // The grade dialog routes its cancel button to this listener, so this branch only
                // closes that dialog.
                case R.id.dialogCancle:
                    if (dialg.isShowing()) {
                        dialg.dismiss();
                    }
                    break;

                case R.id.punch_iv_audio_delete1:
                    // Clicking the play button of a playing slot goes through testPlay's pause
                    // branch, saving the position before the delete confirmation appears.
                    if (mPlayer.isPlaying()) {
                        iv_play1.performClick();
                    }
                    showDeleteAudioAlert(1);
                    break;
                case R.id.punch_iv_play2:
                    if (new File(audioPathSecondWav).exists()) {
                        testPlay(2, iv_play2, currentPlayTime2, audioPathSecondWav, mPlayer2, mPlayer, mPlayer3);
                    } else {//本地不存在，需要先转码，转码成功后播放
                        showLoadingDialog();
                        SpeexTool.decodeSpx(this, audioPathSecondSpx, audioPathSecondWav, this, 2);
                    }
                    break;
                case R.id.punch_iv_audio_delete2:
                    if (mPlayer2.isPlaying()) {
                        iv_play2.performClick();
                    }
                    showDeleteAudioAlert(2);
                    break;
                case R.id.punch_iv_play3:
                    if (new File(audioPathThirdWav).exists()) {
                        testPlay(3, iv_play3, currentPlayTime3, audioPathThirdWav, mPlayer3, mPlayer, mPlayer2);
                    } else {//本地不存在，需要先转码，转码成功后播放
                        showLoadingDialog();
                        SpeexTool.decodeSpx(this, audioPathThirdSpx, audioPathThirdWav, this, 3);
                    }
                    break;
                case R.id.punch_iv_audio_delete3:
                    if (mPlayer3.isPlaying()) {
                        iv_play3.performClick();
                    }
                    showDeleteAudioAlert(3);
                    break;
                case R.id.submit:
                    // The grade is required first. If there are no photos and no voice notes,
                    // non-blank remark text is also required; with neither, the confirmation
                    // dialog never opens.
                    if (TextUtils.isEmpty(title.getText().toString())){
                        ToastUtil.show(context, "请输入作业评分");
                        return;
                    }
                    if (resultSelected.size() == 0 && isHaveAudio()){
                        if (TextUtils.isEmpty(content.getText().toString().trim())){
                            ToastUtil.show(context, "请输入批改内容");
                            return;
                        }
                    }

                    showSubmitRmindAlert();
                    break;
                case R.id.total_title_layout://底部评分
                    showPingFenAlert();
                    break;
            }
        }catch (Exception e){}
    }

    private void showPingFenAlert() {
        // A new dialog is built each time. The picker's index 0–3 maps to the letters in pingFen,
        // and confirming writes the letter into title, which submit checks and sends as Level.
        dialg = new Dialog(context, R.style.ClassCount);
        dialg.setContentView(R.layout.dialog_search_class);
        dialg.findViewById(R.id.dialogCancle).setOnClickListener(this);
        Window window = dialg.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.shareDialog);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialg.show();
        dialg.findViewById(R.id.dialogCancle).setOnClickListener(this);
        dialg.findViewById(R.id.dialogSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialg.isShowing()) {
                    dialg.dismiss();
                    classGradeSelectIndex = npContent.getValue();
                    title.setText(pingFen[classGradeSelectIndex]);
                }
            }
        });
        npContent = (NumberPicker) dialg.findViewById(R.id.npContent);
        npContent.setDisplayedValues(pingFen);
        npContent.setMaxValue(pingFen.length - 1);
        npContent.setMinValue(0);
        npContent.setValue(classGradeSelectIndex);
    }

    //提交前，先处理所有的文件，拼装成需要上传的本地文件路径
    private void readyFile() {
        // The loading dialog opened here is closed by onNetSuccess, by an upload failure or by the
        // empty-content check below. The counters and the item list are reset first so a repeated
        // submit starts from zero.
        showLoadingDialog(true);//不可取消的等待框

        List<String> files = new ArrayList<>();
        fileCount = 0;
        uploadCount = 0;
        files.clear();
        videoSignInDetailList.clear();
        if (!TextUtils.isEmpty(audioPathFirstSpx)) {
            files.add(audioPathFirstSpx);
        }
        if (!TextUtils.isEmpty(audioPathSecondSpx)) {
            files.add(audioPathSecondSpx);
        }
        if (!TextUtils.isEmpty(audioPathThirdSpx)) {
            files.add(audioPathThirdSpx);
        }

        //表示所有的文件数量
        fileCount = files.size() + resultSelected.size();
        //计算 合理的 文件数量，跳过normal和特殊的bitmap
        for (int i = 0; i < resultSelected.size(); i++) {
            String currentFilePath = resultSelected.get(i).getOriginalPath();
            if ("normal".equals(currentFilePath)) {
                fileCount--;
            }

            if (!"normal".equals(currentFilePath)) {
                if (io.rong.app.photo.SelectPhotoTool.file2bitmap(currentFilePath) == null) {
                    fileCount--;
                }
            }
        }
        AppLog.d("appdev", "待上传文件总数=" + fileCount);


        // With no file to upload, the remarks alone decide the outcome: empty text stops here with
        // a toast, and non-empty text is submitted directly without waiting for upload replies.
        if (fileCount == 0 && TextUtils.isEmpty(content.getText().toString().trim())) {
            dismissLoadingDialog();
            ToastUtil.show(context, "请输入打卡内容");
            return;
        }
        if (fileCount == 0 && !TextUtils.isEmpty(content.getText().toString().trim())) {//文本内容不为空，文件为空，直接提交
            toSubmitClassVideo();
        }

        //处理照片文件
        for (int i = 0; i < resultSelected.size(); i++) {
            //组装出本次需要上传的所有照片文件
            String currentFilePath = resultSelected.get(i).getOriginalPath();
            if (!"normal".equals(currentFilePath)) {//有效照片
                // Each real photo is rotated and compressed first, then the compressed copy is
                // uploaded to the photo folder with position 0. A photo whose compressed file does
                // not exist is skipped.
                String compressImagePath = io.rong.app.photo.SelectPhotoTool.rotaingAndCompressImageFile(currentFilePath);
                if (new File(compressImagePath).exists()) {
                    uploadFile(compressImagePath, picRootPath, 0);
                }
            }
        }


        // files holds only non-empty voice paths in slot order, and the position sent is the slot
        // the path came from.
        for (int i = 0; i < files.size(); i++) {
            if (!TextUtils.isEmpty(files.get(i)) && new File(files.get(i)).exists()) {
                // Example: slot 1 empty and slots 2 and 3 recorded give files [second, third],
                // uploaded with positions 2 and 3 so each reply picks the right duration.
                uploadFile(files.get(i), soundRootPath, files.get(i).equals(audioPathFirstSpx) ? 1 : files.get(i).equals(audioPathSecondSpx) ? 2 : 3);
            }
        }
    }

    //提交文件
    private void toSubmitClassVideo() {
        // The text item is appended after all file items, so it is always last in Contents when
        // present.
        String allContent = content.getText().toString().trim();
        if (!TextUtils.isEmpty(allContent)) {
            ContentsBean contents = new ContentsBean();
            contents.setContent(allContent);
            contents.setContentType(0);
            videoSignInDetailList.add(contents);//增加文本内容
        }

        classVideoSignInObject.put("SchoolId", UserUtil.getLoginUser().getSchoolId());
        classVideoSignInObject.put("ClassHomeworkId", homeworkId);
        classVideoSignInObject.put("StudentCode", studentCode);
        classVideoSignInObject.put("StudentName", studentName);
        classVideoSignInObject.put("UserId", userId);
        classVideoSignInObject.put("ClassCode", classCode);
        classVideoSignInObject.put("ClassName", className);
        classVideoSignInObject.put("LessonNo", lessonNo);
        classVideoSignInObject.put("LessonNoText", lessonNoText);
        classVideoSignInObject.put("SubjectCode", subjectCode);
        classVideoSignInObject.put("SubjectName", subjectName);
        classVideoSignInObject.put("Topic",topic);
        classVideoSignInObject.put("LessonBeginDate", lessonBeginDate);
        classVideoSignInObject.put("LessonEndDate", lessonEndDate);
        // The body combines the student, class and lesson data received in the "zuoye" bundle with
        // the logged-in user as operator and the chosen grade letter as Level.
        classVideoSignInObject.put("OperationType", "3");
        classVideoSignInObject.put("OperatorCode", UserUtil.getLoginUser().getCode());
        classVideoSignInObject.put("OperatorName", UserUtil.getLoginUser().getName());
        classVideoSignInObject.put("OperatorRole", UserUtil.getLoginUser().getType());
        classVideoSignInObject.put("IsDeleted", false);
        classVideoSignInObject.put("Level", title.getText().toString());
        classVideoSignInObject.put("Contents", videoSignInDetailList);

        WebParam pam = new WebParam("http://api.example/classHomework/index");
        pam.put("method", "CheckStudentFinishedHomework");
        pam.put("appid", "YOUR_APP_ID");
        pam.put("homeworkOperationInfo", JSON.toJSONString(classVideoSignInObject));
        // The sign is computed over the parameters already put, so it must stay the last put. A
        // parameter added after it would not be covered.
        pam.put("sign", RequestDataUtil2.getSign(pam.getParams()));
        // Request code 101 routes the reply to onNetSuccess or onNetErr below.
        requestByPost(101, pam, null);
    }

    @Override
    protected void onNetErr(int requestCode, String error, Object yydmData) {
        super.onNetErr(requestCode, error, yydmData);
        if (requestCode == 101) {
            ToastUtil.show(context, "打卡失败，请重试");
            fileCount = 0;
            videoSignInDetailList.clear();
        }
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object yydmData) {
        super.onNetSuccess(requestCode, result, yydmData);
        dismissLoadingDialog();
        if (requestCode == 101) {
            JSONObject jsonObject = JSON.parseObject(result);
            // "State" 1 means the grading was accepted, and the screen finishes with RESULT_OK.
            // Any other value shows the server's "Error" text and keeps the screen open.
            if (jsonObject.getIntValue("State") == 1) {
                ToastUtil.show(context, "作业批改成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.show(context, "" + jsonObject.getString("Error"));
            }
        }
    }

    private void showDeleteAudioAlert(final int po) {
        // The code treats -1 as the button passed in the third argument, here "确定", so -1 deletes.
        // The submit dialog below puts "取消" there and submits on any other index.
        alertView = new AlertView("删除这条语音吗？", null, "确定", null, new String[]{"取消"}, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int p) {
                if (p == -1) {
                    forDeleteItem(po);
                    alertView.dismiss();
                } else {
                    alertView.dismiss();
                }
            }
        });
        alertView.setCancelable(false).show();
    }

    private void showSubmitRmindAlert() {
        alertView = new AlertView("确认提交本次批改内容吗？", "提交后无法修改哦", "取消", null, new String[]{"提交"}, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int p) {
                if (p != -1) {
                    alertView.dismiss();
                    readyFile();
                }
            }
        });
        alertView.setCancelable(false).show();
    }

    private void showConfirmBackAlert() {
        alertView = new AlertView("确定放弃本次编辑吗？", "您还没有批改作业哦", "确定", null, new String[]{"取消"}, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int p) {
                if (p == -1) {
                    alertView.dismiss();
                    finish();
                } else {
                    alertView.dismiss();
                }
            }
        });
        alertView.setCancelable(false).show();
    }

    //删除语音
    private void forDeleteItem(int po) {
        switch (po) {
            case 1:
                if (deleteFile(audioPathFirstSpx) && deleteFile(audioPathFirstWav)) {
                    lay_seek1.setVisibility(View.GONE);
                    mPlayer.seekTo(0);
                    mPlayer.stop();
                    mSeekBar1.setProgress(0);
                    currentPlayTime1 = 0;
                    audioPathFirstSpx = "";
                    ToastUtil.show(context, "刪除成功");
                }
                break;
            case 2:
                if (deleteFile(audioPathSecondSpx) && deleteFile(audioPathSecondWav)) {
                    lay_seek2.setVisibility(View.GONE);
                    mPlayer2.seekTo(0);
                    mPlayer2.stop();
                    mSeekBar2.setProgress(0);
                    currentPlayTime2 = 0;
                    audioPathSecondSpx = "";
                    ToastUtil.show(context, "刪除成功");
                }
                break;
            case 3:
                if (deleteFile(audioPathThirdSpx) && deleteFile(audioPathThirdWav)) {
                    lay_seek3.setVisibility(View.GONE);
                    mPlayer3.seekTo(0);
                    mPlayer3.stop();
                    mSeekBar3.setProgress(0);
                    currentPlayTime3 = 0;
                    audioPathThirdSpx = "";
                    ToastUtil.show(context, "刪除成功");
                }
                break;
        }
    }

    //定时器记录播放进度
    private void updateSeekBarThread(int next) {
        // Only one timer runs at a time. Starting playback on any slot cancels the previous timer
        // and points the new one at the given slot.
        currentNext = next;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (isChanging == true) {
                        return;
                    }
                    if (currentNext == 1) {
                        // The position is in milliseconds, matching the bar's max set from
                        // getDuration in testPlay.
                        mSeekBar1.setProgress(mPlayer.getCurrentPosition());
                    } else if (currentNext == 2) {
                        mSeekBar2.setProgress(mPlayer2.getCurrentPosition());
                    } else if (currentNext == 3) {
                        mSeekBar3.setProgress(mPlayer3.getCurrentPosition());
                    }
                } catch (IllegalStateException e) {
                }
            }
        };
        // The task runs at once and then every 10 ms until the next call to this method or onStop
        // cancels it.
        mTimer.schedule(mTimerTask, 0, 10);
    }

    //暂停//播放点击,所有的播放进来都在此进行判断
    private void testPlay(int which, ImageView currImg, int currPlayTime, String playPath, MediaPlayer currPlay, MediaPlayer anoPlayer1, MediaPlayer anoPlayer2) {
        // Only one voice note plays at a time, so any other playing slot is paused first with its
        // position saved.
        if (anoPlayer1.isPlaying() || anoPlayer2.isPlaying()) {//当前有其他条语音在播放，先暂停
            isChanging = true;
            for (int j = 1; j < 4; j++) {
                if (j != which) {//暂停其他两条语音
                    setPlayerPause(j);
                }
            }
        }
        currentPlaySek = which;//当前是哪条语音
        // currPlayTime is the value read when the call was made. It chooses between resuming and
        // starting over, and is 0 after a completion or a delete.
        if (currPlayTime == 0) {
            currentPlayFlage = false;
        } else {
            currentPlayFlage = true;
        }
        if (currPlay.isPlaying()) {//当前语音播放中,需要暂停
            AppLog.d("appdev", "正在播放 ，就暂停");
            isChanging = true;
            if (currentPlaySek == 1) {
                currentPlayTime1 = mPlayer.getCurrentPosition();
            } else if (currentPlaySek == 2) {
                currentPlayTime2 = mPlayer2.getCurrentPosition();
            } else if (currentPlaySek == 3) {
                currentPlayTime3 = mPlayer3.getCurrentPosition();
            }
            setPlayerPause(which);
            currentPlayFlage = true;
        } else if (currentPlayFlage) {//暂停状态,调用 播放
            AppLog.d("appdev", "暂停状态，开始播放");
            isChanging = false;
            setPlayImgState(currImg, true);
            // The player is started before seekTo, which jumps to the saved position.
            currPlay.start();
            if (currentPlaySek == 1) {
                currPlay.seekTo(currentPlayTime1);
            } else if (currentPlaySek == 2) {
                currPlay.seekTo(currentPlayTime2);
            } else if (currentPlaySek == 3) {
                currPlay.seekTo(currentPlayTime3);
            }
            currentPlayFlage = false;
            updateSeekBarThread(which);
        } else {//首次播放
            AppLog.d("appdev", "从头播放");
            isChanging = false;
            setPlayImgState(currImg, true);
            // reset returns the player to the Idle state, the only state in which setDataSource is
            // allowed, so a player used before can load the file again.
            currPlay.reset();
            try {
                currPlay.setDataSource(playPath);
                currPlay.prepare();
                //设置音频流的一些信息
                if (currentPlaySek == 1) {
                    mSeekBar1.setMax(currPlay.getDuration());
                } else if (currentPlaySek == 2) {
                    mSeekBar2.setMax(currPlay.getDuration());
                } else if (currentPlaySek == 3) {
                    mSeekBar3.setMax(currPlay.getDuration());
                }
            } catch (IOException e) {
                e.printStackTrace();
                setPlayImgState(currImg, false);
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                setPlayImgState(currImg, false);
                return;
            }
            AppLog.d("appdev", "开始播放=" + mSeekBar1.getMax() + "," + isChanging);

            currPlay.start();
            updateSeekBarThread(which);
        }
    }

    //暂停
    private void setPlayerPause(int which) {
        // Acts only on a playing player. The saved position is what testPlay later resumes from.
        if (which == 1) {//第一条音频暂停
            if (null != mPlayer && mPlayer.isPlaying()) {
                mPlayer.pause();
                setPlayImgState(iv_play1, false);
                currentPlayTime1 = mPlayer.getCurrentPosition();
            }
        } else if (which == 2) {
            if (null != mPlayer2 && mPlayer2.isPlaying()) {
                mPlayer2.pause();
                setPlayImgState(iv_play2, false);
                currentPlayTime2 = mPlayer2.getCurrentPosition();
            }
        } else if (which == 3) {
            if (null != mPlayer3 && mPlayer3.isPlaying()) {
                mPlayer3.pause();
                setPlayImgState(iv_play3, false);
                currentPlayTime3 = mPlayer3.getCurrentPosition();
            }
        }
    }

    //设置播放按钮的选中状态
    private void setPlayImgState(ImageView currImg, boolean state) {
        // The selected state marks the button as playing, and unselected marks it as stopped or
        // paused.
        currImg.setSelected(state);
    }

    //播放结束监听
    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (currentPlaySek == 1) {
                if (!mPlayer.isPlaying()) {
                    currentPlayTime1 = 0;
                    setPlayImgState(iv_play1, false);
                    isChanging = true;
                }
            } else if (currentPlaySek == 2) {
                if (!mPlayer2.isPlaying()) {
                    currentPlayTime2 = 0;
                    setPlayImgState(iv_play2, false);
                    isChanging = true;
                }
            } else if (currentPlaySek == 3) {
                if (!mPlayer3.isPlaying()) {
                    currentPlayTime3 = 0;
                    setPlayImgState(iv_play3, false);
                    isChanging = true;
                }
            }
        }
    }

    class MySeekbar implements SeekBar.OnSeekBarChangeListener {
        int touchId;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // isChanging stays true for the whole drag so the timer does not pull the thumb back
            // while the user moves it.
            isChanging = true;
            touchId = (int) seekBar.getTag();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release, the player of the dragged slot jumps to the thumb position, and that
            // position is saved so a later resume continues from there.
            isChanging = false;
            if (touchId == 1) {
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
    }

    @Override
    public void onBackPressed() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            showConfirmBackAlert();
        }
    }

    //显示底部弹窗
    private void showActionSheet() {
        // -1 is the cancel button, 0 opens the camera through selectPhotoTool and 1 opens the
        // album selector with the current list and a maximum of 8. The album result comes back
        // with request code 101.
        alertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机相册选择"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == -1) {
                    alertView.dismiss();
                } else if (position == 0) {//拍照
                    selectPhotoTool.takePhoto();
                } else if (position == 1) {//本地图库选择
                    Intent intent = new Intent(CorrectionActivity.this, PhotoSelector4UpocAlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("punchpicture", resultSelected);
                    bundle.putString("from", "videopunch");
                    bundle.putInt("key_max", 8);//最多选择8张照片
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                }
            }
        });
        alertView.setCancelable(true).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = selectPhotoTool.onActivityResult(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(path)) {
            PhotoModel photoModel = new PhotoModel();
            if (resultSelected.size() > 0) {
                // The placeholder is removed, the new photo appended and the placeholder added
                // back only while fewer than eight items remain. Example: [a, b, normal] plus
                // photo c becomes [a, b, c, normal], but seven real photos plus one more become
                // eight with no placeholder.
                if (resultSelected.get(resultSelected.size() - 1).getOriginalPath().equals("normal")) {
                    resultSelected.remove(resultSelected.size() - 1);
                }
            }
            photoModel.setOriginalPath(path);
            resultSelected.add(photoModel);

            //根据照片张数 播放放+
            if (resultSelected.size() < 8) {
                PhotoModel plusImgModel = new PhotoModel();
                plusImgModel.setOriginalPath("normal");
                resultSelected.add(plusImgModel);
            }

            rlv_picture.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            pictureAdapter.notifyDataSetChanged();
        }

        //相册回调
        if (101 == requestCode && resultCode == RESULT_OK) {
            ArrayList<PhotoModel> pictures = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
            resultSelected.clear();
            resultSelected.addAll(pictures);

            if (resultSelected.size() > 0 && resultSelected.size() < 8) {
                PhotoModel plusImgModel = new PhotoModel();
                plusImgModel.setOriginalPath("normal");
                resultSelected.add(plusImgModel);
            }

            if (resultSelected.size() > 0) {
                rlv_picture.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                pictureAdapter.notifyDataSetChanged();
            } else {
                viewLine.setVisibility(View.GONE);
                rlv_picture.setVisibility(View.GONE);
            }
        }

        //录音回调
        if (requestCode == 201 && resultCode == 201) {
            String recoedPathSpx = data.getStringExtra("recordPath"); //取得语音文件路径
            Count = data.getIntExtra("recordTime", 0); //取得录音文件时长
            // Takes the text between the last "/" and the last ".", so "/rec/abc.spx" gives "abc",
            // and the decoded copy becomes "abc.wav" in the folder given by AudioFileFunc.
            String fileName = recoedPathSpx.substring(recoedPathSpx.lastIndexOf("/") + 1, recoedPathSpx.lastIndexOf("."));
            if (!lay_seek1.isShown()) {
                audioPathFirstSpx = recoedPathSpx;
                audioPathFirstWav = AudioFileFunc.getFilePathByName(fileName + ".wav");
            } else if (!lay_seek2.isShown()) {
                audioPathSecondSpx = recoedPathSpx;
                audioPathSecondWav = AudioFileFunc.getFilePathByName(fileName + ".wav");
            } else if (!lay_seek3.isShown()) {
                audioPathThirdSpx = recoedPathSpx;
                audioPathThirdWav = AudioFileFunc.getFilePathByName(fileName + ".wav");
            }
            showAudioSeek();
        }
    }

    @Override
    public boolean deleteFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        } else {
            if (file.isFile() && file.exists()) {
                return file.delete();
            }
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mPlayer && mPlayer.isPlaying()) {//第一条语音回收
            setPlayerPause(1);
        }
        if (null != mPlayer2 && mPlayer2.isPlaying()) {
            setPlayerPause(2);
        }
        if (null != mPlayer3 && mPlayer3.isPlaying()) {
            setPlayerPause(3);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mTimer != null) {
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
