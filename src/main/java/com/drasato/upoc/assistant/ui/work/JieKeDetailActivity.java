/*
 * Shows a student's progress in one class as three circular percentages and a list of closing
 * remarks. onCreate binds the views, then initData reads ClassCode and StudentCode from the
 * intent, posts the remark-list request and builds the list adapter, and getStatisticalRate posts
 * the statistics request for the same class and student. Both requests are signed and sent through
 * requestByPost under their own request code, and onNetSuccess switches on that code to fill
 * either the list or the three progress circles. The title bar goes back on the left and opens
 * JieKePingYuActivity for the class on the right.
 */
package com.drasato.upoc.assistant.ui.work;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassStatistics;
import com.drasato.upoc.assistant.bean.ClassStatisticsResult;
import com.drasato.upoc.assistant.bean.PingJiaPingYu;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.CircleProgress;

import java.util.ArrayList;
import java.util.List;

public class JieKeDetailActivity extends BaseActivity implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	private CircleProgress cp_ziliaochakanlv;
	private CircleProgress cp_shipinchakanlv;
	private CircleProgress cp_ceshiwanchenglv;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	/**
	 * Backing list shared with the adapter; onNetSuccess appends parsed remarks to it and then
	 * notifies the adapter.
	 */
	private List<PingJiaPingYu> data;
	private ItemJieKeDetailAdapter<PingJiaPingYu> adapter;
	/**
	 * Both codes are read from the launching intent in initData and go into both requests;
	 * getStringExtra gives null when an extra is absent.
	 */
	private String classCode;
	private String studentCode;
	private CommonTitleBar commonTitleBar;
	/**
	 * Request codes handed to requestByPost and matched in onNetSuccess; they evaluate to 201 and
	 * 101 and must differ so each response reaches its own branch.
	 */
	private final int GET_CLASS_STATISTICS = 0x0000000000000000000000000000000000000000000000000000000000000000 + 201;
	private final static int REQUEST_LIST = 0x0000000000000000000000000000000000000000000000000000000000000000 + 101;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, JieKeDetailActivity.changeQuickRedirect, false, 2236, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, JieKeDetailActivity.changeQuickRedirect, false, 2236, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jie_ke_detail);
		// initView must run first, because initData sets the adapter on listView, which initView
		// takes from the pull-to-refresh view.
		initView();  //初始化控件
		initData();
		// Runs after initData so classCode and studentCode are already read when the statistics
		// request is built.
		getStatisticalRate();   //获取统计比率
	}
	

	/**
	 * 读取班级、学员编号并加载评语列表
	 */
	private void initData() {
		if (PatchProxy.isSupport(new Object[0], this, JieKeDetailActivity.changeQuickRedirect, false, 2237, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, JieKeDetailActivity.changeQuickRedirect, false, 2237, null, Void.TYPE);
            return;
        }
        classCode = getIntent().getStringExtra("ClassCode");
		studentCode = getIntent().getStringExtra("StudentCode");
		// The request goes out before data and adapter are created; the REQUEST_LIST branch of
		// onNetSuccess uses both, so they must exist by the time that response is handled.
		requestList();
		data = new ArrayList<PingJiaPingYu>();
		adapter = new ItemJieKeDetailAdapter<PingJiaPingYu>(this, data);
		listView.setAdapter(adapter);
	}
	/**
	 * 统计学生资料查看率和视频查看率及考试完成率
	 */
	private void getStatisticalRate() {
		if (PatchProxy.isSupport(new Object[0], this, JieKeDetailActivity.changeQuickRedirect, false, 2238, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, JieKeDetailActivity.changeQuickRedirect, false, 2238, null, Void.TYPE);
            return;
        }
        String url = "http://stats.example/index";
		WebParam webParam = new WebParam(url);
		webParam.put("method", "GetClassStatisticsEntityByStudent");
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("classcode",classCode);
		// The school id comes from the logged-in user, so a user must be logged in when this
		// screen opens.
		webParam.put("schoolid", UserUtil.getLoginUser().getSchoolId());
		webParam.put("studentcode",studentCode);
		// The sign is computed from the parameters put so far and added last; any new parameter
		// must be put before getSign is called or it is left out of the signature.
		String sign = RequestDataUtil2.getSign(webParam.getParams());
		webParam.put("sign",sign);
		// Unlike requestList, no loading dialog is shown for this request.
		requestByPost(GET_CLASS_STATISTICS,webParam,null);
	}
	
	private void requestList(){
		if (PatchProxy.isSupport(new Object[0], this, JieKeDetailActivity.changeQuickRedirect, false, 2239, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, JieKeDetailActivity.changeQuickRedirect, false, 2239, null, Void.TYPE);
            return;
        }
        // onNetSuccess and onNetErr dismiss the dialog for every request code, so whichever
        // response arrives first closes it, statistics included.
        showLoadingDialog();
		String LEARANDCLASS_URL = "http://courses.example/Class/Index/";
		WebParam webParam = new WebParam(LEARANDCLASS_URL);
		webParam.put("method", "GetStudentCommonList");
		webParam.put("appid", "YOUR_APP_ID");
		// Parameter names here start with capitals, while the statistics request uses lower-case
		// ones.
		webParam.put("SchoolId", UserUtil.getLoginUser().getSchoolId());
		webParam.put("ClassCode",classCode);
		webParam.put("StudentCode",studentCode);
		String sign = RequestDataUtil2.getSign(webParam.getParams());
		webParam.put("sign",sign);
		requestByPost(REQUEST_LIST,webParam,null);
	}
	@Override
	protected void onNetSuccess(int requestCode, String response, Object extra) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), response, extra}, this, JieKeDetailActivity.changeQuickRedirect, false, 2240, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), response, extra}, this, JieKeDetailActivity.changeQuickRedirect, false, 2240, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestCode, response, extra);
		dismissLoadingDialog();
		switch(requestCode){
		case REQUEST_LIST:
			JSONObject parseObject = JSON.parseObject(response);
			// State 1 is handled as success, with Data holding a JSON array of remarks; any other
			// state shows the Error text as a toast.
			int state = parseObject.getIntValue("State");
			if(state==1){
				String Data = parseObject.getString("Data");
				List<PingJiaPingYu> parseArray = JSON.parseArray(Data, PingJiaPingYu.class);
				// Results are appended rather than replacing data; requestList runs only from
				// initData, so the list is filled once.
				data.addAll(parseArray);
				adapter.notifyDataSetChanged();
			}else{
				ToastUtil.show(context, parseObject.getString("Error"));
			}
			break;
		case GET_CLASS_STATISTICS:
			// The whole body is mapped onto ClassStatisticsResult, whose State and Error are read
			// the same way as in the list response.
			ClassStatisticsResult fromJson = JSON.parseObject(response, ClassStatisticsResult.class);
			
			if(fromJson.getState() == 1)
			{
				ClassStatistics da= fromJson.getData();
				int ziliaojindu = 0;
				// Rates use integer division and truncate: 7 of 9 resources read gives 700 / 9 =
				// 77. A zero total or missing data leaves 0 instead of dividing by zero.
				if(da!=null&&da.getResCount()!=0)
				 ziliaojindu = da.getResReadCount()*100/da.getResCount();
				
				int shipinjindu = 0;
				if(da!=null&&da.getVideoCount()!=0)
					shipinjindu = da.getVideoViewCount()*100/da.getVideoCount();
				
				int shipindakalv = 0;
				if(da!=null&&da.getExamPercent()!=null)
					try {
						// ExamPercent arrives as text; the percent sign is stripped and the
						// fraction cut off, so "85.6%" becomes 85, and text that still won't parse
						// gives 0.
						shipindakalv = (int) Double.parseDouble(da.getExamPercent().replace("%", ""));
					} catch (NumberFormatException e) {
						shipindakalv = 0;
					}
				
				cp_ziliaochakanlv.setProgress(ziliaojindu);
				cp_shipinchakanlv.setProgress(shipinjindu);
				cp_ceshiwanchenglv.setProgress(shipindakalv);
			}
			else 
			{
				UIUtils.showToastSafe("错误："+fromJson.getError());
			}
				
			break;
		}
	}
	
	@Override
	protected void onNetErr(int requestCode, String result, Object extra) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), result, extra}, this, JieKeDetailActivity.changeQuickRedirect, false, 2241, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), result, extra}, this, JieKeDetailActivity.changeQuickRedirect, false, 2241, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestCode, result, extra);
		// On error only the dialog closes; the list stays empty and the circles keep their initial
		// progress.
		dismissLoadingDialog();
	}
	
	
	private void initView() {
		if (PatchProxy.isSupport(new Object[0], this, JieKeDetailActivity.changeQuickRedirect, false, 2242, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, JieKeDetailActivity.changeQuickRedirect, false, 2242, null, Void.TYPE);
            return;
        }
        /**圆形进度条--资料查看率*/
		cp_ziliaochakanlv = (CircleProgress) findViewById(R.id.cp_ziliaochakanlv);
		cp_shipinchakanlv = (CircleProgress) findViewById(R.id.cp_shipinchakanlv);
		// The exam-completion circle is the view with id cp_shipindakalv.
		cp_ceshiwanchenglv = (CircleProgress) findViewById(R.id.cp_shipindakalv);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		cp_ziliaochakanlv.setOnClickListener(this);
		// Shown whenever the adapter has no rows, which covers both an empty result and a failed
		// request.
		pullToRefreshListView.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无接课评语"));
		// Pull gestures are disabled, so no refresh can trigger another request.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The inner ListView takes the adapter; the wrapper only supplies the empty view.
		listView = pullToRefreshListView.getRefreshableView();
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("结课详情");
		// 结课评语 of this class (JieKePingYuActivity), which nothing else starts
		commonTitleBar.setRigheButtonVisable();
		commonTitleBar.setRightButtonText("结课评语");
		commonTitleBar.setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The class code goes under the key "classCode", with a lower-case first letter,
				// unlike the "ClassCode" key this screen reads.
				startActivity(new android.content.Intent(JieKeDetailActivity.this, JieKePingYuActivity.class).putExtra("classCode", classCode));
			}
		});
		commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2243, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2243, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
			}
		});
		
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
	}

	
	
	
}
