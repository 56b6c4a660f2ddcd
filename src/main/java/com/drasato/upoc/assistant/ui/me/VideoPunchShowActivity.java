/*
 * Shows the detail of one video check-in: it posts the record id, parses the returned items and
 * fills a parent section (note, creation time, photo grid, up to three voice clips) and a teacher
 * section (comment, photo grid, up to three voice clips). Each voice row has an index from 1 to 6.
 * Rows 1–3 read the parent audio list and rows 4–6 read the teacher audio list. Tapping a row's
 * play button resolves a local .spx path, fetches a signed download link and downloads the file if
 * it is missing, decodes it to .wav if needed, then plays, pauses or resumes it on that row's own
 * MediaPlayer. One Timer moves the active row's SeekBar. Shared fields (isChanging,
 * currentPlaySek, the six saved positions) keep the six rows consistent, so that only one plays at
 * a time.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gauss.recorder.AudioFileFunc;
import com.gauss.writer.speex.SpeexTool;
import com.gokuai.yunkuandroidsdk.Config;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.album.PhotoPreviewActivity;
import com.drasato.upoc.album.bean.PhotoInfo;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.VideoPunchDetailsBean;
import com.drasato.upoc.assistant.bean.VideoPunchPictureAdapter;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.SignAbility;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 视频打卡 详情
 */
public class VideoPunchShowActivity extends BaseActivity implements View.OnClickListener, SpeexTool.UpdatePlayerCallback {
    View root_view;
    /**
     * Request codes passed to requestByPost; onNetSuccess and onNetErr branch on them to tell the
     * detail response apart from the download-link response.
     */
    private int REQUEST_DATA = 101;
    private int REQUEST_DOWNLOAD_URL = 102;

    private RecyclerView rlv_picture;                                       //家长上传的图片
    private RecyclerView rlv_teacher_picture;                               //老师上传的图片
    private VideoPunchPictureAdapter mAdapter;
    private VideoPunchPictureAdapter teacherAdapter;
    private List<String> pictureDatas = new ArrayList<>();                  //家长上传图片数据
    private List<String> teacherpictureDatas = new ArrayList<>();           //老师上传图片数据
    private ArrayList<PhotoInfo> photoList = new ArrayList<>();             //家长上传图片,ployhot,预览数据
    private ArrayList<PhotoInfo> teacherphotoList = new ArrayList<>();      //老师上传图片,ployhot,预览数据
    private Button btn_return;                                              //上方矩形按钮
    private TextView tv_detail_time, tv_detail_note;                        //note
    private TextView tv_student_name, tv_student_code;
    private LinearLayout lay_seek1, lay_seek2, lay_seek3;                   //音频播放
    private SeekBar mSeekBar1, mSeekBar2, mSeekBar3;
    private TextView tv_audio_time1, tv_audio_time2, tv_audio_time3;
    private ImageView iv_play1, iv_play2, iv_play3;
    private RoundedImageView iv_round;
    private View view_noteline;
    private String studentUserId;                                           //根据此ID去获取，更新学生头像
    private String lessonNo;                                                //课次编号
    private String lessonNoText;                                            //课次名称
    /**
     * Spx/Wav path pairs, one pair per voice row 1–6. The .spx path is the downloaded or cached
     * source and the .wav path is where the decoder writes the playable file. onClick fills both
     * before any play attempt.
     */
    private String audioPathFirstSpx = null;
    private String audioPathFirstWav = null;
    private String audioPathSecondSpx = null;
    private String audioPathSecondWav = null;
    private String audioPathThirdSpx = null;
    private String audioPathThirdWav = null;
    private String audioPathFourSpx = null;
    private String audioPathFourWav = null;
    private String audioPathFiveSpx = null;
    private String audioPathFiveWav = null;
    private String audioPathSixSpx = null;
    private String audioPathSixWav = null;

    /**
     * One player per voice row, created in initData and released in onDestroy. Players 1–3 serve
     * parent clips and 4–6 serve teacher clips.
     */
    private MediaPlayer mPlayer = null;
    private MediaPlayer mPlayer2 = null;
    private MediaPlayer mPlayer3 = null;
    private MediaPlayer mPlayer4;
    private MediaPlayer mPlayer5;
    private MediaPlayer mPlayer6;
    /**
     * When true, the progress timer skips its update. It is set while a SeekBar is dragged, when a
     * clip is paused and when a clip completes, so the bar is not moved against the user or past
     * the stopped player.
     */
    private boolean isChanging = false;
    private int currentPlaySek = 0;//1--第一个，播放暂停，2--第二个播放暂停
    private boolean currentPlayFlage = false;//暂停后再播放 true--暂停，点击播放;false -- 第一次点击,停止播放
    /**
     * Saved playback positions in milliseconds, as returned by getCurrentPosition, one per row. A
     * nonzero value makes testPlay resume with seekTo instead of preparing the file again.
     * CompletionListener sets the value back to 0.
     */
    private int currentPlayTime1;
    private int currentPlayTime2;
    private int currentPlayTime3;
    private int currentPlayTime4;
    private int currentPlayTime5;
    private int currentPlayTime6;
    /**
     * Audio items (content type 3 for parent, 6 for teacher) in response order. List index 0–2
     * maps to rows 1–3 or rows 4–6.
     */
    private List<VideoPunchDetailsBean> currentAudioList = new ArrayList<>();
    private List<VideoPunchDetailsBean> teacherAudioList = new ArrayList<>();
    /**
     * Timer and task that poll the active player every 10 ms. updateSeekBarThread replaces them
     * and onDestroy cancels them.
     */
    private TimerTask mTimerTask;
    private Timer mTimer;

    private String classVideoSigninId;                           //详情界面的ID
    private int currentOfPosition, currentDownPosition = -1;     //列表中的位置,用来刷新
    /**
     * Creation time of the first parent item (type 1, 2 or 3) seen in the response. Once it is
     * non-empty, later items no longer overwrite it.
     */
    private String crTime = "";
    /**
     * Row index, 1–6, that the running timer task reads each tick to choose which SeekBar and
     * player to sync.
     */
    int currentNext;

