/*
 * Shows the logged-in assistant's class groups in a pull-to-refresh list, with a local search box
 * and a popup menu for picking a class status. onCreate wires the views and fires requestNet, and
 * onNetSuccess answers request code 100 by caching the parsed classes in the DAO, refilling the
 * list and putting the count in the title. The search watcher then filters through the DAO's local
 * store instead of the server. Every path shares the single list that backs the adapter, so each
 * one clears it, refills it and notifies the adapter. Popup choices store a status code in
 * classStatus and call requestNet again.
 */
package com.drasato.upoc.assistant.ui.me;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.ItemContactMyclassAdapter;
import com.drasato.upoc.assistant.bean.ContactClassBean;
import com.drasato.upoc.assistant.dao.ContactClassBeanDao;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContactMyclassesActivity extends BaseActivity implements View.OnClickListener{
    private CommonTitleBar commonTitleBar;
    protected PopupWindow pop;
    /**
     * The adapter holds this exact list instance, so it is only ever cleared and refilled in
     * place; assigning a new list would leave the adapter showing stale rows.
     */
    private List<ContactClassBean> list=new ArrayList<>();
    private ItemContactMyclassAdapter<ContactClassBean>  adapter;
    private PullToRefreshListView listView1;
    /**
     * Starts empty, which matches none of the three codes, so the popup opens with no option
     * selected until the user picks one.
     */
    private String classStatus = "";
    private ImageView iv_deleteText;
    private EditText searchEditText;
    private LinearLayout ivSearch;
    private ContactClassBeanDao dao;
    private LinearLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_myclasses);
        layout = (LinearLayout) findViewById(R.id.layout);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        iv_deleteText = (ImageView) findViewById(R.id.iv_delete);
        ivSearch = (LinearLayout) findViewById(R.id.layout_search);
        searchEditText = (EditText) findViewById(R.id.et_search);
        commonTitleBar.setTitleText("我的班级群");
        listView1 = (PullToRefreshListView) findViewById(R.id.listView1);
        adapter=new ItemContactMyclassAdapter<>(context,list);
        listView1.setAdapter(adapter);
        // The DAO exists before requestNet is called, so it is ready when the response is cached
        // or the search box is used.
        dao = new ContactClassBeanDao(context);


        requestNet();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text restores the full set from the DAO, which holds the last successful
                // server response, and swaps the clear icon back for the search icon.
                if (TextUtils.isEmpty(text)) {
                    iv_deleteText.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                    List<ContactClassBean> classBeans = dao.getAll();
                    list.clear();
                    list.addAll(classBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    iv_deleteText.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.GONE);
                    // Non-empty text queries the DAO with the typed text on every edit; a null
                    // result leaves the list empty rather than failing.
                    List<ContactClassBean> classBeans = dao.getByKey(text);
                    list.clear();
                    if (classBeans!= null) {
                        list.addAll(classBeans);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        });
        iv_deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which reloads the full list, so this
                // handler does not refill the list itself.
                searchEditText.setText("");
                Utils.hidenKeybaod(context, searchEditText);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs an analytics event each time the screen returns to the foreground, not only on
        // first creation.
        Utils.customEvent(context,"MyAllClasses");
    }


    /**
     * Builds a new popup on each call and keeps it in pop so onClick can dismiss it. Being
     * focusable, having a background drawable and touchable outside lets a tap outside close it.
     * The option matching the current classStatus is preselected.
     */
    private void showScreenMenu() {
        View view = UIUtils.inflate(R.layout.layout_student_contact_popup);
        pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, false);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        TextView mycontact_pop_notstarted = (TextView) view.findViewById(R.id.mycontact_pop_notstarted);
        TextView mycontact_pop_inclass = (TextView) view.findViewById(R.id.mycontact_pop_inclass);
        TextView mycontact_pop_classclosed = (TextView) view.findViewById(R.id.mycontact_pop_classclosed);
        mycontact_pop_notstarted.setOnClickListener(this);
        mycontact_pop_inclass.setOnClickListener(this);
        mycontact_pop_classclosed.setOnClickListener(this);
        if ("0".equals(classStatus)) {// 授课中
            mycontact_pop_inclass.setSelected(true);
        } else if ("1".equals(classStatus)) {// 授课结束
            mycontact_pop_classclosed.setSelected(true);
        } else if ("2".equals(classStatus)) {// 未开课
            mycontact_pop_notstarted.setSelected(true);
        }
        // Below API level 24 the popup uses the plain drop-down; from 24 on, the x and y offsets
        // are passed explicitly, both derived from a 0 dp value.
        if ((Build.VERSION.SDK_INT < 24)) {
            pop.showAsDropDown(commonTitleBar.getRightButton());
        } else {
            pop.showAsDropDown(commonTitleBar.getRightButton(), (DensityUtils.dp2px(context, 0) * -1), DensityUtils.dp2px(context, 0));
        }
    }


    private void requestNet(){

        showLoadingDialog();
        WebParam param=new WebParam("http://api.example/imserver/class/getmyclassbyassistant.do");
        param.put("assistantCode", UserUtil.getLoginUser().getCode());
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        // Request code 100 is what routes the reply to the matching branch in onNetSuccess; no
        // extra object is attached.
        requestByPost(100,param,null);
    }

    @Override
    protected void onNetSuccess(int what, String json, Object extra) {
        if (what==100){
            JSONObject object=JSON.parseObject(json);
            // Only status 1 updates the screen; any other status leaves the list and title as they
            // were.
            if (object.getIntValue("status")==1){
                List<ContactClassBean> classBeans = JSON.parseArray(object.getString("data"), ContactClassBean.class);
                // The fresh result is cached first, so later searches and clearing the search box
                // work on the data from this response.
                dao.savaAll(classBeans);
                list.clear();
                if (classBeans!=null) {
                    list.addAll(classBeans);
                }
                adapter.notifyDataSetChanged();
                // The title shows the number of loaded classes; for example, 3 classes give
                // "我的班级群(3)".
                commonTitleBar.setTitleText("我的班级群("+list.size()+")");
            }
        }
        // The base class is called for every request code, after this class has done its own
        // handling.
        super.onNetSuccess(what, json, extra);
    }

    @Override
    public void onClick(View v) {
        // Each option dismisses the popup, records its status code and requests the list again.
        // The null check is there because pop exists only once showScreenMenu has run.
        switch (v.getId()) {
            case R.id.mycontact_pop_classclosed://授课结束
                if (pop != null) {
                    pop.dismiss();
                }
                classStatus = "1";
                requestNet();
                break;
            case R.id.mycontact_pop_inclass://授课中
                if (pop != null) {
                    pop.dismiss();
                }
                classStatus = "0";
                requestNet();
                break;
            case R.id.mycontact_pop_notstarted://未开课
                if (pop != null) {
                    pop.dismiss();
                }
                classStatus = "2";
                requestNet();
                break;
        }
    }
}
