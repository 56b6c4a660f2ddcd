/*
 * Shows the logged-in user's colleagues as a list sorted by pinyin, with a letter index bar, a
 * name search box and a tap-through to each colleague's profile. onCreate wires the views and then
 * calls requestTongshi, whose POST reply arrives in onNetSuccess under tag 100. That reply fills
 * two lists: friends, which is what the adapter displays, and allColleges, the full set that
 * search filters from. Search and the index bar both work on friends in place, and then tell the
 * adapter that the data changed.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.MyTeacher;
import com.drasato.upoc.assistant.dao.ContactStudentDao;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.work.AssistantInfoSimpleActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.QuickIndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactMyColleageActivity extends BaseActivity implements View.OnClickListener {

    private ListView listview;
    private MyAdapter adapter;
    private CommonTitleBar commonTitleBar = null;
    private QuickIndexBar quickIndexBar;
    private TextView currentIndex;
    /**
     * Backing list of the adapter, which holds this same instance; it is always refilled with
     * clear and addAll and never reassigned, so the adapter keeps seeing the current rows.
     */
    private ArrayList<MyTeacher> friends = new ArrayList<MyTeacher>();
    /**
     * Full, sorted result of the last server load; search filters from here so clearing the
     * keyword can restore every row.
     */
    private ArrayList<MyTeacher> allColleges = new ArrayList<MyTeacher>();
    /**
     * Main-thread handler that only schedules the hiding of the index letter overlay.
     */
    private Handler handler = new Handler();
    private ContactStudentDao contactStudentDao;
    protected PopupWindow window;
    private ImageView iv_deleteText;
    private EditText searchEditText;
    private LinearLayout ivSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setScorl2back(false);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("我的同事");
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        listview = (ListView) findViewById(R.id.listview);
        currentIndex = (TextView) findViewById(R.id.currentIndex);
        iv_deleteText=(ImageView) findViewById(R.id.iv_delete);
        ivSearch = (LinearLayout) findViewById(R.id.layout_search);
        contactStudentDao=new ContactStudentDao(context);
        searchEditText=(EditText)findViewById(R.id.et_search);
        quickIndexBar.setOnTouchIndexListener(new QuickIndexBar.OnTouchIndexListener() {
            @Override
            public void onTouchIndex(String index) {
                // The index bar reports a single letter; the loop below scrolls to the first row
                // whose pinyin starts with that exact string, and does nothing if no row matches.
                Log.e("MainActivity", index);
                // 显示当前按下的字母
                showIndex(index);
                // 让ListView跟随改变
                // 根据字母去friends集合中找到第一次出现这个字母的索引
                // 让listview模拟滚动到这个索引
                for (int i = 0; i < friends.size(); i++) {
                    if (("" + friends.get(i).getPinyin().charAt(0)).equals(index)) {
                        listview.setSelection(i);
                        break;
                    }
                }
            }
        });
        // The adapter must be built on friends itself, not a copy, for the later
        // notifyDataSetChanged calls to show new content.
        adapter = new MyAdapter(friends, this);
        listview.setAdapter(adapter);
        commonTitleBar.getRightButton().setText("筛选");
        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                View contentView = UIUtils.inflate(R.layout.window_item_contact);
                // A new popup is built on every tap; any popup still showing is dismissed first so
                // only one is ever on screen.
                window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentView.findViewById(R.id.quanbu).setOnClickListener(this);//全部
                contentView.findViewById(R.id.zaidu).setOnClickListener(this);//在读
                contentView.findViewById(R.id.buzaidu).setOnClickListener(this);//不在读
                // A non-null background together with outside-touchable lets a touch outside the
                // popup close it.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setOutsideTouchable(true);
                window.setFocusable(true);
                // Offsets are converted from dp so the popup sits 100 dp to the left of and 14 dp
                // below the title bar button on any screen density.
                window.showAsDropDown(v, -DensityUtils.dp2px(context, 100), DensityUtils.dp2px(context, 14));
            }
        });

        requestTongshi();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // An empty keyword brings back the full list; allColleges is already sorted, so no
                // sort is needed here.
                if (TextUtils.isEmpty(keyword)) {
                    iv_deleteText.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                    friends.clear();
                    friends.addAll(allColleges);
                    adapter.notifyDataSetChanged();
                } else {
                    iv_deleteText.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.GONE);
                    List<MyTeacher> results = new ArrayList<MyTeacher>();
                    // Matching is a plain case-sensitive substring test on the display name, for
                    // example keyword "明" keeps every name that contains that character.
                    for (MyTeacher student : allColleges) {
                        if (student.getName().contains(keyword)) {
                            results.add(student);
                        }
                    }
                    friends.clear();
                    friends.addAll(results);
                    // The filtered rows are re-sorted so the adapter's letter headers and the
                    // index bar lookup still see pinyin order.
                    Collections.sort(friends);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        iv_deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which restores the full list and the
                // search icon.
                searchEditText.setText("");
                Utils.hidenKeybaod(context, searchEditText);
            }
        });

        // 隐藏筛选按钮
        commonTitleBar.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.customEvent(context,"MyColleague");

    }

    /**
     * 显示当前字母
     */
    private void showIndex(String index) {
        currentIndex.setVisibility(View.VISIBLE);
        currentIndex.setText(index);
        // Clearing pending callbacks first means a run of index touches keeps the letter visible
        // until 2015 ms after the last one, not the first.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentIndex.setVisibility(View.GONE);
            }
        }, 2015);
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button's id triggers a reload; other ids passed to this listener are
        // ignored.
        if (v.getId() == R.id.btn_refresh) {
            requestTongshi();
        }
    }

    private void requestTongshi() {
        showLoadingDialog();
        WebParam mWebParam = new WebParam("http://api.example/imserver/assistant/getmymate.do");
        mWebParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        mWebParam.put("assistantCode", UserUtil.getLoginUser().getCode());
        // Tag 100 is how onNetSuccess recognises this reply; the school id and assistant code of
        // the logged-in user select whose colleagues are returned.
        requestByPost(100, mWebParam, null);
    }

    private void getDataFromeDB() {
    }

    @Override
    protected void onNetSuccess(int tag, String jsonStr, Object cData) {
        if (tag == 100) {
            JSONObject json = JSON.parseObject(jsonStr);
            // Only status 1 is treated as success; any other status leaves the list and title
            // unchanged.
            if (json.getIntValue("status") == 1) {
                List<MyTeacher> results = JSON.parseArray(json.getString("data"), MyTeacher.class);
                // friends is cleared before the null check, so a null data array leaves the
                // visible list empty without notifying the adapter.
                friends.clear();
                if (results != null) {
                    friends.addAll(results);
                    // Collections.sort needs MyTeacher to be Comparable; the resulting order is
                    // what the letter headers and the index bar rely on.
                    Collections.sort(friends);
                    allColleges.addAll(friends);
                    adapter.notifyDataSetChanged();
                    // The title shows the row count, for example 12 colleagues gives "我的同事(12)".
                    commonTitleBar.setTitleText("我的同事(" + friends.size() + ")");
                }
            }
        }
        // The loading dialog is dismissed for every tag and status, so a failed parse of status
        // still closes it.
        dismissLoadingDialog();
        super.onNetSuccess(tag, jsonStr, cData);
    }

    /**
     * Adapter over the shared friends list that adds a letter header above the first row of each
     * pinyin initial.
     */
    class MyAdapter extends BasicAdapter<MyTeacher> {
        public MyAdapter(ArrayList<MyTeacher> data, Context ctx) {
            super(data, ctx);
        }

        /**
         * Holder for the row currently being bound; getView reassigns it on each call.
         */
        ViewHolder holder;

        class ViewHolder {
            TextView index;
            TextView name;
            ImageView faceView;

            public ViewHolder(View contentView) {
                index = (TextView) contentView.findViewById(R.id.index);
                name = (TextView) contentView.findViewById(R.id.name);
                faceView = (ImageView) contentView.findViewById(R.id.face_iv);
            }

        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_myclassmate, null);
            }
            holder = getHolder(convertView);
            final MyTeacher item = list.get(i);
            String index = "" + item.getPinyin().charAt(0);
            // A header shows only when this row's initial differs from the previous row's: for
            // pinyin "Li", "Liu", "Wang", row 0 shows L, row 1 hides it, row 2 shows W.
            if (i > 0) {
                String lastIndex = "" + list.get(i - 1).getPinyin().charAt(0);
                if (index.equals(lastIndex)) {
                    // Visibility is set in both branches because recycled row views may carry the
                    // previous row's header state.
                    holder.index.setVisibility(View.GONE);
                } else {
                    holder.index.setVisibility(View.VISIBLE);
                    holder.index.setText(index);
                }


            } else {
                holder.index.setVisibility(View.VISIBLE);
                holder.index.setText(index);
            }
            holder.name.setText(item.getName());
            // The default face image is picked from the user id, so the placeholder stays the same
            // for each person while the portrait loads.
            ImageLoaderUtil.Load(item.getPortrait(), holder.faceView, com.zenlenix.utils.Utils.getDefaultFace(0, item.getUserId()));
            // A fresh listener is set on each bind so a recycled row opens the colleague it now
            // shows, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AssistantInfoSimpleActivity.class);
                    Bundle bundle = new Bundle();
                    GroupMenber data = new GroupMenber();
                    data.setCode(item.getCode());
                    data.setSchoolId(item.getSchoolId());
                    data.setName(item.getName());
                    data.setSex(item.getSex());
                    data.setPortrait(item.getPortrait());
                    data.setUserId(item.getUserId());
                    // The profile screen receives the user id as its RongYun id as well as its
                    // user id.
                    data.setRongYunId(item.getUserId());
                    // The profile screen reads this member under the key "data_student_info".
                    bundle.putParcelable("data_student_info", data);
                    intent.putExtras(bundle);
                    UIUtils.startActivity(intent);
                }
            });
            return convertView;
        }

        private ViewHolder getHolder(View convertView) {
            // Holders are cached in the view tag, so each inflated row looks up its child views
            // only once.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
