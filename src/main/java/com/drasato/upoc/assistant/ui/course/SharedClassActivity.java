/*
 * Shows a list of classes whose codes arrive as an intent extra, loaded in one request with no
 * paging. onCreate builds the views, then initData reads the codes, binds the adapter to the
 * shared dataList, shows a loading dialog and posts one signed request tagged ALL_DATE.
 * onNetSuccess receives the reply under that load code, appends the parsed classes to dataList,
 * and refreshes the list or its empty view. Every method first asks PatchProxy whether a patch
 * supports it; if so, the call goes to the dispatcher and the original body is skipped.
 */
package com.drasato.upoc.assistant.ui.course;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;
import io.rong.app.utils.HotStateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享班级列表
 */
public class SharedClassActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key under which the caller supplies the class codes string, later sent
     * unchanged as the classCodes request parameter.
     */
    public static final String DATA_CLASS_CODES = "data_class_codes";

    private PullToRefreshListView course_datalist;
    private int pageIndex = 1;
    private SharedClassAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so appending here and then calling
     * notifyDataSetChanged is enough to refresh the rows. The shown code only appends to it and
     * never clears it.
     */
    private List<MyClassForUPOC> dataList = new ArrayList<MyClassForUPOC>();
    /**
     * Load codes passed to requestByPost and matched in onNetSuccess. Only ALL_DATE is issued and
     * parsed here; any other code falls to the default branch.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;

    private CommonTitleBar commonTitleBar = null;

    /**
     * Filled from the intent in initData before getNetDate builds the request.
     */
    private String classCodes = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If a patch reports support for this method, the call is forwarded with its arguments and
        // the body below does not run.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 567, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 567, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initViews must run before initData, because initData sets the adapter on
        // course_datalist, which is only looked up in initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_class);
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 568, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 568, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("共享的班级群");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is recorded before the patch check, so it is tracked even when a patch
                // replaces the body.
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 574, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 574, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The title bar's left button behaves like the system back key.
                SharedClassActivity.this.onBackPressed();
            }
        });
        // Disabling both pull directions means no pull gesture starts a refresh or a load-more
        // request.
        course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
        //不做分页
        course_datalist.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 569, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 569, null, Void.TYPE);
            return;
        }
        classCodes = getIntent().getStringExtra(DATA_CLASS_CODES);
        // The constructor stores this reference rather than a copy, which ties the adapter's rows
        // to the activity's list.
        adapter = new SharedClassAdapter(context, dataList);
        course_datalist.setAdapter(adapter);

        // The dialog opened here is dismissed in onNetSuccess.
        showLoadingDialog();
        getNetDate(ALL_DATE);



    }

    /**
     * Builds the POST parameters, signs them, and passes load through to requestByPost so the
     * reply can be matched to this request.
     */
    public void getNetDate(int load) {
        if (PatchProxy.isSupport(new Object[]{new Integer(load)}, this, changeQuickRedirect, false, 570, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(load)}, this, changeQuickRedirect, false, 570, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        {
            // Assumes a logged-in user; getLoginUser is dereferenced without a check.
            String schoolId = UserUtil.getLoginUser().getSchoolId();
            String url = "http://api.example//class";
            WebParam webParam = new WebParam(url);
            webParam.put("method", "getClassDetailsByClassCodes");
            webParam.put("appid", "YOUR_APP_ID");
            webParam.put("schoolId", schoolId);
            webParam.put("classCodes", classCodes);
            // The signature is computed over every parameter put so far and added last, so any new
            // parameter must be put before this line or it will not be covered by the sign.
            String sign = RequestDataUtil2.getSign(webParam.getParams());
            webParam.put("sign", sign);

            // The third argument is the tag, which the handlers in this class do not read.
            requestByPost(load, webParam, null);

        }

    }

    @Override
    protected void onNetSuccess(int load, String result, Object Tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(load), result, Tag}, this, changeQuickRedirect, false, 571, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(load), result, Tag}, this, changeQuickRedirect, false, 571, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        dismissLoadingDialog();
        switch (load) {
            case ALL_DATE:
                dismissLoadingDialog();
                // Only a State of 1 adds rows; fastjson's getIntValue yields 0 for a missing key,
                // so such a reply adds nothing. For example, {"State":1,"Data":[{…},{…}]} appends
                // two classes.
                JSONObject jsonResult = JSONObject.parseObject(result);
                int state = jsonResult.getIntValue("State");

                if (state == 1) {
                    List<MyClassForUPOC> roomBeanList = JSON.parseArray(jsonResult.getString("Data"), MyClassForUPOC.class);
                    dataList.addAll(roomBeanList);
                }
                break;

            default:
                break;
        }
        // Runs for every load code, so the list and its empty view are refreshed even when nothing
        // was parsed.
        adapter.notifyDataSetChanged();
        // With zero items, for example after a first reply whose State is not 1, the "no class"
        // empty view is shown; otherwise it is removed.
        if (dataList.size() < 1) {
            UIUtils.setEmptyView(course_datalist, R.string.no_class_show);
        } else {
            UIUtils.setEmptyViewNull(course_datalist);
        }

    }

    @Override
    protected void onNetErr(int load, String error, Object Tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(load), error, Tag}, this, changeQuickRedirect, false, 572, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(load), error, Tag}, this, changeQuickRedirect, false, 572, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Errors go to the base class only; the list and its empty view are left as they were.
        super.onNetErr(load, error, Tag);

    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 573, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 573, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Logs the analytics event on every resume, including each return to this screen from
        // another one.
        Utils.customEvent(context,"TheSharedClassList");
    }

    /**
     * Binds each class to an item_select_class row, reusing recycled rows through a ViewHolder
     * stored as the view's tag.
     */
    public class SharedClassAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private LayoutInflater inflater;
        /**
         * This initial list is replaced by the constructor argument.
         */
        private List<MyClassForUPOC> dataList = new ArrayList<>();

        public SharedClassAdapter(Context context, List<MyClassForUPOC> dataList) {
            this.context = context;
            this.dataList = dataList;
            inflater = LayoutInflater.from(this.context);
        }

        private boolean isSpoc = false;

        public void setSpoc(boolean isSpoc) {
            this.isSpoc = isSpoc;
        }

        /**
         * After this call, the adapter no longer reads the activity's dataList, so appends made by
         * onNetSuccess would not show.
         */
        public void setDataList(List<MyClassForUPOC> dataList) {
            if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 575, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{dataList}, this, changeQuickRedirect, false, 575, new Class[]{List.class}, Void.TYPE);
                return;
            }
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 576, null, Integer.TYPE)) {
                // When patched, the count comes from the dispatcher's boxed Integer.
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 576, null, Integer.TYPE)).intValue();
            }
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 577, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 577, new Class[]{Integer.TYPE}, Object.class);
            }
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 578, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 578, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            ViewHolder holder;
            // A new row is inflated without attaching it to parent, since the ListView adds it
            // itself. Its child views are looked up once and cached in the holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_class, parent, false);
                holder = new ViewHolder();
                holder.content_fram = (LinearLayout) convertView.findViewById(R.id.content_fram);
                holder.select_cb = (CheckBox) convertView.findViewById(R.id.select_cb);
                holder.adapter_class_title = (TextView) convertView.findViewById(R.id.adapter_class_title);
                holder.adapter_class_code = (TextView) convertView.findViewById(R.id.adapter_class_code);
                holder.adapter_class_address = (TextView) convertView.findViewById(R.id.adapter_class_address);
                holder.adapter_class_data = (TextView) convertView.findViewById(R.id.adapter_class_data);
                holder.adapter_class_names = (TextView) convertView.findViewById(R.id.adapter_class_names);
                holder.adapter_class_describe = (TextView) convertView.findViewById(R.id.adapter_class_describe);
                holder.tv_hot = (TextView) convertView.findViewById(R.id.tv_hot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // This goes through getItem, including its patch check, rather than reading dataList
            // directly.
            MyClassForUPOC classData = (MyClassForUPOC) getItem(position);
            holder.adapter_class_title.setText(classData.getClassName());
            holder.adapter_class_code.setText(classData.getClassCode());
            // Shows the date range as the formatted begin date, a hyphen, then the formatted end
            // date.
            holder.adapter_class_data.setText(Utils.showTime2(classData.getBeginDate()) + "-" + Utils.showTime2(classData.getEndDate()));
            holder.adapter_class_describe.setText(classData.getPrintTime());

            // TextUtils.isEmpty treats null and "" alike, so either shows the "no class location"
            // text.
            if (TextUtils.isEmpty(classData.getPrintAddress())) {
                holder.adapter_class_address.setText("暂无上课地点");
            } else {
                holder.adapter_class_address.setText(classData.getPrintAddress());
            }

            if (TextUtils.isEmpty(classData.getStudentNames())) {
                holder.adapter_class_names.setText("暂无学员");
            } else {
                // Splits on an ASCII or a full-width comma and writes each name followed by a
                // space. For example, "A,B，C" becomes "A B C ".
                String[] split = classData.getStudentNames().split(",|，");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < split.length; i++) {
                    stringBuffer.append(split[i] + " ");

                }
                // The ellipsis depends on getMemberCount, not on how many names were split. For
                // example, names "A,B,C" with a count of 5 give "A B C ...".
                if (classData.getMemberCount() > 3) {
                    stringBuffer.append("...");
                }
                holder.adapter_class_names.setText(stringBuffer.toString());
            }
            //选班级的逻辑剔除，复选框一直为隐藏的状态
            holder.select_cb.setVisibility(View.GONE);
            // Reports the visibility change to the analytics agent after it is applied.
            VdsAgent.onSetViewVisibility((View) holder.select_cb, View.GONE);
            //当前，班级是否是热班的判断
            HotStateUtils.setHotState(classData,holder.tv_hot);
            return convertView;
        }


        /**
         * Holds the child views of one row so that rebinding a recycled row avoids repeated
         * findViewById calls.
         */
        class ViewHolder {
            LinearLayout content_fram;
            TextView adapter_class_title;
            CheckBox select_cb;
            TextView adapter_class_code;
            TextView adapter_class_address;
            TextView adapter_class_data;
            TextView adapter_class_names;
            TextView adapter_class_describe;
            public TextView tv_hot;

        }
    }

}
