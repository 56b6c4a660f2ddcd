/*
 * Lets the user search for teachers by name within the logged-in user's school. Past search terms
 * are kept in a local store and in an in-memory history list, which is capped at ten entries each
 * time a search is added. Submitting from the keyboard checks the text, sends a signed POST
 * through the base activity and records the term. onNetSuccess then fills the result list and
 * switches which of the two RecyclerViews is visible, and clearing the box switches back to the
 * history. Tapping a result opens MyTeacherClassActivity for a result, and an OK reply is passed
 * straight back to this activity's own caller before it finishes.
 */
package com.drasato.upoc.assistant.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonSearchBar;
import com.bigkoo.alertview.AlertView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.bean.SearchTeacherHistory;
import com.drasato.upoc.assistant.bean.TeacherInfoBySearch;
import com.drasato.upoc.assistant.dao.TeacherHistoryDao;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchByTeacherActivity extends BaseActivity {
    /**
     * Request id passed to requestByPost and matched in onNetSuccess to pick out the teacher
     * search reply.
     */
    private static final int GET_CLASS_DETAIL_BY_TEACHER_NAME = 100;
    private RecyclerView recycleView;
    private CommonSearchBar commonSearchBar;
    private SearchTeacherHistoryAdapter adapter;
    private InputMethodManager inputMethodManager;
    /**
     * Last submitted search term; findTeacherByName also sets it, and the not-found toast reads
     * it.
     */
    private String teacherName;
    private EditText editText;
    private AlertView alertView;
    private TeacherHistoryDao dao;
    private View headView;

    /**
     * History rows. The adapter is built on this list, so every change is made in place and
     * followed by notifyDataSetChanged.
     */
    private List<SearchTeacherHistory> datas = new ArrayList<>();
    private RecyclerView recycleView_teachers;
    /**
     * Results from the last successful reply, shown by adapter_teachers; when it is empty the
     * adapter shows its empty view instead.
     */
    private List<TeacherInfoBySearch> datas_teacher = new ArrayList<>();
    /**
     * Request code for opening MyTeacherClassActivity; onActivityResult forwards an OK result that
     * carries data.
     */
    public static final int REQUEST_SELECT_CLASS = 0x0067;
    private SearchTeacherResultAdapter adapter_teachers;
    private View headView_teacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_teacher);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        commonSearchBar = (CommonSearchBar)findViewById(R.id.commonSearchBar);
        recycleView = findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycleView.setLayoutManager(linearLayoutManager);

        //老师搜索出来的列表
        recycleView_teachers = findViewById(R.id.recycleView_teachers);
        LinearLayoutManager linearLayoutManager_teachers = new LinearLayoutManager(context);
        recycleView_teachers.setLayoutManager(linearLayoutManager_teachers);

        editText = commonSearchBar.getEditText();
        editText.setHint("搜索老师");
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputMethodManager.isActive();
                    teacherName = editText.getText().toString();
                    // Rejects short input before any request is sent. A term starting with 0
                    // passes at any nonempty length, so "0" is accepted. Any other term, including
                    // an empty one, needs at least two characters, so "" or a single character
                    // shows the toast and keeps focus in the box.
                    if(!TextUtils.isEmpty(teacherName) && teacherName.startsWith("0") ? teacherName.length()< 1:teacherName.length()<=1){
                        ToastUtil.show(context,"请至少输入两个字");
                        editText.requestFocus();
                        return false;
                    }
                    // The request is sent first, and the term is recorded in history whether or
                    // not the search later finds anyone.
                    findTeacherByName(teacherName);

                    //执行操作并保存记录
                    SearchTeacherHistory searchTeacherHistory = new SearchTeacherHistory();
                    searchTeacherHistory.setName(teacherName);
                    searchTeacherHistory.setCreateTime(DateUtil.getToday());
                    // This is called for every submitted term; the duplicate removal below acts
                    // only on datas.
                    dao.add(searchTeacherHistory);
                    // Removes the first earlier entry with the same name, so a repeated search
                    // moves to the top instead of appearing twice. Breaking right after the
                    // removal stops the loop from iterating over a list that has just changed.
                    Iterator iterator = datas.iterator();
                    while (iterator.hasNext()){
                        SearchTeacherHistory next = (SearchTeacherHistory) iterator.next();
                        if(next.getName().equals(teacherName)){
                            datas.remove(next);
                            break;
                        }
                    }
                    // Caps the list at ten. With ten entries and a new name, index 9 is dropped
                    // and the insert brings the count back to ten. A repeated name has already
                    // freed a slot, leaving nine, so nothing more is dropped.
                    if(datas.size() >= 10){
                        datas.remove(9);
                    }
                    datas.add(0,searchTeacherHistory);
                    // The list has just gained an entry, so this branch shows the history header.
                    if(datas.size() > 0){
                        headView.setVisibility(View.VISIBLE);
                    }else {
                        headView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();

                    return true;
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied box returns to the history list; the result list is shown only from
                // onNetSuccess, never while typing.
                if(TextUtils.isEmpty(s)){
                    recycleView_teachers.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs after the views are found, because initData attaches adapters to both
        // RecyclerViews.
        initData();
    }

    private void initData() {
        dao = new TeacherHistoryDao(context);
        // Keeps the initial empty list when the store returns null, so the adapter never receives
        // null.
        datas =  dao.getLimitTen() == null ? datas :dao.getLimitTen();
        adapter = new SearchTeacherHistoryAdapter(R.layout.item_search_teacher_history,datas);
        // The header is hidden while there is no history; the search listener and the clear dialog
        // toggle it later.
        headView = LayoutInflater.from(context).inflate(R.layout.search_teacher_history_header,null);
        if(datas.size() > 0){
            headView.setVisibility(View.VISIBLE);
        }else {
            headView.setVisibility(View.GONE);
        }
        adapter.addHeaderView(headView);
        headView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 //全部清除搜索历史
                alertView = new AlertView("确定删除全部历史记录吗",null,"保留",null,new String[]{"删除"},context, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 is handled as the cancel button ("保留"), which only closes the dialog.
                        if(position == -1){
                            alertView.dismiss();
                            return;
                        }else {
                            // The list and header are cleared only if the store deletion
                            // completes; a SQLException leaves the history as shown.
                            try {
                                dao.delAll();
                                datas.clear();
                                adapter.notifyDataSetChanged();
                                headView.setVisibility(View.GONE);
                            } catch (SQLException e) {

                            }
                        }
                    }
                });
                alertView.setCancelable(false).show();
            }
        });

        recycleView.addItemDecoration(new CommonItemDecoration(0xffe5e5e5,1));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an entry only refills the box and puts the cursor at the end; the user
                // still has to submit to search.
                if(!TextUtils.isEmpty(datas.get(position).getName())) {
                    inputMethodManager.showSoftInput(editText,0);
                    editText.setText(datas.get(position).getName());
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                //单个单独删除
                alertView = new AlertView("确定删除该历史记录吗",null,"取消",null,new String[]{"确定"},context, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int buttonIndex) {
                        if(buttonIndex == -1){
                            alertView.dismiss();
                            return;
                        }else {
                            // Removes the entry from the store and then from the list, using the
                            // position captured by this long-press.
                            dao.deleteByBean(datas.get(position));
                            datas.remove(datas.get(position));
                            adapter.notifyDataSetChanged();
                            alertView.dismiss();
                        }
                    }
                });
                alertView.setCancelable(false).show();
                return false;
            }
        });

        //搜索老师的Adpter
        adapter_teachers = new SearchTeacherResultAdapter(R.layout.item_search_teacher_result,datas_teacher);
        recycleView_teachers.addItemDecoration(new CommonItemDecoration(0xffe5e5e5,1));
        headView_teacher = LayoutInflater.from(context).inflate(R.layout.search_teacher_result_header,null);
        // The result list is still empty here, so the header starts hidden until onNetSuccess adds
        // results.
        if(datas_teacher.size() > 0){
            headView_teacher.setVisibility(View.VISIBLE);
        }else {
            headView_teacher.setVisibility(View.GONE);
        }
        adapter_teachers.addHeaderView(headView_teacher);
        // Shown whenever datas_teacher is empty, which includes a successful reply with an empty
        // Data array.
        adapter_teachers.setEmptyView(Utils.getEmptyViewWithIcon(context,R.drawable.ic_subscradd_empty,"没有找到这位老师哦"));
        recycleView_teachers.setAdapter(adapter_teachers);
        adapter_teachers.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到老师上课记录
                Intent intent = new Intent(context, MyTeacherClassActivity.class);
                Bundle bundle = new Bundle();
                // Passes the to-do and in-progress status titles, plus the chosen teacher's name
                // and code, to MyTeacherClassActivity.
                List<MyClassStatusTitle> stringList = new ArrayList<>();
                stringList.add(MyTeacherClassActivity.CLASS_STATUS_TO_DO);
                stringList.add(MyTeacherClassActivity.CLASS_STATUS_DOING);
                bundle.putSerializable(MyTeacherClassActivity.MY_TITLE, (Serializable) stringList);
                bundle.putString(MyTeacherClassActivity.MY_TEACHER_NAME, datas_teacher.get(position).getName());
                bundle.putString(MyTeacherClassActivity.MY_TEACHER_CODE, datas_teacher.get(position).getCode());
                intent.putExtras(bundle);
                // Started for a result so that onActivityResult can hand the selection back.
                UIUtils.startActivityForResoult(intent, REQUEST_SELECT_CLASS);
            }
        });

    }

    private void findTeacherByName(String teacherName) {
        // The dialog is dismissed in onNetSuccess when the reply with this request id arrives.
        showLoadingDialog();
        this.teacherName = teacherName;
        WebParam webParam = new WebParam("http://upoc.example/teacher/index");
        webParam.put("method", "GetTeacherListByLikeName");
        webParam.put("appid","YOUR_APP_ID");
        webParam.put("schoolid",UserUtil.getLoginUser().getSchoolId());
        webParam.put("likename",teacherName);
        // The sign is computed from the parameters put so far, so this must stay the last put;
        // anything added after it would not be covered by the sign.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(GET_CLASS_DETAIL_BY_TEACHER_NAME, webParam, null);
    }

    @Override
    protected void onNetSuccess(int requestId, String result, Object tag) {
        super.onNetSuccess(requestId,result,tag);
        if(requestId == GET_CLASS_DETAIL_BY_TEACHER_NAME){
            dismissLoadingDialog();
            JSONObject jsonObject = JSON.parseObject(result);
            // State 1 means success. Any other value shows the reply's Error text and returns to
            // the history list.
            if(jsonObject.getIntValue("State") == 1){
                 if(jsonObject.getString("Data") != null){
                     // Earlier results are dropped before parsing, so each search replaces the
                     // list instead of appending to it.
                     datas_teacher.clear();
                     List<TeacherInfoBySearch> teacherInfoBySearches = JSONArray.parseArray(jsonObject.getString("Data"),TeacherInfoBySearch.class);
                     Log.e("alex",teacherInfoBySearches.size() + "==");
                     // An empty Data array still shows the result list, so its empty view tells
                     // the user that nothing matched.
                     if(teacherInfoBySearches.size()<= 0){
                         recycleView_teachers.setVisibility(View.VISIBLE);
                         recycleView.setVisibility(View.GONE);
                         adapter_teachers.notifyDataSetChanged();
                     }else {
                         datas_teacher.addAll(teacherInfoBySearches);
                         if(datas_teacher.size() > 0){
                             headView_teacher.setVisibility(View.VISIBLE);
                         }else {
                             headView_teacher.setVisibility(View.GONE);
                         }
                         adapter_teachers.notifyDataSetChanged();

                         recycleView_teachers.setVisibility(View.VISIBLE);
                         recycleView.setVisibility(View.GONE);
                     }
                }else {
                     //数据为空，
                     recycleView_teachers.setVisibility(View.GONE);
                     recycleView.setVisibility(View.VISIBLE);
                     // Names the term from the last search, which is stored in teacherName.
                     UIUtils.showToastSafe("没有找到【"+teacherName+"】老师！");
                 }
            }else {
                recycleView_teachers.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
                //异常..
                UIUtils.showToastSafe("错误："+ jsonObject.getString("Error"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is handled; a cancelled or empty return leaves this
        // screen open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_SELECT_CLASS:
                    // Hands the selection unchanged to whoever opened this activity, then closes
                    // it.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }
}
