/*
 * Fragment that shows one homework submission: its text, its picture grid and its audio clips,
 * loaded from a signed POST request. In student mode (`position` 1) it also shows the teacher's
 * grade, comment, pictures and audio. `onCreateView` builds the view once; `initViews` and
 * `initData` bind views and adapters and send the detail request. `onNetSuccess` then routes each
 * reply by request code into the matching lists, and the student-detail reply triggers the
 * teacher-feedback request. Tapping an audio row runs `play` or `teacherPlay`, which fetches a
 * download URL if no local .spx exists, decodes .spx to .wav, and then toggles one of two
 * MediaPlayers. The two players pause each other, and a Timer moves the row's seek bar.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.actionsheet.ActionSheet;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.SelectPhotoTool;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gauss.recorder.AudioFileFunc;
import com.gauss.writer.speex.SpeexTool;
import com.gokuai.yunkuandroidsdk.Config;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.upocalbum.PhotoSelector4UpocAlbumActivity;
import com.drasato.upoc.album.PhotoPreviewActivity;
import com.drasato.upoc.album.bean.PhotoInfo;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.AudioInfo;
import com.drasato.upoc.assistant.bean.HomeWorkBean;
import com.drasato.upoc.assistant.ui.BaseFragment;
import com.drasato.upoc.assistant.ui.me.VideoPunchRecordActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.SignAbility;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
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
 * 作业打卡
 *
 */
