package com.drasato.upoc.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.ItemSelectClassBySubjectAdapter;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择班级: the classes of one subject in one time slot, opened from ItemSubjectAdapter
 * (SubjectActivity) for request code 100. Only one class of the slot can be chosen.
 * <p>
 * In: data_class_list (classes of the subject), data_all_class_list (every class of the slot),
 * data_subject_name (title), data_is_pay (a class of the subject is already paid: read only).
 * <p>
 * Out on 确定, what SubjectActivity reads: result_data, the chosen class (a blank class when
 * nothing is chosen); result_all_list, the classes of the slot whose selection is dropped before
 * the chosen class is selected; result_select_list, the classes that were selected when the screen
 * opened and are no longer (used when nothing is chosen). Back leaves without a result.
 */
public class SelectClassActivity extends BaseActivity {

    public static final String DATA_CLASS_LIST = "data_class_list";
    public static final String DATA_ALL_CLASS_LIST = "data_all_class_list";
    public static final String DATA_SUBJECT_NAME = "data_subject_name";
    public static final String DATA_IS_PAY = "data_is_pay";
    public static final String RESULT_DATA = "result_data";
    public static final String RESULT_ALL_LIST = "result_all_list";
    public static final String RESULT_SELECT_LIST = "result_select_list";

    private ListView listView;
    private TextView tvTip;
    private ItemSelectClassBySubjectAdapter adapter;

    /**
     * Every class of the slot (own copies: the caller's objects are never changed here).
     */
    private ArrayList<MyClassForUPOC> allClassList = new ArrayList<>();
    /**
     * The classes of the subject, the same objects as in allClassList.
     */
    private ArrayList<MyClassForUPOC> classList = new ArrayList<>();
    /**
     * Codes of the classes of the slot selected when the screen opened.
     */
    private Set<String> selectedAtStart = new HashSet<>();
    private boolean isPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        initData();
        initViews();
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        isPay = bundle.getBoolean(DATA_IS_PAY, false);
        ArrayList<MyClassForUPOC> all = (ArrayList<MyClassForUPOC>) bundle.getSerializable(DATA_ALL_CLASS_LIST);
        ArrayList<MyClassForUPOC> subject = (ArrayList<MyClassForUPOC>) bundle.getSerializable(DATA_CLASS_LIST);
        if (subject == null) {
            subject = new ArrayList<>();
        }
        if (all == null) {
            all = subject;
        }
        allClassList = copyList(all);
        Set<String> subjectCodes = new HashSet<>();
        for (MyClassForUPOC item : subject) {
            subjectCodes.add(item.getClassCode());
        }
        // The shown rows are the slot's own objects, so clearing the slot's selection (done by
        // the adapter on allClassList) shows on the rows too.
        for (MyClassForUPOC item : allClassList) {
            if (subjectCodes.contains(item.getClassCode())) {
                classList.add(item);
            }
            if (item.isSelect()) {
                selectedAtStart.add(item.getClassCode());
            }
        }
    }

    private void initViews() {
        setScorl2back(false);
        initCommonTitleBar();
        String title = getIntent().getStringExtra(DATA_SUBJECT_NAME);
        commonTitleBar.setTitleText(TextUtils.isEmpty(title) ? "选择班级" : title);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTip = (TextView) findViewById(R.id.tv_tip);
        listView = (ListView) findViewById(R.id.listView);

        if (isPay) {
            // A paid subject cannot be changed here: no selector, no 确定.
            tvTip.setText("该科目已报班");
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
            commonTitleBar.setRightButtonVisable();
            commonTitleBar.setRightButtonText("确定");
            commonTitleBar.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }

        adapter = new ItemSelectClassBySubjectAdapter(context, classList, allClassList, isPay,
                new ItemSelectClassBySubjectAdapter.ICallBack() {
                    @Override
                    public void setSelectItem(MyClassForUPOC item) {
                        // The choice is only sent back on 确定.
                    }
                });
        listView.setAdapter(adapter);
    }

    /**
     * Sends the choice back, in the extras SubjectActivity reads for request code 100.
     */
    private void submit() {
        MyClassForUPOC chosen = null;
        ArrayList<MyClassForUPOC> dropped = new ArrayList<>();
        for (MyClassForUPOC item : allClassList) {
            if (item.isSelect()) {
                if (classList.contains(item)) {
                    chosen = item;
                }
            } else if (selectedAtStart.contains(item.getClassCode())) {
                dropped.add(item);
            }
        }
        if (chosen == null) {
            // A blank class (no class code) tells the caller that nothing is chosen.
            chosen = new MyClassForUPOC();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_DATA, chosen);
        bundle.putParcelableArrayList(RESULT_ALL_LIST, allClassList);
        bundle.putParcelableArrayList(RESULT_SELECT_LIST, dropped);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Copies the classes through a Parcel, as an intent delivered to another activity would.
     */
    private static ArrayList<MyClassForUPOC> copyList(List<MyClassForUPOC> list) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeTypedList(list);
            parcel.setDataPosition(0);
            return parcel.createTypedArrayList(MyClassForUPOC.CREATOR);
        } finally {
            parcel.recycle();
        }
    }
}
