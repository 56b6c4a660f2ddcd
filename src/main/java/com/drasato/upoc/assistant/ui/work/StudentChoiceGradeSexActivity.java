/*
 * Shows a single-choice list of either grades or sexes, picked by the "tag" extra, and returns the
 * chosen value to the caller. initData fills listData from the tag, builds the adapter over that
 * same list and marks the row equal to the "tagValue" extra. A row tap stores the choice in
 * resultValue, redraws the list and leaves through onBackPressed. The title bar's back button also
 * routes to onBackPressed, which returns result code 120 with the choice under "choiceKey".
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.views.DividerItemDecorationLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生资料 年级/性别选择
 */
public class StudentChoiceGradeSexActivity extends BaseActivity {
    /**
     * Robust hook. When a patch is loaded for a method, the PatchProxy check at the top of that
     * method hands the call to the patch and skips the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView mRv;

    /**
     * The adapter is built on this same list object, so a click position indexes exactly the rows
     * being shown.
     */
    private List<String> listData = new ArrayList<>();

    private StudentChoiceAdapter mAdapter;

    /**
     * Stays null until a row is tapped, so leaving without a choice still returns code 120, but
     * with a null "choiceKey".
     */
    private String resultValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2461, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2461, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_choice_grade);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.student_choice_common_title_bar);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2464, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2464, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });
        mRv = (RecyclerView) findViewById(R.id.student_choice_rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecorationLine(this, 1);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(mLayoutManager);
        // Runs after mRv and the title bar are set up, because initData writes the title text and
        // attaches the adapter to mRv.
        initData();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2462, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2462, null, Void.TYPE);
            return;
        }
        // Cleared first so the list holds only the options for this tag.
        listData.clear();
        String tags = getIntent().getStringExtra("tag");
        String checkName = getIntent().getStringExtra("tagValue");
        // The tag "grade" gives eight rows and "sex" gives two. Any other or missing tag leaves
        // the list empty and the title unchanged.
        if ("grade".equals(tags)) {
            listData.add("五年级");
            listData.add("六年级");
            listData.add("初一");
            listData.add("初二");
            listData.add("初三");
            listData.add("高一");
            listData.add("高二");
            listData.add("高三");
            commonTitleBar.setTitleText("年级");
        } else if ("sex".equals(tags)) {
            listData.add("男");
            listData.add("女");
            commonTitleBar.setTitleText("\u6027\u5225");
        }
        mAdapter = new StudentChoiceAdapter(R.layout.item_student_choice, listData);
        mRv.setAdapter(mAdapter);
        // Marks the caller's current value. The adapter highlights each row whose text equals this
        // name.
        mAdapter.setItemName(checkName);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 2465, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 2465, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }

                // The position indexes listData directly. Tapping the third grade row, for
                // example, stores listData.get(2).
                resultValue = listData.get(position);
                mAdapter.setItemName(resultValue);
                // Redraws the rows so the check mark moves to the new choice before the screen
                // closes.
                mAdapter.notifyDataSetChanged();
                onBackPressed();
            }
        });
    }

    /**
     * Replaces the default back handling and does not call super. The result is set before
     * finish() so the caller receives it: code 120 and resultValue under "choiceKey".
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2463, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2463, null, Void.TYPE);
            return;
        }
        Intent data = new Intent();
        data.putExtra("choiceKey", resultValue);
        setResult(120, data);
        finish();
    }

    /**
     * Binds each option string to a row. The row equal to checkName gets the accent color and a
     * visible check icon, and every other row gets the plain color and a hidden icon.
     */
    class StudentChoiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String checkName;

        public StudentChoiceAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        /**
         * Only stores the name. Rows already bound repaint only after notifyDataSetChanged, as the
         * click handler does.
         */
        public void setItemName(String checkName) {
            this.checkName = checkName;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 2466, new Class[]{BaseViewHolder.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 2466, new Class[]{BaseViewHolder.class, String.class}, Void.TYPE);
                return;
            }

            helper.setText(R.id.item_student_choice_tv_grade, item);
            // Only an exact string match highlights a row. Because the options are distinct, at
            // most one row is marked.
            if (checkName.equals(item)) {
                helper.setTextColor(R.id.item_student_choice_tv_grade, mContext.getResources().getColor(R.color.subject_color));
                helper.setVisible(R.id.item_student_choice_iv_check, true);
            } else {
                helper.setTextColor(R.id.item_student_choice_tv_grade, mContext.getResources().getColor(R.color.cl_student_myinfo_key));
                helper.setVisible(R.id.item_student_choice_iv_check, false);
            }
        }
    }
}
