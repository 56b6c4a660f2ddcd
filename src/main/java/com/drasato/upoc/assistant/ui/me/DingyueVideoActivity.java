/*
 * Plays one video in a custom VideoView above a comments fragment, with tap, drag, button and tilt
 * controls. onCreate reads the intent extras, builds the views, resolves the id to play (given
 * directly, or fetched from the server by videoId), then wires the listeners. A main-thread
 * Handler ties it together: PROGRESS ticks refresh the time label and seek bar each second,
 * DELAYED_HIDE_MESSAGE hides the controls after a pause, and message 888 from the accelerometer
 * rotates the screen. Two accelerometer listeners share sensor_flag (how the device is tilted) and
 * stretch_flag (which orientation was last requested). Rotation is acted on only while the two
 * flags differ, and onConfigurationChanged resizes the layout for each orientation.
 */
package com.drasato.upoc.assistant.ui.me;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.lidroid.xutils.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyVideoBean;
import com.drasato.upoc.assistant.dao.VideoInfoDao;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.VideoView;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义视频播放器
 */
public class DingyueVideoActivity extends BaseActivity implements View.OnClickListener {

  public static final int VIDEOLISTACTIVITY = 501;

  /**
   * Handler message code that stops playback and closes the activity.
   */
  private static final int FINISH = 2;

  /**
   * Bundle key under which onCreate passes position to CommentsFragment.
   */
  public static final String INTENT_INT_INDEX = "intent_int_index";

  /**
   * Posted 6000 ms after the controls are shown. It is removed whenever the user touches the
   * video, drags the seek bar or clicks a control, so the countdown restarts.
   */
  protected static final int DELAYED_HIDE_MESSAGE = 444;

  private VideoInfoDao myDao;
  private Utils utils;
  /**
   * Handler message code for the one-second progress refresh loop.
   */
  protected static final int PROGRESS = 0;
  private boolean isPlaying;
  private EditText et_comment;
  private ImageView iv_send;
  private CommentsFragment cFragment;

  private int times;

  /**
   * setVideoType treats SCREEN_DEFAULT and SCREEN_FULL the same way; the size it picks depends
   * only on the current orientation.
   */
  protected static final int SCREEN_DEFAULT = 1;
  protected static final int SCREEN_FULL = 0;
  private int praisedCount;
  private int commentedCount;
  private FragmentTransaction fragmentTransaction;
  private RelativeLayout rl_comment_rl;
  private FrameLayout frame_content;

  private AudioManager am;
  /**
   * Drag distance in pixels that spans the whole volume range. It is reset to the shorter screen
   * side on every touch down.
   */
  private int audioTouchRang;
  private ImageButton btn_full_default;
  private ImageButton btn_play_pause;
  /**
   * Id handed to VideoView.setVideoId. When the intent does not supply it, requsetVideoid fetches
   * it using videoId.
   */
  private String ccVideoId;
  private String cc_image;
  private String commentsCountInt;
  private CommonTitleBar commonTitleBar;
  /**
   * Taken from the "position" extra and returned in the result intent, so the caller can match the
   * comment count to its list row.
   */
  private int dataPosition;
  private GestureDetector detector;
  /**
   * Total length in milliseconds, set in onPrepared. It is the seek bar maximum, so seek bar
   * progress and seekTo share millisecond units.
   */
  private int duration;
  private FrameLayout fl_control;
  private InputMethodManager imm;
  private OrientationSensorListener listener;
  private LinearLayout ll_loading;
  private LinearLayout ll_vido_buffering;
  /**
   * Stream volume captured at touch down; each move computes the new volume from this base, not
   * from the previous step.
   */
  private int mVol;
  private int maxVolume;
  private String praisedCountInt;
  private RelativeLayout rl_comment;
  private RelativeLayout rl_video;
  private int screenHeight;
  private int screenWidth;
  private SeekBar seekBar_video;
  private Sensor sensor;
  private Sensor sensor1;
  private SensorManager sm;
  private SensorManager sm1;
  private String sourceattr;
  private String subscriptionName;
  private TextView tv_video_duration;
  private String videoCount;
  private String videoId;
  private String videoName;
  private String videoTitle;
  private String videoUrl;
  private TextView video_comments;
  private TextView video_count;
  private TextView video_layout_info;
  private View video_layout_progressbar;
  private TextView video_praise;
  private TextView video_title;
  private VideoView videoview;
  private View view;
  /**
   * Written by OrientationSensorListener2: true when the device is held upright or upside down,
   * false when it is tilted into either landscape.
   */
  private boolean sensor_flag = true;
  /**
   * True after the activity requests portrait, false after it requests landscape. Sensor rotation
   * is acted on only while this differs from sensor_flag.
   */
  private boolean stretch_flag = true;
  private boolean isScreenFull = false;
  private boolean isStoped = false;
  private boolean isMute = false;
  private boolean isBuffering = false;
  /**
   * Stays false until onPrepared runs; until then the PROGRESS tick keeps the secondary (buffered)
   * progress at zero.
   */
  private boolean isNewUrl = false;
  /**
   * Mirrors fl_control visibility, so a single tap can toggle the controls.
   */
  private boolean isShowControl = false;

