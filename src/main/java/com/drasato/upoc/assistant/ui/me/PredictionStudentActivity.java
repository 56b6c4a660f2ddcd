/*
 * Lists the students pre-registered for one class, split into a place-holding group and a queue
 * group, each under a header row. onCreate builds the title bar and RecyclerView, then requests
 * the list with the class code from the intent under request code 101. onNetSuccess splits the
 * response by take type, appends header and item rows to dataList and notifies the
 * PredictionAdapter built over that list. The adapter draws headers from PredictionSection.header
 * and student rows from PredictionSection.t.
 */
package com.drasato.upoc.assistant.ui.me;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.album.ImageLoaderUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.PredictionStudentBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PredictionStudentActivity extends BaseActivity {
    private RecyclerView mRlv;

    /**
     * Flat row list mixing header and item entries in display order; only onNetSuccess fills it.
     */
    private List<PredictionSection> dataList = new ArrayList<>();
    private PredictionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prediction);

        initViews();
        getData(getIntent().getStringExtra("classcode"));
    }


    private void initViews() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        // the class's students and their pre-registrations (work.PredictionStudentActivity), which nothing else starts
        commonTitleBar.setRigheButtonVisable();
        commonTitleBar.setRightButtonText("学员预报");
        commonTitleBar.setRightButtonListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The class code is read from the extra "classcode" and passed on under the key
                // "classCode".
                startActivity(new android.content.Intent(context, com.drasato.upoc.assistant.ui.work.PredictionStudentActivity.class)
                        .putExtra("classCode", getIntent().getStringExtra("classcode")));
            }
        });
        mRlv = (RecyclerView) findViewById(R.id.prediction_recycle);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRlv.setLayoutManager(manager);
        // The first layout is for student rows, the second for group headers.
        mAdapter = new PredictionAdapter(R.layout.item_prediction, R.layout.item_group_title, dataList);
        mRlv.setAdapter(mAdapter);
        // Shown whenever the adapter has no rows.
        mAdapter.setEmptyView(Utils.getEmptyView(context, "还没有预报学员"));
    }


    private void getData(String classCode) {
        WebParam params = new WebParam("http://api.example/Class");
        params.put("method", "GetPreClassStudentListByCode");
        params.put("appid", "YOUR_APP_ID");
        params.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        params.put("classCode", classCode);
        params.put("sign", RequestDataUtil2.getSign(params.getParams()));
        // 101 is the request code that onNetSuccess checks.
        requestByPost(101, params, null);
    }

    @Override
    protected void onNetSuccess(int what, String jsonString, Object obj) {
        super.onNetSuccess(what, jsonString, obj);
        // Parsed as a generic JSONObject; only State, Data, DataCount and Error are read.
        JSONObject jsonObject = JSON.parseObject(jsonString);
        if (what == 101) {
            if (jsonObject.getIntValue("State") == 1) {
                List<PredictionStudentBean> responseList = JSON.parseArray(jsonObject.getString("Data"), PredictionStudentBean.class);
                // The title uses the server's DataCount string, e.g. a count of 4 gives "预报学员(4)".
                commonTitleBar.setTitleText("预报学员(" + jsonObject.getString("DataCount") + ")");
                List<PredictionStudentBean> zmeList = new ArrayList<>();
                List<PredictionStudentBean> pdList = new ArrayList<>();
                for (PredictionStudentBean bean : responseList) {
                    // Take types 2 and 5 count as queued, and every other value as holding a
                    // place. Example: types 1, 2, 3, 5 give header 占名额, rows 1 and 3, header 排队,
                    // rows 2 and 5, six rows in all.
                    if (bean.getTakeType()==2||bean.getTakeType()==5){
                        pdList.add(bean);
                    }else {
                        zmeList.add(bean);
                    }
                }
                // A group is written only when it is non-empty, so a header never appears without
                // rows under it.
                if (zmeList.size() > 0) {
                    dataList.add(new PredictionSection(true, "占名额"));
                    for (PredictionStudentBean students : zmeList) {
                        dataList.add(new PredictionSection(students));
                    }
                }
                if (pdList.size() > 0) {
                    dataList.add(new PredictionSection(true, "排队"));
                    for (PredictionStudentBean students : pdList) {
                        dataList.add(new PredictionSection(students));
                    }
                }
                // Rows are appended, not replaced; the request is issued once, from onCreate.
                mAdapter.notifyDataSetChanged();
            } else {
                // When State is not 1 the list stays as it was and the server's Error text is
                // shown.
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        }
    }


    /**
     * Sectioned adapter: rows marked as headers go to convertHead, the rest to convert.
     */
    class PredictionAdapter extends BaseSectionQuickAdapter<PredictionSection, BaseViewHolder> {
        public PredictionAdapter(int layoutResId, int sectionHeadResId, List<PredictionSection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, PredictionSection item) {
            helper.setText(R.id.tv_groupTitle, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, PredictionSection item) {
            PredictionStudentBean bean = item.t;
            helper.setText(R.id.item_prediction_code, bean.getStudentCode());
            helper.setText(R.id.item_prediction_name, bean.getStudentName());
            // The take time arrives as "yyyy-MM-dd HH:mm:ss" and is shown as the date alone, in
            // yyyy.MM.dd form.
            helper.setText(R.id.item_prediction_time, DateUtil.getDateStr(bean.getTakeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
            ImageView iconImageView = helper.getView(R.id.item_prediction_icon);
            // The third argument supplies the default face, derived from the bean's order code.
            ImageLoaderUtil.Load(bean.getPortrait(),
                    iconImageView,
                    com.zenlenix.utils.Utils.getDefaultFace(0, bean.getOrderCode()));
            // hide the divider below the last item
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.setVisible(R.id.item_prediction_line, false);
            } else {
                helper.setVisible(R.id.item_prediction_line, true);
            }
        }
    }
}
