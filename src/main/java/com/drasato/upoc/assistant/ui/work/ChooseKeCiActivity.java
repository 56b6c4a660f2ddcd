/*
 * Shows the lessons passed in by the caller as a scrollable list and returns the one the user
 * picks. The list arrives as the "publishKeCi" parcelable extra, and the view first scrolls to the
 * index given in "position". A tap on a row checks two string flags on that lesson. Only a lesson
 * that has begun and has no published grade is selectable. That lesson is sent back to the caller
 * under KECI with RESULT_OK, and the screen closes; any other tap only shows a toast.
 */
package com.drasato.upoc.assistant.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassKeCi;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择公布成绩的课次列表
 */
public class ChooseKeCiActivity extends BaseActivity{
    private RecyclerView recycleView;
    private ItemClassKeCiAdapter adapter;
    /**
     * Starts as an empty list, so if reading the extra throws, the assignment is skipped and the
     * adapter still gets this list.
     */
    private List<ClassKeCi> datas = new ArrayList<>();
    private String classCode;
    private int position = 0;//表示当前课次在滚动框的位置
    /**
     * Key under which the chosen lesson is returned; the caller reads it with getSerializable from
     * the result extras.
     */
    public static final String KECI = "keci";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ke_ci);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("选择课次");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recycleView = (RecyclerView) findViewById(R.id.listview);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        classCode = getIntent().getStringExtra("classCode");
        // Defaults to 0, the top of the list, when the caller sends no position.
        position = getIntent().getIntExtra("position",0);
        //获取课次信息
        try {
            datas = getIntent().getParcelableArrayListExtra("publishKeCi");
        } catch (Exception e) {
        }
        adapter = new ItemClassKeCiAdapter(context, R.layout.item_classkeci, datas);
        //设置空页面
        adapter.setEmptyView(Utils.getEmptyViewWithIcon(context,0,"暂无课次"));
        recycleView.setAdapter(adapter);
        // Scrolls so the caller's current lesson is in view rather than always showing the first
        // row.
        recycleView.scrollToPosition(position);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flags are strings compared with "true".equals, so a null or any other value
                // counts as false: a null isBegin shows "not started", and a null isPublish makes
                // the lesson selectable.
                if("true".equals(datas.get(position).getIsBegin())){//课次已开始
                    if("true".equals(datas.get(position).getIsPublish())){//该课次已发布成绩
                        ToastUtil.show(context,"该课次成绩已发布");
                    }else{//可选课次
                        // Marks the tapped row in green with its check mark before the screen
                        // closes.
                        TextView tv = (TextView) view.findViewById(R.id.tv_keci);
                        tv.setTextColor(Color.parseColor("#00BA97"));

                        TextView tvGou = (TextView) view.findViewById(R.id.tv_keci_check);
                        tvGou.setVisibility(View.VISIBLE);

                        //选择了某个课次之后(返回值)
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The lesson is returned through Bundle.putSerializable, so ClassKeCi must
                        // be Serializable as well as Parcelable for this cast to work.
                        bundle.putSerializable(KECI,(Serializable) datas.get(position));
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }else{//课次尚未开始
                    ToastUtil.show(context,"该课次尚未开始");
                }
            }
        });
    }





}
