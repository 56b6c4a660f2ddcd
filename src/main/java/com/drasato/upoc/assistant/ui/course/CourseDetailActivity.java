/*
 * Shows the details of one class session passed in as JSON, fetches the sign-in ratio, roll-call
 * state and newest album photo from web services, and lets the user open a map, open the roll-call
 * screen or upload photos to a remote folder. onCreate parses the intent extra into
 * myClassDetails, fills the views, builds rootPath and sends the first requests; every reply comes
 * back through onNetSuccess, keyed by request code. An upload goes from a picker or the camera, to
 * SelectAlbumActivity (which returns photoType and creatorCode), to gouKuaiTools. Its callbacks
 * post to handler, which saves a photo record per file and calls onPhotoDone, and onPhotoDone
 * opens PhotoListActivity once the batch is complete.
 */
package com.drasato.upoc.assistant.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.actionsheet.ActionSheet;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.GouKuaiTools;
import com.zenlenix.views.CommonTitleBar;
import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.gokuai.yunkuandroidsdk.HookCallback;
import com.gokuai.yunkuandroidsdk.data.FileData;
import com.lib.newbie.course.MyCalendarData;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.upocalbum.PhotoSelector4UpocAlbumActivity;
import com.drasato.upoc.album.AlbumListActivity;
import com.drasato.upoc.album.PhotoListActivity;
import com.drasato.upoc.album.SelectAlbumActivity;
import com.drasato.upoc.album.bean.PhotoInfo;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.DianMingBean;
import com.drasato.upoc.assistant.bean.MyClass;
import com.drasato.upoc.assistant.bean.MyClassResult;
import com.drasato.upoc.assistant.bean.QianDaoMember;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.work.RollCallActivity;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.yunkuent.sdk.UploadRunnable;
import com.yunkuent.sdk.upload.UploadCallBack;

