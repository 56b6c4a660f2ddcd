/*
 * Displays one shared resource whose details arrive as Intent extras, choosing one of three panels
 * by file extension: an audio player for mp3/wma, a zoomable image for png/jpg, or a file card
 * with an open button for anything else. Audio plays through a bound IMusicPlayerService. A
 * broadcast with a "completion" extra tells setViewState when playback starts or ends, and while
 * it runs a Handler polls the position once a second into the seek bar. Praise and store taps post
 * signed requests through requestByPost; onNetSuccess and onNetErr then update icons and counts
 * and clear the in-flight flags. Both back paths hand the current counts to the caller through
 * setResult.
 */
package com.drasato.upoc.assistant.ui.me.material;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.CommentsActivity;
import com.drasato.upoc.assistant.ui.me.CommentsListActivity;
import com.drasato.upoc.assistant.utils.BitmapHelper;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.FileUtils;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.photoview.PhotoView;

import java.io.File;
import java.io.IOException;

/**
 * 资料页面
 */
public class MaterialActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Message code for the position poll in handler. It is also the only case that handleMessage
	 * handles.
	 */
	protected static final int PROGRESS = 0;
	private CommonTitleBar commonTitleBar;
	private BitmapUtils imageLoader;
	/**
	 * Request code matched in onActivityResult for results that carry updated counts, flags and a
	 * list position.
	 */
	private final int VIDEOLISTACTIVITY = 501;
	/**
	 * Request type for the read-log post sent from onCreate. onNetSuccess accepts its response and
	 * does nothing with it.
	 */
	private final int ADDRESOURCEREADSTATUSLOG = 503;
	
	private PhotoView iv_resource;
	private ImageView iv_play,iv_play_background,iv_kaishihuan,iv_qianjin,iv_houtui;;
	private SeekBar sb_progres;
	private TextView tv_time,tv_name,tv_res_name,tv_res_last_time,tv_open;
	private RelativeLayout rl_radio_content,  ll_other;
	private LinearLayout  sl_png_content,ll_video_discuss,ll_video_collect,ll_video_praise,ll_res_discuss,ll_res_collect,ll_res_praise;
	private ImageView iv_video_collect,iv_video_praise,iv_res_collect,iv_res_praise;
	private TextView tv_video_praise,tv_video_collect,tv_video_discuss,tv_res_praise,tv_res_collect,tv_res_discuss;
	/**
	 * The three rotations are built in initAnin: an endless spin of the disc image, a 25 degree
	 * swing of iv_kaishihuan when playback starts, and the swing back when it stops.
	 */
	private RotateAnimation rotateAnimation, ksishihuanAnimation, backAnimation;
	private IMusicPlayerService service;
	/**
	 * Step added to or subtracted from the service position by the iv_qianjin and iv_houtui
	 * buttons, in the same units that getCurrentPosition returns.
	 */
	private final int seekSecond = 6000;
	private AudioBroadcastReceiver receiver;
	private String sourcePath;
	private String fileId;
	private String resourceExtension;
	private String url;
	/**
	 * Total length as reported by service.getDuration(). It is set only in setViewState, so it
	 * stays 0 until the first broadcast arrives. It is used as the seek bar maximum and in the
	 * time text.
	 */
	private int duration;
	private String name;
	private String className;
	private String createTime;

	/**
	 * Request types passed to requestByPost. The same value comes back as the types argument of
	 * onNetSuccess and onNetErr, which is how each response is routed.
	 */
	private final int ADDFILESTORE = 102;
	private final int ADDPRAISE = 201;

	private final int DELETEPRAISE = 203;
	private final int DELETEFILESTORE = 304;

	/**
	 * The counts and flags start from Intent extras. A nonzero hasPraised or hasStored means the
	 * item is praised or stored; onNetSuccess writes 2 after a successful add and 0 after a
	 * successful delete.
	 */
	private int commentedCount;
	private int hasPraised;
	private int hasStored;
	private int praisedCount;
	private int storedCount;
	/**
	 * Set in onDestroy so the handler stops re-posting its once-a-second tick.
	 */
	private boolean isDestroyed = false;
	/**
	 * Local file name built in initData as display name + fileId + "." + extension. For example,
	 * "Notes", "42" and "pdf" give "Notes42.pdf".
	 */
	private String fileName;
	private String classCode;
	private ScaleAnimation animation;
	/**
	 * Resolved local target inside the download directory. It is assigned only after isInsideDir
	 * accepts it, so it stays null when there is no download directory or the name is rejected.
	 */
	private File openPath;
	/**
	 * True while no praise request is waiting for an answer. The add and delete methods clear it
	 * when they send, and onNetSuccess or onNetErr set it back. filesStoreFlag does the same for
	 * store requests.
	 */
	private boolean praiseFlag = true;
	private boolean filesStoreFlag = true;
	private String sourceattr;
	private String sourceId;
	/**
	 * Copies of the three counts exactly as received, taken in initData before any toggle changes
	 * the working counts.
	 */
	private int mPraisedCount;
	private int mCommentedCount;
	private int mStoredCount;
	/**
	 * Caller's list position, -1 when the extra is absent. It is echoed back in every result and
	 * passed to the comment screens.
	 */
	private int position;
	/**
	 * Preview link given to Utils.share. When the extra is missing, initData builds a fallback
	 * from fileId.
	 */
	private String ResourcePreviewUrl;

	/**
	 * PROGRESS polls the playback position once per second by re-posting itself. setViewState
	 * starts the loop with sendEmptyMessage(PROGRESS).
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case PROGRESS:
					try {
						// service is null before onServiceConnected and after
						// onServiceDisconnected. The tick then skips the update but still
						// re-posts, so the loop survives until the activity is destroyed.
						if(service != null){
							int currentPosition = service.getCurrentPosition();
							sb_progres.setProgress(currentPosition);
							tv_time.setText(DateUtil.formatTime(currentPosition,duration));
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// This check is what ends the loop: after onDestroy no further tick is queued,
					// and onDestroy also removes any tick already pending.
					if(!isDestroyed){
						handler.sendEmptyMessageDelayed(PROGRESS, 1000);
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material);
		// Order matters: initData fills resourceExtension, fileName and the count fields that
		// initView reads, and AddResourceReadStatusLog needs sourceattr, sourceId and classCode
		// from initData.
		initAnin();
		initData();
		initView();
		AddResourceReadStatusLog();
	}

	//记录资源阅读日志
	private void AddResourceReadStatusLog() {
		// Records that the resource was viewed. When sourceattr is "class" it posts a read-status
		// log with student and class codes. Any other value, including null, posts a subscription
		// view-history entry with the user id and type instead.
		LoginUser loginUser = UserUtil.getLoginUser();
		WebParam wp = null;
		if("class".equals(sourceattr)) {
			wp = new WebParam("http://api.example/Resource");
			wp.put("method","AddResourceReadStatusLog");
			wp.put("appid", "YOUR_APP_ID");
			wp.put("resid", sourceId);
			// An empty school id is sent as "0", and in the other branch an empty user type is
			// sent as "5".
			if (TextUtils.isEmpty(loginUser.getSchoolId())) {
				wp.put("schoolId", "0");
			} else {
				wp.put("schoolId", loginUser.getSchoolId());
			}
			wp.put("studentcode", loginUser.getCode());
			wp.put("classCode",classCode);
			wp.put("fromSource","upoc");
		}else {
			wp = new WebParam("http://api.example/Subscrib");
			wp.put("method","AddSubScriberFileViewHistory");
			wp.put("appid", "YOUR_APP_ID");
			wp.put("userId", loginUser.getUserId());
			if (TextUtils.isEmpty(loginUser.getType())) {
				wp.put("userType", "5");
			} else {
				wp.put("userType", loginUser.getType());
			}
			wp.put("subFileId", sourceId);
		}

		//签名
		String sign = RequestDataUtil2.getSign(wp.getParams());
		wp.put("sign",sign);
		requestByPost(ADDRESOURCEREADSTATUSLOG,wp,null);
	}

	private void initData() {
		// The receiver is registered before any playback can start, so the first "completion"
		// broadcast is not missed. onDestroy unregisters it.
		receiver = new AudioBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drasato.ucan.ui.material.OPENFILE_COMPLETION");
		registerReceiver(receiver, filter);
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("资料");

		commonTitleBar.setLeftButtonVisable();

		commonTitleBar.setRightButtonVisable();
		// The loader is created and configured only once, with the same placeholder image for both
		// loading and failure.
		if(imageLoader == null){
			imageLoader = BitmapHelper.getBitmapUtils(UIUtils.getContext());
			imageLoader.configDefaultLoadingImage(R.drawable.tupian);
			imageLoader.configDefaultLoadFailedImage(R.drawable.tupian);
		}
		commonTitleBar.setRightButtonText("");
		commonTitleBar.setRightButtonVisable();
		commonTitleBar.setRightButtonIcon(R.drawable.share);
		// The share listener reads url, className and the other fields when it is clicked. By then
		// the rest of initData has already filled them.
		commonTitleBar.setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.share(context,url,className,resourceExtension,name,ResourcePreviewUrl);
			}
		});
		setScorl2back(false);
		isDestroyed = false;
		Intent intent = getIntent();
		fileId = intent.getStringExtra("fileId");
		resourceExtension = intent.getStringExtra("fileEx");
		url = intent.getStringExtra("url");
		name = intent.getStringExtra("fileName");
		className = intent.getStringExtra("className");
		AppLog.d("long", "className:" + className);
		createTime = intent.getStringExtra("createTime");
		sourceId = intent.getStringExtra("sourceId");
		sourceattr = getIntent().getStringExtra("sourceattr");
		// Missing count extras default to 0, and a missing position defaults to -1, which
		// onActivityResult also uses as its "no position" marker.
		commentedCount = getIntent().getIntExtra("commentedCount", 0);
		hasPraised = getIntent().getIntExtra("hasPraised", 0);
		hasStored = getIntent().getIntExtra("hasStored", 0);;
		praisedCount = getIntent().getIntExtra("praisedCount", 0);;
		storedCount = getIntent().getIntExtra("storedCount", 0);;
		position = getIntent().getIntExtra("position",-1);
		classCode = getIntent().getStringExtra("classCode");
		ResourcePreviewUrl = getIntent().getStringExtra("ResourcePreviewUrl");
		// A fallback preview link is built from fileId only when the caller passed none.
		if(ResourcePreviewUrl == null){
			ResourcePreviewUrl = "http://preview.example/resource/iframepreviewUrl/" + fileId;
		}

		mPraisedCount = praisedCount;
		mStoredCount = storedCount;
		mCommentedCount = commentedCount;

		// The fileName extra is read again here rather than reusing name; both come from the same
		// key.
		fileName = intent.getStringExtra("fileName") + fileId + "." + resourceExtension;

		// The title-bar back button returns the same four extras as onKeyDown: position,
		// praisedCount under "zan", hasPraised under "iszan" and commentedCount under "size". Keep
		// both places in step if a key changes.
		commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//将数据设置给Intent并回传给上个Activity
				Intent intent = new Intent();

				intent.putExtra("position",position);
				intent.putExtra("zan",praisedCount);
				intent.putExtra("iszan",hasPraised);
				intent.putExtra("size",commentedCount);

				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	private void initAnin() {
		// Full 360 degree turn about the view centre every 2000 ms. A repeat count of -1 makes it
		// repeat without end until clearAnimation is called.
		rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(2000);

		// Turns 0 to 25 degrees about a pivot at 47% of the width and 13% of the height over 500
		// ms. setFillAfter keeps the view at 25 degrees after it ends.
		ksishihuanAnimation = new RotateAnimation(0f, 25f, Animation.RELATIVE_TO_SELF, 0.47f, Animation.RELATIVE_TO_SELF, 0.13f);
		ksishihuanAnimation.setInterpolator(new LinearInterpolator());
		ksishihuanAnimation.setRepeatCount(0);
		ksishihuanAnimation.setFillAfter(true);
		ksishihuanAnimation.setDuration(500);

		// Exact reverse of ksishihuanAnimation, from 25 back to 0 degrees about the same pivot, so
		// the two alternate without a jump.
		backAnimation = new RotateAnimation(25f, 0f, Animation.RELATIVE_TO_SELF, 0.47f, Animation.RELATIVE_TO_SELF, 0.13f);
		backAnimation.setInterpolator(new LinearInterpolator());
		backAnimation.setRepeatCount(0);
		backAnimation.setFillAfter(true);
		backAnimation.setDuration(500);

		// Short pop from half to one-and-a-half size about the centre over 300 ms. It is not kept
		// after it ends, so the icon snaps back to normal size.
		animation = new ScaleAnimation(0.5f,1.5f,0.5f,1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		animation.setFillAfter(false);
		animation.setDuration(300);
		animation.setRepeatCount(0);

	}

	private void initView() {
		iv_resource = (PhotoView) findViewById(R.id.iv_resource);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		iv_play.setImageResource(R.drawable.kaishi);
		sb_progres = (SeekBar) findViewById(R.id.sb_progres);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_res_name = (TextView) findViewById(R.id.tv_res_name);
		tv_res_last_time = (TextView) findViewById(R.id.tv_res_last_time);
		tv_open = (TextView) findViewById(R.id.tv_open);
		rl_radio_content = (RelativeLayout) findViewById(R.id.rl_radio_content);
		sl_png_content = (LinearLayout) findViewById(R.id.sl_png_content);
		iv_play_background = (ImageView) findViewById(R.id.iv_play_background);
		iv_kaishihuan = (ImageView) findViewById(R.id.iv_kaishihuan);
		iv_qianjin = (ImageView) findViewById(R.id.iv_qianjin);
		iv_houtui = (ImageView) findViewById(R.id.iv_houtui);
		ll_other = (RelativeLayout) findViewById(R.id.ll_other);
		iv_play.setOnClickListener(this);


		ll_video_discuss = (LinearLayout) findViewById(R.id.ll_video_discuss);
		ll_video_collect = (LinearLayout) findViewById(R.id.ll_video_collect);
		ll_video_praise = (LinearLayout) findViewById(R.id.ll_video_praise);

		iv_video_collect = (ImageView) findViewById(R.id.iv_video_collect);
		iv_video_praise = (ImageView) findViewById(R.id.iv_video_praise);
		tv_video_praise = (TextView) findViewById(R.id.tv_video_praise);
		tv_video_collect = (TextView) findViewById(R.id.tv_video_collect);
		tv_video_discuss = (TextView) findViewById(R.id.tv_video_discuss);
		ll_video_collect.setOnClickListener(this);
		ll_video_discuss.setOnClickListener(this);
		ll_video_praise.setOnClickListener(this);


		ll_res_discuss = (LinearLayout) findViewById(R.id.ll_res_discuss);
		ll_res_collect = (LinearLayout) findViewById(R.id.ll_res_collect);
		ll_res_praise = (LinearLayout) findViewById(R.id.ll_res_praise);

		iv_res_collect = (ImageView) findViewById(R.id.iv_res_collect);
		iv_res_praise = (ImageView) findViewById(R.id.iv_res_praise);
		tv_res_praise = (TextView) findViewById(R.id.tv_res_praise);
		tv_res_collect = (TextView) findViewById(R.id.tv_res_collect);
		tv_res_discuss = (TextView) findViewById(R.id.tv_res_discuss);
		ll_res_collect.setOnClickListener(this);
		ll_res_discuss.setOnClickListener(this);
		ll_res_praise.setOnClickListener(this);
		tv_open.setOnClickListener(this);
		// The loading dialog is dismissed by whichever path below finishes: an existing file, an
		// image display, a download callback, or for audio the receiver's onReceive.
		showLoadingDialog();
		// contains, not equals, is used to match, and the match is case-sensitive: "mp3" matches,
		// "MP3" does not. The same tests reappear in the open and download branches below and in
		// openFile.
		if(resourceExtension.contains("mp3") || resourceExtension.contains("wma")){
			rl_radio_content.setVisibility(View.VISIBLE);
			sl_png_content.setVisibility(View.GONE);
			ll_other.setVisibility(View.GONE);
			// Audio uses the music-style icon pair; the other-files card uses its own pair. The
			// image panel gets no icon update here.
			iv_video_praise.setBackgroundResource(hasPraised != 0?R.drawable.dianzan_music:R.drawable.dianzan2_music);
			iv_video_collect.setBackgroundResource(hasStored != 0?R.drawable.shoucsng_music:R.drawable.shoucang_music);
		}else {
			if(resourceExtension.contains("png") || resourceExtension.contains("jpg")) {
				sl_png_content.setVisibility(View.VISIBLE);
				rl_radio_content.setVisibility(View.GONE);
				ll_other.setVisibility(View.GONE);
			}else {
				sl_png_content.setVisibility(View.GONE);
				rl_radio_content.setVisibility(View.GONE);
				ll_other.setVisibility(View.VISIBLE);
				tv_res_name.setText(name);
				tv_res_last_time.setText(Utils.showTime(createTime));
				iv_res_praise.setBackgroundResource(hasPraised != 0?R.drawable.praise_select:R.drawable.praise);
				iv_res_collect.setBackgroundResource(hasStored != 0?R.drawable.collect_select:R.drawable.collect);
			}
		}
		// Each label shows a fixed word when its count is 0 and the number otherwise. Both the
		// audio and card label sets are written, so whichever panel is visible is correct.
		tv_video_collect.setText(storedCount == 0?"收藏":storedCount + "");
		tv_video_discuss.setText(commentedCount == 0?"评论":commentedCount + "");
		tv_video_praise.setText(praisedCount == 0?"赞":praisedCount + "");
		tv_res_collect.setText(storedCount == 0?"收藏":storedCount + "");
		tv_res_discuss.setText(commentedCount == 0?"评论":commentedCount + "");
		tv_res_praise.setText(praisedCount == 0?"赞":praisedCount + "");

		sourcePath = FileUtils.getDownloadDir();

		tv_name.setText(name);

		// Without a download directory the method stops here: nothing is opened or downloaded, and
		// openPath stays null.
		if(TextUtils.isEmpty(sourcePath)) {
			return;
		}

		File file = new File(sourcePath);
		File targetPath = new File(file, fileName);
		// Canonical paths are compared, so a fileName taken from extras that contains "../" or a
		// separator cannot place the file outside the download directory.
		if (!isInsideDir(file, targetPath)) {
			dismissLoadingDialog();
			UIUtils.showToastSafe("下载失败，请退出该界面重新下载");
			return;
		}
		openPath = targetPath;


		// A file already on disk is opened directly. It is not downloaded again.
		if (openPath.exists()) {
			dismissLoadingDialog();
			openFile(openPath, resourceExtension);
		} else {
			LogUtils.e(url);
			// Audio with a url is streamed: openFile binds the service, which opens url itself.
			// Images are shown straight from url, and only the remaining types are downloaded.
			if(url != null && (resourceExtension.contains("mp3") || resourceExtension.contains("wma"))) {
				openFile(null, resourceExtension);
			}else if(url != null && (resourceExtension.contains("png") || resourceExtension.contains("jpg"))){
				BitmapHelper.getBitmapUtils(this).display(iv_resource, url);
				dismissLoadingDialog();
			}else {
				downloadFile(file, "http://download.example/ixue/Resource/DownloadUrl/" + fileId);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set before the pending tick is removed, so a tick that is already running
		// cannot queue another one.
		isDestroyed = true;
		handler.removeMessages(PROGRESS);
		try {
			// Playback is paused and the arm swung back before unbinding, so the service stops
			// producing sound for a screen that is gone.
			if(service != null && service.isPlaying()){
				service.pasue();
				iv_play.setImageResource(R.drawable.kaishi);
				iv_play_background.clearAnimation();
				iv_kaishihuan.startAnimation(backAnimation);
			}
			if(service != null){
				// The service is unbound only when one was connected; binding happens only in the
				// audio branch of openFile.
				unbindService(mConnection);
			}
			if(receiver != null){
				unregisterReceiver(receiver);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	private void downloadFile(File file, String url) {
		HttpUtils http = new HttpUtils();
		// Repeats the containment check from initView, since this method builds its own target
		// from the same fileName.
		File mPath = new File(file, fileName);
		if (!isInsideDir(file, mPath)) {
			dismissLoadingDialog();
			UIUtils.showToastSafe("下载失败，请退出该界面重新下载");
			return;
		}
		AppLog.d("long","开始下载:" + this.url);
		AppLog.d("long","download url:" + this.url);
		AppLog.d("long","mPath.getPath():" + mPath.getPath());
		// HttpUtils writes the response to mPath without resuming or renaming. Progress and
		// completion go to DownloadCallBack.
		http.download(this.url, mPath.getPath(), false, false, new DownloadCallBack());
	}

	private boolean isInsideDir(File dir, File target) {
		try {
			// getCanonicalPath resolves "." and ".." segments and symbolic links before the
			// comparison.
			String base = dir.getCanonicalPath();
			String path = target.getCanonicalPath();
			// A trailing separator is ensured so that a sibling sharing the prefix fails. For
			// example, base "/d/dl" becomes "/d/dl/", which rejects "/d/dl2/x" but accepts
			// "/d/dl/x".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the directory.
			return false;
		}
	}

	@Override
	protected void onNetSuccess(int types,String res,Object object) {
		switch (types){
			case ADDRESOURCEREADSTATUSLOG:
				break;
			case ADDFILESTORE:
				// The response is JSON with "State" and "Data". An action counts as done only when
				// State is 1 and Data is the string "true"; otherwise the UI is left as it was.
				JSONObject jsonStore = JSONObject.parseObject(res);
				Integer stateCodeStore = jsonStore.getInteger("State");
				String dataStore = jsonStore.getString("Data");
				if (stateCodeStore == 1 && "true".equals(dataStore)){
					iv_video_collect.setBackgroundResource(R.drawable.shoucsng_music);
					iv_video_collect.startAnimation(animation);
					iv_res_collect.setBackgroundResource(R.drawable.collect_select);
					iv_res_collect.startAnimation(animation);
					// Any nonzero value means stored. Both icon sets and label sets change, so
					// either panel stays consistent.
					hasStored = 2;
					storedCount ++;
					tv_video_collect.setText(storedCount == 0?"收藏":storedCount + "");
					tv_res_collect.setText(storedCount == 0?"收藏":storedCount + "");
				}
				// The flag is cleared whether or not the server agreed, so the next tap can send a
				// new request.
				filesStoreFlag = true;
				break;
			case ADDPRAISE:
				JSONObject jsonPraise = JSONObject.parseObject(res);
				Integer stateCodePraise = jsonPraise.getInteger("State");
				String dataPraise = jsonPraise.getString("Data");
				if (stateCodePraise == 1 && "true".equals(dataPraise)){
					iv_video_praise.setBackgroundResource(R.drawable.dianzan_music);
					iv_video_praise.startAnimation(animation);
					iv_res_praise.setBackgroundResource(R.drawable.praise_select);
					iv_res_praise.startAnimation(animation);
					hasPraised = 2;
					praisedCount ++;
					tv_video_praise.setText(praisedCount == 0?"赞":praisedCount + "");
					tv_res_praise.setText(praisedCount == 0?"赞":praisedCount + "");
				}
				praiseFlag = true;
				break;
			case DELETEFILESTORE:
				JSONObject jsonDelStore = JSONObject.parseObject(res);
				Integer stateCodeDelStore = jsonDelStore.getInteger("State");
				String dataDelStore = jsonDelStore.getString("Data");
				if (stateCodeDelStore == 1 && "true".equals(dataDelStore)){
					iv_video_collect.setBackgroundResource(R.drawable.shoucang_music);
					iv_res_collect.setBackgroundResource(R.drawable.collect);
					hasStored = 0;
					storedCount --;
					tv_video_collect.setText(storedCount == 0?"收藏":storedCount + "");
					tv_res_collect.setText(storedCount == 0?"收藏":storedCount + "");
				}
				filesStoreFlag = true;
				break;
			case DELETEPRAISE:
				JSONObject jsonDelPraise = JSONObject.parseObject(res);
				Integer stateCodeDelPraise = jsonDelPraise.getInteger("State");
				String dataDelPraise = jsonDelPraise.getString("Data");
				if (stateCodeDelPraise == 1 && "true".equals(dataDelPraise)){
					iv_video_praise.setBackgroundResource(R.drawable.dianzan2_music);
					iv_res_praise.setBackgroundResource(R.drawable.praise);
					hasPraised = 0;
					praisedCount --;
					tv_video_praise.setText(praisedCount == 0?"赞":praisedCount + "");
					tv_res_praise.setText(praisedCount == 0?"赞":praisedCount + "");
				}
				praiseFlag = true;
				break;
		}
	}

	@Override
	protected void onNetErr(int types, String res, Object object) {
		// On failure only the in-flight flag of the matching pair is cleared. Icons and counts
		// stay as they were before the tap.
		if(types == ADDPRAISE || types == DELETEPRAISE){
			praiseFlag = true;
		}else if(types == ADDFILESTORE || types == DELETEFILESTORE){
			filesStoreFlag = true;
		}
	}

	/**
	 * Handles the xUtils download lifecycle: start and progress are only logged, success opens the
	 * saved file, and failure shows a toast asking the user to leave and retry.
	 */
	private class DownloadCallBack extends RequestCallBack<File>{
		@Override
		public void onStart() {
			AppLog.d("long","开始下载:" + url);
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			AppLog.d("long","total：" + total + "---current:" + current);
		}
		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			dismissLoadingDialog();
			openFile(responseInfo.result, resourceExtension);
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			dismissLoadingDialog();
			UIUtils.showToastSafe("下载失败，请退出该界面重新下载");
		}
		@Override
		public void onCancelled() {
			AppLog.d("long","onCancelled");
		}
	}

	private void openFile(File result,String resourceExtension) {
		// For audio the file argument is not used. The service is started and bound, and
		// onServiceConnected opens url. Skip and seek listeners are attached only here, so they do
		// nothing before playback is set up.
		if(resourceExtension.contains("mp3") || resourceExtension.contains("wma")){
			try {
				startService();
				iv_houtui.setOnClickListener(this);
				iv_qianjin.setOnClickListener(this);
				sb_progres.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {}

					//当进度值改变时回调
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						try {
							tv_time.setText(DateUtil.formatTime(progress,duration));
							if(fromUser && service != null){
								service.seekTo(progress);//设置音频播放进度
							}

						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
				dismissLoadingDialog();
			}
		}else {
			// Non-audio files go to another app. A null result, for example when tv_open is tapped
			// before any file exists, only dismisses the dialog.
			dismissLoadingDialog();
			if(result != null){
				openFiles(new File(result.getPath()));
			}
		}
	}

	private void startService() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		// An implicit action is made explicit to this app by setPackage, which Android needs
		// before it will bind to a service from an implicit intent.
		intent.setAction("xdf.upoc.teacher.ui.me.material.MusicPlayerService");
		intent.putExtras(bundle);
		intent.setPackage(getPackageName());
		// Binding delivers the IBinder to mConnection. startService also makes it a started
		// service, which keeps running after unbind until it is stopped.
		bindService(intent, mConnection, BIND_AUTO_CREATE);
		startService(intent);
	}


	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing service makes every null check in this class skip further remote calls
			// after the connection drops.
			try {
				if(service != null){
					service.pasue();
					service = null;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			// asInterface wraps the binder in the AIDL proxy; each call on it can throw
			// RemoteException.
			service = IMusicPlayerService.Stub.asInterface(binder);
			try {
				service.openFile(url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}
	};

	private void openFiles(File path) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type =  FileUtils.getMIMEType(path);
		intent.setDataAndType(Uri.fromFile(path), type);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("打开文件失败，请安装能打开" + type+ "类型文件的相关应用");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					dialog.dismiss();
				}
			});
			AlertDialog dialog  = builder.create();
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_open:
				// Re-runs openFile with the resolved path, so for non-audio files it opens the
				// file again if it exists.
				openFile(openPath, resourceExtension);
				break;
			case R.id.iv_play :
				try {
					// Toggles playback. Icon and animations follow the same pattern as
					// setViewState: spin and swing on start, clear and swing back on pause.
					if(service != null) {
						if (service.isPlaying()) {
							service.pasue();
							iv_play.setImageResource(R.drawable.kaishi);
							iv_play_background.clearAnimation();
							iv_kaishihuan.startAnimation(backAnimation);
						} else {
							service.start();
							iv_play.setImageResource(R.drawable.myvideo_pause);
							iv_play_background.startAnimation(rotateAnimation);
							iv_kaishihuan.startAnimation(ksishihuanAnimation);
						}
					}else {
						// Without a bound service, the local file is handed to another app as
						// audio/x-ms-wma instead.
						Intent intent=new Intent(Intent.ACTION_VIEW);
						String type = "audio/x-ms-wma";
						Uri uri=Uri.parse("file://" + openPath);
						intent.setDataAndType(uri, type);
						startActivity(intent);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case R.id.ll_video_collect:
			case R.id.ll_res_collect:
				// Collect toggles on the current state: hasStored 0 adds, any other value deletes.
				if(hasStored == 0){
					addFileStore();
				}else{
					deleteFileStore();
				}
				break;
			case R.id.ll_video_discuss:
			case R.id.ll_res_discuss:
				Intent discussIntent;
				// Class resources open the comment list screen; others open the comment screen.
				// Request code 400 makes onActivityResult update the comment count.
				if("class".equals(sourceattr)){
					discussIntent  = new Intent(context, CommentsListActivity.class);
				}else {
					discussIntent  = new Intent(context, CommentsActivity.class);

				}
				discussIntent.putExtra("sourceid", fileId);
				discussIntent.putExtra("sourcetype", "1");
				discussIntent.putExtra("sourceattr", sourceattr);
				// index 0 opens the comment view, while the praise button below passes 1 to the
				// same list screen.
				discussIntent.putExtra("index",0);
				discussIntent.putExtra("position",position);
				discussIntent.putExtra("commentsCount",commentedCount + "");
				discussIntent.putExtra("praisedCount",praisedCount + "");
				UIUtils.startActivityForResoult(discussIntent, 400);
				break;
			case R.id.ll_video_praise:
			case R.id.ll_res_praise:
				// For class resources, praise opens the list screen instead of toggling; only
				// subscription resources toggle praise here.
				if("class".equals(sourceattr)){
					Intent praiseIntent = new Intent(context, CommentsListActivity.class);
					praiseIntent.putExtra("sourceid", fileId);
					praiseIntent.putExtra("sourcetype", "1");
					praiseIntent.putExtra("sourceattr", sourceattr);
					praiseIntent.putExtra("index",1);
					praiseIntent.putExtra("commentsCount",commentedCount + "");
					praiseIntent.putExtra("praisedCount",praisedCount + "");
					praiseIntent.putExtra("position",position);
					UIUtils.startActivityForResoult(praiseIntent, 400);
				}else {
					if(hasPraised == 0){
						addPraise();
					}else{
						deletePraise();
					}
				}
				break;
			case R.id.iv_qianjin:
				try {
					if(service != null) {
						// Moves forward by seekSecond but never past the end. For example,
						// position 55000 and duration 60000 give 61000, which is not below 60000,
						// so it seeks to 60000.
						if (service.getCurrentPosition() + seekSecond < service.getDuration()) {
							service.seekTo(service.getCurrentPosition() + seekSecond);
							LogUtils.e("mp.getCurrentPosition()=" + service.getCurrentPosition() + "seekSecond" + seekSecond);
						} else {
							service.seekTo(service.getDuration());
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case R.id.iv_houtui:
				try {
					if (service != null){
						// Moves back by seekSecond but not before 0. For example, position 4000
						// gives -2000, which is not above 0, so it seeks to 0.
						if (service.getCurrentPosition() - seekSecond > 0) {
							service.seekTo(service.getCurrentPosition() - seekSecond);
						} else {
							service.seekTo(0);
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * 取消点赞
	 **/
	private void deletePraise() {
		// Removes the user's praise for fileId. attribute is "class" for class resources and
		// "subscription" for all others.
		LoginUser loginUser = UserUtil.getLoginUser();
		WebParam wp = new WebParam("http://api.example/index");
		wp.put("method", "DeletePraise");
		wp.put("appid", "YOUR_APP_ID");
		wp.put("id", fileId);
		wp.put("filetype", "1");
		wp.put("userid", loginUser.getUserId());
		if("class".equals(sourceattr)){
			wp.put("attribute", sourceattr);
		}else {
			wp.put("attribute", "subscription");
		}

		String sign = RequestDataUtil2.getSign(wp.getParams());
		wp.put("sign", sign);
		// The request is built and signed on every tap but sent only when none is pending, so
		// repeated taps send at most one.
		if(praiseFlag){
			praiseFlag = false;
			requestByPost(DELETEPRAISE,wp,null);
		}
	}

	/**
	 * 取消收藏
	 **/
	private void deleteFileStore() {
		// Removes fileId from the user's stored files. It uses the same attribute rule and
		// in-flight guard as deletePraise, with filesStoreFlag.
		LoginUser loginUser = UserUtil.getLoginUser();
		WebParam wp = new WebParam("http://api.example/index");
		wp.put("method", "DeleteFileStore");
		wp.put("appid", "YOUR_APP_ID");
		wp.put("id", fileId);
		wp.put("filetype", "1");
		wp.put("userid", loginUser.getUserId());

		if("class".equals(sourceattr)){
			wp.put("attribute", sourceattr);
		}else {
			wp.put("attribute", "subscription");
		}
		String sign = RequestDataUtil2.getSign(wp.getParams());
		wp.put("sign", sign);
		if(filesStoreFlag){
			filesStoreFlag = false;
			requestByPost(DELETEFILESTORE,wp,null);
		}
	}

	/**
	 * 点赞
	 **/
	private void addPraise() {
		// Adds a praise for fileId. An empty user type is sent as "5", while the school id is sent
		// as it is.
		WebParam wp = new WebParam("http://api.example/index");
		LoginUser loginUser = UserUtil.getLoginUser();
		wp.put("method", "AddPraise");
		wp.put("appid", "YOUR_APP_ID");
		wp.put("userId", loginUser.getUserId());
		if(TextUtils.isEmpty(loginUser.getType())){
			wp.put("usertype", "5");
		}else {
			wp.put("usertype", loginUser.getType());
		}
		wp.put("schoolid", loginUser.getSchoolId());
		wp.put("sourceid", fileId);
		wp.put("sourcefiletype", "1");
		if("class".equals(sourceattr)){
			wp.put("attribute", sourceattr);
		}else {
			wp.put("attribute", "subscription");
		}

		String sign = RequestDataUtil2.getSign(wp.getParams());
		wp.put("sign", sign);
		if(praiseFlag){
			praiseFlag = false;
			requestByPost(ADDPRAISE,wp,null);
		}
	}

	/**
	 * 收藏
	 **/
	private void addFileStore() {
		// Stores fileId for the user together with classCode. "from" carries the class or
		// subscription marker, and an empty school id is sent as "0".
		WebParam wp = new WebParam("http://api.example/index");
		LoginUser loginUser = UserUtil.getLoginUser();
		wp.put("method", "AddFileStore");
		wp.put("appid", "YOUR_APP_ID");
		wp.put("userid", loginUser.getUserId());

		wp.put("code", classCode);
		if("class".equals(sourceattr)){
			wp.put("from", sourceattr);
		}else {
			wp.put("from", "subscription");
		}
		if (TextUtils.isEmpty(loginUser.getSchoolId())){
			wp.put("schoolid", "0");
		}else {
			wp.put("schoolid", loginUser.getSchoolId());
		}

		wp.put("fileid", fileId);
		wp.put("filetype", "1");

		String sign = RequestDataUtil2.getSign(wp.getParams());
		wp.put("sign", sign);
		if(filesStoreFlag){
			filesStoreFlag = false;
			requestByPost(ADDFILESTORE,wp,null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored for both request codes.
		if(data != null){
			switch (requestCode) {
				case VIDEOLISTACTIVITY:
					int newComments = data.getIntExtra("commentedCount", -1);
					int newPraised = data.getIntExtra("praisedCount", -1);
					int newStored = data.getIntExtra("storedCount", -1);
					int newPraiseFlag = data.getIntExtra("hasPraised", -1);
					int newStoreFlag = data.getIntExtra("hasStored", -1);
					int position = data.getIntExtra("position",-1);
					// Only a result carrying a position replaces the counts and flags. All icons
					// and labels are then redrawn from the new values.
					if(position != -1){
						commentedCount = newComments ;
						praisedCount = newPraised ;
						storedCount = newStored ;
						hasPraised = newPraiseFlag;
						hasStored = newStoreFlag;
						iv_video_praise.setBackgroundResource(hasPraised !=0?R.drawable.dianzan_music:R.drawable.dianzan2_music);
						iv_res_praise.setBackgroundResource(hasPraised !=0?R.drawable.praise_select:R.drawable.praise);
						iv_video_collect.setBackgroundResource(hasStored !=0?R.drawable.shoucsng_music:R.drawable.shoucang_music);
						iv_res_collect.setBackgroundResource(hasStored !=0?R.drawable.collect_select:R.drawable.collect);
						tv_video_collect.setText(storedCount == 0?"收藏":storedCount + "");
						tv_video_discuss.setText(commentedCount == 0?"评论":commentedCount + "");
						tv_video_praise.setText(praisedCount == 0?"赞":praisedCount + "");
						tv_res_collect.setText(storedCount == 0?"收藏":storedCount + "");
						tv_res_discuss.setText(commentedCount == 0?"评论":commentedCount + "");
						tv_res_praise.setText(praisedCount == 0?"赞":praisedCount + "");
					}
					break;
				case 400:
					// The comment screens return the new comment total under "size", defaulting to
					// 0.
					commentedCount = data.getIntExtra("size",0);
					tv_video_discuss.setText(commentedCount == 0?"评论":commentedCount + "");
					tv_res_discuss.setText(commentedCount == 0?"评论":commentedCount + "");
					break;
			}
		}
	}

	class AudioBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "completion" extra is read as 0, which setViewState treats as playback
			// started.
			int completion = intent.getIntExtra("completion", 0);
			setViewState(completion);
			dismissLoadingDialog();
		}
	}

	public void setViewState(int completion) {
		try {
			// 0 means playback began: read the duration, size the seek bar, start the animations
			// and begin the once-a-second poll. Any other value means it ended.
			if(completion == 0){
				// A broadcast that arrives before the service is bound changes nothing.
				if(service == null){
					return;
				}
				int currentPosition = service.getCurrentPosition();
				duration = service.getDuration();
				iv_play.setImageResource(R.drawable.myvideo_pause);
				iv_play_background.startAnimation(rotateAnimation);
				iv_kaishihuan.startAnimation(ksishihuanAnimation);
				sb_progres.setMax(duration);
				tv_time.setText(DateUtil.formatTime(currentPosition,duration));
				handler.sendEmptyMessage(PROGRESS);
			} else {
				duration = service.getDuration();
				iv_play.setImageResource(R.drawable.kaishi);
				iv_play_background.clearAnimation();
				iv_kaishihuan.startAnimation(backAnimation);
				// At the end the text shows the full length against itself, e.g.
				// formatTime(180000, 180000) for a duration of 180000.
				tv_time.setText(DateUtil.formatTime(duration,duration));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//此处判断后退键并处理数据
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//将数据设置给Intent并回传给上个Activity
			Intent intent = new Intent();
			intent.putExtra("position",position);
			intent.putExtra("zan",praisedCount);
			intent.putExtra("iszan",hasPraised);
			intent.putExtra("size",commentedCount);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
}
