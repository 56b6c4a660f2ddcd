/*
 * Shows the group members passed in the launching Intent as a list with letter headers, a side
 * letter index that jumps the list, and a name search box. Two lists hold the state: allMenbers
 * keeps the full sorted set, and friends is the visible subset. friends is the same list object
 * that MyAdapter reads, so each change is a clear and addAll followed by notifyDataSetChanged. A
 * network reply with request code 100 replaces both lists with the teachers and students it
 * returns. Tapping a row opens a detail screen, chosen by whether the member has a RongYun id.
 */
package com.drasato.upoc.assistant.ui.im;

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
import android.widget.BaseAdapter;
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
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
import com.drasato.upoc.assistant.ui.work.TeacherInfoSimpleActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.QuickIndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as the click listener for the items of the title-bar popup, so their clicks arrive in
 * onClick below.
 */
public class GroupMenbersActivity extends BaseActivity implements View.OnClickListener {
    private CommonTitleBar commonTitleBar = null;
    private QuickIndexBar quickIndexBar;
    private ListView listview;
    /**
     * The rows the list shows. The adapter keeps this reference, so the field must never be
     * reassigned; only its contents change.
     */
    private ArrayList<GroupMenber> friends = new ArrayList<>();
    private MyAdapter adapter;
    private TextView currentIndex;
    /**
     * Used only to hide the index letter. Its whole queue is cleared before each new post.
     */
    private Handler handler = new Handler();
    /**
     * The popup from the title bar's right button. A new one is built on every press.
     */
    protected PopupWindow window;
    private EditText searchEditText;
    private ImageView iv_deleteText;
    private LinearLayout ivSearch;
    /**
     * Full sorted member set. Searches always filter from here, so deleting characters widens the
     * results again.
     */
    private ArrayList<GroupMenber> allMenbers = new ArrayList<>();
    /**
     * Sent as classCode when the member list is requested again.
     */
    private String mTargetId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setScorl2back(false);
        commonTitleBar = (CommonTitleBar) this.findViewById(R.id.common_title_bar);
         String title = getIntent().getStringExtra("title");
        commonTitleBar.setTitleText(title);
        mTargetId = getIntent().getStringExtra("mTargetId");
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        listview = (ListView) findViewById(R.id.listview);
        currentIndex = (TextView) findViewById(R.id.currentIndex);
        searchEditText = ((EditText) findViewById(R.id.et_search));
        iv_deleteText = ((ImageView) findViewById(R.id.iv_delete));
        ivSearch = ((LinearLayout) findViewById(R.id.layout_search));
        quickIndexBar.setOnTouchIndexListener(new QuickIndexBar.OnTouchIndexListener() {
            @Override
            public void onTouchIndex(String index) {
                // Linear scan for the first row, in current list order, whose pinyin starts with
                // the touched letter. For pinyin starting A, A, B, touching "B" selects position
                // 2. If nothing matches, the list does not move.
                Log.e("MainActivity",index);
                showIndex(index);
                //快速滚动
                for (int i = 0; i < friends.size(); i++) {
                    GroupMenber friend = friends.get(i);
                    if((""+ friend.getPinyin().charAt(0)).equals(index)){
                        listview.setSelection(i);
                        break;
                    }
                }
            }
        });
        // The launching Intent must carry the "menbers" list. getParcelableArrayListExtra returns
        // null when it is absent, and addAll would then throw NullPointerException.
        ArrayList menbers = getIntent().getParcelableArrayListExtra("menbers");
        friends.addAll(menbers);
        //对集合进行排序
        Collections.sort(friends);
        // Copied after sorting, so the full set keeps the sorted order that searches start from.
        allMenbers.addAll(friends);
        adapter = new MyAdapter(friends, this);
        listview.setAdapter(adapter);

        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open popup is dismissed before the field is overwritten. Otherwise the old
                // one would stay on screen with nothing left referencing it.
                if(window != null && window.isShowing()){
                    window.dismiss();
                }
                View windowView = UIUtils.inflate(R.layout.window_item_contact);
                window = new PopupWindow(windowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                windowView.findViewById(R.id.quanbu).setOnClickListener(GroupMenbersActivity.this);
                windowView.findViewById(R.id.zaidu).setOnClickListener(GroupMenbersActivity.this);
                windowView.findViewById(R.id.buzaidu).setOnClickListener(GroupMenbersActivity.this);
                //设置透明背景
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setOutsideTouchable(true);
                //设置点击窗体外取消
                window.setFocusable(true);

                // Offsets are relative to the button's lower-left corner. The negative x shifts
                // the popup left and the positive y pushes it down.
                int xoff = -1 * DensityUtils.dp2px(context,100);
                int yoff = DensityUtils.dp2px(context,14);
                window.showAsDropDown(v,xoff,yoff);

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
                //根据inputStr来修改数据并更新展示。
                String inputStr = s.toString();
                // Empty input restores the whole set and swaps the delete icon back to the search
                // icon.
                if(TextUtils.isEmpty(inputStr)){
                    iv_deleteText.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                    //显示所有数据
                    friends.clear();
                    friends.addAll(allMenbers);
                    adapter.notifyDataSetChanged();
                }else{
                    iv_deleteText.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.GONE);
                    //显示匹配的数据
                    List<GroupMenber> filterFriends = new ArrayList<>();
                    for (GroupMenber f : allMenbers) {
                        // Case-sensitive substring match on the name only. "Li" matches "Li Ming"
                        // but not "li ming".
                        if(f.getName().contains(inputStr)){
                            //当前联系人包含了搜索关键字
                            filterFriends.add(f);
                        }
                    }
                    //显示搜索到的数据
                    friends.clear();
                    friends.addAll(filterFriends);
                    //重新排序
                    Collections.sort(friends);
                    //刷新listView
                    adapter.notifyDataSetChanged();

                }

            }
        });
        iv_deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //置空输入框
                searchEditText.setText("");
                Utils.hidenKeybaod(context, searchEditText);

            }
        });
    }

    /**
     * Shows the touched letter and cancels any pending hide, then hides it 2015 ms later. A run of
     * quick touches keeps the letter visible until 2015 ms after the last one.
     */
    private void showIndex(final String index) {
        currentIndex.setVisibility(View.VISIBLE);
        currentIndex.setText(index);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentIndex.setVisibility(View.GONE);
            }
        },2015);
    }
    @Override
    public void onClick(View v) {
        // Each popup item only closes the popup. The refresh button sends the member request.
        switch (v.getId()) {
            case R.id.quanbu:
                window.dismiss();
                break;
            case R.id.zaidu:
                window.dismiss();
                break;
            case R.id.buzaidu:
                window.dismiss();
                break;
            case R.id.btn_refresh:
                requestAllMenbers();
                break;
        }
    }

    /**
     * Request code 100 ties this call to the branch in onNetSuccess. The school id comes from the
     * logged-in user.
     */
    private void requestAllMenbers() {
        showLoadingDialog();
        WebParam param = new WebParam("http://ims.school.example/imserver/class/getmember.do");
        param.put("classCode", mTargetId);
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        requestByPost(100, param, null);
    }
    @Override
    protected void onNetSuccess(int requestCode, String message, Object obj) {
        if (requestCode == 100 ) {
            // A reply with status 1 replaces the data. Any other status leaves both lists
            // unchanged, but the loading dialog is still dismissed below.
            JSONObject result = JSON.parseObject(message);
            int status = result.getIntValue("status");
            if(status == 1){
                JSONObject data = result.getJSONObject("data");
                List<GroupMenber> teacherList = JSON.parseArray(data.getString("teacherList"), GroupMenber.class);
                List<GroupMenber> studentList = JSON.parseArray(data.getString("studentList"), GroupMenber.class);
                // This local list shadows the field of the same name. The field is reached through
                // this.allMenbers further down.
                List<GroupMenber> allMenbers = new ArrayList<>();
                // Teachers are added before students, but the sort below sets the final order.
                allMenbers.addAll(teacherList);
                allMenbers.addAll(studentList);
                friends.clear();
                friends.addAll(allMenbers);
                Collections.sort(friends);
                // Copied after sorting so later searches filter the fresh data.
                this.allMenbers.clear();
                this.allMenbers.addAll(friends);
                adapter.notifyDataSetChanged();
            }
        }
        // Runs for every request code, so the dialog shown by requestAllMenbers is always closed
        // here.
        dismissLoadingDialog();
        super.onNetSuccess(requestCode, message, obj);
    }
    private void getDataFromeDB() {
    }
    /**
     * Reads the activity's friends list by reference, so it shows whatever that list holds at the
     * next notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter{
        protected ArrayList<GroupMenber> list;
        protected Context context;
        /**
         * Overwritten on every getView call. Each row's own holder comes from its view tag.
         */
        ViewHolder holder;
        public MyAdapter(ArrayList<GroupMenber> list, Context context) {
            this.list = list;
            this.context = context;
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Recycled rows are reused. getHolder then finds their cached child views in the tag.
            if(convertView != null){
                view = convertView;
            }else{
                view = View.inflate(context, R.layout.item_myclassmate, null);
            }
            holder = getHolder(view);
            final GroupMenber friend = list.get(position);
            //设置index是否显示
            String index = ""+friend.getPinyin().charAt(0);
            // A letter header is shown only when the first pinyin character differs from the
            // previous row's. For pinyin "wang", "wu", "xu", the rows get headers w, none and x.
            // The first row always gets one.
            if(position > 0){
                GroupMenber friend2 = list.get(position-1);
                String index2 = ""+friend2.getPinyin().charAt(0);
                if(index.equals(index2)){
                    holder.index.setVisibility(View.GONE);
                }else{
                    holder.index.setVisibility(View.VISIBLE);
                    holder.index.setText(index);
                }
            }else{
                holder.index.setVisibility(View.VISIBLE);
                holder.index.setText(index);
            }
            holder.name.setText(friend.getName());

                // Members without a RongYun id get default face type 1, and the marker view is
                // shown when isBind is 0. Members with an id get face type 0, and the marker is
                // always hidden.
                if (TextUtils.isEmpty(friend.getRongYunId())) {
                    if(friend.getIsBind() == 0){
                        holder.weibangdingView.setVisibility(View.VISIBLE);
                    }else{
                        holder.weibangdingView.setVisibility(View.GONE);
                    }
                    ImageLoaderUtil.Load(friend.getPortrait(),holder.faceView, com.zenlenix.utils.Utils.getDefaultFace(1,friend.getUserId()));

                }else {
                    ImageLoaderUtil.Load(friend.getPortrait(),holder.faceView,com.zenlenix.utils.Utils.getDefaultFace(0,friend.getUserId()));
                    holder.weibangdingView.setVisibility(View.GONE);
                }

            // A new listener is attached on every bind, so recycled rows always open the member
            // currently shown.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only code, school id, name, sex, portrait, user id and RongYun id are copied
                    // into the parcel sent as "data_student_info".
                    GroupMenber student = new GroupMenber();
                    student.setCode(friend.getCode());
                    student.setSchoolId(friend.getSchoolId());
                    student.setName(friend.getName());
                    student.setSex(friend.getSex());
                    student.setPortrait(friend.getPortrait());
                    student.setUserId(friend.getUserId());
                    student.setRongYunId(friend.getRongYunId());
                    // The same test as the avatar branch chooses the screen. An empty RongYun id
                    // opens StudentInfoActivity; otherwise TeacherInfoSimpleActivity opens.
                    if (TextUtils.isEmpty(friend.getRongYunId())) {
                        Intent loanStudentInfoDetailIntent = new Intent(MyAdapter.this.context, StudentInfoActivity.class);
                        Bundle loanBundle = new Bundle();
                        loanBundle.putParcelable("data_student_info", student);
                        loanStudentInfoDetailIntent.putExtras(loanBundle);
                        UIUtils.startActivity(loanStudentInfoDetailIntent);
                    }else {
                        Intent loanStudentInfoDetailIntent = new Intent(MyAdapter.this.context, TeacherInfoSimpleActivity.class);
                        Bundle loanBundle = new Bundle();
                        loanBundle.putParcelable("data_student_info", student);
                        loanStudentInfoDetailIntent.putExtras(loanBundle);
                        UIUtils.startActivity(loanStudentInfoDetailIntent);
                    }
                }
            });
            return view;
        }
        /**
         * Builds a holder once per inflated view and caches it in the view's tag, so findViewById
         * runs only when a row is first created.
         */
        private ViewHolder getHolder(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if(holder == null){
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
        class ViewHolder {
            TextView name;
            TextView index;
            ImageView faceView;
            View weibangdingView;
            public ViewHolder(View view) {
                index = (TextView) view.findViewById(R.id.index);
                name = (TextView) view.findViewById(R.id.name);
                faceView = (ImageView) view.findViewById(R.id.face_iv);
                weibangdingView = view.findViewById(R.id.weibangding);
            }
        }
    }

}