public class HomeWorkContentFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Whole content container; hidden when a successful detail reply carries no Data object.
     */
    View root_view;
    private View mView;
    private SelectPhotoTool selectPhotoTool;
    /**
     * `adapter` shows the submission's pictures and `teacherAdapter` the teacher's. Both use the
     * same item layout and are created in `initData`, not `initViews`.
     */
    private VideoPunchPictureAdapter adapter, teacherAdapter;//图片九宫格
    private ZuoYePunchAudioAdapter audioAdapter;//音频列表
    private TeacherZuoYePunchAudioAdapter teacherAudioAdapter;//老师音频列表
    int Count = 0;

    private RecyclerView rlv_picture, rlv_teacher_picture;//图片列表
    private RecyclerView pubch_rlv_audio, punch_techer_rlv_audio;//音频列表
    private TextView item_punchall_tv_lesson, item_punchall_tv_title, item_punchall_tv_time;//标题信息
    private TextView tv_note;//文本

    private TextView teacherName, studentName, homeWorkNo, time, pingFen, pingYu;
    private RoundedImageView imageView;

    private ArrayList<PhotoModel> pictureDatas = new ArrayList<>();//上传图片数据
    private ArrayList<PhotoModel> teacherpictureDatas = new ArrayList<>();//老师评语图片数据
    /**
     * Column count shared by both picture grids.
     */
    private int SPAN_COUNT = 4;//图片列数

    /**
     * One player per list, so student and teacher clips keep separate state. Both are created in
     * `initData` and released in `onDestroy`.
     */
    private MediaPlayer mPlayer = null;
    private MediaPlayer mPlayer_teacher = null;

    /**
     * Raw content beans of type 2, kept beside `audioDatas`; its size decides whether the
     * separator line is shown.
     */
    private List<HomeWorkBean.DataBean.ContentsBean> currentAudioList = new ArrayList<>();
    private List<HomeWorkBean.DataBean.ContentsBean> teacherAudioList = new ArrayList<>();

    private TimerTask mTimerTask, mTimerTask_teacher;
    /**
     * Filled from the fragment arguments in `initData`. lessonNo and homeworkId arrive as ints and
     * are kept as their decimal strings.
     */
    private String classCode, lessonNo, lessonNoText, className, homeworkId, studentCode;
    /**
     * The three REQUEST_ codes are passed to `requestNetByPost` and come back as `what` in
     * `onNetSuccess`/`onNetErr`, so they must stay distinct. `position` is the display mode: 0
     * shows class homework info, any other value a single student's finished homework.
     */
    private int REQUEST_DATA = 101, REQUEST_PINGYU = 0x000000c9, REQUEST_DOWNLOAD_URL = 102, position = 0;

    private View viewLine;
    /**
     * Backing lists of the two audio adapters; each AudioInfo holds the clip's content path and
     * its formatted duration.
     */
    private List<AudioInfo> audioDatas = new ArrayList<>();
    private List<AudioInfo> teacherAudioDatas = new ArrayList<>();

    /**
     * Adapter position of the last tapped student row, or -1 before any tap. On rebind every other
     * row gets its play icon cleared.
     */
    private int currentPlayAudioPosition = -1;

    /**
     * `playOnNextTap` decides whether a tap on the active row starts or pauses playback.
     * `isFiring` gates the timer task that copies the player position into the seek bar.
     * `audioTag` holds the index of the row last started.
     */
    public boolean playOnNextTap = true;
    public boolean isFiring = false;
    public List<Integer> audioTag = new ArrayList<>();
    /**
     * Teacher-list counterparts of the three student fields above, driven only by the teacher
     * adapter, `teacherPlay` and `play`.
     */
    private int teacerCurrentPlayAudioPosition = -1;
    public boolean teacherPlayOnNextTap = true;
    public boolean teacherIsFiring = false;
    public List<Integer> teacerhAudioTag = new ArrayList<>();

    /**
     * Seek-bar timers. Each start replaces the timer; pause, completion and switching rows cancel
     * it and set it to null.
     */
    private Timer mTimer, mTimer_teacher;

    public HomeWorkContentFragment() {
        // Required empty public constructor
    }


    /**
     * The view is inflated only once and kept in `mView`, so later calls return it without sending
     * the request or adding list entries again. `initViews` must run before `initData`, which sets
     * layout managers on the recycler views it binds. `setListener` must come after `initData`,
     * which creates the picture adapters it attaches to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_zuo_ye_content, null);

            initViews(mView);
            initData();

            setListener();

        }


        return mView;
    }

    /**
     * Arguments must be present. Missing int keys read as 0, so an absent homeworkId is sent as
     * "0". studentCode is read only in student mode (`position` 1).
     */
    private void initData() {

        classCode = getArguments().getString("classCode");
        lessonNo = getArguments().getInt("lessonNo") + "";
        lessonNoText = getArguments().getString("lessonNoText");
        className = getArguments().getString("className");
        homeworkId = getArguments().getInt("homeworkId") + "";

        position = getArguments().getInt("position");
        if (position == 1) {
            studentCode = getArguments().getString("studentCode");
        }

        mView.findViewById(R.id.punch_layout_file).setVisibility(View.GONE);

        // The request is sent here, before the grid adapters and players below are created; the
        // reply fills the lists they wrap.
        getClassVideoSignInDetail(homeworkId);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        rlv_picture.setLayoutManager(layoutManager);
        rlv_teacher_picture.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));


        adapter = new VideoPunchPictureAdapter(R.layout.item_videopunch_picture, pictureDatas);
        rlv_picture.setAdapter(adapter);
        teacherAdapter = new VideoPunchPictureAdapter(R.layout.item_videopunch_picture, teacherpictureDatas);
        rlv_teacher_picture.setAdapter(teacherAdapter);

        // Each player is reset before every new data source in `play`/`teacherPlay`, so one
        // instance serves every row of its list.
        mPlayer = new MediaPlayer();
        mPlayer_teacher = new MediaPlayer();
    }

    /**
     * Fetches the teacher's grading of one student's homework for the given class. It sends the
     * logged-in user's school and code, teacherRole "0" and method GetTeacherCheckedClassHomework.
     * The reply is handled under REQUEST_PINGYU.
     */
    private void getTeacherCheckedClassHomework(String homeworkId) {
        WebParam param = new WebParam("http://api.example/classHomework/index");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("classCode", classCode);
        param.put("homeworkId", homeworkId);

        param.put("method", "GetTeacherCheckedClassHomework");
        param.put("studentCode", studentCode);

        param.put("teacherCode", UserUtil.getLoginUser().getCode());
        param.put("teacherRole", "0");

        // The signature is computed over the parameters put so far, so every other parameter must
        // be added before this line.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));

        requestNetByPost(REQUEST_PINGYU, param, null);
    }

    /**
     * 获取打卡明细
     */
    private void getClassVideoSignInDetail(String homeworkId) {
        // Same endpoint as the teacher request. The method parameter picks the class-level record
        // in mode 0, or one student's finished record (plus studentCode) otherwise. The reply is
        // handled under REQUEST_DATA.
        WebParam param = new WebParam("http://api.example/classHomework/index");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("classCode", classCode);
        param.put("homeworkId", homeworkId);
        if (position == 0) {
            param.put("method", "GetClassHomeworkInfo");
        } else {
            param.put("method", "GetStudentFinishedHomeworkInfo");
            param.put("studentCode", studentCode);
        }

        param.put("sign", RequestDataUtil2.getSign(param.getParams()));

        requestNetByPost(REQUEST_DATA, param, null);
    }

    /**
     * Closes the loading dialog and toasts the error. The detail and download-URL requests get a
     * prefix; the teacher-feedback request shows the bare error.
     */
    @Override
    protected void onNetErr(int what, String error, Object tag) {
        super.onNetErr(what, error, tag);
        dismissLoadingDialog();

        if (what == REQUEST_DATA) {
            ToastUtil.show(context, "获取数据:" + error);
        } else if (what == REQUEST_DOWNLOAD_URL) {
            ToastUtil.show(context, "下载:" + error);
        } else {
            ToastUtil.show(context, error);
        }

    }

    /**
     * Dispatches on the request code. A detail or feedback reply whose State is not 1 changes
     * nothing on screen. A download-URL reply with a non-empty error_code only shows error_msg.
     */
    @Override
    protected void onNetSuccess(int what, String response, Object tag) {
        super.onNetSuccess(what, response, tag);

        dismissLoadingDialog();
        if (what == REQUEST_DATA) {
            JSONObject json = JSON.parseObject(response);
            if (json.getIntValue("State") == 1) {

                if (json.getJSONObject("Data") != null) {
                    // Mode 0 fills the class header. Any other mode fills the student header and
                    // chains the teacher-feedback request, so feedback is requested only after a
                    // successful student detail reply.
                    if (position == 0) {
                        mView.findViewById(R.id.classInfo).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.studentInfo).setVisibility(View.GONE);
                        item_punchall_tv_lesson.setText("[" + json.getJSONObject("Data").getString("LessonNoText") + "]");
                        item_punchall_tv_title.setText(json.getJSONObject("Data").getString("ClassName"));

                        // CreateTime is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd
                        // HH:mm". An empty or missing value shows as an empty string instead of
                        // being parsed.
                        item_punchall_tv_time.setText(TextUtils.isEmpty(json.getJSONObject("Data").getString("CreateTime"))?"":DateUtil.getDateStr(json.getJSONObject("Data").getString("CreateTime"), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
                        teacherName.setText(json.getJSONObject("Data").getString("CreatorName") + "老师");
                    } else {

                        getTeacherCheckedClassHomework(homeworkId);

                        mView.findViewById(R.id.classInfo).setVisibility(View.GONE);
                        mView.findViewById(R.id.studentInfo).setVisibility(View.VISIBLE);
                        studentName.setText(json.getJSONObject("Data").getString("StudentName"));
                        homeWorkNo.setText(json.getJSONObject("Data").getString("LessonNoText") + "作业");
                        // OperateDate is converted to a month/day/time pattern without the empty
                        // check used for CreateTime above.
                        time.setText(DateUtil.getDateStr(json.getJSONObject("Data").getString("OperateDate"), "yyyy-MM-dd HH:mm:ss", "MM月dd日HH:mm"));
                        // A missing UserId becomes "" before the avatar load.
                        String userIds= TextUtils.isEmpty(json.getJSONObject("Data").getString("UserId"))?"":json.getJSONObject("Data").getString("UserId");
                        Utils.loadFaceByUid(userIds,imageView);

                    }
                    // Contents is parsed into beans and sorted by ContentType: 1 is a picture, 2
                    // an audio clip, 0 text; any other type is skipped. With several type-0
                    // entries the last one's text stays in the note view.
                    List<HomeWorkBean.DataBean.ContentsBean> list = JSON.parseArray(json.getJSONObject("Data").getString("Contents"), HomeWorkBean.DataBean.ContentsBean.class);
                    if (list.size() == 0) {
                        ToastUtil.show(context, "没有更多数据");
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getContentType() == 1) {
                            PhotoModel photoModel = new PhotoModel();
                            photoModel.setOriginalPath(list.get(i).getContent());
                            // `pictureDatas` and `photoList` grow in step, so a grid position is
                            // also the right index into the preview list.
                            pictureDatas.add(photoModel);
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPhotoUrl(list.get(i).getContent());
                            photoList.add(photoInfo);
                        } else if (list.get(i).getContentType() == 2) {
                            currentAudioList.add(list.get(i));
                            // The duration comes from ContentExt through `transfAudioTime`. An
                            // empty ContentExt gives an empty duration; a non-numeric one makes
                            // `Integer.parseInt` throw.
                            audioDatas.add(new AudioInfo(list.get(i).getContent(), TextUtils.isEmpty(transfAudioTime(list.get(i).getContentExt())) ? "" : transfAudioTime(list.get(i).getContentExt())));
                            audioAdapter.notifyDataSetChanged();

                        } else if (list.get(i).getContentType() == 0) {
                            tv_note.setVisibility(View.VISIBLE);
                            tv_note.setText(list.get(i).getContent());
                        }
                    }


                    // The grid is already made visible in `initViews`; `notifyDataSetChanged`
                    // below is what makes the new pictures appear.
                    if (pictureDatas.size() > 0) {
                        rlv_picture.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // The separator is shown only when there is note text and at least one picture
                    // or audio clip. Text alone, or media alone, leaves it hidden.
                    if ((pictureDatas.size() > 0 || currentAudioList.size() > 0) && (!TextUtils.isEmpty(tv_note.getText()))) {
                        view_line.setVisibility(View.VISIBLE);
                    }
                } else {
                    root_view.setVisibility(View.GONE);

                }
            }
        } else if (what == REQUEST_DOWNLOAD_URL) {

            // Reply to `getUrl`. The JSON must carry a urls array when error_code is empty.
            JSONObject json = JSON.parseObject(response);
            if (!TextUtils.isEmpty(json.getString("error_code"))) {
                ToastUtil.show(context, json.getString("error_msg"));
                return;
            }

            // Only the first returned URL is used. The response carries no row id, so the row to
            // resume comes from downLoadAdapterPos and the helper/item fields saved at tap time.
            String url = json.getJSONArray("urls").get(0).toString();
            // `downLoadAdapterPos` was set by `play` (0) or `teacherPlay` (1) just before
            // `getUrl`, and picks which list the download resumes.
            if (downLoadAdapterPos == 0) {
                // The clip is saved under UPOC/AudioPunch in external storage as <base name>.spx.
                String filedir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "UPOC" + File.separator + "AudioPunch";
                String fileName = audioDatas.get(helper.getAdapterPosition()).getContent();

                // The base name is the text between the last '/' and the last '.', e.g.
                // "dir/clip.spx" gives "clip". A content path without a '.' after its last '/'
                // makes substring throw.
                final String filename = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
                OkHttpUtils//
                        .get()//
                        .url(url)//
                        .build()//
                        .execute(new FileCallBack(filedir, filename + ".spx") {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AppLog.d("ansel", "toDowloadAudioFile_onError=" + e.getMessage());
                                ToastUtil.show(context, "下载:" + e.getMessage());
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                AppLog.d("ansel", "toDowloadAudioFile_ok=" + response.getAbsolutePath());
                                // Records the downloaded .spx path and the .wav path, then calls
                                // `play` again. Now that the .spx exists, `play` goes on to decode
                                // or play.
                                item.setAudioPathSpx(response.getAbsolutePath());
                                item.setAudioPathWav(AudioFileFunc.getFilePathByName(filename + ".wav"));
                                play(helper, item);

                            }
                        });
            } else if (downLoadAdapterPos == 1) {
                String filedir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "UPOC" + File.separator + "AudioPunch";
                // Teacher-list mirror of the branch above, using `teacherHelper`/`teacherItem` and
                // resuming through `teacherPlay`.
                String fileName = teacherAudioDatas.get(teacherHelper.getAdapterPosition()).getContent();

                final String filename = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
                OkHttpUtils//
                        .get()//
                        .url(url)//
                        .build()//
                        .execute(new FileCallBack(filedir, filename + ".spx") {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AppLog.d("ansel", "toDowloadAudioFile_onError=" + e.getMessage());
                                ToastUtil.show(context, "下载:" + e.getMessage());
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                AppLog.d("ansel", "toDowloadAudioFile_ok=" + response.getAbsolutePath());
                                teacherItem.setAudioPathSpx(response.getAbsolutePath());
                                teacherItem.setAudioPathWav(AudioFileFunc.getFilePathByName(filename + ".wav"));
                                teacherPlay(teacherHelper, teacherItem);
                            }
                        });
            }
        } else if (what == REQUEST_PINGYU) {
            // Feedback reply. Level follows a label, and the colour span starts at index 5, the
            // space after "作业评分:". For a Level "A" the text has length 7 and characters 5 to 7, "
            // A", are tinted.
            JSONObject json = JSON.parseObject(response);
            if (json.getIntValue("State") == 1) {

                if (json.getJSONObject("Data") != null) {
                    pingFen.setVisibility(View.VISIBLE);
                    String val = "作业评分: " + json.getJSONObject("Data").getString("Level");
                    SpannableString spannableString = new SpannableString(val);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00BA97")), 5, val.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pingFen.setText(spannableString);

                    List<HomeWorkBean.DataBean.ContentsBean> list = JSON.parseArray(json.getJSONObject("Data").getString("Contents"), HomeWorkBean.DataBean.ContentsBean.class);
                    if (list.size() == 0) {
                        ToastUtil.show(context, "没有更多数据");
                    }
                    // Same ContentType sorting as the detail reply, but into the teacher lists.
                    // Type-0 text goes to the comment view after a heading, a blank line and a
                    // tab.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getContentType() == 1) {
                            PhotoModel photoModel = new PhotoModel();
                            photoModel.setOriginalPath(list.get(i).getContent());
                            teacherpictureDatas.add(photoModel);
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPhotoUrl(list.get(i).getContent());
                            teacherphotoList.add(photoInfo);
                        } else if (list.get(i).getContentType() == 2) {
                            teacherAudioList.add(list.get(i));
                            teacherAudioDatas.add(new AudioInfo(list.get(i).getContent(), TextUtils.isEmpty(transfAudioTime(list.get(i).getContentExt())) ? "" : transfAudioTime(list.get(i).getContentExt())));
                            teacherAudioAdapter.notifyDataSetChanged();
                        } else if (list.get(i).getContentType() == 0) {
                            pingYu.setVisibility(View.VISIBLE);
                            pingYu.setText("作业评语:\n\n"+"\t"+list.get(i).getContent());
                        }
                    }
                    teacherAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * Returns "" for a null or empty value; otherwise parses the integer and formats it with
     * `showAudioTime`. Non-numeric input throws NumberFormatException.
     */
    private String transfAudioTime(String contentExt) {
        if (TextUtils.isEmpty(contentExt)) {
            return "";
        } else {
            return com.zenlenix.utils.Utils.showAudioTime(Integer.parseInt(contentExt));
        }
    }

    /**
     * Tapping a picture in either grid opens the preview with that grid's whole PhotoInfo list and
     * the tapped index. The two lists are index-aligned with the grids' data.
     */
    private void setListener() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", photoList);
                Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                context.startActivity(intent);

            }
        });
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", teacherphotoList);
                Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                UIUtils.startActivity(intent);

            }
        });

    }

    /**
     * 设置播放/暂停的图片状态
     */
    private void setPlayImgState(ImageView v, boolean b) {
        // The selected state is what marks a row's play icon as playing (true) or stopped (false).
        v.setSelected(b);
    }

    /**
     * Binds the note, separator, picture and audio views, and hides the audio line, title, lesson,
     * test-type and total-content sections. Both audio lists get a vertical linear layout. The
     * teacher picture grid is only bound here; its adapter is set in `initData`.
     */
    private void initViews(View view) {
        root_view = view.findViewById(R.id.root_view);

        rlv_picture = (RecyclerView) view.findViewById(R.id.pubch_rlv_picture);//图片列表
        tv_note = (TextView) view.findViewById(R.id.punch_show_tv_note);//文字备注
        view_line = view.findViewById(R.id.punch_view_rlvtop);
        rlv_picture.setVisibility(View.VISIBLE);
        initHeader(view);

        // A scrolling movement method lets a long note scroll inside its TextView.
        tv_note.setMovementMethod(new ScrollingMovementMethod());
        view.findViewById(R.id.punch_view_audio_line).setVisibility(View.GONE);
        view.findViewById(R.id.total_title_layout).setVisibility(View.GONE);
        view.findViewById(R.id.keci_layout).setVisibility(View.GONE);
        view.findViewById(R.id.testType_layout).setVisibility(View.GONE);
        view.findViewById(R.id.total_content_layout).setVisibility(View.GONE);
        //添加录音列表
        audioAdapter = new ZuoYePunchAudioAdapter(R.layout.item_zuoye_punch_audio, audioDatas);
        pubch_rlv_audio = (RecyclerView) view.findViewById(R.id.pubch_rlv_audio);
        pubch_rlv_audio.setLayoutManager(new LinearLayoutManager(context));
        pubch_rlv_audio.setAdapter(audioAdapter);


        rlv_teacher_picture = (RecyclerView) view.findViewById(R.id.punch_techer_rlv_picture);
        view.findViewById(R.id.punch_show_include_comment);//教师评论
        teacherAudioAdapter = new TeacherZuoYePunchAudioAdapter(R.layout.item_zuoye_punch_audio, teacherAudioDatas);
        punch_techer_rlv_audio = (RecyclerView) view.findViewById(R.id.punch_techer_rlv_audio);
        punch_techer_rlv_audio.setLayoutManager(new LinearLayoutManager(context));
        punch_techer_rlv_audio.setAdapter(teacherAudioAdapter);
    }

    /**
     * Binds both header variants, the class header (lesson, title, time, teacher) and the student
     * header (name, homework number, time, avatar, grade, comment). `onNetSuccess` shows only one.
     */
    private void initHeader(View view) {


        //打卡明细信息
        item_punchall_tv_lesson = (TextView) view.findViewById(R.id.item_punchall_tv_lesson);
        item_punchall_tv_title = (TextView) view.findViewById(R.id.item_punchall_tv_title);
        item_punchall_tv_time = (TextView) view.findViewById(R.id.item_punchall_tv_time);
        teacherName = view.findViewById(R.id.teacherName);
        studentName = view.findViewById(R.id.studentName);
        homeWorkNo = view.findViewById(R.id.homeWorkNo);
        time = view.findViewById(R.id.item_tv_time);
        imageView = view.findViewById(R.id.riv_head);
        pingFen = view.findViewById(R.id.pingFen);
        pingYu = view.findViewById(R.id.pingYu);

    }


    //显示弹出框选择拍照或从相册选择
    private void showActionSheet() {

        ActionSheet.createBuilder(getContext(), getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍摄", "从手机相册选择")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (index == 0) {
                    selectPhotoTool.takePhoto();
                } else if (index == 1) {
                    Intent pickImage = new Intent(getActivity(), PhotoSelector4UpocAlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("punchpicture", pictureDatas);
                    bundle.putString("from", "videopunch");
                    bundle.putInt("key_max", 8);
                    pickImage.putExtras(bundle);
                    startActivityForResult(pickImage, 101);
                }
            }
        }).show();
    }


    /**
     * The record button resets Count and opens the record screen for result 201. The picture
     * button refuses only when there are exactly 8 entries and the last one's path is not
     * "normal"; 8 entries ending in "normal" still open the sheet.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.punch_iv_audio: {                    //录音按钮

                Count = 0;
                Intent intent = new Intent(getActivity(), VideoPunchRecordActivity.class);
                UIUtils.startActivityForResoult(intent, 201);
                break;
            }
            case R.id.punch_iv_picture: {                   //图片上传按钮


                if (pictureDatas.size() == 8 && !pictureDatas.get(pictureDatas.size() - 1).getOriginalPath().equals("normal")) {
                    ToastUtil.show(context, "您最多可选择8张照片");
                } else {
                    showActionSheet();
                }

                break;
            }

        }
    }

    /**
     * 获取语音文件下载地址
     */
    private void getUrl(final String fileName) {
        // Requests a download URL for a clip path. dateline is whole seconds since the epoch, e.g.
        // 12,345 ms gives 12. The reply is handled under REQUEST_DOWNLOAD_URL.
        int dateline = (int) (System.currentTimeMillis() / 1000L);
        WebParam param = new WebParam("http://yk3-api-ent.gokuai.com/1/file/download_url");

        //dateline=参数值&fullpath=参数值&org_client_id=参数值&org_client_secret=参数值
        param.put("dateline", dateline + "");
        param.put("fullpath", fileName);
        param.put("org_client_id", Config.ORG_CLIENT_ID);

        // The same three values go into a separate map, so the signature, made with the client
        // secret, covers exactly them and not the sign parameter.
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("dateline", dateline + "");
        stringMap.put("fullpath", fileName);
        stringMap.put("org_client_id", Config.ORG_CLIENT_ID);

        SignAbility abilty = new SignAbility();
        String sign = abilty.generateSign((HashMap) stringMap, Config.ORG_CLIENT_SECRET);
        param.put("sign", sign);
        requestNetByPost(REQUEST_DOWNLOAD_URL, param, null);
    }


    /**
     * For a player that is playing, calling `play`/`teacherPlay` on the last tapped row takes its
     * pause branch. That saves the row's position and clears its icon; the extra `pause` follows.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null && mPlayer.isPlaying()) {
            play(helper, item);
            mPlayer.pause();
        }
        if (mPlayer_teacher != null && mPlayer_teacher.isPlaying()) {
            teacherPlay(teacherHelper, teacherItem);
            mPlayer_teacher.pause();

        }

    }


    /**
     * Becoming invisible routes through `onPause` so audio stops when the page is swiped away; the
     * visible branches do nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed()) {
            //用户可见
        } else {
            if (isVisibleToUser) {
                //用户可见
            } else {
                //用户不可见
                onPause();
            }
        }
    }

    /**
     * Stops both players, cancels their timers and tasks, and releases the players before super.
     * After this neither player can be used again.
     */
    @Override
    public void onDestroy() {

        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mPlayer.release();

        if (mPlayer_teacher.isPlaying()) {
            mPlayer_teacher.stop();
        }
        if (mTimer_teacher != null) {
            mTimer_teacher.cancel();
        }

        if (mTimerTask_teacher != null) {
            mTimerTask_teacher.cancel();
        }
        mPlayer_teacher.release();
        super.onDestroy();
    }

    /**
     * The last student audio row the user tapped. These fields belong to this fragment instance.
     * onPause, the download callback and teacherPlay use them to stop or resume
     * that row.
     */
    private AudioInfo item;
    private BaseViewHolder helper;
    /**
     * Teacher counterparts of `helper`/`item`, set by the teacher adapter's click handler.
     * `teacherPlay`'s download callback, `onPause` and `play` use them to resume or stop the last
     * teacher row.
     */
    private BaseViewHolder teacherHelper;
    private AudioInfo teacherItem;

    /**
     * Decides by local files. With no .spx it asks for a download URL. With an .spx but no .wav it
     * decodes and calls itself again. With both it toggles the student player. A playing teacher
     * player is first paused through `teacherPlay` and its flags and timer reset, so only one clip
     * plays at a time.
     */
    private void play(final BaseViewHolder helper, final AudioInfo item) {
        if (mPlayer_teacher != null && mPlayer_teacher.isPlaying()) {
            teacherPlay(teacherHelper, teacherItem);
            teacherPlayOnNextTap = true;
            teacherIsFiring = false;
            if (mTimer_teacher != null) {
                mTimer_teacher.cancel();
                mTimer_teacher = null;
            }
        }


        if (new File(item.getAudioPathSpx()).exists()) {
            if (new File(item.getAudioPathWav()).exists()) {
                // Pause branch: keeps the row's position so the next start resumes there.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);
                    item.setCurrentPosition(mPlayer.getCurrentPosition());
                } else {
                    setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), true);
                    try {

                        // reset() is needed before setDataSource(), because the player may still
                        // hold a previous row's file or a completed state. An IOException here
                        // clears the play icon and leaves the player unstarted.
                        mPlayer.reset();
                        mPlayer.setDataSource(item.getAudioPathWav());


                        mPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);
                        return;
                    }

                    final SeekBar seekBar = (SeekBar) helper.getView(R.id.punch_view_seekbar);
                    // The seek bar range is the clip's duration in milliseconds. Playback resumes
                    // from the row's saved position, which is 0 after completion.
                    seekBar.setMax(mPlayer.getDuration());
                    mPlayer.seekTo(item.getCurrentPosition());
                    mPlayer.start();


                    isFiring = true;
                    // Any earlier timer is cancelled before a new one is made, so only one task
                    // updates a seek bar.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {


                            // Runs on the timer thread every 10 ms. IllegalStateException is
                            // ignored because the player may be reset or released between ticks.
                            if (isFiring) {
                                try {
                                    seekBar.setProgress(mPlayer.getCurrentPosition());
                                } catch (IllegalStateException e) {

                                }
                            }


                        }
                    };


                    mTimer.schedule(mTimerTask, 0, 10);
                    // On completion the row returns to its start state: icon off, position 0,
                    // playOnNextTap true so the next tap starts again, and the timer stopped. reset()
                    // makes the next play go through setDataSource/prepare again.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);
                            item.setCurrentPosition(0);
                            playOnNextTap = true;

                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }

                            mPlayer.reset();
                        }
                    });
                    // playOnNextTap false means the next tap on the active row pauses instead of
                    // starting.
                    playOnNextTap = false;

                }
            } else {
                // While decoding, a loading dialog is shown. On success `play` runs again and
                // finds the .wav; on failure the dialog closes and nothing plays.
                showLoadingDialog();
                SpeexTool.decodeSpx(getActivity(), item.getAudioPathSpx(), item.getAudioPathWav(), new SpeexTool.UpdatePlayerCallback() {
                    @Override
                    public void decodeSpxSuccess(int position) {
                        dismissLoadingDialog();
                        play(helper, item);
                    }

                    @Override
                    public void decodeSpxFail() {
                        dismissLoadingDialog();
                    }
                }, helper.getAdapterPosition());

            }
        } else {
            // Marks the student list so the download-URL reply resumes through `play` with the
            // saved `helper`/`item`.
            downLoadAdapterPos = 0;
            getUrl(item.getContent());
        }

    }

    /**
     * 0 means the student list and 1 the teacher list; -1 until the first download.
     */
    private int downLoadAdapterPos = -1;//下载后点击播放 哪个

    /**
     * Teacher twin of play(), driving mPlayer_teacher and the teacher* state fields. The
     * parameters shadow the student fields, so those are reached through HomeWorkContentFragment.this.
     */
    private void teacherPlay(final BaseViewHolder helper, final AudioInfo item) {

        // Pauses a playing student clip through `play` on the last student row, then resets the
        // student flags and timer.
        if (mPlayer != null && mPlayer.isPlaying()) {
            play(HomeWorkContentFragment.this.helper, HomeWorkContentFragment.this.item);
            playOnNextTap = true;
            isFiring = false;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }

        // Same three stages as `play`: download, decode, toggle.
        if (new File(item.getAudioPathSpx()).exists()) {
            if (new File(item.getAudioPathWav()).exists()) {
                if (mPlayer_teacher != null && mPlayer_teacher.isPlaying()) {
                    mPlayer_teacher.pause();
                    setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);
                    item.setCurrentPosition(mPlayer_teacher.getCurrentPosition());
                } else {
                    setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), true);
                    try {

                        mPlayer_teacher.reset();
                        mPlayer_teacher.setDataSource(item.getAudioPathWav());


                        mPlayer_teacher.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);
                        return;
                    }

                    final SeekBar seekBar = (SeekBar) helper.getView(R.id.punch_view_seekbar);
                    seekBar.setMax(mPlayer_teacher.getDuration());
                    mPlayer_teacher.seekTo(item.getCurrentPosition());
                    mPlayer_teacher.start();


                    teacherIsFiring = true;
                    if (mTimer_teacher != null) {
                        mTimer_teacher.cancel();
                    }
                    mTimer_teacher = new Timer();
                    mTimerTask_teacher = new TimerTask() {
                        @Override
                        public void run() {
                            if (teacherIsFiring) {
                                try {
                                    seekBar.setProgress(mPlayer_teacher.getCurrentPosition());
                                } catch (IllegalStateException e) {

                                }
                            }


                        }
                    };


                    mTimer_teacher.schedule(mTimerTask_teacher, 0, 10);
                    mPlayer_teacher.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);
                            item.setCurrentPosition(0);
                            teacherPlayOnNextTap = true;
                            if (mTimer_teacher != null) {
                                mTimer_teacher.cancel();
                                mTimer_teacher = null;
                            }
                            mPlayer_teacher.reset();
                        }
                    });

                    // False makes the next tap on this teacher row take the pause branch in the
                    // teacher adapter.
                    teacherPlayOnNextTap = false;

                }
            } else {
                showLoadingDialog();
                SpeexTool.decodeSpx(getActivity(), item.getAudioPathSpx(), item.getAudioPathWav(), new SpeexTool.UpdatePlayerCallback() {
                    @Override
                    public void decodeSpxSuccess(int position) {
                        dismissLoadingDialog();
                        teacherPlay(helper, item);
                    }

                    @Override
                    public void decodeSpxFail() {
                        dismissLoadingDialog();
                    }
                }, helper.getAdapterPosition());

            }
        } else {
            // Marks the teacher list so the download-URL reply resumes through `teacherPlay`.
            downLoadAdapterPos = 1;
            getUrl(item.getContent());
        }

    }

    /**
     * 文件名字
     */
    private String tempPath = "";

    /**
     * Binds student audio rows. Each play icon is tagged with its bind-time position; its click
     * handler picks start or pause and keeps the shared fields current.
     */
    public class ZuoYePunchAudioAdapter extends BaseQuickAdapter<AudioInfo, BaseViewHolder> {

        public ZuoYePunchAudioAdapter(@LayoutRes int layoutResId, @Nullable List<AudioInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final AudioInfo item) {

            final int position = helper.getAdapterPosition();
            helper.getView(R.id.punch_iv_play).setTag(position);
            helper.setText(R.id.punch_tv_player_time, item.getRecordTime() + "");
            // Rebinding clears the icon on every row but the current one, whose icon `play`
            // manages.
            if (currentPlayAudioPosition != -1 && currentPlayAudioPosition != position) {
                setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);
            }

            helper.getView(R.id.punch_iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the row's position at bind time; this is what goes into
                    // `audioTag`.
                    int index = (int) v.getTag();
                    // audioTag holds at most one entry, the row last started. Tapping a different
                    // row stops the player and timer and resets playOnNextTap, so the new row starts
                    // instead of toggling.
                    if (audioTag.size() != 0 && audioTag.get(0) != helper.getAdapterPosition()) {

                        mPlayer.pause();
                        playOnNextTap = true;
                        isFiring = false;
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }

                    // Recorded before `notifyDataSetChanged` below so that the rebind clears the
                    // icons on the other rows.
                    currentPlayAudioPosition = helper.getAdapterPosition();



                    // Local file paths are derived from the clip's base name on every tap. E.g.
                    // "dir/clip.spx" gives "clip.spx" and "clip.wav" through `AudioFileFunc`, so
                    // `play` can test whether they exist.
                    tempPath = item.getContent();
                    tempPath = tempPath.substring(tempPath.lastIndexOf("/") + 1, tempPath.lastIndexOf("."));

                    item.setAudioPathSpx(AudioFileFunc.getFilePathByName(tempPath + ".spx"));
                    item.setAudioPathWav(AudioFileFunc.getFilePathByName(tempPath + ".wav"));

                    // Start branch: remembers the tapped index, saves the player's current
                    // position into the previously tapped item, then plays the tapped one.
                    if (playOnNextTap) {
                        audioTag.clear();
                        audioTag.add(index);

                        Log.e("brook", mPlayer.getCurrentPosition() + "==");
                        // the previously played item is still null on the first tap
                        if (HomeWorkContentFragment.this.item != null && mPlayer.getCurrentPosition() >= 0) {
                            HomeWorkContentFragment.this.item.setCurrentPosition(mPlayer.getCurrentPosition());
                        }
                        play(helper, item);
                    } else {
                        mPlayer.pause();
                        setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);
                        playOnNextTap = true;
                        isFiring = false;
                        item.setCurrentPosition(mPlayer.getCurrentPosition());
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }

                    // Saved after play() so that play() still sees the previously tapped row in
                    // the fields while it runs.
                    HomeWorkContentFragment.this.helper = helper;
                    HomeWorkContentFragment.this.item = item;

                    // The full rebind makes `convert` reset the icons of non-current rows.
                    notifyDataSetChanged();
                }
            });

            ((SeekBar) helper.getView(R.id.punch_view_seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Releasing the thumb seeks the student player and stores the position in the row,
                // so a later start resumes there.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mPlayer.seekTo(seekBar.getProgress());
                    item.setCurrentPosition(seekBar.getProgress());
                }
            });
        }

    }


    /**
     * Teacher mirror of ZuoYePunchAudioAdapter. It drives `mPlayer_teacher`, `teacherPlay` and the
     * teacher* fields, and shares `tempPath` with the student adapter.
     */
    public class TeacherZuoYePunchAudioAdapter extends BaseQuickAdapter<AudioInfo, BaseViewHolder> {

        public TeacherZuoYePunchAudioAdapter(@LayoutRes int layoutResId, @Nullable List<AudioInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final AudioInfo item) {

            final int position = helper.getAdapterPosition();
            helper.getView(R.id.punch_iv_play).setTag(position);
            helper.setText(R.id.punch_tv_player_time, item.getRecordTime() + "");
            if (teacerCurrentPlayAudioPosition != -1 && teacerCurrentPlayAudioPosition != position) {
                setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);
            }

            helper.getView(R.id.punch_iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Tapping a different teacher row pauses the teacher player and stops its
                    // timer, so the tapped row starts instead of toggling.
                    if (teacerhAudioTag.size() != 0 && teacerhAudioTag.get(0) != helper.getAdapterPosition()) {

                        mPlayer_teacher.pause();
                        teacherPlayOnNextTap = true;
                        teacherIsFiring = false;
                        if (mTimer_teacher != null) {
                            mTimer_teacher.cancel();
                            mTimer_teacher = null;
                        }
                    }

                    teacerCurrentPlayAudioPosition = helper.getAdapterPosition();

                    // Same base-name derivation as the student adapter, e.g. "dir/clip.spx" gives
                    // local "clip.spx" and "clip.wav" paths.
                    tempPath = item.getContent();
                    tempPath = tempPath.substring(tempPath.lastIndexOf("/") + 1, tempPath.lastIndexOf("."));

                    item.setAudioPathSpx(AudioFileFunc.getFilePathByName(tempPath + ".spx"));
                    item.setAudioPathWav(AudioFileFunc.getFilePathByName(tempPath + ".wav"));

                    if (teacherPlayOnNextTap) {
                        teacerhAudioTag.clear();
                        teacerhAudioTag.add(index);

                        // the previously played item is still null on the first tap
                        if (teacherItem != null && mPlayer_teacher.getCurrentPosition() >= 0) {
                            teacherItem.setCurrentPosition(mPlayer_teacher.getCurrentPosition());
                        }
                        teacherPlay(helper, item);
                    } else {
                        mPlayer_teacher.pause();
                        setPlayImgState((ImageView) helper.getView(R.id.punch_iv_play), false);

                        teacherPlayOnNextTap = true;
                        teacherIsFiring = false;
                        item.setCurrentPosition(mPlayer_teacher.getCurrentPosition());
                        if (mTimer_teacher != null) {
                            mTimer_teacher.cancel();
                            mTimer_teacher = null;
                        }
                    }

                    // Saved after `teacherPlay`, so `teacherPlay` still sees the previously tapped
                    // teacher row in these fields.
                    teacherHelper = helper;
                    teacherItem = item;

                    notifyDataSetChanged();
                }
            });

            ((SeekBar) helper.getView(R.id.punch_view_seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks the teacher player and stores the position in this row.
                    mPlayer_teacher.seekTo(seekBar.getProgress());
                    item.setCurrentPosition(seekBar.getProgress());
                }
            });
        }

    }


    //文本后台回传展示
    private View view_line;


    /**
     * Preview lists built in step with `pictureDatas` and `teacherpictureDatas`, and passed whole
     * to the preview screen as a Serializable extra.
     */
    private ArrayList<PhotoInfo> photoList = new ArrayList<>();//预览大图信息
    private ArrayList<PhotoInfo> teacherphotoList = new ArrayList<>();//老师评语预览大图信息


}
