/*
 * Lists the teacher's classes returned by the GetTeacherClassListFilterBySPOC request for the
 * video id taken from the host activity's "resid" extra, and lets the user pick a lesson for one
 * class. On lazy view creation it reads the tab index and SPOC flag from its arguments, binds a
 * VideoSendAdapter to dataList, and requests page one. onNetSuccess replaces or appends rows
 * depending on the action code and switches the empty view. ShowCountDialog, given a row position,
 * fills a bottom NumberPicker dialog with that class's lessons, and confirming stores the picked
 * index on the row and refreshes the adapter.
 */
package com.drasato.upoc.assistant.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.upoc.numberpicker.NumberPicker;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.bean.LessonAndSectBegin;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoHaveClassF extends LazyFragment implements View.OnClickListener,
		NumberPicker.OnValueChangeListener {
	/**
	 * Argument key whose int value is read into tabIndex.
	 */
	public static final String INTENT_INT_INDEX = "intent_int_index";
	// hotfix patch hook
	public static ChangeQuickRedirect changeQuickRedirect;

	private PullToRefreshListView course_datalist;
	private Context context;
	private int tabIndex;
	private String resIdIntent;
	private VideoSendAdapter adapter;
	/**
	 * Shared by reference with the adapter, so it is edited in place and then followed by
	 * notifyDataSetChanged.
	 */
	private List<GetResShareClassList.GetResShareClassItem> dataList = new ArrayList<GetResShareClassList.GetResShareClassItem>();
	private boolean isSpoc = false;
	/**
	 * Page number sent with each request; it is decremented when a MORE_DATE response fails or is
	 * empty.
	 */
	private int pageIndex = 1;

	/**
	 * Action codes passed to requestNetByPost and returned in onNetSuccess to decide whether rows
	 * are replaced or appended.
	 */
	private final int ALL_DATE = 101;
	private final int MORE_DATE = 102;
	public boolean isStart = false;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1521,
				new Class[]{Bundle.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1521,
					new Class[]{Bundle.class}, void.class);
			return;
		}
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.activity_have_class);

		// Requires an arguments bundle; getArguments returning null would throw here.
		tabIndex = getArguments().getInt(INTENT_INT_INDEX);
		isSpoc = getArguments().getBoolean("isSpoc", false);

		// initViews must run first because initData sets the adapter on course_datalist.
		initViews();
		initData();

		// Pulling is disabled, so rows change only through getNetDate calls.
		course_datalist.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	private void initViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1522, null, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1522, null, void.class);
			return;
		}
		course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
	}

	private void initData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1523, null, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1523, null, void.class);
			return;
		}
		isStart = true;
		context = getActivity();
		// If the extra is absent this is null and is still sent as videoId.
		resIdIntent = getActivity().getIntent().getStringExtra("resid");
		adapter = new VideoSendAdapter(context, dataList);
		adapter.setVideoHaveClassF(this);
		adapter.setSpoc(isSpoc);
		course_datalist.setAdapter(adapter);

		getNetDate(ALL_DATE);
	}

	public void getNetDate(int MODE) {
		if (PatchProxy.isSupport(new Object[]{new Integer(MODE)}, this, changeQuickRedirect, false, 1524,
				new Class[]{int.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(MODE)}, this, changeQuickRedirect, false, 1524,
					new Class[]{int.class}, void.class);
			return;
		}
		// Requires a logged-in user, since both values come from it.
		String schooId = UserUtil.getLoginUser().getSchoolId();
		String teacherCode = UserUtil.getLoginUser().getCode();
		String resId = resIdIntent;

		String xml = "http://api.example/index";
		WebParam w = new WebParam(xml);
		w.put("method", "GetTeacherClassListFilterBySPOC");
		w.put("appid", "YOUR_APP_ID");
		w.put("schoolId", schooId);
		w.put("teacherCode", teacherCode);
		w.put("videoId", resId);
		w.put("classStatus", "0");
		w.put("orderBy", "BeginDate");
		w.put("direc", "desc");
		w.put("shareStatus", "0");
		// The boolean flag is sent as "1" or "0".
		w.put("isSPOC", isSpoc ? "1" : "0");
		w.put("pageIndex", pageIndex + "");
		// With a page size of 1000, page 1 returns up to 1000 classes.
		w.put("pageSize", "1000");
		// The sign is computed over the parameters put so far, so it must be added last; a
		// parameter put afterwards would not be covered by it.
		w.put("sign", RequestDataUtil2.getSign(w.getParams()));

		requestNetByPost(MODE, w, null);
	}

	@Override
	protected void onNetSuccess(int action, String result, Object tag) {
		if (PatchProxy.isSupport(new Object[]{new Integer(action), result, tag}, this, changeQuickRedirect, false,
				1525, new Class[]{int.class, String.class, Object.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(action), result, tag}, this, changeQuickRedirect,
					false, 1525, new Class[]{int.class, String.class, Object.class}, void.class);
			return;
		}
		dismissLoadingDialog();

		GetResShareClassList model = JSON.parseObject(result,
				GetResShareClassList.class);
		switch (action) {
		case ALL_DATE:
			// ALL_DATE replaces the rows only when state is 1; otherwise the old rows stay.
			if (model.getState() == 1) {
				dataList.clear();
				dataList.addAll(model.getData());
			}
			break;
		case MORE_DATE:
			// MORE_DATE appends on success with data; otherwise the page is rolled back, e.g. from
			// 2 to 1, so the next more request asks for the same page again.
			if (model.getState() == 1 && model.getData().size() > 0) {
				dataList.addAll(model.getData());
			} else {
				--pageIndex;
			}
			break;
		}
		adapter.notifyDataSetChanged();
		// An empty list shows the have_class_show text; otherwise the empty view is removed.
		if (dataList.size() < 1) {
			UIUtils.setEmptyView(course_datalist, R.string.have_class_show);
		} else {
			UIUtils.setEmptyViewNull(course_datalist);
		}
	}

	@Override
	protected void onNetErr(int action, String result, Object tag) {
		if (PatchProxy.isSupport(new Object[]{new Integer(action), result, tag}, this, changeQuickRedirect, false,
				1526, new Class[]{int.class, String.class, Object.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(action), result, tag}, this, changeQuickRedirect,
					false, 1526, new Class[]{int.class, String.class, Object.class}, void.class);
			return;
		}
		super.onNetErr(action, result, tag);
	}

	/**
	 * Row whose lesson dialog is open; the submit button writes its choice back to this row.
	 */
	private int coursePosition;
	private String[] dayArray;
	
	public void ShowCountDialog(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1527,
				new Class[]{int.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
					1527, new Class[]{int.class}, void.class);
			return;
		}
		coursePosition = position;
		// One entry per lesson, shown as lesson number, four spaces, and start section, e.g.
		// lesson 3 and section 5 give "3    5".
		dayArray = new String[dataList.get(position).getList().size()];
		for (int i = 0; i < dataList.get(position).getList().size(); i++) {
			LessonAndSectBegin day = dataList.get(position).getList().get(i);
			dayArray[i] = day.getLessonNO() + "    " + day.getSectBegin();
		}

		// A new dialog is built on each call and replaces the previous reference.
		select_count = new Dialog(context, R.style.ClassCount);
		select_count.setContentView(R.layout.dialog_class_count);
		Window window = select_count.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full width at the bottom of the screen with height fitted to content.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.shareDialog);
		select_count.show();
		VdsAgent.showDialog(select_count);
		// Both buttons are routed to this fragment's onClick.
		select_count.findViewById(R.id.dialog_cancle).setOnClickListener(this);
		select_count.findViewById(R.id.dialog_submit).setOnClickListener(this);
		nCount = (NumberPicker) select_count
				.findViewById(R.id.numberPicker_heght);
		// The picker's values run from 0 to length minus 1, so the picked value is an index into
		// dayArray and into the row's lesson list.
		nCount.setDisplayedValues(dayArray);
		nCount.setMaxValue(dayArray.length - 1);
		nCount.setMinValue(0);
		nCount.setValue(0);
		// Reset so that submitting without scrolling selects index 0.
		courseSelect = 0;
		nCount.setOnValueChangedListener(this);
	}

	private NumberPicker nCount;
	private Dialog select_count = null;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1528, new Class[]{View.class},
				void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1528,
					new Class[]{View.class}, void.class);
			return;
		}
		switch (v.getId()) {
		// Cancel only closes the dialog and leaves the row unchanged.
		case R.id.dialog_cancle:
			if (select_count.isShowing()) {
				select_count.dismiss();
			}
			break;
		case R.id.dialog_submit:
			if (select_count.isShowing()) {
				select_count.dismiss();
			}
			// Stores the index of the lesson, not its text, on the chosen row.
			dataList.get(coursePosition).setLessonNoPosition(courseSelect);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * The index last reported by the picker. It is reset to 0 when the dialog opens and otherwise
	 * changes only through onValueChange.
	 */
	private int courseSelect;

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// newVal is an index into dayArray, because the picker's range is 0 to length minus 1.
		courseSelect = newVal;
	}

	@Override
	public void onDestroyViewLazy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1529, null, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1529, null, void.class);
			return;
		}
		super.onDestroyViewLazy();
	}
}