  /**
   * A known ccVideoId is played at once. Otherwise the id is requested from the server, whose
   * success callback stores ccVideoId and calls back here to take the first branch. When both ids
   * are null, nothing is loaded.
   */
  private void setPlayData() {
    if (ccVideoId != null) {
      videoview.setVideoId(ccVideoId);
    } else if (videoId != null) {
      requsetVideoid(videoId);
    }
  }

  /**
   * Posts a signed request that maps videoId to the player id. The response must have State 1, a
   * Data object and Data.status 1 before Data.data.cc_id is used. Otherwise a toast is shown,
   * except when State is 1 and Data is absent, in which case nothing happens.
   */
  private void requsetVideoid(String videoId) {
    WebParam p = new WebParam("http://api.example/index");
    p.put("method", "GetVideoDetailInfoByVideoId");
    p.put("appid", "YOUR_APP_ID");
    p.put("videoId", videoId);
    // The signature covers only the parameters put so far, so it must be added after all the
    // others.
    p.put("sign", RequestDataUtil2.getSign(p.getParams()));
    HttpRequest2 request = new HttpRequest2(this, p);
    request.setTransmitObject(null);
    request.post(new HttpRequestListener() {

      @Override
      public void onErr(int requestCode, String responseString, Object transmitObject) {
        UIUtils.showToastSafe("网络连接失败！！！");
      }

      @Override
      public void onSuccess(int requestCode, String responseString, Object transmitObject) {
        JSONObject object = JSONObject.parseObject(responseString);
        int state = object.getInteger("State");
        if (state == 1) {
          JSONObject data = object.getJSONObject("Data");
          if (data != null) {
            int status = data.getInteger("status");
            if (status == 1) {
              JSONObject datas = data.getJSONObject("data");
              ccVideoId = datas.getString("cc_id");
              setPlayData();
            } else {
              UIUtils.showToastSafe("视频初始化失败，请稍后重试");
            }
          }
        } else {
          UIUtils.showToastSafe("网络连接失败！！！");
        }
      }

      @Override
      public void onCancel(int requestCode, Object transmitObject) {

      }
    });
  }

  /**
   * The order matters. initData must run before initView, because initView shows the titles and
   * counts it reads. getDataFromLocal and initView must both run before setPlayData, because
   * setPlayData needs the ids and the videoview that initView assigns. audioManager is set here
   * for onKeyDown.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    getDataFromLocal();
    initView();
    setPlayData();
    setListener();
    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    Bundle bundle = new Bundle();
    // The fragment gets the index together with the closeInput and isDingyue flags, and fills
    // R.id.frame_content below the player.
    bundle.putInt(INTENT_INT_INDEX, position);
    bundle.putBoolean("closeInput", true);
    bundle.putBoolean("isDingyue", true);
    cFragment = new CommentsFragment();
    cFragment.setArguments(bundle);
    fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.frame_content, cFragment);
    fragmentTransaction.commit();

  }

  @Override
  protected void onNetSuccess(int requestCode, String result, Object transmitObject) {
    if (requestCode == GETVIDEOURL) {
      dismissLoadingDialog();
      // ShareSDK is initialized before the OnekeyShare dialog is built and shown.
      ShareSDK.initSDK(this);
      OnekeyShare oks = new OnekeyShare();
      oks.setDialogMode();
      oks.setTitleUrl(result);
      AppLog.e("shareurl", result);
      oks.setTitle(videoName);
      if (subscriptionName != null) {
        oks.setText(subscriptionName);
      }

      oks.setUrl(result);
      oks.setSite(getString(R.string.app_name));
      oks.setSiteUrl(result);
      oks.setImageUrl(cc_image);
      // For the Wechat and WechatMoments platforms, the title, text, image and links are applied
      // again and the share type is set to a web page. Other platforms keep the values set above.
      oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
        @Override
        public void onShare(Platform platform, Platform.ShareParams params) {
          if (Wechat.NAME.equals(platform.getName())) {
            params.setImageUrl(cc_image);
            params.setTitle(videoName);
            AppLog.d("long", "subscriptionName:" + subscriptionName);
            if (subscriptionName != null) {
              params.setText(subscriptionName);
            }
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitleUrl(result);
            params.setSiteUrl(result);
            params.setUrl(result);
          } else if (WechatMoments.NAME.equals(platform.getName())) {
            params.setTitle(videoName);
            if (subscriptionName != null) {
              params.setText(subscriptionName);
            }
            params.setImageUrl(cc_image);
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitleUrl(result);
            params.setSiteUrl(result);
            params.setUrl(result);
          }
        }
      });
      // 启动分享GUI
      oks.show(this);
    }

  }

  /**
   * Either id may be missing from the intent; setPlayData decides which one to use.
   */
  private void getDataFromLocal() {
    videoId = getIntent().getStringExtra("videoId");
    ccVideoId = getIntent().getStringExtra("ccVideoId");

  }

