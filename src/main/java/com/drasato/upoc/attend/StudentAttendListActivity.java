/*
 * Shows a class roster with a letter quick index and a name filter, and leads to each student's
 * attendance detail. onCreate reads the class extras, builds the views, wires the listeners, then
 * posts the member request. The response fills friends, which the adapter shows, and tempList,
 * which keeps the full set for filtering. Typing rebuilds friends from tempList and sorts it
 * again. The index bar scrolls to the first student whose pinyin starts with the touched letter,
 * and a handler hides the large letter overlay shortly after the last touch.
 */
package com.drasato.upoc.attend;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.album.BaseActivity;
import com.drasato.upoc.album.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentAttendListActivity extends BaseActivity {


    private RecyclerView mRecycle;
    private StudentAttendListAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so every filter or reload changes it in
     * place and then calls notifyDataSetChanged.
     */
    private ArrayList<ContactStudent> friends = new ArrayList<>(); //主体List
    private ArrayList<ContactStudent> tempList = new ArrayList<>(); // 备份用
    private ArrayList<ContactStudent> currentList = new ArrayList<>();   //过滤后的List
    private ImageView iv_deleteText;
    private EditText searchEditText;
    private LinearLayout ivSearch;   //搜索icon(放大镜)
    private QuickIndexBar quickIndexBar;
    private TextView currentIndex;
    LinearLayoutManager linearManager = new LinearLayoutManager(context);
    private Handler handler = new Handler();

    private String schoolId;
    private String className;
    private String classCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attend_list);
        // The extras are read before initView because the title and the adapter use classCode and
        // className.
        schoolId = getIntent().getStringExtra("schoolId");
        className = getIntent().getStringExtra("className");
        classCode = getIntent().getStringExtra("classCode");
        initView();
        setListener();
        requestStudents();
    }

    private void initView() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.myclass_title_bar);
        if(!TextUtils.isEmpty(classCode)) {
            commonTitleBar.setTitleText(classCode);
        }
        mRecycle = (RecyclerView) findViewById(R.id.student_attend__list_recycle);

        mAdapter = new StudentAttendListAdapter(R.layout.item_class_student_attend, friends, className, classCode);
        mRecycle.setLayoutManager(linearManager);
        mRecycle.addItemDecoration(new CommonItemDecoration(Color.parseColor("#ededed"), 1));
        //设置自定义的缺省布局
        mAdapter.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_collection_empty, "暂无数据"));


        mRecycle.setAdapter(mAdapter);

        //quickIndexBar
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        currentIndex = (TextView) findViewById(R.id.currentIndex);
        //过滤框
        iv_deleteText = (ImageView) findViewById(R.id.iv_delete);
        ivSearch = (LinearLayout) findViewById(R.id.layout_search);
        searchEditText = (EditText) findViewById(R.id.et_search);
    }


    private void setListener() {
        // The cursor stays hidden until the field is touched and is hidden again when the delete
        // icon clears the text.
        searchEditText.setCursorVisible(false);//设置光标不可见
        quickIndexBar.setOnTouchIndexListener(new QuickIndexBar.OnTouchIndexListener() {
            @Override
            public void onTouchIndex(String word) {
                showIndex(word);
                //根据选中位置定位list位置
                for (int i = 0; i < friends.size(); i++) {
                    // The first match is taken as the start of that letter's group, which holds
                    // because friends is kept sorted; if no pinyin starts with the letter, nothing
                    // scrolls.
                    if (("" + friends.get(i).getPinyin().charAt(0)).equals(word)) {
                        MoveToPosition(linearManager, i);
                        break;
                    }
                }
            }
        });


        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down only hides the keyboard; returning false lets the EditText
                // handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Utils.hidenKeybaod(context, v);
                }
                return false;
            }
        });


        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    searchEditText.setCursorVisible(true);// 再次点击显示光标
                }
                // Returning false keeps the EditText's own touch handling, such as focus and
                // placing the cursor.
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 在StudentAttendListAdapter中getItem调用的friends作为总的数据来源
                 */
                String content = s.toString();
                // friends is rebuilt from tempList on every change. An empty query restores
                // everyone; otherwise only names containing the text as a case-sensitive substring
                // are kept. For example, the query an keeps Zhang and Wang but not Li.
                currentList.clear();
                friends.clear();
                if (TextUtils.isEmpty(content)) {
                    //是空的，显示原总长，搜索结果清除
                    iv_deleteText.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                    friends.addAll(tempList);
                } else {
                    iv_deleteText.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.GONE);
                    for (int i = 0; i < tempList.size(); i++) {
                        if (tempList.get(i).getName().contains(content)) {
                            currentList.add(tempList.get(i));
                        }
                    }
                    friends.addAll(currentList);
                }
                //最终过滤后的数据
                Collections.sort(friends);
                mAdapter.notifyDataSetChanged();           //刷新Adatper的数据显示
            }
        });

        iv_deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which restores the full list and
                // swaps the icons back.
                searchEditText.setText("");
                searchEditText.setCursorVisible(false);
                Utils.hidenKeybaod(context, searchEditText);
            }
        });

    }

    //请求数据
    private void requestStudents() {
        showLoadingDialog();
        WebParam param = new WebParam("http://im.example/imserver/class/getmember.do");
        param.put("classCode", classCode);
        param.put("schoolId", schoolId);
        requestByPost(100, param, null);
    }

    @Override
    protected void onNetSuccess(int tag, String result, Object o) {
        dismissLoadingDialog();
        if (tag == 100) {
            JSONObject obj = JSON.parseObject(result);
            // Only status 1 updates the list; other statuses just dismiss the dialog. A null
            // studentList leaves friends empty and the empty view shows.
            if (obj.getIntValue("status") == 1) {
                JSONObject data = obj.getJSONObject("data");
                String studentList = data.getString("studentList");
                List<ContactStudent> arr = JSON.parseArray(studentList, ContactStudent.class);
                friends.clear();
                if (arr != null) {
                    friends.addAll(arr);
                    tempList.addAll(arr);
                    currentList.addAll(arr);
                }
                Collections.sort(friends);
                mAdapter.notifyDataSetChanged();
                if(!TextUtils.isEmpty(classCode)) {
                    // The title gains the member count once the list has loaded.
                    commonTitleBar.setTitleText(classCode + "(" + friends.size() + ")");
                }
            }
        }
        super.onNetSuccess(tag, result, o);
    }


    //显示索引，延时后隐藏
    private void showIndex(String word) {
        currentIndex.setVisibility(View.VISIBLE);
        currentIndex.setText(word);

        //移除之前的延时隐藏消息
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentIndex.setVisibility(View.GONE);
            }
        }, 2015);
    }


    /**
     * An offset of 0 puts item n flush with the top edge of the list instead of just scrolling it
     * into view.
     */
    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        //RecyclerView移动到当前位置，
        manager.scrollToPositionWithOffset(n, 0);
    }

}