    private LinearLayout lay_comment;
    private TextView tv_comment, tv_comment_time;
    private LinearLayout lay_seek4, lay_seek5, lay_seek6;//老师上传的三个音频topyeView
    private SeekBar mSeekBar4, mSeekBar5, mSeekBar6;
    private TextView tv_audio_time4, tv_audio_time5, tv_audio_time6;
    private ImageView iv_play4, iv_play5, iv_play6;

    /**
     * Holds the bare file name taken from a clip's remote path during onClick before it is joined
     * with .spx or .wav.
     */
    String tempPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three steps must run in this order: initViews binds the widgets, initData builds the
        // adapters and players, and setListener attaches listeners to those adapters and players.
        // Calling setListener earlier would hit null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videopunch);

        //显示title、加载页面空间、
        initViews();
        //加载数据
        initData();
        //设置监听
        setListener();
    }



    /**
     * Binds all widgets. Voice rows 4–6 are looked up inside the included comment layout, so their
     * ids resolve within that container rather than at the activity root.
     */
    private void initViews() {
        root_view = findViewById(R.id.root_view);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        rlv_picture = (RecyclerView) findViewById(R.id.pubch_rlv_picture);
        rlv_teacher_picture = (RecyclerView) findViewById(R.id.punch_techer_rlv_picture);

        btn_return = (Button) findViewById(R.id.punch_btn_retreat);
        tv_detail_time = (TextView) findViewById(R.id.punch_tv_time);
        tv_detail_note = (TextView) findViewById(R.id.pubch_tv_note);
        tv_student_name = (TextView) findViewById(R.id.punch_tv_name);
        tv_student_code = (TextView) findViewById(R.id.punch_tv_code);
        iv_round = (RoundedImageView) findViewById(R.id.punch_iv_portrait);

        //音频部分 1
        lay_seek1 = (LinearLayout) findViewById(R.id.incldue_punch_lay_seekbar1);
        mSeekBar1 = (SeekBar) findViewById(R.id.punch_view_seekbar1);
        tv_audio_time1 = (TextView) findViewById(R.id.punch_tv_player_time1);
        iv_play1 = (ImageView) findViewById(R.id.punch_iv_play1);
        //音频部分 2
        lay_seek2 = (LinearLayout) findViewById(R.id.incldue_punch_lay_seekbar2);
        mSeekBar2 = (SeekBar) findViewById(R.id.punch_view_seekbar2);
        tv_audio_time2 = (TextView) findViewById(R.id.punch_tv_player_time2);
        iv_play2 = (ImageView) findViewById(R.id.punch_iv_play2);
        //音频部分 3
        lay_seek3 = (LinearLayout) findViewById(R.id.incldue_punch_lay_seekbar3);
        mSeekBar3 = (SeekBar) findViewById(R.id.punch_view_seekbar3);
        tv_audio_time3 = (TextView) findViewById(R.id.punch_tv_player_time3);
        iv_play3 = (ImageView) findViewById(R.id.punch_iv_play3);

        // Parent voice rows, the note and the returned-state button start hidden. onNetSuccess and
        // initData reveal them only when data calls for it.
        lay_seek1.setVisibility(View.GONE);
        lay_seek2.setVisibility(View.GONE);
        lay_seek3.setVisibility(View.GONE);
        // Each SeekBar's tag is its row index. MySeekbar reads the tag to know which player to
        // seek, so the tags must match the player numbering used everywhere else.
        mSeekBar1.setTag(1);
        mSeekBar2.setTag(2);
        mSeekBar3.setTag(3);

        view_noteline = findViewById(R.id.punch_view_rlvtop);
        tv_detail_note.setVisibility(View.GONE);
        btn_return.setVisibility(View.GONE);

        //老师评价功能(三个音频框 等 )
        lay_comment = (LinearLayout) findViewById(R.id.punch_show_lay_comment);
        tv_comment = (TextView) findViewById(R.id.punch_show_tv_comment);
        tv_comment_time = (TextView) findViewById(R.id.punch_show_tx_comment_time);
        // Teacher rows are found through the included view, then through each row layout, so
        // duplicate ids elsewhere in the screen cannot be picked up by mistake.
        View view = findViewById(R.id.punch_show_include_comment);
        //老师添加的三个音频
        lay_seek4 = (LinearLayout) view.findViewById(R.id.incldue_punch_lay_seekbar4);
        mSeekBar4 = (SeekBar) lay_seek4.findViewById(R.id.punch_view_seekbar4);
        tv_audio_time4 = (TextView) lay_seek4.findViewById(R.id.punch_tv_player_time4);
        iv_play4 = (ImageView) lay_seek4.findViewById(R.id.punch_iv_play4);
        lay_seek5 = (LinearLayout) view.findViewById(R.id.incldue_punch_lay_seekbar5);
        mSeekBar5 = (SeekBar) lay_seek5.findViewById(R.id.punch_view_seekbar5);
        tv_audio_time5 = (TextView) lay_seek5.findViewById(R.id.punch_tv_player_time5);
        iv_play5 = (ImageView) lay_seek5.findViewById(R.id.punch_iv_play5);
        lay_seek6 = (LinearLayout) view.findViewById(R.id.incldue_punch_lay_seekbar6);
        mSeekBar6 = (SeekBar) lay_seek6.findViewById(R.id.punch_view_seekbar6);
        tv_audio_time6 = (TextView) lay_seek6.findViewById(R.id.punch_tv_player_time6);
        iv_play6 = (ImageView) lay_seek6.findViewById(R.id.punch_iv_play6);

        // Row indices 4–6 for the teacher bars, following on from 1–3 for the parent bars.
        mSeekBar4.setTag(4);
        mSeekBar5.setTag(5);
        mSeekBar6.setTag(6);
    }

    /**
     * Wires the play buttons to onClick, every SeekBar to its own MySeekbar, every player to a
     * CompletionListener, and both photo grids to the previewer.
     */
    private void setListener() {
        iv_play1.setOnClickListener(this);
        iv_play2.setOnClickListener(this);
        iv_play3.setOnClickListener(this);
        iv_play4.setOnClickListener(this);
        iv_play5.setOnClickListener(this);
        iv_play6.setOnClickListener(this);

        mSeekBar1.setOnSeekBarChangeListener(new MySeekbar());
        mSeekBar2.setOnSeekBarChangeListener(new MySeekbar());
        mSeekBar3.setOnSeekBarChangeListener(new MySeekbar());
        mSeekBar4.setOnSeekBarChangeListener(new MySeekbar());
        mSeekBar5.setOnSeekBarChangeListener(new MySeekbar());
        mSeekBar6.setOnSeekBarChangeListener(new MySeekbar());

        // The players were created in initData. Each completion listener acts on currentPlaySek
        // rather than on the player that finished.
        mPlayer.setOnCompletionListener(new CompletionListener());
        mPlayer2.setOnCompletionListener(new CompletionListener());
        mPlayer3.setOnCompletionListener(new CompletionListener());
        mPlayer4.setOnCompletionListener(new CompletionListener());
        mPlayer5.setOnCompletionListener(new CompletionListener());
        mPlayer6.setOnCompletionListener(new CompletionListener());

        // Opens the previewer with the full parent photo list and the tapped index, so the
        // previewer can page through every parent photo starting at the one tapped.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", photoList);
                Intent intent = new Intent(VideoPunchShowActivity.this, PhotoPreviewActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                UIUtils.startActivity(intent);
            }
        });
        // Same preview flow for the teacher grid, using the teacher photo list so that indices
        // line up with that grid.
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", teacherphotoList);
                Intent intent = new Intent(VideoPunchShowActivity.this, PhotoPreviewActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                UIUtils.startActivity(intent);
            }
        });
    }

    /**
     * Reads the caller's extras, sets up the header, starts the detail request, then builds the
     * two four-column photo grids and the six players. "position" is kept only so it can be handed
     * back in onActivityResult.
     */
    private void initData() {
        currentOfPosition = getIntent().getIntExtra("position", -1);
        classVideoSigninId = getIntent().getStringExtra("classVideoSigninId");
        String studentName = getIntent().getStringExtra("studentName");
        String studentCode = getIntent().getStringExtra("studentCode");
        //学生ID传过来，根据此ID去加载头像。
        studentUserId = getIntent().getStringExtra("studentUserId");
        lessonNo = getIntent().getStringExtra("lessonNo");
        lessonNoText = getIntent().getStringExtra("lessonNoText");

        int signinStatus = getIntent().getIntExtra("signinStatus", -1);
        // Status 2 shows the top button as a disabled "已退回" label. A missing extra defaults to -1
        // and leaves the button hidden.
        if (2 == signinStatus) {
            btn_return.setVisibility(View.VISIBLE);
            btn_return.setText("已退回");
            btn_return.setEnabled(false);
        }

        // The title is prefixed with the lesson name only when one was passed. Otherwise
        // lessonNoText is normalised to an empty string.
        if (TextUtils.isEmpty(lessonNoText)) {
            commonTitleBar.setTitleText("视频打卡");
            lessonNoText = "";
        } else {
            commonTitleBar.setTitleText(lessonNoText + " | 视频打卡");
        }
        tv_student_name.setText(studentName);
        tv_student_code.setText(studentCode);
        // A missing student id becomes an empty string before the avatar load.
        String id = TextUtils.isEmpty(studentUserId) ? "" : studentUserId;
        Utils.loadFaceByUid(id, iv_round);
        getClassVideoSignInDetail(classVideoSigninId);

        // Both grids use four columns and share the same item layout. Their adapters are bound to
        // the data lists that onNetSuccess fills in place.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rlv_picture.setLayoutManager(manager);
        GridLayoutManager teacherManager = new GridLayoutManager(this, 4);
        rlv_teacher_picture.setLayoutManager(teacherManager);
        mAdapter = new VideoPunchPictureAdapter(R.layout.item_videopunch_picture, pictureDatas);
        rlv_picture.setAdapter(mAdapter);
        teacherAdapter = new VideoPunchPictureAdapter(R.layout.item_videopunch_picture, teacherpictureDatas);
        rlv_teacher_picture.setAdapter(teacherAdapter);
        //初始化多媒体
        mPlayer = new MediaPlayer();
        mPlayer2 = new MediaPlayer();
        mPlayer3 = new MediaPlayer();
        mPlayer4 = new MediaPlayer();
        mPlayer5 = new MediaPlayer();
        mPlayer6 = new MediaPlayer();
    }

    /**
     * Builds the detail request. The sign is computed from the parameters already placed in
     * wParam, so it has to be added after every other parameter.
     */
    private void getClassVideoSignInDetail(String classVideoSigninId) {
        WebParam wParam = new WebParam("http://punch.example/ClassVideo/index");
        wParam.put("method", "getClassVideoSignInDetail");
        wParam.put("appid", "YOUR_APP_ID");
        wParam.put("ClassVideoSigninId", classVideoSigninId);
        wParam.put("sign", RequestDataUtil2.getSign(wParam.getParams()));
        requestByPost(REQUEST_DATA, wParam, null);
    }

    @Override
    protected void onNetErr(int requestCode, String message, Object object) {
        super.onNetErr(requestCode, message, object);
        dismissLoadingDialog();
        if (requestCode == REQUEST_DATA) {
            ToastUtil.show(context, "获取数据:" + message);
        } else if (requestCode == REQUEST_DOWNLOAD_URL) {
            ToastUtil.show(context, "下载:" + message);
        } else {
            ToastUtil.show(context, message);
        }
    }

    @Override
    protected void onNetSuccess(int requestCode, String content, Object object) {
        super.onNetSuccess(requestCode, content, object);
        dismissLoadingDialog();
        if (requestCode == REQUEST_DATA) {
            JSONObject json = JSON.parseObject(content);
            // Items are processed only when State is 1. Any other state falls through silently
            // without a toast.
            if (json.getIntValue("State") == 1) {
                //解析数据文件 json
                List<VideoPunchDetailsBean> videoPunchDetailsBeens = JSON.parseArray(json.getString("Data"), VideoPunchDetailsBean.class);
                // An empty Data array shows a toast, and the loop and the row setup below then
                // reveal nothing.
                if (videoPunchDetailsBeens.size() == 0) {
                    ToastUtil.show(context, "没有更多数据");
                }
                for (int i = 0; i < videoPunchDetailsBeens.size(); i++) {
                    //获取图片地址
                    if (videoPunchDetailsBeens.get(i).getContentType() == 2) {
                        pictureDatas.add(videoPunchDetailsBeens.get(i).getContentText());
                        PhotoInfo info = new PhotoInfo();
                        info.setPhotoUrl(videoPunchDetailsBeens.get(i).getContentText());
                        photoList.add(info);
                    }
                    //家长音频文件
                    if (videoPunchDetailsBeens.get(i).getContentType() == 3) {
                        currentAudioList.add(videoPunchDetailsBeens.get(i));
                    }
                    //文本信息
                    if (videoPunchDetailsBeens.get(i).getContentType() == 1) {
                        // If several type 1 items arrive, each one overwrites the note, so the
                        // last one is shown.
                        tv_detail_note.setVisibility(View.VISIBLE);
                        tv_detail_note.setText(videoPunchDetailsBeens.get(i).getContentText());
                    }
                    //文本信息的时间
                    if ((videoPunchDetailsBeens.get(i).getContentType() == 1
                            || videoPunchDetailsBeens.get(i).getContentType() == 2
                            || videoPunchDetailsBeens.get(i).getContentType() == 3)
                            && TextUtils.isEmpty(crTime)) {
                        crTime = videoPunchDetailsBeens.get(i).getCreateDate();
                        tv_detail_time.setText(crTime);
                    }
                    //老师评论
                    if (videoPunchDetailsBeens.get(i).getContentType() == 4) {
                        // As with the note, a later type 4 item replaces the comment text and
                        // time.
                        lay_comment.setVisibility(View.VISIBLE);
                        tv_comment.setText(videoPunchDetailsBeens.get(i).getContentText());
                        tv_comment_time.setText(videoPunchDetailsBeens.get(i).getCreateDate());
                    }
                    //老师上传绘画图片
                    if(videoPunchDetailsBeens.get(i).getContentType() == 5){
                        teacherpictureDatas.add(videoPunchDetailsBeens.get(i).getContentText());
                        PhotoInfo info = new PhotoInfo();
                        info.setPhotoUrl(videoPunchDetailsBeens.get(i).getContentText());
                        teacherphotoList.add(info);
                    }
                    //老师音频 list
                    if (videoPunchDetailsBeens.get(i).getContentType() == 6) {
                        teacherAudioList.add(videoPunchDetailsBeens.get(i));
                    }
                }
                AppLog.d("haibo", "pictureDatas.size=" + pictureDatas.size());
                // The adapters hold the same list objects that were filled above, so notifying is
                // enough to show the new photos.
                mAdapter.notifyDataSetChanged();
                teacherAdapter.notifyDataSetChanged();
                // The divider under the note appears only when a note exists and at least one
                // parent photo or parent clip is present.
                if ((pictureDatas.size() > 0 || currentAudioList.size() > 0) && !TextUtils.isEmpty(tv_detail_note.getText())) {
                    view_noteline.setVisibility(View.VISIBLE);
                }

                //家长
                if (currentAudioList.size() == 1) {
                    lay_seek1.setVisibility(View.VISIBLE);
                    tv_audio_time1.setText(transfAudioTime(currentAudioList.get(0).getContentExt()));
                } else if (currentAudioList.size() == 2) {
                    lay_seek1.setVisibility(View.VISIBLE);
                    lay_seek2.setVisibility(View.VISIBLE);
                    tv_audio_time1.setText(transfAudioTime(currentAudioList.get(0).getContentExt()));
                    tv_audio_time2.setText(transfAudioTime(currentAudioList.get(1).getContentExt()));
                } else if (currentAudioList.size() == 3) {
                    lay_seek1.setVisibility(View.VISIBLE);
                    lay_seek2.setVisibility(View.VISIBLE);
                    lay_seek3.setVisibility(View.VISIBLE);
                    tv_audio_time1.setText(transfAudioTime(currentAudioList.get(0).getContentExt()));
                    tv_audio_time2.setText(transfAudioTime(currentAudioList.get(1).getContentExt()));
                    tv_audio_time3.setText(transfAudioTime(currentAudioList.get(2).getContentExt()));
                }
                //老师
                if (teacherAudioList.size() == 1) {
                    lay_seek4.setVisibility(View.VISIBLE);
                    tv_audio_time4.setText(transfAudioTime(teacherAudioList.get(0).getContentExt()));
                } else if (teacherAudioList.size() == 2) {
                    lay_seek4.setVisibility(View.VISIBLE);
                    lay_seek5.setVisibility(View.VISIBLE);
                    tv_audio_time4.setText(transfAudioTime(teacherAudioList.get(0).getContentExt()));
                    tv_audio_time5.setText(transfAudioTime(teacherAudioList.get(1).getContentExt()));
                } else if (teacherAudioList.size() == 3) {
                    lay_seek4.setVisibility(View.VISIBLE);
                    lay_seek5.setVisibility(View.VISIBLE);
                    lay_seek6.setVisibility(View.VISIBLE);
                    tv_audio_time4.setText(transfAudioTime(teacherAudioList.get(0).getContentExt()));
                    tv_audio_time5.setText(transfAudioTime(teacherAudioList.get(1).getContentExt()));
                    tv_audio_time6.setText(transfAudioTime(teacherAudioList.get(2).getContentExt()));
                }

            }
        } else if (requestCode == REQUEST_DOWNLOAD_URL) {
            JSONObject json = JSON.parseObject(content);
            // An empty error_code means success. The first entry of urls is used, and the request
            // object carries the row index (0–5) that was current when getUrl sent the request.
            if (TextUtils.isEmpty(json.getString("error_code"))) {
                JSONArray jsons = json.getJSONArray("urls");
                String url = jsons.get(0).toString();
                toDowloadAudioFile(url, (Integer) object);
            } else {
                ToastUtil.show(context, json.getString("error_msg"));
            }
        }
    }

    /**
     * Parses the clip length string as an int and formats it with the shared helper. A non-numeric
     * value throws NumberFormatException.
     */
    private String transfAudioTime(String s1) {
        return com.zenlenix.utils.Utils.showAudioTime(Integer.parseInt(s1));
    }

    //获取文件地址并下载
    private void toDowloadAudioFile(String url, int currentDown) {
        // Downloads are written to UPOC/AudioPunch under external storage.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator  + "UPOC" + File.separator + "AudioPunch";
        String contentText = "";

        // Maps the download index to a clip: 0–2 pick from the parent list, and 3, 4, 5 pick
        // teacher items 0, 1, 2.
        if(currentDown < 3){
            contentText = currentAudioList.get(currentDown).getContentText();
        }else if(currentDown == 3){
            contentText = teacherAudioList.get(0).getContentText();
        }else if(currentDown == 4){
            contentText = teacherAudioList.get(1).getContentText();
        }else if(currentDown == 5){
            contentText = teacherAudioList.get(2).getContentText();
        }

        // Takes the part between the last slash and the last dot. Example: "x/y/rec01.spx" gives
        // "rec01". A path with no dot makes the end index -1 and substring throws.
        final String fileName = contentText.substring(contentText.lastIndexOf("/") + 1, contentText.lastIndexOf("."));

        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(dir, fileName + ".spx")//
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLog.d("haibo", "toDowloadAudioFile_onError=" + e.getMessage());
                        ToastUtil.show(context, "下载:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        AppLog.d("haibo", "toDowloadAudioFile_ok=" + response.getAbsolutePath());
                        if(currentDown == 0){
                            audioPathFirstSpx = response.getAbsolutePath();
                            audioPathFirstWav = AudioFileFunc.getFilePathByName(fileName + ".wav");
                            toPlay1();
                        }else if(currentDown == 1){
                            audioPathSecondSpx = response.getAbsolutePath();
                            audioPathSecondWav = AudioFileFunc.getFilePathByName(fileName + ".wav");
                            toPlay2();
                        } else if (currentDown == 2) {
                            audioPathThirdSpx = response.getAbsolutePath();
                            audioPathThirdWav = AudioFileFunc.getFilePathByName(fileName + ".wav");
                            toPlay3();
                        }else if(currentDown == 3){
                            //老师评价 第一
                            audioPathFourSpx = response.getAbsolutePath();
                            audioPathFourWav = AudioFileFunc.getFilePathByName(fileName + ".wav");
                            toPlay4();
                        }else if(currentDown == 4){
                            //老师评价 第二
                            audioPathFiveSpx = response.getAbsolutePath();
                            audioPathFiveWav = AudioFileFunc.getFilePathByName(fileName + ".wav");
                            toPlay5();
                        }else if(currentDown == 5){
                            //老师评价 第三
                            audioPathSixSpx = response.getAbsolutePath();
                            audioPathSixWav = AudioFileFunc.getFilePathByName(fileName + ".wav");
                            toPlay6();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        //点击播放按钮：本地已有文件就直接播放，否则先下载
        switch (v.getId()) {
            case R.id.punch_iv_play1:
                currentDownPosition = 0;
                // The remote path's base name keys both local files. Example: "…/clip.spx" yields
                // "clip", then "clip.spx" and "clip.wav".
                tempPath = currentAudioList.get(currentDownPosition).getContentText();
                tempPath = tempPath.substring(tempPath.lastIndexOf("/") + 1, tempPath.lastIndexOf("."));
                audioPathFirstSpx = AudioFileFunc.getFilePathByName(tempPath + ".spx");
                audioPathFirstWav = AudioFileFunc.getFilePathByName(tempPath + ".wav");
                // Only the .spx file is checked here. Whether a .wav already exists is decided
                // next in toPlay1.
                if (new File(audioPathFirstSpx).exists()) {
                    AppLog.d("haibo", "直接播放");
                    toPlay1();
                } else {
                    AppLog.d("haibo", "先下载");
                    getUrl(currentAudioList.get(currentDownPosition).getContentText());
                }
                break;
            case R.id.punch_iv_play2:
                currentDownPosition = 1;
                tempPath = currentAudioList.get(currentDownPosition).getContentText();
                tempPath = tempPath.substring(tempPath.lastIndexOf("/") + 1, tempPath.lastIndexOf("."));
                audioPathSecondSpx = AudioFileFunc.getFilePathByName(tempPath + ".spx");
                audioPathSecondWav = AudioFileFunc.getFilePathByName(tempPath + ".wav");
                if (new File(audioPathSecondSpx).exists()) {
                    toPlay2();
                } else {
                    getUrl(currentAudioList.get(currentDownPosition).getContentText());
                }
                break;
            case R.id.punch_iv_play3:
                currentDownPosition = 2;
                tempPath = currentAudioList.get(currentDownPosition).getContentText();
                tempPath = tempPath.substring(tempPath.lastIndexOf("/") + 1, tempPath.lastIndexOf("."));
                audioPathThirdSpx = AudioFileFunc.getFilePathByName(tempPath + ".spx");
                audioPathThirdWav = AudioFileFunc.getFilePathByName(tempPath + ".wav");
                if (new File(audioPathThirdSpx).exists()) {
                    toPlay3();
                } else {
                    getUrl(currentAudioList.get(currentDownPosition).getContentText());
                }
                break;
            case R.id.punch_iv_play4:
                currentDownPosition = 3;
                tempPath = teacherAudioList.get(0).getContentText();
                tempPath = tempPath.substring(tempPath.lastIndexOf("/") + 1, tempPath.lastIndexOf("."));
                audioPathFourSpx = AudioFileFunc.getFilePathByName(tempPath + ".spx");
                audioPathFourWav = AudioFileFunc.getFilePathByName(tempPath + ".wav");
                if (new File(audioPathFourSpx).exists()) {
                    toPlay4();
                } else {
                    getUrl(teacherAudioList.get(0).getContentText());
                }
                break;
            case R.id.punch_iv_play5:
                currentDownPosition = 4;
                tempPath = teacherAudioList.get(1).getContentText();
                tempPath = tempPath.substring(tempPath.lastIndexOf("/") + 1, tempPath.lastIndexOf("."));
                audioPathFiveSpx = AudioFileFunc.getFilePathByName(tempPath + ".spx");
                audioPathFiveWav = AudioFileFunc.getFilePathByName(tempPath + ".wav");
                if (new File(audioPathFiveSpx).exists()) {
                    toPlay5();
                } else {
                    getUrl(teacherAudioList.get(1).getContentText());
                }
                break;
            case R.id.punch_iv_play6:
                currentDownPosition = 5;
                tempPath = teacherAudioList.get(2).getContentText();
                tempPath = tempPath.substring(tempPath.lastIndexOf("/") + 1, tempPath.lastIndexOf("."));
                audioPathSixSpx = AudioFileFunc.getFilePathByName(tempPath + ".spx");
                audioPathSixWav = AudioFileFunc.getFilePathByName(tempPath + ".wav");
                if (new File(audioPathSixSpx).exists()) {
                    toPlay6();
                } else {
                    getUrl(teacherAudioList.get(2).getContentText());
                }
                break;
        }

    }

    /**
     * Plays row 1 when its .wav exists. Otherwise it shows the loading dialog and decodes
     * asynchronously with flag 1. decodeSpxSuccess calls back in here, and the .wav then exists,
     * so playback starts.
     */
    private void toPlay1() {
        if (new File(audioPathFirstWav).exists()) {
            testPlay(1, iv_play1, currentPlayTime1, audioPathFirstWav, mPlayer, mPlayer2, mPlayer3);
        } else {
            //解码音频文件
            showLoadingDialog();
            // The flag passed to the decoder is the row number that decodeSpxSuccess uses to
            // resume the right row.
            SpeexTool.decodeSpx(this, audioPathFirstSpx, audioPathFirstWav, this, 1);
        }
    }

    private void toPlay2() {
        if (new File(audioPathSecondWav).exists()) {
            testPlay(2, iv_play2, currentPlayTime2, audioPathSecondWav, mPlayer2, mPlayer, mPlayer3);
        } else {
            //解码音频文件
            showLoadingDialog();
            SpeexTool.decodeSpx(this, audioPathSecondSpx, audioPathSecondWav, this, 2);
        }
    }

    private void toPlay3() {
        if (new File(audioPathThirdWav).exists()) {
            testPlay(3, iv_play3, currentPlayTime3, audioPathThirdWav, mPlayer3, mPlayer, mPlayer2);
        } else {
            //解码音频文件
            showLoadingDialog();
            SpeexTool.decodeSpx(this, audioPathThirdSpx, audioPathThirdWav, this, 3);
        }
    }
    /**
     * Rows 4–6 follow the same decode-then-play pattern with their own paths, saved positions,
     * players and flags 4–6.
     */
    private void toPlay4() {
        if (new File(audioPathFourWav).exists()) {
            testPlay(4,iv_play4, currentPlayTime4, audioPathFourWav, mPlayer4, mPlayer, mPlayer2);
        } else {
            //解码音频文件
            showLoadingDialog();
            SpeexTool.decodeSpx(this, audioPathFourSpx, audioPathFourWav, this, 4);
        }
    }
    private void toPlay5() {
        if (new File(audioPathFiveWav).exists()) {
            testPlay(5,iv_play5, currentPlayTime5, audioPathFiveWav, mPlayer5, mPlayer, mPlayer2);
        } else {
            //解码音频文件
            showLoadingDialog();
            SpeexTool.decodeSpx(this, audioPathFiveSpx, audioPathFiveWav, this, 5);
        }
    }
    private void toPlay6() {
        if (new File(audioPathSixWav).exists()) {
            testPlay(6, iv_play6, currentPlayTime6, audioPathSixWav, mPlayer6, mPlayer, mPlayer2);
        } else {
            //解码音频文件
            showLoadingDialog();
            SpeexTool.decodeSpx(this, audioPathSixSpx, audioPathSixWav, this, 6);
        }
    }

    /**
     * Requests a time-limited download link for a stored file path. dateline is Unix time in
     * seconds. The same three values are copied into a plain map, which is signed with the client
     * secret, and the signature is added as "sign".
     */
    private void getUrl(String path) {
        int dateline = (int) (System.currentTimeMillis() / 1000);
        WebParam wParam = new WebParam("http://yk3-api-ent.gokuai.com/1/file/download_url");
        wParam.put("dateline", dateline + "");
        wParam.put("fullpath", path);
        wParam.put("org_client_id", Config.ORG_CLIENT_ID);
        Map<String, String> m = new HashMap<>();
        m.put("dateline", dateline + "");
        m.put("fullpath", path);
        m.put("org_client_id", Config.ORG_CLIENT_ID);

        SignAbility signAbility = new SignAbility();
        // 生成签名串
        String sign = signAbility.generateSign((HashMap) m, Config.ORG_CLIENT_SECRET);
        wParam.put("sign", sign);
        // currentDownPosition is sent as the request object, so onNetSuccess knows which row the
        // returned link belongs to.
        requestByPost(REQUEST_DOWNLOAD_URL, wParam, currentDownPosition);
    }

    //1.同一时间只有一个在播放，要么播放1，要么播放2 .
    //2.暂停后再播放。
    private void testPlay(final int currentPlaySet, ImageView currentImage, int currentPlayTime, String path, MediaPlayer mPlayer1, MediaPlayer otherPlayer1, MediaPlayer otherPlayer2) {
        // Progress updates stay blocked until a branch below confirms playback has started.
        isChanging = true;
        //在播放哪一个音频，就关闭另外两个音频
        for (int i = 1; i < 7; i++) {
            if (i != currentPlaySet) {
                setPlayerPause(i);
            }
        }
        currentPlaySek = currentPlaySet;
        // The saved position passed in decides resume versus fresh start. Example: paused at 4200
        // ms gives a true flag and the resume branch. A value of 0, either never played or reset
        // by completion, gives the fresh-start branch.
        if (currentPlayTime == 0) {
            currentPlayFlage = false;
        } else {
            currentPlayFlage = true;
        }

        // The position is read from the row's field player, then setPlayerPause pauses it and
        // stores the position again after the pause.
        if (mPlayer1.isPlaying()) {
            //如果在播放，就暂停播放
            isChanging = true;
            AppLog.d("haibo", "正在播放 ，就暂停");
            if (currentPlaySet == 1) {
                currentPlayTime1 = mPlayer.getCurrentPosition();
            } else if (currentPlaySet == 2) {
                currentPlayTime2 = mPlayer2.getCurrentPosition();
            } else if (currentPlaySet == 3) {
                currentPlayTime3 = mPlayer3.getCurrentPosition();
            } else if(currentPlaySet == 4){
                currentPlayTime4 = mPlayer4.getCurrentPosition();
            }else if(currentPlaySet == 5){
                currentPlayTime5 = mPlayer5.getCurrentPosition();
            }else if(currentPlaySet == 6){
                currentPlayTime6 = mPlayer6.getCurrentPosition();
            }
            setPlayerPause(currentPlaySet);
            currentPlayFlage = true;
          } else if (currentPlayFlage) {
            //如果是暂停状态，就继续
            AppLog.d("haibo", "暂停状态，开始播放");
            isChanging = false;
            setPlayImgState(currentImage, true);
            // The seekbar timer restarts for this row, so it follows the resumed player.
            mPlayer1.start();
            if (currentPlaySet == 1) {
                mPlayer1.seekTo(currentPlayTime1);
            } else if (currentPlaySet == 2) {
                mPlayer1.seekTo(currentPlayTime2);
            } else if (currentPlaySet == 3) {
                mPlayer1.seekTo(currentPlayTime3);
            }else if(currentPlaySet == 4){
                mPlayer1.seekTo(currentPlayTime4);
            }else if(currentPlaySet ==5){
                mPlayer1.seekTo(currentPlayTime5);
            }else if(currentPlaySet == 6){
                mPlayer1.seekTo(currentPlayTime6);
            }
            currentPlayFlage = false;
            updateSeekBarThread(currentPlaySet);
        } else {
            //如果是重新播放
            isChanging = false;
            AppLog.d("haibo", "从头播放");
            setPlayImgState(currentImage, true);
            try {
                mPlayer1.reset();
                mPlayer1.setDataSource(path);
                mPlayer1.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                setPlayImgState(currentImage, false);
                return;
            }
            //设置进度条
            if (currentPlaySet == 1) {
                mSeekBar1.setMax(mPlayer1.getDuration());
            } else if (currentPlaySet == 2) {
                mSeekBar2.setMax(mPlayer1.getDuration());
            } else if (currentPlaySet == 3) {
                mSeekBar3.setMax(mPlayer1.getDuration());
            } else if(currentPlaySet == 4){
                mSeekBar4.setMax(mPlayer1.getDuration());
            }else if(currentPlaySet == 5){
                mSeekBar5.setMax(mPlayer1.getDuration());
            }else if(currentPlaySet ==6){
                mSeekBar6.setMax(mPlayer1.getDuration());
            }
            mPlayer1.start();
            updateSeekBarThread(currentPlaySet);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == 201) {
            if ("ok".equals(data.getStringExtra("returnOk"))) {
                Intent intent = new Intent();
                intent.putExtra("returnOk", "ok");
                intent.putExtra("position", currentOfPosition);
                setResult(202, intent);
                finish();
            }
        }
    }

    //暂停指定序号的音频，并记录播放位置
    private void setPlayerPause(int which) {
        if (which == 1) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                setPlayImgState(iv_play1, false);
                currentPlayTime1 = mPlayer.getCurrentPosition();
            }
        } else if (which == 2) {
            if (mPlayer2 != null && mPlayer2.isPlaying()) {
                mPlayer2.pause();
                setPlayImgState(iv_play2, false);
                currentPlayTime2 = mPlayer2.getCurrentPosition();
            }
        } else if (which == 3) {
            if (mPlayer3 != null && mPlayer3.isPlaying()) {
                mPlayer3.pause();
                setPlayImgState(iv_play3, false);
                currentPlayTime3 = mPlayer3.getCurrentPosition();
            }
        } else if(which == 4){
            if(mPlayer4 != null && mPlayer4.isPlaying()){
                mPlayer4.pause();
                setPlayImgState(iv_play4, false);
                currentPlayTime4 = mPlayer4.getCurrentPosition();
            }
        }else if(which == 5){
            if(mPlayer5 != null && mPlayer5.isPlaying()){
                mPlayer5.pause();
                setPlayImgState(iv_play5, false);
                currentPlayTime5 = mPlayer5.getCurrentPosition();
            }
        }else if(which == 6){
            if(mPlayer6 != null && mPlayer6.isPlaying()){
                mPlayer6.pause();
                setPlayImgState(iv_play6, false);
                currentPlayTime6 = mPlayer6.getCurrentPosition();
            }
        }
    }

    /**
     * Shared by all six players. It acts on currentPlaySek, the row last passed to testPlay, so
     * resetting that row's saved position to 0 makes the next tap load and play from the start.
     */
    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The idle icon and the timer block apply only if the player has not already started
            // again.
            if (currentPlaySek == 1) {
                currentPlayTime1 = 0;
                if (!mPlayer.isPlaying()) {
                    setPlayImgState(iv_play1, false);
                    isChanging = true;
                }
            } else if (currentPlaySek == 2) {
                currentPlayTime2 = 0;
                if (!mPlayer2.isPlaying()) {
                    isChanging = true;
                    setPlayImgState(iv_play2, false);
                }
            } else if (currentPlaySek == 3) {
                currentPlayTime3 = 0;
                if (!mPlayer3.isPlaying()) {
                    isChanging = true;
                    setPlayImgState(iv_play3, false);
                }
            } else if(currentPlaySek == 4){
                currentPlayTime4 = 0;
                if(!mPlayer4.isPlaying()){
                    isChanging = true;
                    setPlayImgState(iv_play4, false);
                }
            }else if(currentPlaySek == 5){
                currentPlayTime5 = 0;
                if(!mPlayer5.isPlaying()){
                    isChanging = true;
                    setPlayImgState(iv_play5, false);
                }
            }else if(currentPlaySek == 6){
                currentPlayTime6 = 0;
                if(!mPlayer6.isPlaying()){
                    isChanging = true;
                    setPlayImgState(iv_play6, false);
                }
            }
        }
    }

    /**
     * Points the progress timer at one row. Any earlier timer is cancelled first, and a new one
     * ticks every 10 ms from the start.
     */
    private void updateSeekBarThread( int currentNext1) {
        this.currentNext = currentNext1;
        // 先停掉上一个进度定时器，避免多个定时器同时运行
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // While blocked (dragging, paused or completed) the tick returns without touching
                // the bar.
                if (isChanging) {
                    return;
                }
                // Only the row in currentNext is updated. SeekBar.setProgress is called from the
                // timer's own thread, not the main thread.
                try {
                    if (currentNext == 1) {
                        mSeekBar1.setProgress(mPlayer.getCurrentPosition());
                    } else if (currentNext == 2) {
                        mSeekBar2.setProgress(mPlayer2.getCurrentPosition());
                    } else if (currentNext == 3) {
                        mSeekBar3.setProgress(mPlayer3.getCurrentPosition());
                    } else if(currentNext == 4){
                        mSeekBar4.setProgress(mPlayer4.getCurrentPosition());
                    }else if(currentNext == 5){
                        mSeekBar5.setProgress(mPlayer5.getCurrentPosition());
                    }else if(currentNext == 6){
                        mSeekBar6.setProgress(mPlayer6.getCurrentPosition());
                    }
                } catch (IllegalStateException e) {
                } // 解决停止时，仍然有获取时间的操作，出现异常
            }
        };
        // A delay of 0 and a period of 10 ms give about 100 position reads per second while the
        // row plays.
        mTimer.schedule(mTimerTask, 0, 10);
    }

    @Override
    public void decodeSpxSuccess(int flag) {
        dismissLoadingDialog();
        if (1 == flag) {
            toPlay1();
        } else if (2 == flag) {
            toPlay2();
        } else if (3 == flag) {
            toPlay3();
        }else if(4 == flag){
            toPlay4();
        }else if(5 == flag){
            toPlay5();
        }else if(6 == flag){
            toPlay6();
        }
    }

    @Override
    public void decodeSpxFail() {
        dismissLoadingDialog();
    }

    /**
     * One instance per SeekBar. A drag blocks timer updates, and on release the player matching
     * the bar's tag is seeked, with the new position saved so a later resume in testPlay continues
     * from there.
     */
    class MySeekbar implements SeekBar.OnSeekBarChangeListener {
        int touchId;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isChanging = true;
            touchId = (int) seekBar.getTag();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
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
            } else if(touchId == 4){
                mPlayer4.seekTo(seekBar.getProgress());
                currentPlayTime4 = mPlayer4.getCurrentPosition();
            }else if(touchId == 5){
                mPlayer5.seekTo(seekBar.getProgress());
                currentPlayTime5 = mPlayer5.getCurrentPosition();
            }else if(touchId == 6){
                mPlayer6.seekTo(seekBar.getProgress());
                currentPlayTime6 = mPlayer6.getCurrentPosition();
            }
        }
    }

    /**
     * The play button's selected state marks a playing row and the unselected state marks an idle
     * one.
     */
    private void setPlayImgState(ImageView ivPlay, boolean isPlay) {
        //播放按钮
        if (isPlay) {
            ivPlay.setSelected(true);
        } else {
            ivPlay.setSelected(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null && mPlayer.isPlaying()) {
            setPlayerPause(1);
        }
        if (mPlayer2 != null && mPlayer2.isPlaying()) {
            setPlayerPause(2);
        }
        if (mPlayer3 != null && mPlayer3.isPlaying()) {
            setPlayerPause(3);
        }
        if(mPlayer4 != null && mPlayer4.isPlaying()){
            setPlayerPause(4);
        }
        if(mPlayer5 != null && mPlayer5.isPlaying()){
            setPlayerPause(5);
        }
        if(mPlayer6 != null && mPlayer6.isPlaying()){
            setPlayerPause(6);
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        // All six players are non-null here because initData always creates them during onCreate.
        mPlayer.release();
        mPlayer2.release();
        mPlayer3.release();
        mPlayer4.release();
        mPlayer5.release();
        mPlayer6.release();
        super.onDestroy();
    }

}
