/*
 * Plays a single video on a screen that also holds tabbed comment and praise lists, and switches
 * between a portrait layout and a landscape full-screen layout. onCreate reads the intent extras
 * and builds the views. It then either hands a ready video id to the VideoView, or first fetches
 * one with a signed web request and calls setPlayData again. One main-thread Handler drives the
 * timed work: a once-per-second progress refresh, the six-second auto-hide of the control bar, and
 * rotation requests worked out from accelerometer angles. Two accelerometer listeners cooperate
 * through the shared sensor_flag and stretch_flag, so a rotation started by the full-screen button
 * is not undone at once by the sensor. Playback position, play state and control visibility live
 * in fields that the lifecycle callbacks, gesture handlers and media callbacks all read and
 * update.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.util.LogUtils;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyVideoBean;
import com.drasato.upoc.assistant.dao.VideoInfoDao;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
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

@SuppressWarnings("deprecation")
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code posted by the task that timeVoid schedules a quarter of the way into playback;
	 * it is posted only when sourceattr equals "class".
	 */
	private final int UPDATEVIEWHISTORY =523;
	
	/**
	 * Handler message codes. PROGRESS shares the value 0 with SCREEN_FULL, but SCREEN_FULL is only
	 * passed to setVideoType as a screen type and is never sent as a message.
	 */
	private static final int FINISH = 2;
	protected static final int PROGRESS = 0;
	private VideoView videoview;
	private LinearLayout ll_loading;//加载数据时的进度条布局
	private LinearLayout ll_vido_buffering;//缓冲时的进度条布局
	private RelativeLayout rl_video;
	private TextView tv_video_duration,video_layout_info;
	private ImageButton btn_full_default,btn_play_pause;
	private FrameLayout fl_control;
	/** 调整播放进度和更新进度 */
	private SeekBar seekBar_video;
	private View video_layout_progressbar;
	private MyBroadcastReceiver receiver;
	private int currentVolume;
	private int maxVolume;
	private Utils utils;
	private boolean isFulllScreen;//是否需要全屏
	private int screenHeight;// 屏幕高
	private int screenWidth;// 屏幕宽
	private GestureDetector detector;
	protected static final int DELAYED_HIDE_MESSAGE = 444;
	private RelativeLayout rl_comment;//视频区包裹区域
	private RelativeLayout rl_comment_rl;
	private LinearLayout ll;
	public PagerSlidingTabStrip tabStrip;
    private ViewPager viewpage_content;
    private IndicatorViewPager indicatorViewPager;
    
    private String keyWord;
    private String keyColor;
    private CommonTitleBar commonTitleBar;
    private View view;
    private ImageView iv_video_discuss;
	/** 重力感应器 */
	private SensorManager sm1;//重力感应器
	// 定义Sensor对象
	private Sensor sensor1;
	private OrientationSensorListener2 listener1;
	private SensorManager sm;//重力感应器
	// 定义Sensor对象
	private Sensor sensor;
	private OrientationSensorListener listener;
	private AudioManager am;//音频管理器
	/**
	 * True when the device was last measured at a portrait-like angle, false at a landscape angle.
	 * OrientationSensorListener2 writes it, and so does the 888 handler case.
	 */
	private boolean sensor_flag=true;
	/**
	 * True while the requested layout is portrait. The full-screen button and the 888 case flip
	 * it, and OrientationSensorListener only reports angles while it differs from sensor_flag.
	 */
	private boolean stretch_flag=true;
	private int viewCount;
	private TextView video_title;
	private TextView video_count;
	private String subscriptionName;
	private String videoTitle;
	private String videoCount;
	private String commentsCountInt;
	private String praisedCountInt;
	private int position;
	private CommentsFragment cFragment;
	private PraiseFragment pFragment;
	private EditText et_comment;
	private ImageView iv_send;
	private int parentId=0;
	private boolean flag=true;
	private InputMethodManager imm;
	private int praisedCount;
	private final int ADDCOMMENT=202;
	private final int ADDPRAISE=201;
	private int dataPosition;
	private int isView;
	private String videoId;
	private String classCode;
	private String className;
	private int mCommentedCount;
	private int mPraisedCount;
	private int mStoredCount;
	private int commentedCount;
	private String sourceId;
	private final int DELETEPRAISE=203;
	private int storedCount;
	private final int DELETEFILESTORE=304;
	private String videoName;
	private int pageindex = 1;
	private final int ADDRESOURCEREADSTATUSLOG=503;
	private String sourceattr;
	private int mVol;//上次滑动停止的时候的音量
	private float startY;//滑动的
	private int audioTouchRang;//总的音量大小
	private boolean isScreenFull=false;
	private ScaleAnimation animation;//缩放动画
	private boolean isPlaying=false;
	/**
	 * Playback position in ms. onPause saves it and onPrepared seeks to it, so a re-prepared video
	 * resumes where it stopped; it is 0 on the first start.
	 */
	private int curIndex=0;
	private boolean isPause=false;
	private boolean isStoped=false;//是否停止
	private boolean isMute=false;//是否静音
	private boolean isBuffering=false;//视频是否在缓冲中
	private AudioManager audioManager;
	/**
	 * Set once the player is prepared. Until then the progress tick clears the buffered
	 * (secondary) bar instead of reading a buffer percentage.
	 */
	private boolean isNewUrl=false;//是否更新了url;
	private String fileid;
	private int hasPraised;
	private int hasStored;
	private String videoUrl;
	/**
	 * Total length in ms from getDuration. It is also the seek bar's max, so every seek bar
	 * progress value is a playback position in ms.
	 */
	private int duration=0;//总时间
	private int times;
	private int mTimes;
	private String cc_image;
	private MyVideoBean.VideoInfo currentData;
	private VideoInfoDao myDao;
	private final int GETCOMMENTLIST = 101;
	private final int ADDFILESTORE = 102;
	private final int GETVIDEOURL = 505;
    protected static final int SCREEN_FULL = 0;
    /** 竖屏*/   
    protected static final int SCREEN_DEFAULT = 1;
    /**
     * Runs on the main thread, so every case may touch views. The timer task on the executor
     * thread reaches the UI only by posting here.
     */
    private Handler handler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch(msg.what){
    		case PROGRESS://初始化进度
    			/**视频当前进度*/
    			int currentPosition = videoview.getCurrentPosition();
    			// Text shows position/total, both formatted by utils.stringForTime; the seek bar
    			// uses the raw ms value because its max is the duration.
    			tv_video_duration.setText(utils.stringForTime(currentPosition) + "/" + utils.stringForTime(duration));// 设置进度
    			seekBar_video.setProgress(currentPosition);
    			if(isNewUrl){
    				// Maps the buffered share onto the seek bar's scale: 40 percent of a max of
    				// 120000 gives a secondary progress of 48000.
    				int secondaryProgress = videoview.getBufferPercentage() * seekBar_video.getMax() / 100;
        			seekBar_video.setSecondaryProgress(secondaryProgress);
    			}else{
    				seekBar_video.setSecondaryProgress(0);
    			}
    			// Reschedules itself every second. onDestroy sets isStoped, which ends the chain.
    			if(!isStoped){
    				//每秒更新一次进度
        			handler.sendEmptyMessageDelayed(PROGRESS, 1000);
    			}
    			break;
    		case SCREEN_DEFAULT:
    			int arg1 = msg.arg1;
    			break;
    		// There is no break here, so after finish the code falls into the 888 case and reads
    		// this message's arg1 as an angle.
    		case FINISH:
    			videoview.stopPlayback();
    			VideoPlayerActivity.this.finish();
    			// 继续执行方向处理
    		case 888://方向传感器发来的角度
    			// Angle in degrees, 0 to 359, or -1 when unknown. The bounds are strict, so
    			// exactly 0, 45, 135, 225, 315 and -1 match no branch and leave the orientation as
    			// it is. For example, 270 requests LANDSCAPE and clears both flags, while 20
    			// requests PORTRAIT and sets both.
    			int orientation = msg.arg1;
				//接收旋转信息并适时的进行旋转	45到135之间  横屏向左
				if(orientation>45&&orientation<135){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					// With both flags false, layout and device agree on landscape, which stops
					// OrientationSensorListener from posting again until the device is turned
					// away.
					sensor_flag = false;
					stretch_flag = false;
				}else
					//135到225   竖屏倒置，不处理
				if(orientation>135&&orientation<225){
				}else
					//225到315   横屏向右
					if(orientation>225&&orientation<315){
						System.out.println("切换成横屏");
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						sensor_flag = false;
						stretch_flag = false;
					}else
						//315到45   正常的方向
						if((orientation>315&&orientation<360)||(orientation>0&&orientation<45)){
							System.out.println("切换成竖屏");
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							sensor_flag = true;
							stretch_flag = true;
						}
				break;
    		// Fires 6 s after sendHideMessage unless removeHideMessage cancelled it first.
    		case DELAYED_HIDE_MESSAGE:
    			hideControl();
    			break;
    		}
    	}
    	
    };
    
    private Integer viewHistoryId = 0;
    ScheduledExecutorService newScheduledThreadPool = new ScheduledThreadPoolExecutor(1);
    private int showIndex=0;

	private boolean isShowControl=false;
	public static final String INTENT_INT_INDEX = "intent_int_index";
	private String ccVideoId;
	public static final int VIDEOLISTACTIVITY = 501;

	/** 播放控制按钮的点击监听 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_full:
				// Stops the angle listener so the device's current angle does not revert the
				// forced orientation at once. OrientationSensorListener2 registers it again when
				// the device is turned to match the new stretch_flag.
				sm.unregisterListener(listener);
				if(stretch_flag){
					stretch_flag = false;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}else{
					stretch_flag = true;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				// Toggles the window full-screen flags along with the orientation request;
				// onBackPressed pairs the two steps the same way when leaving landscape.
				toFullShow();
				break;
			case R.id.btn_play_pause:
				//暂停
				playAndPause();
				break;
			}
			// Restarts the hide timer after any control click. Removing first leaves at most one
			// pending hide message, so the bar hides 6 s after the last click.
			removeHideMessage();
			sendHideMessage();
		}
	};

	/**
	 * Turns accelerometer readings into a device angle and posts it to the handler as message 888,
	 * together with a dummy arg2 of 0. It does so only while sensor_flag differs from
	 * stretch_flag, that is, while the device is held differently from the current layout.
	 */
	public class OrientationSensorListener implements SensorEventListener{   
		private Handler rotateHandler;
		public static final int ORIENTATION_UNKNOWN = -1; // 未知方向  

		private static final int _DATA_X = 0;   
		private static final int _DATA_Y = 1;   
		private static final int _DATA_Z = 2; 
		public OrientationSensorListener(Handler handler){
			rotateHandler = handler;
		}
		@Override
		public void onSensorChanged(SensorEvent event) {
			// When the flags agree, events are dropped without any computation.
			if(sensor_flag!=stretch_flag){
				float[] values = event.values;
				int orientation = ORIENTATION_UNKNOWN;   
				float X = -values[_DATA_X];   
				float Y = -values[_DATA_Y];   
				float Z = -values[_DATA_Z];   
				// Squared in-plane gravity. If X²+Y² is below a quarter of Z², the device is near
				// flat (for example on a table, with Z near 9.8 and X and Y near 0), so the angle
				// stays -1.
				float magnitude = X * X + Y * Y;   
				// Don't trust the angle if the magnitude is small compared to the y value   
				if (magnitude * 4 >= Z * Z) {   
					float oneEightyOverPi = 57.29577957855f;   
					// Converts atan2 to degrees; 90 minus that value puts upright portrait at 0.
					// Gravity along +x (x=9.8, y=0) gives X=-9.8, an angle of 180, an orientation
					// of -90 and 270 after normalizing. Along -x it gives 90. Upright with y=9.8
					// gives 0.
					float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;   
					 orientation = 90 - Math.round(angle);   
					// normalize到0~360度   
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

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
	/**
	 * Uses the same angle math on every event but never posts. It records in sensor_flag whether
	 * the device is portrait-like (135 to 225 and 315 to 45 give true) or landscape (45 to 135 and
	 * 225 to 315 give false), and it gates the first listener.
	 */
	public class OrientationSensorListener2 implements SensorEventListener{   


		public static final int ORIENTATION_UNKNOWN = -1; // 未知方向  

		private static final int _DATA_X = 0;   
		private static final int _DATA_Y = 1;   
		private static final int _DATA_Z = 2; 

		@Override
		public void onSensorChanged(SensorEvent event) {
			
				float[] values = event.values;
				int orientation = ORIENTATION_UNKNOWN;   
				float X = -values[_DATA_X];   
				float Y = -values[_DATA_Y];   
				float Z = -values[_DATA_Z];   
				float magnitude = X * X + Y * Y;   
				// Don't trust the angle if the magnitude is small compared to the y value   
				if (magnitude * 4 >= Z * Z) {   
					float oneEightyOverPi = 57.29577957855f;   
					float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;   
					 orientation = 90 - Math.round(angle);   
					// normalize到0~360度   
					while (orientation >= 360) {   
						orientation -= 360;   
					}   
					while (orientation < 0) {   
						orientation += 360;   
					}   
				}   
					// An angle of -1 (device near flat) or an exact boundary value leaves
					// sensor_flag unchanged.
					if(orientation>45&&orientation<135){
						sensor_flag = false;
					}else
						//135到225   竖屏倒置
						if(orientation>135&&orientation<225){
							sensor_flag = true;
						}else
							//225到315   横屏向右
							if(orientation>225&&orientation<315){
								sensor_flag = false;
							}else
								//315到45   正常的方向
								if((orientation>315&&orientation<360)||(orientation>0&&orientation<45)){
									sensor_flag = true;
								}
					// Equality means the device now matches the requested layout, so the angle
					// listener is registered again. This runs on every matching event, not only
					// the first one.
					if(stretch_flag== sensor_flag){
						System.out.println("激活");
						sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
					}
				
			}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters. initData fills videoTitle, the counts used for tab titles and the gesture
		// detector that initView relies on. getDataFromLocal fills the ids that setPlayData needs.
		// setListener attaches to views that exist only after initView.
		initData();//初始化数据
		getDataFromLocal();//从Intent获取视频id
		initView();//初始化视图
		setPlayData();//设置视频id
		setListener();//设置监听
		// Kept apart from am; only onKeyDown uses this manager for the hardware volume keys.
		audioManager=(AudioManager)getSystemService(AUDIO_SERVICE); 
	}
	@Override
	protected void onNetSuccess(int reqcId, String url, Object obj) {
		// Only request code 505, issued by share(), is handled. The url passed with the response
		// becomes the link, title URL and site URL of the one-key share dialog.
		if(reqcId==505){
			dismissLoadingDialog();
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.setDialogMode();
			oks.setTitleUrl(url);
			AppLog.e("shareurl", url);
			oks.setTitle(videoName);
			if (subscriptionName != null) {
				oks.setText(subscriptionName);
			}
			oks.setUrl(url);
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl(url);
			oks.setImageUrl(cc_image);
			// WeChat friends and Moments get explicit web-page share parameters with the same
			// link, image, title and optional text. Other platforms keep the values set above.
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					
					if (Wechat.NAME.equals(platform.getName())) {
						paramsToShare.setImageUrl(cc_image);
						paramsToShare.setTitle(videoName);
						AppLog.d("long","subscriptionName:"+subscriptionName);
						if(subscriptionName!=null){
							paramsToShare.setText(subscriptionName);
						}
    					
    					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
    					paramsToShare.setTitleUrl(url);
    					paramsToShare.setSiteUrl(url);
    					paramsToShare.setUrl(url);
					} else if (WechatMoments.NAME.equals(platform.getName())) {
						paramsToShare.setTitle(videoName);
						if(subscriptionName!=null){
							paramsToShare.setText(subscriptionName);
						}
		                
		                paramsToShare.setImageUrl(cc_image);
		                
    					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
    					paramsToShare.setTitleUrl(url);
    					paramsToShare.setSiteUrl(url);
    					paramsToShare.setUrl(url);
					}
					
				}
			});

			// 启动分享
			oks.show(this);
		}
		
	}
	
	
	private void setPlayData() {
		// A ready ccVideoId from the intent goes straight to the player. Otherwise a videoId is
		// resolved through requsetVideoid, whose success handler sets ccVideoId and calls back
		// here. With neither id nothing is played.
		if(ccVideoId !=null){
			videoview.setVideoId(ccVideoId);
		}else{
			if(videoId !=null){
				requsetVideoid(videoId);
			}
		}
	}
	private void requsetVideoid(String videoId) {
		String url="http://video-api.example/index";
		WebParam webParam=new WebParam(url);
		webParam.put("method", "GetVideoDetailInfoByVideoId");
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("videoId", videoId);
		// The signature is computed from the params put before it (method, appid and videoId), so
		// any new param must be added above this line to be covered.
		webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
		HttpRequest2 httpRequest2=new HttpRequest2(this, webParam);
		httpRequest2.setTransmitObject(null);
		httpRequest2.post(new HttpRequestListener() {
			
			@Override
			public void onSuccess(int reqCode, String statusCode, Object obj) {
				JSONObject ob=JSONObject.parseObject(statusCode);
				Integer integer = ob.getInteger("State");
				// Success needs State 1 at the top level and status 1 inside Data; data.cc_id then
				// becomes ccVideoId. If Data is null, nothing happens and no toast is shown.
				if(integer ==1){
					JSONObject jsonObject = ob.getJSONObject("Data");
					if(jsonObject !=null){
						Integer status = jsonObject.getInteger("status");
						if(status ==1){
							JSONObject data = jsonObject.getJSONObject("data");
							ccVideoId = data.getString("cc_id");
							setPlayData();
						}else{
							UIUtils.showToastSafe("视频初始化失败，请稍后重试");
						}
					}
				}else{
					UIUtils.showToastSafe("网络连接失败！！！");
				}
			}
			
			@Override
			public void onErr(int reqCode, String statusCode, Object obj) {
				UIUtils.showToastSafe("网络连接失败！！！");
				
			}
			
			@Override
			public void onCancel(int reqCode, Object obj) {
				
			}
		});
	}
	/**
	 * 从Intent获取视频id
	 */
	private void getDataFromLocal() {
		videoId = getIntent().getStringExtra("videoId");
		ccVideoId = getIntent().getStringExtra("ccVideoId");
	}
	
	
	private void initData() {
		videoTitle = getIntent().getStringExtra("videoTitle");
		videoCount = getIntent().getStringExtra("videoCount");
		commentsCountInt = getIntent().getStringExtra("commentsCount");
		praisedCountInt = getIntent().getStringExtra("praisedCount");
		// position is handed back to the caller in onBackPressed. index picks the starting tab,
		// with 0 for comments.
		dataPosition = getIntent().getIntExtra("position", 0);
		showIndex=getIntent().getIntExtra("index",0); 
		
		myDao = new VideoInfoDao(context);
		utils = new Utils();
		isPlaying=false;
		receiver = new MyBroadcastReceiver();
		//接收电量变化的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// Battery updates reach MyBroadcastReceiver until onDestroy unregisters it.
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives right after
		// registering.
		registerReceiver(receiver, intentFilter);//注册监听电量变化的广播接收者
		
		//设置屏幕不锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager wm = (WindowManager) this
				.getSystemService(this.WINDOW_SERVICE);
		// Read in the starting orientation. onConfigurationChanged reads them again on switching
		// to landscape, and audioTouchRang and setVideoType depend on them.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		//获取最大音量和当前音量
		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Fed by rl_video's touch listener. A long press toggles play/pause. A confirmed single
		// tap toggles the control bar and arms or cancels the hide timer, so a bar shown by a tap
		// disappears 6 s later.
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){  
			
			  
            @Override  
            public void onLongPress(MotionEvent e) {  
            	playAndPause();  
                super.onLongPress(e);  
            }  
  
            @Override  
            public boolean onDoubleTap(MotionEvent e) {  
                return super.onDoubleTap(e);  
            }     
  
            @Override  
            public boolean onSingleTapConfirmed(MotionEvent e) {  
            	/**单击屏幕，显示着控制界面就隐藏，否则显示*/
                if(isShowControl){  
                	hideControl(); 
                	removeHideMessage();
                } else {
                	showControl();
                	sendHideMessage();
                }
                return super.onSingleTapConfirmed(e);  
            }  
        });  
	}
	/**
	 * showControl and hideControl keep isShowControl matching the bar's visibility, and the
	 * single-tap handler reads that flag to choose which one to call.
	 */
	protected void showControl() {
		fl_control.setVisibility(View.VISIBLE);
		isShowControl=true;
	}

	protected void hideControl() {
		fl_control.setVisibility(View.GONE);
		isShowControl=false;
	}
	private void removeHideMessage() {
		handler.removeMessages(DELAYED_HIDE_MESSAGE);
	}
	private void sendHideMessage() {
		// The delay is 6000 ms. Callers that want a fresh timer call removeHideMessage first,
		// since this only adds a message.
		handler.sendEmptyMessageDelayed(DELAYED_HIDE_MESSAGE,6000);
	}
	/**
     * 调节音量
     * @param currentVolume2
     */
    private void updateVolume(int currentVolume2) {
    	// While muted the stream is set to 0, but currentVolume still records the requested level.
    	// Flag 0 shows no system volume UI during swipes.
    	if(isMute){
    		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    	}else{
    		am.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume2,0);
    	}
    	currentVolume = currentVolume2;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isStoped ends the once-per-second PROGRESS chain. After shutdown the executor accepts no
		// new timer tasks.
		isStoped = true;
		if(newScheduledThreadPool!=null){
			newScheduledThreadPool.shutdown();
		}
		if (receiver != null) {
			unregisterReceiver(receiver);// 取消注册
		}
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// For landscape, the seek bar is rebound with the same behaviour as in setListener and the
		// progress tick restarts. The rotated screen size is read again for setVideoType, the
		// detector is rebuilt, the title and comment bars are hidden, and the video area fills the
		// window.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			seekBar_video.setMax(duration);
			seekBar_video.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					sendHideMessage();
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					removeHideMessage();
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(fromUser){
						videoview.seekTo(progress);
					}
				}
			});
			handler.sendEmptyMessage(PROGRESS);
			WindowManager wm = (WindowManager) this
					.getSystemService(this.WINDOW_SERVICE);
			screenWidth = wm.getDefaultDisplay().getWidth();
			screenHeight = wm.getDefaultDisplay().getHeight();
			detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){  
	            @Override  
	            public void onLongPress(MotionEvent e) {  
	            	playAndPause();  
	                super.onLongPress(e);  
	            }  
	  
	            @Override  
	            public boolean onDoubleTap(MotionEvent e) {  
	                return super.onDoubleTap(e);  
	            }     
	  
	            @Override  
	            public boolean onSingleTapConfirmed(MotionEvent e) {  
	            	/**单击屏幕，显示着控制界面就隐藏，否则显示*/
	                if(isShowControl){  
	                	hideControl(); 
	                	removeHideMessage();
	                } else {
	                	showControl();
	                	sendHideMessage();
	                }
	                return super.onSingleTapConfirmed(e);  
	            }  
	        });  
			commonTitleBar.setVisibility(View.GONE);
			rl_comment_rl.setVisibility(View.GONE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			ViewGroup.LayoutParams layoutParams2 = rl_video.getLayoutParams();
			layoutParams2.height=ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams2.width=ViewGroup.LayoutParams.MATCH_PARENT;
			ViewGroup.LayoutParams layoutParams = videoview.getLayoutParams();  
            //设置视频画面的大小  
			layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
            this.setVideoType(SCREEN_DEFAULT);
            btn_full_default.setBackgroundResource(R.drawable.smail720);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait brings back the title bar and shows the comment bar only on the first tab.
			// It clears the full-screen flags and sets the video area back to 210 dp high.
			isShowControl=false;
			commonTitleBar.setVisibility(View.VISIBLE);
			if(viewpage_content.getCurrentItem()==0){
				rl_comment_rl.setVisibility(View.VISIBLE);
			}else{
				rl_comment_rl.setVisibility(View.GONE);
			}
			
			btn_full_default.setBackgroundResource(R.drawable.full);
			WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
			// Clears only the FLAG_FULLSCREEN bit and keeps the other window flags.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.getWindow().setAttributes(attrs); 
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
			ViewGroup.LayoutParams layoutParams2 = rl_video.getLayoutParams();
			layoutParams2.height=UIUtils.dip2px(210);
			layoutParams2.width=ViewGroup.LayoutParams.MATCH_PARENT;
            this.setVideoType(SCREEN_DEFAULT);
		}
	}

	
	private void setListener() {
		btn_play_pause.setOnClickListener(mOnClickListener);
		btn_full_default.setOnClickListener(mOnClickListener);
		// Progress is in ms because max is the duration. Only user drags seek, and the hide timer
		// is paused from touch-down until release.
		seekBar_video.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				sendHideMessage();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				removeHideMessage();
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(fromUser){
					videoview.seekTo(progress);
				}
			}
		});
		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			/** 当底层解码完成，准备开始播放视频时回调 */
			@Override
			public void onPrepared(MediaPlayer mp) {
				//开始播放视频
				videoview.start();
				// Seeks back to the position saved in onPause; on the first start this is 0.
				videoview.seekTo(curIndex);
				ll_loading.setVisibility(View.GONE);
				isPlaying=true;
				isStoped=false;
				btn_play_pause.setBackgroundResource(R.drawable.play);//设置暂停状态
				// 获取总时长
				duration = videoview.getDuration();
				// The max must be the real duration so that progress values and seekTo positions
				// share one scale.
				seekBar_video.setMax(duration);
				isNewUrl=true;
				// timeVoid reads duration, so it has to run after getDuration. With a duration of
				// 0 its task would fire at once.
				timeVoid();
				// 隐藏控制面板
				hideControl();
				VideoPlayerActivity.this.setVideoType(SCREEN_DEFAULT);
				// 视频播放进度更新
				handler.sendEmptyMessage(PROGRESS);
			}
		});
		//监听播放完成
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
				// Buffering start and end toggle the buffering overlay and isBuffering. Returning
				// true marks every info event as handled.
				videoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						switch (what) {
						// 卡顿时，弹出加载提示
						case MediaPlayer.MEDIA_INFO_BUFFERING_START:
							//开始缓冲-显示缓冲进度条
							ll_vido_buffering.setVisibility(View.VISIBLE);
							isBuffering = true;
							break;
						case MediaPlayer.MEDIA_INFO_BUFFERING_END:
							//缓冲结束-隐藏缓冲进度条
							ll_vido_buffering.setVisibility(View.GONE);
							isBuffering = false;
							break;
						default:
							break;
						}
						return true;
					}
				});
				videoview.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
					
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						// A seek that finishes during buffering hides the overlay. isBuffering
						// itself is cleared only by BUFFERING_END.
						if(isBuffering){
							ll_vido_buffering.setVisibility(View.GONE);
						}
				}
				});
		//监听重力感应
		// 获取Sensor对象，对角度进行判断
		sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Both listeners read the accelerometer at UI rate. The first posts angles through
		// handler; the second only decides when the first is registered.
		sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener = this.new OrientationSensorListener(handler); 
		sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI); 
		// 获取Sensor对象，对角度进行系统的根据系统方向监听
		sm1 = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener1 = this.new OrientationSensorListener2();
		sm1.registerListener(listener1, sensor1, SensorManager.SENSOR_DELAY_UI); 
	}
	@Override
	protected void onPause() {
		// Sensors stop while paused and are registered again in onResume. The position is saved
		// before pausing so that onPrepared can seek back if the player prepares again.
		isPause = true;
		// 注销监听器
		sm.unregisterListener(listener);
		sm1.unregisterListener(listener1);
		//暂停
		if(videoview.canPause()){
			curIndex = videoview.getCurrentPosition();
			videoview.pause();
			isPlaying=false;
			btn_play_pause.setBackgroundResource(R.drawable.play_btn_bg);
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		isPause = false;
		// 注册监听器
		sm.registerListener(listener, sensor,SensorManager.SENSOR_DELAY_UI);
		sm1.registerListener(listener1, sensor1,SensorManager.SENSOR_DELAY_UI);
		super.onResume();
		// Each resume gives focus to the comment input.
		et_comment.setFocusable(true);
		et_comment.setFocusableInTouchMode(true);
		et_comment.requestFocus();
	}
	/** * 切换全屏显示 */
	private void toFullShow() {
		// isFulllScreen is a plain toggle, so each call reverses the one before.
		// FLAG_LAYOUT_NO_LIMITS is added and cleared together with FLAG_FULLSCREEN.
		isFulllScreen = !isFulllScreen;
		if (isFulllScreen) {
			// 全屏
			WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; 
			this.getWindow().setAttributes(attrs); 
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
		} else {
			// 退出全屏
			WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			this.getWindow().setAttributes(attrs); 
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
		}
	}
	@Override
	public void onBackPressed() {
		// In portrait, if the comment page has started, the caller gets RESULT_OK with the list
		// position and the current comment count. In either landscape direction, back only returns
		// to portrait and toggles the full-screen flags, leaving the activity open. Any other
		// requested orientation, such as one never set, matches neither branch and back does
		// nothing.
		if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			if(cFragment!=null&&cFragment.isStart){
				Intent intent = new Intent();
				intent.putExtra("position", dataPosition);
				intent.putExtra("size", cFragment.getCommentSize());
				setResult(RESULT_OK, intent);//发送结果后关闭界面
				finish();
			}
			super.onBackPressed();
		}else if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE||getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			toFullShow();
		}
	}
	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		setContentView(R.layout.media_play);
		video_title= (TextView) findViewById(R.id.video_title);
		video_count= (TextView) findViewById(R.id.video_count);
		video_title.setText(videoTitle);
		video_count.setText("查看"+videoCount+"次");
		et_comment = (EditText) findViewById(R.id.et_comment_ll);
		iv_send = (ImageView) findViewById(R.id.iv_send_ll);
		rl_comment_rl=(RelativeLayout) findViewById(R.id.rl_comment_rl);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.button_title_bar);
        commonTitleBar.setTitleText(videoTitle);
		commonTitleBar.setLeftButtonVisable();
		// Same result hand-off as onBackPressed, then the activity finishes whatever the
		// orientation.
		commonTitleBar.setLeftButtonListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(cFragment!=null&&cFragment.isStart){
					Intent intent = new Intent();
					intent.putExtra("position", dataPosition);
					intent.putExtra("size", cFragment.getCommentSize());
					setResult(RESULT_OK, intent);//发送结果后关闭界面
					finish();
				}
				finish();
			}
		});
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		setScorl2back(false);
		videoview= (VideoView) findViewById(R.id.playerSurfaceView);
		video_layout_progressbar=findViewById(R.id.video_layout_progressbar);
		video_layout_info=(TextView) findViewById(R.id.video_layout_info);
		rl_video=(RelativeLayout) findViewById(R.id.rl_video);
		seekBar_video=(SeekBar)findViewById(R.id.seekBar_video);
		tv_video_duration=(TextView)findViewById(R.id.tv_video_duration);
		//设置播放暂停、全屏按钮
		btn_play_pause=(ImageButton) findViewById(R.id.btn_play_pause);
		btn_full_default=(ImageButton)findViewById(R.id.btn_full);
		
		fl_control =(FrameLayout) findViewById(R.id.fl_control);
		ll_loading = (LinearLayout)findViewById(R.id.ll_loading);
		ll_vido_buffering = (LinearLayout)findViewById(R.id.ll_vido_buffering);
        view = findViewById(R.id.view);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        
        initAnimation();
		rl_video.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// The detector sees every event first, so taps and long presses still work.
				// Returning true consumes the whole stream, which both the detector and the drag
				// need.
				detector.onTouchEvent(event);  
				int operator = event.getAction();
				switch (operator) {
				case MotionEvent.ACTION_DOWN:
					startY = event.getRawY(); 
					mVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
					// The full volume swing maps onto the shorter screen side.
					audioTouchRang = Math.min(screenHeight, screenWidth);
					// 隐藏消息
					removeHideMessage();
					break;
				case MotionEvent.ACTION_MOVE:
					//上下滑动调节音量
					float newY = event.getRawY(); 
					// Swiping up gives a positive delta. Example: range 1080 and a swipe up of 540
					// px give duty 0.5; with maxVolume 15 and a start volume of 5 that is 12.5,
					// truncated to 12 and clamped to 0..15.
					float deltaY = startY - newY;
					float duty = deltaY/audioTouchRang;
					int v = (int) Math.min(Math.max(mVol+duty*maxVolume,0),maxVolume);
					// duty is 0 when there is no vertical motion, so the volume is not written
					// again.
					if(duty!=0){
						updateVolume(v);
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
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewpage_content = (ViewPager) findViewById(R.id.viewpage_content);
		// A limit of 2 keeps both tab fragments alive when switching pages.
		viewpage_content.setOffscreenPageLimit(2);
		indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
		indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager()));
		tabStrip.setViewPager(viewpage_content);
		Utils.setTabStrip(tabStrip,context);
		tabStrip.setShouldExpand(false);
		tabStrip.setTabPaddingLeftRight(80);
		tabStrip.setDividerPadding(30);
		tabStrip.setDividerColorResource(R.color.color_list_view_line);
		// The comment input bar belongs to the first tab only, so it is visible only while index 0
		// is selected, both here and on every page change.
		if(showIndex==0){
			rl_comment_rl.setVisibility(View.VISIBLE);
		}else{
			rl_comment_rl.setVisibility(View.GONE);
		}
		viewpage_content.setCurrentItem(showIndex);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if(position == 0){
				        	rl_comment_rl.setVisibility(View.VISIBLE);
				        }else{
				        	rl_comment_rl.setVisibility(View.GONE);
				        }
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// The share button appears only for subscription sources and shares the intent's playurl,
		// subscriptionName and thumbnail.
		if("subscription".equals(getIntent().getStringExtra("sourceattr"))){
			commonTitleBar.getRightButton2().setVisibility(View.VISIBLE);
			commonTitleBar.getRightButton2().setImageResource(R.drawable.share);
			commonTitleBar.getRightButton2().setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Utils.shareVideo(context, videoTitle, getIntent().getStringExtra("playurl"), getIntent().getStringExtra("subscriptionName"), getIntent().getStringExtra("thumbnail"));
				}
			});
		}
	}
	/**
	 * Two pages, comments then praise. Their titles are built from the intent counts when the
	 * adapter is constructed.
	 */
	private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private final String[] TITLES = {"评论 " + commentsCountInt,
				"赞 " + praisedCountInt};
        public FoundFAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
        @Override
        public Fragment getFragmentForPage(int position) {
        	Bundle bundle = new Bundle();
			bundle.putInt(INTENT_INT_INDEX, position);
			bundle.putBoolean("closeInput", true);
        	// Each call creates a new fragment and overwrites cFragment or pFragment, so those
        	// fields point to the page created most recently. An analytics event is logged on each
        	// call.
        	if (position == 0) {
				Utils.customEvent(context, "TheCommandListOfClassVideoes");
				cFragment = new CommentsFragment();
				cFragment.setArguments(bundle);
				return cFragment;
			} else {
				Utils.customEvent(context, "ThePraisecountOfClassVideoes");
				pFragment = new PraiseFragment();
				pFragment.setArguments(bundle);
				return pFragment;
			}
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as gone after a data change, so pages
            // are rebuilt instead of reused.
            return PagerAdapter.POSITION_NONE;
        }
    }

	protected void setVideoType(int screenType) {
	    //获取屏幕的宽高  
		int width = screenWidth;
		int height = screenHeight;
        if (screenType == SCREEN_FULL || screenType == SCREEN_DEFAULT) {    
             //竖屏  
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {    
                // Portrait keeps a fixed 208 dp height and scales the width by the video's aspect.
                // At density 3 that is 624 px, and a 640x480 video gives 624*640/480 = 832, so the
                // size is 832x624. A height of 0 (not yet known) leaves the size untouched.
                int mVideoHeight = videoview.getVideoHeight();
                int mVideoWidth = videoview.getVideoWidth();
                	int hh = screenHeight;
                	int videoheight = DensityUtils.dp2px(this, 208);
                	if(mVideoHeight!=0){
                		hh = videoheight*mVideoWidth/mVideoHeight;
                		videoview.setVideoSize(hh, videoheight);
                	}
                isScreenFull = false;
            LogUtils.e("这是什么平");
            } else {    
                int mVideoWidth = videoview.getVideoWidth();
                int mVideoHeight = videoview.getVideoHeight();
                LogUtils.e("mVideoWidth-------"+mVideoWidth);
                LogUtils.e("mVideoHeight------"+mVideoHeight);
                LogUtils.e("screenWidth-------"+screenWidth);
                LogUtils.e("screenHeight------"+screenHeight);
                if (mVideoWidth > 0 && mVideoHeight > 0) {  
                    // Fits the video inside the screen while keeping its aspect by comparing cross
                    // products. For 640x480 on 1920x1080, 691200 < 921600, so width becomes
                    // 1080*640/480 = 1440 and the size is 1440x1080. Equal ratios or unknown (0)
                    // dimensions keep the full screen size.
                    if (mVideoWidth * height  > width * mVideoHeight) {  
                       height = width * mVideoHeight / mVideoWidth;  
                       LogUtils.e("第1");
                    } else if (mVideoWidth * height  < width * mVideoHeight) {  
                       width = height * mVideoWidth / mVideoHeight;  
                       LogUtils.e("第2");
                    } else {  
                       
                    }  
                }
            	LogUtils.e("width-------"+width);
            	LogUtils.e("height------"+height);
               videoview.setVideoSize(width, height);  
               isScreenFull = false;
            }
        }  
        
    } 
	/**
	 * isPlaying decides both the action and the button drawable. onPrepared and onPause also write
	 * it, so all three stay consistent only if every play state change goes through one of them.
	 */
	private void playAndPause() {
		if (isPlaying) {
			// 暂停
			isPlaying = false;
			videoview.pause();
			btn_play_pause.setBackgroundResource(R.drawable.play_btn_bg);
		}else{
			isPlaying = true;
			videoview.start();
			btn_play_pause.setBackgroundResource(R.drawable.play);
		}
	}
	private void initAnimation() {
		// Scales from half to one and a half times the view's size around its centre.
		animation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(false);//动画结束后不停留在最后一帧
        animation.setDuration(300);//动画持续时间 ，毫秒  
        animation.setRepeatCount(0);//设置循环次数  
	}
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //隐藏虚拟键盘点击其他位置时
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN checks the soft keyboard and then goes through normal dispatch.
            // Other actions go straight to the window and fall back to onTouchEvent when no view
            // consumes them.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
            	imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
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

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // The hit band extends 10 dp above the field but ends at its bottom edge. Example: top
            // at 1500 px, height 120 and 10 dp = 30 px give a band from 1470 to 1620, so a tap at
            // y=1480 keeps the keyboard open.
            int top = leftTop[1]-UIUtils.dip2px(10);
            int bottom = top + v.getHeight()+UIUtils.dip2px(10);
            if (event.getY()> top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

	/**
	 * 监听电量变化
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The level is read with a default of 0 and is not used further here.
			int level = intent.getIntExtra("level", 0);
		}
	}
	private void share() {
		// Runs only when videoUrl is set. The response comes back in onNetSuccess under code 505,
		// which closes the loading dialog and opens the share dialog.
		if (videoUrl != null) {
			showLoadingDialog();
			requestByGet(505, new WebParam(videoUrl), null);
		}
	}
	public void timeVoid() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if("class".equals(sourceattr)){
					handler.sendEmptyMessage(UPDATEVIEWHISTORY);
				}
			}
		};
		// A one-shot delay of a quarter of the duration: a 120000 ms video fires after 30000 ms.
		// The task runs on the executor thread, so it only posts to handler.
		newScheduledThreadPool.schedule(task, duration / 4, TimeUnit.MILLISECONDS);
		LogUtils.e(duration / 4+"时间ms"); // 时间间隔
	}
	/**
	 * Exposes the comment input and send button to code that holds this activity.
	 */
	public EditText getEt_comment() {
		return et_comment;
	}
	public ImageView getIv_send() {
		return iv_send;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		// Reports the click to VdsAgent; no view-specific action follows.
		VdsAgent.onClick(this, view);
		view.getId();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The volume keys step the music stream by one unit, with the system volume UI and a
		// sound, and return true so the key is not passed on. All other keys get the default
		// handling.
		switch(keyCode){
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