  /**
   * Reads the display extras and registers the battery receiver, which onDestroy unregisters. It
   * also records the screen size and the music-stream volume range, and builds the gesture
   * detector that rl_video's touch listener feeds.
   */
  private void initData() {
    videoTitle = getIntent().getStringExtra("videoTitle");
    videoCount = getIntent().getStringExtra("videoCount");
    commentsCountInt = getIntent().getStringExtra("commentsCount");
    praisedCountInt = getIntent().getStringExtra("praisedCount");
    dataPosition = getIntent().getIntExtra("position", 0);
    showIndex = getIntent().getIntExtra("index", 0);
    myDao = new VideoInfoDao(context);
    utils = new Utils();
    isPlaying = false;
    receiver = new MyBroadcastReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_BATTERY_CHANGED);
    registerReceiver(receiver, filter);

    // Keeps the screen on while this window is visible, so it does not sleep during playback.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    // 获取屏幕的宽和高
    screenWidth = manager.getDefaultDisplay().getWidth();
    screenHeight = manager.getDefaultDisplay().getHeight();

    am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前音量

    maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
    detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {

        if (isShowControl) {
          hideControl();
          removeHideMessage();
        } else {
          showControl();
          sendHideMessage();
        }
        return super.onSingleTapConfirmed(e);
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
      }

