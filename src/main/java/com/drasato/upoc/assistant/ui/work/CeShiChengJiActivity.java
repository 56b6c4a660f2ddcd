/*
 * Displays a class's test scores as a list, with a header that holds the class code, the class
 * name, the overall average and a line chart of each test's average as a percentage of its total.
 * onCreate runs initView, which sets up the title bar and the RecyclerView, and then initData,
 * which reads the class from the intent, builds the adapter and the header, wires the delete and
 * entry actions, and starts the first fetch. Replies come back through onNetSuccess and are told
 * apart by request code. A list reply refills datas and redraws the chart, and a successful delete
 * triggers a refetch. Returning from the entry screen under request code 1001 also refetches, so
 * the rows and the chart are rebuilt from a fresh server reply.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassAverage;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.MyMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试成绩
 */
public class CeShiChengJiActivity extends BaseActivity {

    /**
     * Request codes handed to requestByPost and matched again in onNetSuccess, to tell a list
     * reply from a delete reply.
     */
    private static final int GETLESSONSCORELIST = 100;
    private static final int DELETELESSONSCORE = 101;
    /**
     * Robust hot-patch hook. When PatchProxy.isSupport reports a patch for a method, that method
     * hands its arguments to PatchProxy and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * classCode and className come from the intent and are sent with requests and forwarded
     * screens. schoolId is only forwarded to the entry screen, because requests take the school id
     * from the logged-in user.
     */
    private String classCode;
    private String className;
    private String schoolId;
    /**
     * Rows of the list and also the chart's source. The adapter is constructed with this list, and
     * the list is cleared and refilled in place rather than replaced.
     */
    private List<ClassAverage.AverageInfo> datas = new ArrayList<>();
    private RecyclerView recyclerView;
    private ItemCeshiAdapter adapter;
    private AlertView alertView;
    /**
     * Lesson numbers that already have scores. The list is rebuilt from datas on each tap of the
     * add button and passed to the entry screen.
     */
    private ArrayList<String> hadPublishKeCi = new ArrayList<>();
    private TextView tv_classCode;
    private TextView tv_className;
    private TextView tvclassAverage;
    private LineChart mChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1926, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1926, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initView must run before initData, because initData sets the adapter on the recyclerView
        // that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_shi_cheng_ji);
        initView();
        initData();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1927, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1927, null, Void.TYPE);
            return;
        }
        // These extras are null if the caller did not supply them, and the null values then flow
        // into the header texts and the request parameters.
        classCode = getIntent().getStringExtra("classCode");
        className = getIntent().getStringExtra("className");
        schoolId = getIntent().getStringExtra("schoolId");
        adapter = new ItemCeshiAdapter(context, R.layout.item_class_ceshichengji, datas, className, classCode);
        recyclerView.setAdapter(adapter);
        // The header is inflated without a parent and attached through addHeaderView, so the chart
        // and the summary scroll together with the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.ceshichengji_header, null);
        mChart = (LineChart) view.findViewById(R.id.chart);
        tv_classCode = (TextView) view.findViewById(R.id.class_code);
        tv_className = (TextView) view.findViewById(R.id.class_name);
        tvclassAverage = (TextView) view.findViewById(R.id.class_average);
        tv_classCode.setText(classCode);
        tv_className.setText(className);
        adapter.addHeaderView(view);
        // The adapter shows this view while datas is empty. Its button opens the entry screen
        // without the hadPublishKeCi list, since no lessons are recorded yet.
        View emptyViewWithIconButton = Utils.getEmptyViewWithIconButton(context,
                0, "您还没有录入班级成绩哦~", "去录入", 150);
        adapter.setEmptyView(emptyViewWithIconButton);
        emptyViewWithIconButton.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1935, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1935, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent(context, CeShiChengJiLuRuPreActivity.class);
                intent.putExtra("classCode", classCode);
                intent.putExtra("className", className);
                intent.putExtra("schoolId", schoolId);
                // Uses the same request code 1001 as the add button, so onActivityResult refreshes
                // the list after either path.
                startActivityForResult(intent, 1001);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 1936, new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 1936, new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE);
                    return;
                }
                // Only the delete icon inside a row is handled. Taps on other child views do
                // nothing.
                if (view.getId() == R.id.iv_delete) {
                    alertView = new AlertView("确定删除这条测试记录吗?", null, "取消",
                            null,
                            new String[]{"删除"}, context, AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int index) {
                                    if (PatchProxy.isSupport(new Object[]{o, new Integer(index)}, this, changeQuickRedirect, false, 1937, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                                        PatchProxy.accessDispatchVoid(new Object[]{o, new Integer(index)}, this, changeQuickRedirect, false, 1937, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                                        return;
                                    }
                                    // Index -1 is treated as cancel and only closes the dialog.
                                    // The dialog has a single other entry, the delete button,
                                    // which removes the record at the tapped position by its
                                    // lesson number.
                                    if (index == -1) {
                                        alertView.dismiss();
                                    } else {
                                        deleteLessonScore(datas.get(position).getLessonNo());
                                    }
                                }
                            });
                    alertView.setCancelable(true).show();
                }

            }

        });
        // Fetch only after the adapter, the header views and the listeners exist, so the reply has
        // somewhere to land.
        getLessonScoreList();
    }

    /**
     * Sets touch, animation, axis, legend and marker options. It runs on each successful list
     * reply, just before setChatData loads the points.
     */
    private void initChatData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1928, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1928, null, Void.TYPE);
            return;
        }
        // Dragging is on but scaling is off on both axes, so a long series is browsed by scrolling
        // the fixed window set at the end of setChatData.
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);

        // 添加动画
        mChart.animateX(1000);

        // 设置不可双指缩放
        mChart.setPinchZoom(false);

        // 隐藏右侧的Y轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Description description = new Description();
        description.setText("");
        mChart.setDescription(description);

        // The chart has a single unnamed data set, so a legend would add nothing.
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        MyMarkerView mv = new MyMarkerView(this, R.layout.content_marker_view);
        // 展示每个点的值
        mChart.setMarker(mv);
    }

    /**
     * Builds one point per test, with x equal to the list index and y equal to the average as a
     * percentage of that test's total score.
     */
    private void setChatData(List<ClassAverage.AverageInfo> mAverageInfo) {
        if (PatchProxy.isSupport(new Object[]{mAverageInfo}, this, changeQuickRedirect, false, 1929, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{mAverageInfo}, this, changeQuickRedirect, false, 1929, new Class[]{List.class}, Void.TYPE);
            return;
        }
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < mAverageInfo.size(); i++) {
            // Example: an average of 72 against a total of "120" gives 72*100/120 = 60. A total
            // string starting with "0" is plotted as 0 instead of being divided by. A total that
            // is not numeric makes parseFloat throw NumberFormatException.
            if (!mAverageInfo.get(i).getTotalScore().startsWith("0")) {
                yValues.add(new Entry(i, mAverageInfo.get(i).getAvgScore() * 100 / Float.parseFloat(mAverageInfo.get(i).getTotalScore())));
            } else {
                yValues.add(new Entry(i, 0));
            }
        }
        LineDataSet set = new LineDataSet(yValues, "");
        set.setColor(0XFF00BA97);
        set.setCircleColor(0XFF00BA97);

        set.setLineWidth(1f);
        set.setDrawCircles(true);
        set.setCircleRadius(5f);
        set.setCircleHoleRadius(4f);
        set.setDrawCircleHole(true);
        set.setValueTextSize(9f);
        set.setDrawFilled(true);
        set.setDrawValues(false);
        // From API 18 the area under the line is filled with the gradient drawable. Older versions
        // use a flat fill colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.shap_gradient_green));
        } else {
            set.setFillColor(0x06600B97);
        }
        set.setDrawHighlightIndicators(false);

        // 获取横坐标
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置是否启用该轴。若否，则不会绘制该轴
        xAxis.setEnabled(true);
        // 设置是否绘制AxisLine（即坐标轴），该AxisLine指与Y轴垂直且跟X轴平行的线
        xAxis.setDrawAxisLine(true);
        // 设置网格线是否要绘制
        xAxis.setDrawGridLines(false);
        // 设置是否绘制标签
        xAxis.setDrawLabels(true);
        // 设置标签字体的颜色
        xAxis.setTextColor(0XFF999999);
        // 设置标签的旋转角度
        xAxis.setLabelRotationAngle(-45);
        // Example: 10 tests give 7 forced labels, 4 tests give 4 forced labels, and 1 test gives 1
        // unforced label. Forcing spreads the labels evenly from the first point to the last.
        if (mAverageInfo.size() >= 7) {
            xAxis.setLabelCount(7, true);//设置横轴显示个数
        } else {
            if (mAverageInfo.size() == 1) {
                xAxis.setLabelCount(mAverageInfo.size(), false);
            } else {
                xAxis.setLabelCount(mAverageInfo.size(), true);
            }

        }

        // Labels the x axis with each test's lesson text instead of its numeric index.
        xAxis.setValueFormatter(new MyXValueFormater(mAverageInfo));

        // 获取左边Y轴
        YAxis leftYAxis = mChart.getAxisLeft();
        leftYAxis.setInverted(false);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setTextColor(0XFF999999);
        leftYAxis.setLabelCount(6);
        // The range is fixed at 0–100 to match the percentages computed for the points above.
        leftYAxis.setAxisMinimum(0);
        leftYAxis.setAxisMaximum(100f);
        leftYAxis.setXOffset(10f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        LineData data = new LineData(dataSets);
        mChart.setData(data);
        // Set after setData so the limits apply to the loaded points. At most 6 x units are
        // visible at once, which is 7 consecutive tests, and the rest are reached by dragging.
        mChart.setVisibleXRangeMaximum(6);
        mChart.setVisibleXRangeMinimum(1);
    }

    /**
     * Maps x axis values back to entries of the list that was passed to setChatData.
     */
    class MyXValueFormater implements IAxisValueFormatter {
        List<ClassAverage.AverageInfo> mAverageInfo;

        public MyXValueFormater(List<ClassAverage.AverageInfo> mAverageInfo) {
            this.mAverageInfo = mAverageInfo;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (PatchProxy.isSupport(new Object[]{value, axis}, this, changeQuickRedirect, false, 1940, new Class[]{float.class, AxisBase.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{value, axis}, this, changeQuickRedirect, false, 1940, new Class[]{float.class, AxisBase.class}, String.class);
            }
            // The cast happens before the modulo, so a value of 8.4 with 7 tests gives 8 % 7 = 1.
            // The index stays inside the list even for values past the last point.
            int index = (int) value % mAverageInfo.size();
            return mAverageInfo.get(index).getLessonNoText();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1930, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1930, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("测试成绩");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1938, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1938, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The title bar's back button behaves the same as the system back key.
                onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The second right button is turned into an add button that opens score entry.
        commonTitleBar.getRightButton2().setVisibility(View.VISIBLE);
        commonTitleBar.getRightButton2().setImageResource(R.drawable.icon_add);
        commonTitleBar.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1939, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1939, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent(context, CeShiChengJiLuRuPreActivity.class);
                intent.putExtra("classCode", classCode);
                intent.putExtra("className", className);
                intent.putExtra("schoolId", schoolId);
                // The list is cleared before refilling, so repeated taps don't pile up duplicate
                // lesson numbers.
                hadPublishKeCi.clear();
                for (ClassAverage.AverageInfo info : datas) {
                    hadPublishKeCi.add(info.getLessonNo());
                }
                intent.putStringArrayListExtra("hadPublishKeCi", hadPublishKeCi);
                startActivityForResult(intent, 1001);
            }
        });

    }

    /**
     * Posts a list request for this class. The sign is computed last, over the parameters already
     * put, so a parameter added after it would not be covered by the sign.
     */
    private void getLessonScoreList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1931, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1931, null, Void.TYPE);
            return;
        }
        // The loading dialog stays up until onNetSuccess dismisses it.
        showLoadingDialog();
        WebParam params = new WebParam("http://api.example//LessonScore/index");
        params.put("method", "GetLessonScoreList");
        params.put("appid", "APP_ID_PLACEHOLDER");
        params.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        params.put("classCode", classCode);
        params.put("sign", RequestDataUtil2.getSign(params.getParams()));
        requestByPost(GETLESSONSCORELIST, params, null);
    }

    /**
     * Same signed request shape as the list fetch, plus the lessonNo of the record to remove.
     */
    private void deleteLessonScore(String LessonNo) {
        if (PatchProxy.isSupport(new Object[]{LessonNo}, this, changeQuickRedirect, false, 1932, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{LessonNo}, this, changeQuickRedirect, false, 1932, new Class[]{String.class}, Void.TYPE);
            return;
        }
        showLoadingDialog();
        WebParam params = new WebParam("http://api.example//LessonScore/index");
        params.put("method", "DeleteLessonScore");
        params.put("appid", "APP_ID_PLACEHOLDER");
        params.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        params.put("classCode", classCode);
        params.put("lessonNo", LessonNo);
        params.put("sign", RequestDataUtil2.getSign(params.getParams()));
        requestByPost(DELETELESSONSCORE, params, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object object) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result, object}, this, changeQuickRedirect, false, 1933, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, object}, this, changeQuickRedirect, false, 1933, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The loading dialog is dismissed for both request codes before the result is parsed.
        super.onNetSuccess(requestCode, result, object);
        dismissLoadingDialog();
        // The reply must be JSON. A State of 1 means success; any other State shows the server's
        // Error text.
        JSONObject jsonObject = JSON.parseObject(result);
        if (requestCode == GETLESSONSCORELIST) {
            if (jsonObject.getIntValue("State") == 1) {
                // When Data does not parse to an object, the rows are cleared so the empty view
                // appears. The chart and the average text are left unchanged in that branch.
                if (JSON.parseObject(jsonObject.getString("Data")) != null) {
                    datas.clear();
                    ClassAverage classAverage = JSON.parseObject(jsonObject.getString("Data"), ClassAverage.class);
                    datas.addAll(classAverage.getList());
                    adapter.notifyDataSetChanged();
                    // Shows the server's overall average string as it is, without formatting.
                    tvclassAverage.setText(classAverage.getAvgScore());
                    // Chart options are set first, then the points from the same list that filled
                    // datas.
                    initChatData();
                    setChatData(classAverage.getList());
                } else {
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        } else if (requestCode == DELETELESSONSCORE) {
            if (jsonObject.getIntValue("State") == 1) {
                // A Data of exactly "true" means the record was deleted, and the list is fetched
                // again so the rows and the chart drop it. Any other value shows a failure toast.
                // A null Data shows the Error text.
                if (jsonObject.getString("Data") != null) {
                    if ("true".equals(jsonObject.getString("Data"))) {
                        ToastUtil.show(context, "删除成功");
                        getLessonScoreList();
                    } else {
                        ToastUtil.show(context, "删除失败");
                    }
                } else {
                    ToastUtil.show(context, jsonObject.getString("Error"));
                }
            } else {
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1934, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1934, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any result code, including a cancelled entry screen, whenever the
        // returning screen was started under 1001.
        if (requestCode == 1001) {
            getLessonScoreList();
        }
    }
}