import io.rong.app.photo.SelectPhotoTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Intent extra key for the session JSON; onCreate reads the same literal key "result_data".
	 */
	public static String RESULT_DATA = "result_data";
	
	private CommonTitleBar commonTitleBar = null;
	
	/**
	 * The parsed session; requestList, dainMing, getClassInfo, requestAlbumNestPhoto and the
	 * iv_image click all read from it, so they rely on onCreate having found the extra.
	 */
	private MyCalendarData myClassDetails;
	private TextView tvTitle;//名字
	private TextView tvSite; // 地点
	private TextView tv_time;// 上课时间
	private TextView tv_printTime;// 签到时间
	private TextView tv_number;// 人数
	private TextView tvCause; // 班级课次
	private TextView tvStudentNames;//学生姓名
	private TextView tv_xiangcenum;// 份数
	private TextView tv_qiandaopercent;//签到比例
	private TextView tvDate;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private ImageView ivGotoMap;
	private ImageView xiangCe;//相册
	private ImageView xiangceAdd;
	private RelativeLayout rl_qiandao_detail;
	private SelectPhotoTool selectPhotoTool;
	/**
	 * Remote folder prefix Android/schoolid/classCode/lessonNo/; each upload target is rootPath
	 * plus the local file name.
	 */
	private String rootPath;
	/**
	 * Activity request code for the multi-photo picker; REQUEST_SYNC below is a network request
	 * code, so sharing the value 101 puts them in different dispatch paths (onActivityResult
	 * versus onNetSuccess).
	 */
	private static final int FROM_ALBUM = 101;
	/**
	 * Local image path; in the camera flow it is set in the default branch of onActivityResult and
	 * read again in branch 10002, so it has to persist between the two results.
	 */
	String path;
	private String classNum;
	private String creatorName;

	private String studentNames;

	private String classCode;
	private String sClassCode;
	private String schoolid;
	private String lessonNo;
	private String className;
	private String source = "android 助教端";
	/**
	 * photoType, code and creatorCode are filled from SelectAlbumActivity's result; photoType "1",
	 * "2" or "3" decides which owner code savePhotos fills in.
	 */
	private String photoType;
	private String code;
	private String creatorCode;
	private String createType = "1";
	private String sectBegin;
	private String sectEnd;

	/**
	 * Roll-call flag from the DIANMING reply; 1 shows the called state, and the value is also
	 * forwarded to RollCallActivity.
	 */
	private int data;
	private TextView dianmings;

	private static final int GET_CLASS_INFO = 200;
	private GouKuaiTools gouKuaiTools;
	/**
	 * Photos chosen in the multi-picker; the camera flow replaces it with an empty list, which
	 * onPhotoDone and the handler treat as a single upload.
	 */
	private ArrayList<PhotoModel> resultSelected = new ArrayList<>();
	private UploadRunnable uploadRunnable;
	private static final int REQUEST_SYNC = 101;
	private static final int DIANMING = 102;
	private List<QianDaoMember> qianDaoMember;

	/**
	 * Set by the upload loop and copied into arg1 of success messages.
	 */
	int position = 0;
	/**
	 * Upload callbacks post here; created in onCreate, it handles messages on the main thread,
	 * where dialogs and activities can be started.
	 */
	Handler handler;

	/**
	 * Reset before each batch in branch 10001 and again when PhotoListActivity is opened.
	 */
	int currentUolodSize = 0;//当前上传的文件个数 只有当所有文件上传完成后才跳相册

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		commonTitleBar.setTitleText("课程详细情况");
		// The logged-in user's name doubles as photo creator and as the title of the photo list.
		creatorName = UserUtil.getLoginUser().getName();

		// Camera capture without crop or preview, so a taken photo comes back as a plain path in
		// the default branch of onActivityResult.
		selectPhotoTool = new SelectPhotoTool(this);
		selectPhotoTool.setUserCrop(false);
		selectPhotoTool.setUsePreview(false);
		if(gouKuaiTools ==  null){
			gouKuaiTools = new GouKuaiTools();
		}
		tvTitle = (TextView) findViewById(R.id.tv_course_title);
		tvSite = (TextView) findViewById(R.id.tv_site);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_printTime = (TextView) findViewById(R.id.tv_print_time);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tvCause = (TextView) findViewById(R.id.tv_cause);
		tv_xiangcenum = (TextView) findViewById(R.id.tv_xiangce_num);
		tv_qiandaopercent = (TextView) findViewById(R.id.tv_qiandaopercent);
		xiangCe = (ImageView) findViewById(R.id.iv_image);
		xiangceAdd = (ImageView) findViewById(R.id.iv_add_image);
		rl_qiandao_detail = (RelativeLayout) findViewById(R.id.rl_qiandao_detail);
		rl_qiandao_detail.setOnClickListener(this);
		xiangceAdd.setOnClickListener(this);
		xiangCe.setOnClickListener(this);
		dianmings = (TextView) findViewById(R.id.dainming);
		ivGotoMap = (ImageView) findViewById(R.id.iv_goto_map);
		ivGotoMap.setOnClickListener(this);

		String json = getIntent().getStringExtra("result_data");

		if (json != null) {
			myClassDetails = JSON.parseObject(json, MyCalendarData.class);
			Log.i("TAG", myClassDetails.toString());
			// The section range is kept for the roll-call screen; the request methods read it from
			// myClassDetails directly.
			sectBegin = myClassDetails.getSectBegin();
			sectEnd = myClassDetails.getSectEnd();

			classNum = myClassDetails.getClassNum();
			tvTitle.setText(myClassDetails.getTitle());
			tvSite.setText("上课地点：" + (myClassDetails.getSite() == null ? "无" : myClassDetails.getSite()));
			tv_time.setText(myClassDetails.getBeginDate() + "-" + myClassDetails.getEndDate());
			tv_printTime.setText(getFormatTime(myClassDetails.getStartHour(), myClassDetails.getStartMinute()) + "-" +
											   getFormatTime(myClassDetails.getEndHour(), myClassDetails.getEndMinute()));
			tvCause.setText("课次："+ myClassDetails.getCause());
			studentNames = myClassDetails.getStudentNames() == null ? "无" : myClassDetails.getStudentNames();
			tv_number.setText("班级人数 " + myClassDetails.getClassMemberCount());
			// Splits on ASCII or full-width commas; the map icon's visibility is only set when
			// there are at least three names, e.g. "A,B，C" gives 3, while "无" gives 1 and leaves
			// the layout's default.
			if(studentNames.split(",|，").length >= 3){
				if(myClassDetails.getSite() == null){
					ivGotoMap.setVisibility(View.INVISIBLE);
				}else{
					ivGotoMap.setVisibility(View.VISIBLE);
				}
			}
			classCode = myClassDetails.getClassNum();
			// Only the first comma-separated lesson is used, e.g. cause "3,4" gives lessonNo "3";
			// this split uses only ASCII commas.
			lessonNo = (myClassDetails.getCause().contains(",") ? myClassDetails.getCause().split(",")[0] : myClassDetails.getCause());
			className = myClassDetails.getTitle();
			dainMing();
		}
		schoolid = UserUtil.getLoginUser().getSchoolId();
		// For school S1, class C2 and lesson 3 this gives "Android/S1/C2/3/", since the separator
		// is "/" on Android.
		rootPath = "Android" + File.separator + schoolid + File.separator + classCode + File.separator + lessonNo + File.separator;
		requestList();
		// Message codes come from the upload callbacks: 101 is progress and falls to default, 102
		// is failure and 103 is success with the remote path in obj.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// A failed file counts as finished only in a picker batch, so the remaining
				// uploads can still reach the total; after a failed camera upload the list is
				// empty and nothing is opened.
				case 102:
					dismissLoadingDialog();
					if(resultSelected.size() > 0){
						onPhotoDone();
					}
					break;
				case 103:
					dismissLoadingDialog();
					final String fullPath = msg.obj.toString();
					// Fetches the uploaded file's metadata so its thumbnail URL and hash can be
					// stored in the photo record.
					gouKuaiTools.getFileInfoAsync(fullPath, new FileDataManager.FileInfoListener() {
						@Override
						public void onHookError(HookCallback.HookType hookType) {
						}

						@Override
						public void onReceiveData(Object object) {
							// Takes the text between the last "/" and the last ".", e.g.
							// ".../C2/3/IMG_1.jpg" gives "IMG_1"; the name must contain a dot
							// after its last slash.
							String photoName = fullPath.substring(fullPath.lastIndexOf("/") + 1, fullPath.lastIndexOf("."));
							// The small thumbnail becomes photoUrl and the uuid hash becomes
							// photoId in the saved record.
							savePhotos(fullPath, photoName, ((FileData)object).getThumbSmall(), ((FileData)object).getUuidHash());
							onPhotoDone();
						}
						@Override
						public void onReceiveHttpResponse(int code) {
						}
						@Override
						public void onError(String error) {
							ToastUtil.show(context, error);
							// As with message 102, an error counts toward completion only when a
							// picker batch is in progress.
							if(resultSelected.size() > 0){
								onPhotoDone();
							}
						}
						@Override
						public void onNetUnable() {
						}
					});
					break;
				case 1:
				case 2:
				default:
					break;
				}
			}
		};
	}

	/**
	 * 一张照片处理完(保存或失败) 上传张数=选择的张数时打开照片列表
	 */
	private void onPhotoDone(){
		// Called once per finished file. With 3 photos selected, the third call makes the count 3,
		// opens the list and resets it; with an empty list the first call opens it at once.
		currentUolodSize++;
		if(resultSelected.size() == 0 || currentUolodSize == resultSelected.size()){
			//说明是直接进来上传 或者是从相册进来 并且上传所有文件
			Intent intent = new Intent(CourseDetailActivity.this,PhotoListActivity.class);
			intent.putExtra("schoolid", schoolid);
			intent.putExtra("classCode", classCode);
			intent.putExtra("lessonNo", lessonNo);
			intent.putExtra("photoType", photoType);
			intent.putExtra("code", creatorCode);
			intent.putExtra("creatorName", creatorName);
			intent.putExtra("createType", createType);
			intent.putExtra("source", source);
			intent.putExtra("titleName", creatorName);
			currentUolodSize = 0;
			startActivity(intent);
		}
	}

	/**
	 * 保存图片到服务器
	 * @param photoName 图片名称
	 * @param photoUrl 图片网络地址
	 */
	private void savePhotos(String fullPath,String photoName,String photoUrl,String photoId) {
		// Sends one record as a one-element JSON array in "data", under request code 1001.
		List<PhotoInfo> list = new ArrayList<PhotoInfo>();
		WebParam params = new WebParam("http://class.school.example/Photo/Index/");
		PhotoInfo photoInfo = new PhotoInfo();
		photoInfo.setSchoolId(schoolid);
		photoInfo.setClassCode(classCode);
		photoInfo.setPhotoType(photoType);
		photoInfo.setLessonNo(lessonNo);
		// "1" sets neither code, "2" stores code as teacher code, "3" stores it as student code,
		// and any other value leaves both unset.
		if("1".equals(photoType)){
			photoInfo.setTeacherCode("");
			photoInfo.setStudentCode("");
		}else if("2".equals(photoType)){
			photoInfo.setTeacherCode(code);
			photoInfo.setStudentCode("");
		}else if("3".equals(photoType)){
			photoInfo.setTeacherCode("");
			photoInfo.setStudentCode(code);
		}
		photoInfo.setPhotoId(photoId);
		photoInfo.setPhotoName(photoName);
		photoInfo.setPhotoFullPath(fullPath);
		photoInfo.setPhotoUrl(photoUrl);
		photoInfo.setCreateType(createType);
		photoInfo.setCreatorCode(creatorCode);
		photoInfo.setCreatorName(creatorName);
		photoInfo.setSource(source);
		list.add(photoInfo);
		String test = JSON.toJSONString(list);
		params.put("method", "SavePhotos");
        params.put("data", test);
        params.put("appid", "YOUR_APP_ID");
        // The signature covers the params put so far, so it has to be added last; a param added
        // after it would not be signed.
        params.put("sign", RequestDataUtil2.getSign(params.getParams()));
        requestByPost(1001,params,null);
	}
	
	/**
	 * Only hours above 12 count as afternoon: (14,5) gives "下午 2:05", and (12,30) gives "上午
	 * 12:30"; minutes below 10 get a leading zero.
	 */
	private String getFormatTime(int h, int m) {
		String time = h > 12 ? "下午 " +(h-12) : "上午 "+h;
        return time +":"+ (m < 10 ? "0" + m : m);
    }

	@SuppressWarnings("unchecked")
	private void requestList() {
		// With no teacher code no request is sent, and the sign-in ratio text keeps its layout
		// value.
		if(TextUtils.isEmpty(myClassDetails.getTeacherCode())){
			return;
		}
		WebParam webParam = new WebParam("http://class.school.example/Class/Index/");
		webParam.put("method", "GetClassSignInInfo");
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
		webParam.put("classCode", myClassDetails.getClassNum());
		webParam.put("teacherCode", myClassDetails.getTeacherCode());
		webParam.put("sectBegin", myClassDetails.getSectBegin());
		webParam.put("sectEnd", myClassDetails.getSectEnd());
		webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
		requestByPost(REQUEST_SYNC,webParam,null);
	}
	
	private void dainMing(){
		if(TextUtils.isEmpty(myClassDetails.getTeacherCode())){
			return;
		}
		// Signed with getSignByKey and a separate key, unlike the other requests, which use
		// getSign.
		WebParam webParam = new WebParam("http://signin.school.example//AssistantSignin/Index");
		webParam.put("method", "GetClassSigninBaseData");
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
		webParam.put("sectBegin", myClassDetails.getSectBegin());
		webParam.put("sectEnd", myClassDetails.getSectEnd());
		webParam.put("classCode", myClassDetails.getClassNum());
		webParam.put("sign", RequestDataUtil2.getSignByKey(webParam.getParams(), "YOUR_SIGN_KEY"));
		requestByPost(DIANMING,webParam,null);
	}
	
	/**
	 * The first tap fetches class info and onNetSuccess opens the map; later taps reuse the cached
	 * myClass without a request.
	 */
	private void getClassInfo(){
		if(myClass == null){
			WebParam w = new WebParam("http://im.school.example/imserver/class/getclassinfo.do");
			w.put("classCode", myClassDetails.getClassNum());
			requestByPost(GET_CLASS_INFO, w, null);
		} else {
			if(!TextUtils.isEmpty(myClass.getLatitude()) && !TextUtils.isEmpty(myClass.getLongitude())){
				Utils.startDitu(context, myClass.getLatitude(), myClass.getLongitude(), myClass.getPrintAddress());
			}else {
				UIUtils.showToastSafe("未定位到改地址");
			}
		}
	}
	private MyClass myClass;
	@Override
	protected void onNetSuccess(int requestCode, String json, Object obj) {
		// Parsed as a generic object for the cases that read State, Data and Error directly;
		// GET_CLASS_INFO and DIANMING parse into beans instead.
		JSONObject jb = JSON.parseObject(json);
		switch(requestCode){
			case GET_CLASS_INFO:
				MyClassResult result = JSON.parseObject(json, MyClassResult.class);
				// Status 1 with null data does nothing; in that case myClass stays null, so the
				// next tap requests again.
				if (result.getStatus() == 1){
					if(result.getData() != null) {
						myClass = result.getData();
						if (!TextUtils.isEmpty(myClass.getLatitude()) && !TextUtils.isEmpty(myClass.getLongitude())) {
							Utils.startDitu(context, myClass.getLatitude(), myClass.getLongitude(), myClass.getPrintAddress());
						} else {
							UIUtils.showToastSafe("未定位到改地址");
						}
					}
				} else {
					UIUtils.showToastSafe("错误：" + result.getMessage());
				}
				break;
			case REQUEST_SYNC:
				if(jb.getIntValue("State")==1){
					qianDaoMember = JSON.parseArray(jb.getString("Data"), QianDaoMember.class);
					// Counts members whose IsSign is 1, e.g. flags 1,0,1 give the text "2/3".
					int qiandao = 0;
					//签到人数
					for (int i = 0; i < qianDaoMember.size(); i++) {
						if(qianDaoMember.get(i).getIsSign() == 1){
							qiandao ++;
						}
					}
					tv_qiandaopercent.setText(qiandao+"/"+qianDaoMember.size());
				}else{
					ToastUtil.show(context, jb.getString("Error"));
				}
				break;
			case DIANMING:
				DianMingBean dianMingBean = JSON.parseObject(json, DianMingBean.class);
				// Stored in the field so the roll-call click can pass it on.
				data = dianMingBean.getData();
				if(data == 1){
					dianmings.setText("已点名");
				}else{
					dianmings.setText("未点名，去点名");
				}
				break;
			case 300:
				if(jb.getIntValue("State") == 1){
					// This local JSONObject hides the int field data only inside this case.
					JSONObject data = jb.getJSONObject("Data");
					if(data!=null){
						// "&size=128" is appended to the photo URL, so PhotoUrl must already carry
						// a query string; DataCount fills the photo count text.
						ImageLoaderUtil.Load(data.getString("PhotoUrl") + "&size=128", xiangCe, R.drawable.album_defual);
						tv_xiangcenum.setText(jb.getString("DataCount"));
					}
				}
				break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goto_map:
			getClassInfo();
			break;
			// Passes the roll-call state under both "data" and "hsd", and starts the screen with
			// DIANMING so that a RESULT_OK return refreshes the sign-in ratio.
			case R.id.rl_qiandao_detail: {
				Intent intent = new Intent(this, RollCallActivity.class);
				intent.putExtra("sectBegin", sectBegin);
				intent.putExtra("sectEnd", sectEnd);
				intent.putExtra("classNum", classNum);
				intent.putExtra("data", data);
				intent.putExtra("hsd", data); // RollCallActivity reads the roll-call state as "hsd"
				startActivityForResult(intent, DIANMING);
				break;
			}
		case R.id.iv_add_image:
			// Index 0 starts the camera, whose result reaches the default branch of
			// onActivityResult; index 1 opens the multi-picker with FROM_ALBUM.
			ActionSheet.createBuilder(context,getSupportFragmentManager()).setCancelButtonTitle("取消")
					.setOtherButtonTitles("拍照","从手机相册选择")
					.setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
						@Override
						public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
						}
						@Override
						public void onOtherButtonClick(ActionSheet actionSheet, int index) {
							AppLog.d("long", "index:" + index);
							if (index == 0) {
								selectPhotoTool.takePhoto();
							} else if (index == 1) {
								Intent i = new Intent(context,PhotoSelector4UpocAlbumActivity.class);
								startActivityForResult(i, FROM_ALBUM);
							}
						}
					}).show();

			break;

		case R.id.iv_image:
			// Same first-lesson rule as lessonNo in onCreate.
			String lesson = (myClassDetails.getCause().contains(",") ? myClassDetails.getCause().split(",")[0] : myClassDetails.getCause());
			Intent intent = new Intent(context, AlbumListActivity.class);
			intent.putExtra("schoolid", UserUtil.getLoginUser().getSchoolId());
			intent.putExtra("classCode", myClassDetails.getClassNum());
			intent.putExtra("lessonNo", lesson);
			intent.putExtra("creatorName", creatorName);
			intent.putExtra("source", source);
			intent.putExtra("className", myClassDetails.getTitle());
			// Code 103 has no case of its own in onActivityResult, so its result reaches the
			// default branch.
			startActivityForResult(intent, FROM_ALBUM + 2);
			break;
		default:
			break;
		}
	}

	/**
	 * 相册回调
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Picker flow: FROM_ALBUM, then 10001 uploads each file. Camera flow: default branch, then
		// 10002 uploads one file. DIANMING refreshes the sign-in list.
		switch(requestCode){
			case DIANMING:
				if(resultCode == RESULT_OK){
					requestList();
				}
				break;
			case FROM_ALBUM:
				if(resultCode == RESULT_OK){
					// The picker returns the chosen photos under "photos"; they are kept until
					// album selection returns in branch 10001.
					resultSelected = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
					Intent intent = new Intent(this,SelectAlbumActivity.class);
					intent.putExtra("schoolid", schoolid);
					intent.putExtra("classCode", classCode);
					intent.putExtra("lessonNo", lessonNo);
					intent.putExtra("code", creatorCode);
					intent.putExtra("creatorName", creatorName);
					intent.putExtra("createType", createType);
					intent.putExtra("source", source);
					intent.putExtra("className", className);
					startActivityForResult(intent, 10001);
				}
				break;
			case 10001:
				if(resultCode == RESULT_OK){
					if(data != null){
						photoType = data.getStringExtra("photoType");
						code = data.getStringExtra("creatorCode");
						creatorCode = code;
					}
					// Resetting here makes onPhotoDone count only this batch.
					currentUolodSize = 0;
					for (int i = 0; i < resultSelected.size(); i++) {
						position = i;
						path = resultSelected.get(i).getOriginalPath();
						// An empty path means rotating or compressing failed. The photo is
						// dropped, and i-- keeps the index on the next element: with 3 photos and
						// the second failing, i stays 1 for the former third and the batch total
						// becomes 2.
						path = SelectPhotoTool.rotaingAndCompressImageFile(path);
						if(TextUtils.isEmpty(path)){
							resultSelected.remove(i--);
							continue;
						}else{
							// The argument is ignored; each file shows the same loading dialog.
							showAlertDialog(path);
							final String fileName = new File(path).getName();
							// fileName is final per iteration, so each callback reports its own
							// remote path.
							uploadRunnable = gouKuaiTools.addFile(rootPath+fileName, path, new UploadCallBack() {
								@Override
								public void onProgress(long l, float v) {
									Message msg = new Message();
									msg.what = 101;
									// Progress is scaled to a percent, e.g. 0.42 gives 42; the
									// handler takes no action on code 101.
									msg.arg1 = (int)(v*100);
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
								public void onSuccess(long l, String s) {
									Message msg = new Message();
									msg.obj = rootPath+fileName;
									msg.what = 103;
									msg.arg1 = position;
									handler.sendMessage(msg);
								}
							});
						}
					}
				}
				break;
			// Handles the camera result and any other request code. A non-empty path leads to
			// album choice with 10002, and path must still hold that value when 10002 returns.
			default: {
				path = selectPhotoTool.onActivityResult(requestCode, resultCode, data);
				if(!TextUtils.isEmpty(path)){
					Intent intent = new Intent(this,SelectAlbumActivity.class);
					intent.putExtra("schoolid", schoolid);
					intent.putExtra("classCode", classCode);
					intent.putExtra("lessonNo", lessonNo);
					intent.putExtra("code", creatorCode);
					intent.putExtra("creatorName", creatorName);
					intent.putExtra("createType", createType);
					intent.putExtra("source", source);
					intent.putExtra("className", className);
					startActivityForResult(intent, 10002);
				}
				break;
			}
			case 10002:
				if(resultCode != RESULT_OK){
					break;
				}
				// The empty list marks a single upload: onPhotoDone opens the list after the first
				// completion, and handler case 102 skips it.
				resultSelected = new ArrayList<>();
				if(data != null){
					photoType = data.getStringExtra("photoType");
					code = data.getStringExtra("creatorCode");
					creatorCode = code;
				}
				showAlertDialog(path);
				// The name is taken before compression, so the remote file is named after the
				// captured photo even if the compressed path differs.
				final String fileName = new File(path).getName();
				path = SelectPhotoTool.rotaingAndCompressImageFile2TakePhoto(path);
				uploadRunnable = gouKuaiTools.addFile(rootPath+fileName, path, new UploadCallBack() {
					@Override
					public void onProgress(long l, float v) {
						//进度变化回调 v为进度
						Message msg = new Message();
						msg.what = 101;
						msg.arg1 = (int)(v*100);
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
					public void onSuccess(long l, String s) {
						Message msg = new Message();
						msg.obj = rootPath+fileName;
						msg.what = 103;
						handler.sendMessage(msg);
					}
				});
				break;
			}
				// Runs for every request code after the switch.
				super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks for the newest photo of the first lesson; the reply is handled under code 300 in
	 * onNetSuccess.
	 */
	private void requestAlbumNestPhoto(){
		WebParam params = new WebParam("http://class.school.example/Photo/Index/");
		String s = (myClassDetails.getCause().contains(",") ? myClassDetails.getCause().split(",")[0] : myClassDetails.getCause());
		params.put("method", "GetClassNewestPhoto");
		params.put("appid", "YOUR_APP_ID");
		params.put("schoolId", UserUtil.getLoginUser().getSchoolId());
		params.put("classCode", myClassDetails.getClassNum());
		params.put("lessonNo", s);
		params.put("sign", RequestDataUtil2.getSign(params.getParams()));
        requestByPost(300,params,null);
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and on every return to this screen, so the album thumbnail and
		// roll-call state refresh after uploads and roll calls; on first display dainMing is
		// therefore sent twice.
		requestAlbumNestPhoto();
		if(myClassDetails != null){
			dainMing();
		}
		super.onResume();
	}

	/**
	 * loading框
	 */
	private void showAlertDialog(String str){
		// Shows the shared loading dialog; the string argument is not used.
		showLoadingDialog();
	}
}
