/*
 * Lets the user pick 教研组 entries from a list and returns the chosen set to the calling activity. A
 * caller may pass an earlier selection as a serializable map under MY_SELECT. initViews restores
 * that map, getJiaoYanZu fills dataList, and SharedJiaoYanZuAdapter draws each row with a check
 * box. Every selection change, from a row check box or from the title bar's select-all toggle,
 * goes through selectClass, which keeps the map keyed by class code and the count label in step.
 * The submit button sends the map back under MY_SELECT with RESULT_OK and closes the screen.
 */
package com.drasato.upoc.assistant.ui.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;

import io.rong.app.MyClassForUPOC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择教研组
 */
@SuppressWarnings("deprecation")
public class JiaoYanZuActivity extends BaseActivity {

    private ListView listView;

    private TextView tvSelectNum, tvSubmit;

    private SharedJiaoYanZuAdapter adapter;
    /**
     * Request code compared in onNetSuccess to decide whether to parse the response's Data field.
     */
    public static final int REQUEST_JIAOYANZU = 101;

    /**
     * One key serves both ways: the incoming selection and the returned result, so the caller
     * reads back the same key it sent.
     */
    public static String MY_SELECT = "my_select";
    /**
     * The adapter is given this same list instance, so flags changed by select-all show up after
     * notifyDataSetChanged without rebuilding the adapter.
     */
    private List<MyClassForUPOC> dataList = new ArrayList<>();
    /**
     * Selected entries keyed by class code, so selecting one code twice replaces the entry instead
     * of adding a second one. Its size is the number shown in tvSelectNum.
     */
    private Map<String, MyClassForUPOC> selectCodes;
    /**
     * Patch hook read by PatchProxy; when a patch claims a method, PatchProxy runs it and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the map on first use, so selectClass and the adapter get a map even if initViews has
     * not yet read the intent.
     */
    public Map<String, MyClassForUPOC> getSelectCodes() {
        if (selectCodes == null)
            selectCodes = new HashMap<String, MyClassForUPOC>();
        return selectCodes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If a patch is registered for this method, it runs instead and the body below is skipped.
        // The same guard, each with its own number, opens many methods in this file.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 543, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 543, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoyanzu);
        // Order matters: initViews binds listView and restores the selection map, and initData
        // then attaches the adapter to that list.
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 544, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 544, null, Void.TYPE);
            return;
        }
        listView = (ListView) findViewById(R.id.lv_jiayanzu);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("选择教研组");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 550, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 550, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });

        commonTitleBar.setRightButtonVisable();
        commonTitleBar.setRightButtonText("全选");
        commonTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 551, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 551, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The button's own label holds the toggle state. 全选 means the next tap selects
                // every row; any other label means the tap clears them.
                if ("全选".equals(commonTitleBar.getRightButton().getText())) {
                    commonTitleBar.setRightButtonText("取消");
                    // Each item is flagged and then passed through selectClass, so the map and the
                    // count change with it; with the two fixed rows the label reads 2 after this
                    // loop.
                    for (MyClassForUPOC myClassForUPOC : dataList) {
                        myClassForUPOC.setSelect(true);
                        selectClass(myClassForUPOC.isSelect(), myClassForUPOC.getClassCode(), myClassForUPOC);
                    }

                    // Check boxes only show the new flags once the adapter rebinds its rows.
                    adapter.notifyDataSetChanged();
                } else {
                    commonTitleBar.setRightButtonText("全选");
                    // Clearing removes only the codes of rows in dataList. A code restored from
                    // the intent that matches no row stays in the map and in the count.
                    for (MyClassForUPOC myClassForUPOC : dataList) {
                        myClassForUPOC.setSelect(false);
                        selectClass(myClassForUPOC.isSelect(), myClassForUPOC.getClassCode(), myClassForUPOC);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Restores the caller's earlier selection, assuming it was stored as a HashMap; with no
        // extra, the map starts empty.
        selectCodes = (HashMap<String, MyClassForUPOC>) getIntent()
                .getSerializableExtra(MY_SELECT);
        if (selectCodes == null) {
            selectCodes = new HashMap<String, MyClassForUPOC>();
        }

        // Shows the restored count before any row is touched, for example 1 if one code was passed
        // in.
        tvSelectNum.setText(selectCodes.size() + "");
        // Submit is enabled from the start, so an empty map can be returned as well.
        tvSubmit.setBackgroundColor(Color.parseColor("#19C1A1"));
        tvSubmit.setEnabled(true);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 552, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 552, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the live map, which may include codes that were passed in but never
                // shown as rows.
                bundle.putSerializable(MY_SELECT, (Serializable) getSelectCodes());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Fills dataList first, then binds an adapter over that same list instance.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 545, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 545, null, Void.TYPE);
            return;
        }
        getJiaoYanZu();
        adapter = new SharedJiaoYanZuAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    /**
     * Supplies two fixed entries, GW110 and GW111, instead of loading them. Whether a row shows as
     * checked then depends on the map lookup in getView or on the entry's own select flag.
     */
    private void getJiaoYanZu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 546, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 546, null, Void.TYPE);
            return;
        }

        MyClassForUPOC myClassForUPOC1 = new MyClassForUPOC();
        myClassForUPOC1.setClassCode("GW110");
        myClassForUPOC1.setClassName("110");
        MyClassForUPOC myClassForUPOC2 = new MyClassForUPOC();
        myClassForUPOC2.setClassCode("GW111");
        myClassForUPOC2.setClassName("111");
        dataList.add(myClassForUPOC1);
        dataList.add(myClassForUPOC2);

    }

    /**
     * The single point where the selection changes: it stores myClass under code when select is
     * true and removes code otherwise, then refreshes the count. For example, selecting GW110 and
     * then GW111 shows 2, and unticking GW110 shows 1. Removing a code that is absent leaves the
     * map unchanged.
     */
    public void selectClass(boolean select, String code, MyClassForUPOC myClass) {
        if (PatchProxy.isSupport(new Object[]{new Boolean(select), code, myClass}, this, changeQuickRedirect, false, 547, new Class[]{boolean.class, String.class, MyClassForUPOC.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(select), code, myClass}, this, changeQuickRedirect, false, 547, new Class[]{boolean.class, String.class, MyClassForUPOC.class}, Void.TYPE);
            return;
        }
        if (select) {
            getSelectCodes().put(code, myClass);
        } else {
            getSelectCodes().remove(code);
        }
        tvSelectNum.setText(getSelectCodes().size() + "");
    }

    @Override
    protected void onNetSuccess(int reqCode, String resultStr, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reqCode), resultStr, obj}, this, changeQuickRedirect, false, 548, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(reqCode), resultStr, obj}, this, changeQuickRedirect, false, 548, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(reqCode, resultStr, obj);

        MyClassForUPOC myClassForUPOC = (MyClassForUPOC) obj;
        JSONObject jsonObject = JSON.parseObject(resultStr);

        // Only responses for REQUEST_JIAOYANZU have their Data field parsed as a nested JSON
        // object.
        if (reqCode == REQUEST_JIAOYANZU) {
            JSONObject jsonData = JSONObject.parseObject(jsonObject.getString("Data"));

        }
    }

    @Override
    protected void onNetErr(int reqCode, String resultStr, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reqCode), resultStr, obj}, this, changeQuickRedirect, false, 549, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(reqCode), resultStr, obj}, this, changeQuickRedirect, false, 549, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(reqCode, resultStr, obj);
        MyClassForUPOC myClassForUPOC = (MyClassForUPOC) obj;

    }


    /**
     * As an inner class, the adapter reads the activity's selection map directly and reports check
     * box clicks through selectClass.
     */
    public class SharedJiaoYanZuAdapter extends BaseAdapter {

        /**
         * The constructor replaces this empty list with the one it is given, so the adapter shares
         * the activity's list.
         */
        private List<MyClassForUPOC> dataList = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;
        public static ChangeQuickRedirect changeQuickRedirect;

        public SharedJiaoYanZuAdapter(Context context, List<MyClassForUPOC> dataList) {
            this.context = context;
            this.dataList = dataList;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Swaps in another list and redraws every row.
         */
        public void setDataList(List<MyClassForUPOC> dataList) {
            if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 553, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{dataList}, this, changeQuickRedirect, false, 553, new Class[]{List.class}, Void.TYPE);
                return;
            }
            this.dataList = dataList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 554, null, Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 554, null, Integer.TYPE);
            }
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 555, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 555, new Class[]{Integer.TYPE}, Object.class);
            }
            return dataList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 556, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 556, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            View view;
            ViewHolder holder;
            // Standard view holder reuse. A row is inflated only when no recycled view is offered,
            // and the holder kept in the view's tag saves repeated findViewById calls.
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_jiaoyanzu, parent, false);
                holder = new ViewHolder();
                holder.content_fram = (LinearLayout) view
                        .findViewById(R.id.layout_share_jiaoyanzu);
                holder.select_cb = (CheckBox) view.findViewById(R.id.select_cb);
                holder.jiaoyanzu_name = (TextView) view.findViewById(R.id.tv_jiaoyanzu_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            MyClassForUPOC item = (MyClassForUPOC) getItem(position);
            holder.jiaoyanzu_name.setText(item.getClassName());

            // A row is checked if its code is in the selection map or its own select flag is set.
            // The map lookup lets a selection restored from the intent show up, because rows are
            // matched by code rather than by object.
            MyClassForUPOC current = getSelectCodes().get(item.getClassCode());
            if (current != null) {
                holder.select_cb.setChecked(true);
            } else {
                holder.select_cb.setChecked(item.isSelect());
            }

            holder.select_cb
                    .setBackgroundResource(R.drawable.course_item_selector);
            holder.select_cb.setTag(item);
            // A new listener is set on each bind because recycled check boxes move between
            // positions. It captures position, so a click applies to the row shown at that moment.
            holder.select_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 557, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 557, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    CheckBox cb = (CheckBox) v;
                    MyClassForUPOC item = (MyClassForUPOC) getItem(position);
                    // By the time onClick runs the check box has already toggled, so isChecked
                    // gives the new state. That state is written to the item and to the map.
                    item.setSelect(cb.isChecked());
                    selectClass(cb.isChecked(), item.getClassCode(), item);
                }
            });

            holder.content_fram.setTag(item);

            // A tap on the row body is only reported to VdsAgent and changes no selection. Only
            // the check box toggles a row.
            holder.content_fram.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
            return view;
        }

        /**
         * Caches a row's child views so rebinding skips view lookups.
         */
        class ViewHolder {
            public TextView tv_hot;
            LinearLayout content_fram;
            CheckBox select_cb;
            TextView jiaoyanzu_name;
        }
    }


}