      @Override
      public void onLongPress(MotionEvent e) {
        playAndPause();
        super.onLongPress(e);
      }
    });

  }

  protected void showControl() {
    // Keeps isShowControl in step with the real visibility, so the next tap toggles correctly.
    fl_control.setVisibility(View.VISIBLE);
    isShowControl = true;
  }

  protected void hideControl() {
    fl_control.setVisibility(View.GONE);
    isShowControl = false;
  }

  private void removeHideMessage() {
    // Drops every queued hide message, so a control the user is using is not hidden under them.
    handler.removeMessages(DELAYED_HIDE_MESSAGE);
  }

  private void sendHideMessage() {
    handler.sendEmptyMessageDelayed(DELAYED_HIDE_MESSAGE, 6000);
  }

  class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Receives the ACTION_BATTERY_CHANGED broadcasts registered in initData; the level defaults
      // to 0 when the extra is absent.
      int level = intent.getIntExtra("level", 0);

    }

  }

  /**
   * Writes the music stream volume without showing system UI (flags 0). When isMute is set, 0 is
   * written instead, but currentVolume still records the requested index.
   */
  private void updateVolume(int index) {
    if (isMute) {
      am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    } else {
      am.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }
    this.currentVolume = index;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Setting isStoped makes the next PROGRESS tick return before it reschedules itself, which
    // ends the refresh loop.
    isStoped = true;
    if (newScheduledThreadPool != null) {
      // shutdown refuses new tasks. Under the executor's default policy, a delayed task that is
      // already queued from timeVoid still runs.
      newScheduledThreadPool.shutdown();
    }
    if (receiver != null) {
      // 取消注册广播者
      unregisterReceiver(receiver);
    }

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      seekBar_video.setMax(duration);// 设置最大进度
      seekBar_video.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
          sendHideMessage();
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
          removeHideMessage();
        }

        @Override
        public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
          // The fromUser check keeps the progress that the PROGRESS tick sets from triggering a
          // seek.
          if (fromUser) {
            videoview.seekTo(progress);// 根据拖动值设置播放位置
          }
        }
      });
      // Posts an immediate progress refresh so the label and bar are current in the new layout.
      handler.sendEmptyMessage(PROGRESS);
      WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      // 获取屏幕的宽和高
      screenWidth = manager.getDefaultDisplay().getWidth();
      screenHeight = manager.getDefaultDisplay().getHeight();

      detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

          if (isShowControl) {
            hideControl();
            removeHideMessage();
          } else {
            showControl();
            sendHideMessage();
          }
          return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
          return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
          playAndPause();
          super.onLongPress(e);
        }
      });
      commonTitleBar.setVisibility(View.GONE);
      rl_comment_rl.setVisibility(View.GONE);

      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

      // The layout params are changed in place; rl_video and the video view both fill the parent
      // in landscape.
      ViewGroup.LayoutParams lp = rl_video.getLayoutParams();
      lp.height = LayoutParams.MATCH_PARENT;
      lp.width = LayoutParams.MATCH_PARENT;

      ViewGroup.LayoutParams lps = videoview.getLayoutParams();
      lps.height = LayoutParams.MATCH_PARENT;
      lps.width = LayoutParams.MATCH_PARENT;
      // 横屏
      setVideoType(SCREEN_DEFAULT);
      btn_full_default.setBackgroundResource(R.drawable.smail720);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      isShowControl = false;
      commonTitleBar.setVisibility(View.VISIBLE);
      rl_comment_rl.setVisibility(View.VISIBLE);
      btn_full_default.setBackgroundResource(R.drawable.full);
      //退出全屏
      final WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setAttributes(attrs);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

      ViewGroup.LayoutParams lp = rl_video.getLayoutParams();
      // 210dp box, slightly taller than the 208dp video height that setVideoType uses in portrait.
      lp.height = UIUtils.dip2px(210);
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      //竖屏
      setVideoType(SCREEN_DEFAULT);
    }
  }

  /**
   * Wires the controls, the player callbacks and the two accelerometer listeners. onPrepared is
   * where playback actually begins.
   */
  private void setListener() {
    btn_play_pause.setOnClickListener(mOnClickListener);
    btn_full_default.setOnClickListener(mOnClickListener);
    seekBar_video.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

      @Override
      public void onStopTrackingTouch(SeekBar arg0) {
        sendHideMessage();
      }

      @Override
      public void onStartTrackingTouch(SeekBar arg0) {
        removeHideMessage();
      }

      @Override
      public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
        if (fromUser) {
          videoview.seekTo(progress);// 根据拖动值设置播放位置
        }
      }
    });

    videoview.setOnPreparedListener(new OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        videoview.start();// 开始播放
        ll_loading.setVisibility(View.GONE);
        isPlaying = true;
        isStoped = false;
        duration = videoview.getDuration();// 设置总时长、

        seekBar_video.setMax(duration);// 设置最大进度
        isNewUrl = true;

        timeVoid();

        hideControl();
        setVideoType(SCREEN_DEFAULT);
        handler.sendEmptyMessage(PROGRESS);
      }
    });

    videoview.setOnCompletionListener(new OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer arg0) {

      }
    });

    videoview.setOnInfoListener(new OnInfoListener() {

      @Override
      public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
          case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            ll_vido_buffering.setVisibility(View.VISIBLE);
            isBuffering = true;
            break;
          case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            ll_vido_buffering.setVisibility(View.GONE);
            isBuffering = false;
            break;

        }

        return true;
      }
    });

    videoview.setOnSeekCompleteListener(new OnSeekCompleteListener() {

      @Override
      public void onSeekComplete(MediaPlayer mp) {
        if (isBuffering == true) {
          ll_vido_buffering.setVisibility(View.GONE);
        }
      }
    });

    // listener posts rotation messages to handler. listener1 only classifies the tilt and
    // re-registers listener when the tilt matches the requested orientation again. Both read the
    // accelerometer at UI rate.
    sm = (SensorManager) getSystemService(SENSOR_SERVICE);
    sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    listener = new OrientationSensorListener(handler);
    sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    sm1 = (SensorManager) getSystemService(SENSOR_SERVICE);
    sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    listener1 = new OrientationSensorListener2();
    sm1.registerListener(listener1, sensor1, SensorManager.SENSOR_DELAY_UI);

  }

  @Override
  protected void onPause() {
    sm.unregisterListener(listener);
    sm1.unregisterListener(listener1);
    super.onPause();
  }

  @Override
  protected void onResume() {
    // Re-registers both listeners, including listener after the full-screen button or back press
    // unregistered it. Auto rotation therefore resumes after any pause and resume.
    sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    sm1.registerListener(listener1, sensor1, SensorManager.SENSOR_DELAY_UI);
    super.onResume();
    // Gives the comment box focus each time the activity resumes.
    et_comment.setFocusable(true);
    et_comment.setFocusableInTouchMode(true);
    et_comment.requestFocus();
    Utils.customEvent(context, "TheCommandListOfSubscribeResources");
  }

  /**
   * Toggled by toFullShow; it tracks the window fullscreen flags, not the orientation.
   */
  private boolean isFulllScreen = false;

  /**
   * Works out the device rotation from gravity and stores the class in sensor_flag. Its only other
   * effect is to restart the rotating listener once the tilt agrees with stretch_flag.
   */
  public class OrientationSensorListener2 implements SensorEventListener {
    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;

    public static final int ORIENTATION_UNKNOWN = -1;

    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    public void onSensorChanged(SensorEvent event) {
      int orientation = ORIENTATION_UNKNOWN;
      // For example, held upright, the reading is about (0, 9.8, 0), so X = 0 and Y = -9.8;
      // atan2(9.8, 0) is 90 degrees, so orientation is 0. Turned counterclockwise onto its left
      // edge, the reading is about (9.8, 0, 0); atan2(0, -9.8) is 180, and 90 - 180 = -90
      // normalizes to 270.
      float X = -event.values[_DATA_X];
      float Y = -event.values[_DATA_Y];
      float Z = -event.values[_DATA_Z];
      float magnitude = X * X + Y * Y;
      // Don't trust the angle if the magnitude is small compared to the z value
      if (magnitude * 4 >= Z * Z) {
        // The factor converts radians to degrees.
        float angle = (float) Math.atan2(-Y, X) * 57.29577957855f;
        orientation = 90 - Math.round(angle);
        // normalize to 0 - 359 range
        while (orientation >= 360) {
          orientation -= 360;
        }
        while (orientation < 0) {
          orientation += 360;
        }
      }
      // The exact boundaries (0, 45, 135, 225, 315) and -1 match no range, and leave sensor_flag
      // unchanged.
      if (orientation > 45 && orientation < 135) {
        sensor_flag = false;
      } else if (orientation > 135 && orientation < 225) {
        sensor_flag = true;
      } else if (orientation > 225 && orientation < 315) {
        sensor_flag = false;
      } else if (orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45) {
        sensor_flag = true;
      }
      // Matching flags mean the tilt agrees with the requested orientation, so listener can be
      // registered again after the button or back press removed it.
      if (stretch_flag == sensor_flag) {
        System.out.println("激活");
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
      }
    }
  }

  /**
   * Uses the same angle math as OrientationSensorListener2, but sends the result to rotateHandler
   * as message 888 with the angle in arg1. arg1 may be -1 when the device lies flat.
   */
  public class OrientationSensorListener implements SensorEventListener {
    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;

    public static final int ORIENTATION_UNKNOWN = -1;
    private Handler rotateHandler;

    public OrientationSensorListener(Handler handler) {
      rotateHandler = handler;
    }

    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    public void onSensorChanged(SensorEvent event) {
      // Stays silent while the tilt agrees with the requested orientation. This keeps the handler
      // from asking for the same orientation on every reading.
      if (sensor_flag == stretch_flag) {
        return;
      }
      int orientation = ORIENTATION_UNKNOWN;
      float X = -event.values[_DATA_X];
      float Y = -event.values[_DATA_Y];
      float Z = -event.values[_DATA_Z];
      float magnitude = X * X + Y * Y;
      // Don't trust the angle if the magnitude is small compared to the z value
      if (magnitude * 4 >= Z * Z) {
        float angle = (float) Math.atan2(-Y, X) * 57.29577957855f;
        orientation = 90 - Math.round(angle);
        // normalize to 0 - 359 range
        while (orientation >= 360) {
          orientation -= 360;
        }
        while (orientation < 0) {
          orientation += 360;
        }
      }
      if (rotateHandler != null) {
        Message msg = rotateHandler.obtainMessage(888, orientation, 0);
        msg.sendToTarget();

      }
    }
  }
  private OrientationSensorListener2 listener1;

  private int position;

  /**
   * Each call flips between adding and clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS. Callers
   * pair it with an orientation change.
   */
  private void toFullShow() {
    isFulllScreen = !isFulllScreen;
    if (isFulllScreen) {
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attrs);
      //全屏
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    } else {
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setAttributes(attrs);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
  }

  @Override
  public void onBackPressed() {

    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      if (cFragment != null && cFragment.isStart) {
        Intent localIntent = new Intent();
        localIntent.putExtra("position", dataPosition);
        localIntent.putExtra("size", cFragment.getCommentSize());
        setResult(RESULT_OK, localIntent);
        finish();
      }
      super.onBackPressed();
    } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
      // Auto rotation is paused so the tilt cannot undo the switch. OrientationSensorListener2
      // restarts it once the device is held upright.
      sm.unregisterListener(listener);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      stretch_flag = true;
      toFullShow();
    }
  }
  private float startY = 0;
  /**
   * Message code that timeVoid's task posts when sourceattr is "class".
   */
  private final int UPDATEVIEWHISTORY = 523;
  /**
   * Created on the main thread, so every case runs on the UI thread and may touch views, even when
   * the message comes from the executor thread.
   */
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case PROGRESS:
          int currentPosition = videoview.getCurrentPosition();
          tv_video_duration.setText(utils.stringForTime(currentPosition)
              + "/"
              + utils.stringForTime(duration));
          seekBar_video.setProgress(currentPosition);// 重置当前拖动进度
          if (isNewUrl == true) {
            // Converts the buffered percentage to seek bar units. For example, 40 percent of a
            // 200000 ms maximum gives 80000.
            int bufferPercentage = videoview.getBufferPercentage() * seekBar_video.getMax() / 100;
            seekBar_video.setSecondaryProgress(bufferPercentage);// 缓冲更新
          } else {
            seekBar_video.setSecondaryProgress(0);// 缓冲更新
          }
          if (isStoped)
            return;
          // Each tick schedules the next one second later, until isStoped is set.
          sendEmptyMessageDelayed(PROGRESS, 1000);// 每秒更新一次进度
          break;
        case FINISH:
          videoview.stopPlayback();
          finish();
        case 888:

          // The ranges match the angle classes in OrientationSensorListener2. After a switch, both
          // flags are set equal, so OrientationSensorListener goes quiet until the tilt changes
          // class again.
          if (msg.arg1 > 45 && msg.arg1 < 135) {
            //切换成反转横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            sensor_flag = false;
            stretch_flag = false;
          } else if (msg.arg1 > 135 && msg.arg1 < 225) {
            // 倒置竖屏时不切换
          } else if (msg.arg1 > 225 && msg.arg1 < 315) {
            System.out.println("切换成横屏");
            //切换成横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            sensor_flag = false;
            stretch_flag = false;
          } else if (msg.arg1 > 315 && msg.arg1 < 360 || msg.arg1 > 0 && msg.arg1 < 45) {
            //切换成竖屏
            System.out.println("切换成竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            sensor_flag = true;
            stretch_flag = true;
          }

          break;
        // Fired by sendHideMessage 6000 ms after the controls were last shown or used.
        case DELAYED_HIDE_MESSAGE:
          hideControl();
          break;
      }
    }

  };
  private final int GETCOMMENTLIST = 101;
  private final int ADDFILESTORE = 102;
  private final int ADDCOMMENT = 202;
  private final int ADDPRAISE = 201;
  private final int DELETEPRAISE = 203;
  private final int DELETEFILESTORE = 304;
  private int pageindex = 1;
  /**
   * Single-thread executor that runs the delayed task from timeVoid off the UI thread.
   */
  ScheduledExecutorService newScheduledThreadPool = new ScheduledThreadPoolExecutor(1);
  private final int ADDRESOURCEREADSTATUSLOG = 503;
  private MyVideoBean.VideoInfo currentData;
  private Integer viewHistoryId = 0;
  private int currentVolume;
  private int showIndex = 0;

  /**
   * The full-screen button pauses auto rotation, requests the opposite orientation from
   * stretch_flag, and toggles the window fullscreen flags. Every click then restarts the auto-hide
   * countdown, and removing the old message first leaves only one pending.
   */
  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.btn_full) {
        sm.unregisterListener(listener);
        if (stretch_flag) {
          stretch_flag = false;
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
          stretch_flag = true;
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        toFullShow();
      } else if (id == R.id.btn_play_pause) {
        playAndPause();
      }
      removeHideMessage();
      sendHideMessage();
    }
  };

  /**
   * Inflates the layout and fills the title, counts and view count from the intent extras. It also
   * sets up the title bar back button, the touch handling on the video area and the share button,
   * which appears only for subscription videos.
   */
  @SuppressWarnings("deprecation")
  @SuppressLint("ClickableViewAccessibility")
  private void initView() {
    setContentView(R.layout.dy_media_play);
    //1.把所有的控件通过findviewbyid 注册成成员变量
    video_comments = (TextView) findViewById(R.id.video_comments);
    video_praise = (TextView) findViewById(R.id.video_praise);
    frame_content = (FrameLayout) findViewById(R.id.frame_content);
    video_title = (TextView) findViewById(R.id.video_title);
    video_count = (TextView) findViewById(R.id.video_count);
    video_title.setText(videoTitle);
    video_count.setText("查看" + videoCount + "次");

    et_comment = (EditText) findViewById(R.id.et_comment_ll);
    iv_send = (ImageView) findViewById(R.id.iv_send_ll);
    rl_comment_rl = (RelativeLayout) findViewById(R.id.rl_comment_rl);
    commonTitleBar = (CommonTitleBar) findViewById(R.id.button_title_bar);
    commonTitleBar.setTitleText(videoTitle);
    commonTitleBar.setLeftButtonVisable();
    video_comments.setText("评论 " + commentsCountInt);
    video_praise.setText("赞 " + praisedCountInt);

    commonTitleBar.setLeftButtonListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // Matches onBackPressed in portrait: a started fragment returns the position and the
        // comment count as the result.
        if (cFragment != null && cFragment.isStart) {
          Intent localIntent = new Intent();
          localIntent.putExtra("position", dataPosition);
          localIntent.putExtra("size", cFragment.getCommentSize());
          setResult(RESULT_OK, localIntent);
          finish();
        }
        finish();
      }
    });

    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    setScorl2back(false);
    videoview = (VideoView) findViewById(R.id.playerSurfaceView);//播放视频

    video_layout_progressbar = findViewById(R.id.video_layout_progressbar);//加载页面
    video_layout_info = (TextView) findViewById(R.id.video_layout_info);//加载文字

    rl_video = (RelativeLayout) findViewById(R.id.rl_video);//video布局

    seekBar_video = (SeekBar) findViewById(R.id.seekBar_video);
    tv_video_duration = (TextView) findViewById(R.id.tv_video_duration);
    btn_play_pause = (ImageButton) findViewById(R.id.btn_play_pause);
    btn_full_default = (ImageButton) findViewById(R.id.btn_full);
    fl_control = (FrameLayout) findViewById(R.id.fl_control);

    ll_loading = (LinearLayout) findViewById(R.id.ll_loading);//加载布局

    ll_vido_buffering = (LinearLayout) findViewById(R.id.ll_vido_buffering);

    view = findViewById(R.id.view);
    rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);

    initAnimation();

    // Every event goes to the gesture detector first, for taps and long press. Vertical drags
    // change the volume. Returning true consumes the whole gesture, so later events keep arriving
    // here.
    rl_video.setOnTouchListener(new OnTouchListener() {

      @SuppressLint("ClickableViewAccessibility")
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            startY = event.getRawY();
            mVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Dragging across the shorter screen side spans the full volume range, whatever the
            // orientation.
            audioTouchRang = Math.min(screenHeight, screenWidth);// 音量滑动最大距离
            removeHideMessage();
            break;
          case MotionEvent.ACTION_MOVE:
            float endY = event.getRawY();
            float distanceY = startY - endY;
            float changeV = distanceY / audioTouchRang;
            // For example, with maxVolume 15, mVol 5 and a shorter side of 1080 px, an upward drag
            // of 540 px gives changeV 0.5 and 5 + 7.5 = 12.5, truncated to 12. Dragging down gives
            // a negative change, and the result is clamped to 0..maxVolume.
            int volume = (int) Math.min(Math.max(mVol + changeV * maxVolume, 0), maxVolume);
            // No volume is written while the finger has not moved vertically since touch down.
            if (changeV != 0.f) {
              updateVolume(volume);
            }
            break;
          case MotionEvent.ACTION_UP:
            startY = event.getRawY();
            sendHideMessage();
            break;
        }
        return true;
      }
    });

    rl_comment_rl.setVisibility(View.VISIBLE);
    //判断是不是 订阅 视频
    if ("subscription".equals(getIntent().getStringExtra("sourceattr"))) {
      commonTitleBar.getRightButton2().setVisibility(View.VISIBLE);
      commonTitleBar.getRightButton2().setImageResource(R.drawable.share);
      commonTitleBar.getRightButton2().setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Utils.shareVideo(context, videoTitle, getIntent().getStringExtra("playurl"), getIntent().getStringExtra("subscriptionName"), getIntent().getStringExtra("thumbnail"));
        }
      });
    }

  }

  /**
   * In landscape, fits the video into the screen while keeping its aspect ratio. In portrait,
   * fixes the height at 208dp and scales the width to match. isScreenFull is cleared in both
   * cases.
   */
  protected void setVideoType(int flag) {
    int mVideoWidth = screenWidth;
    int mVideoHeight = screenHeight;
    if (flag == SCREEN_FULL || flag == SCREEN_DEFAULT) {
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        int videoWidth = videoview.getVideoWidth();
        int videoHeight = videoview.getVideoHeight();
        LogUtils.e("mVideoWidth-------" + videoWidth);
        LogUtils.e("mVideoHeight------" + videoHeight);
        LogUtils.e("screenWidth-------" + screenWidth);
        LogUtils.e("screenHeight------" + screenHeight);
        if (videoWidth > 0 && videoHeight > 0) {
          // Cross-multiplying compares aspect ratios without division. For a 1920x1080 screen and
          // a 640x480 video, 691200 < 921600, so the width becomes 1080*640/480 = 1440. A 1280x720
          // video matches exactly and keeps the full screen size, as does a zero video size.
          if (videoWidth * screenHeight > screenWidth * videoHeight) {
            mVideoHeight = screenWidth * videoHeight / videoWidth;
            LogUtils.e("第1");
          } else if (videoWidth * screenHeight < screenWidth * videoHeight) {
            mVideoWidth = screenHeight * videoWidth / videoHeight;
            LogUtils.e("第2");
          }
        }
        LogUtils.e("width-------" + mVideoWidth);
        LogUtils.e("height------" + mVideoHeight);
        videoview.setVideoSize(mVideoWidth, mVideoHeight);
        isScreenFull = false;
      } else {
        // For example, a 1280x720 video with a 208dp box of 624 px gives a width of 624*1280/720 =
        // 1109. When the video height is still 0, no size is set.
        mVideoHeight = videoview.getVideoHeight();
        int temp = videoview.getVideoWidth();
        int boxHeight = DensityUtils.dp2px(this, 208);
        if (mVideoHeight != 0) {
          mVideoWidth = boxHeight * temp / mVideoHeight;
          videoview.setVideoSize(mVideoWidth, boxHeight);
        }
        isScreenFull = false;

        LogUtils.e("这是什么平");

      }
    }

  }

  public EditText getEt_comment() {
    return et_comment;
  }

  public ImageView getIv_send() {
    return iv_send;
  }

  /**
   * 播放和暂停
   */
  private void playAndPause() {
    if (isPlaying) {
      isPlaying = false;
      videoview.pause();
      // 按钮停止状态
      btn_play_pause.setBackgroundResource(R.drawable.play_btn_bg);
    } else {
      isPlaying = true;
      videoview.start();
      btn_play_pause.setBackgroundResource(R.drawable.play);
    }
  }

  private ScaleAnimation animation;

  /**
   * Returns true only when the focused view is an EditText and the touch falls outside a band from
   * 10dp above it down to its bottom edge. For example, for a box at y 1000 with height 120 and
   * 10dp of 30 px, the band is 970..1120. Anything other than an EditText never hides the
   * keyboard.
   */
  public boolean isShouldHideInput(View v, MotionEvent event) {
    if (v != null && (v instanceof EditText)) {
      int[] leftTop = { 0, 0 };
      //获取输入框当前的location位置
      v.getLocationInWindow(leftTop);
      int top = leftTop[1] - UIUtils.dip2px(10);
      int bottom = top + (v.getHeight() + UIUtils.dip2px(10));
      if (event.getY() > top && event.getY() < bottom) {
        return false;
      } else {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    // Only touch downs can hide the keyboard; the event is then dispatched as usual.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isShouldHideInput(v, ev)) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
      return super.dispatchTouchEvent(ev);
    }
    // 必不可少，否则所有的组件都不会有TouchEvent了
    if (getWindow().superDispatchTouchEvent(ev)) {
      return true;
    }
    return onTouchEvent(ev);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    }

  }

  private void initAnimation() {
    // Scales from half size to one and a half times size about the view's centre over 300 ms, runs
    // once, and does not keep the final frame.
    animation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setFillAfter(false);
    animation.setDuration(300);
    animation.setRepeatCount(0);

  }

  private AudioManager audioManager;

  /**
   * The volume keys change the music stream directly, with the system volume UI and a click sound,
   * and the key is consumed. Other keys take the default path.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
        //调高声音
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        return true;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        //调低声音
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Fetches the share link from videoUrl under GETVIDEOURL; onNetSuccess builds the share dialog
   * from the reply. Nothing happens while videoUrl is null.
   */
  private void share() {
    if (videoUrl != null) {
      // 视频分享
      showLoadingDialog();
      requestByGet(GETVIDEOURL, new WebParam(videoUrl), null);
    }
  }

  private final int GETVIDEOURL = 505;

  /**
   * Schedules a one-shot task after a quarter of the duration; for example, 200000 ms gives 50000
   * ms. A duration of 0 runs it at once. It is called on every onPrepared, and the task posts only
   * when sourceattr is "class".
   */
  public void timeVoid() {
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        if ("class".equals(sourceattr))
          handler.sendEmptyMessage(UPDATEVIEWHISTORY);
      }
    };
    newScheduledThreadPool.schedule(task, duration / 4, TimeUnit.MILLISECONDS);
    LogUtils.e((duration / 4) + "时间s");
  }

  /**
   * Sets the comments label to the text as given, without the prefix that initView adds.
   */
  public void setComments(String comments) {
    video_comments.setText(comments);
  }

  /**
   * 电量变化的接收器
   */
  private MyBroadcastReceiver receiver;
  public static ChangeQuickRedirect changeQuickRedirect;

}
