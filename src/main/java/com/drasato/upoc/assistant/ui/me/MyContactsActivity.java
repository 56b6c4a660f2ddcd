/*
 * Shows an assistant's student contacts as a list sectioned by pinyin initial, with a letter index
 * bar, a live search box, a class-status filter popup and a draggable refresh button. The list in
 * friends is filled from the local ContactStudentDao cache, or from a network request whose
 * flag-100 response replaces it; only unfiltered responses are written back to the cache. Every
 * data source clears friends, refills it, sorts it and then notifies the adapter. classStatus is
 * the shared filter state that the popup, the refresh button, the search box and the response
 * handler all read or write. Each method first asks PatchProxy whether the call is redirected; if
 * so, it dispatches there and skips its own body.
 */
package com.drasato.upoc.assistant.ui.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ContactStudent;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.dao.ContactStudentDao;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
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
 * Also handles clicks for the refresh button and the three popup filter options through onClick,
 * which switches on the view id.
 */
public class MyContactsActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonTitleBar commonTitleBar = null;
    private QuickIndexBar quickIndexBar;
    private ListView listview;
    /**
     * The single list behind the adapter; it is always mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<ContactStudent> friends = new ArrayList<ContactStudent>();
    private TextView currentIndex;
    private MyAdapter adapter;
    private View headView;
    private EditText searchEditText;
    private LinearLayout ivSearch;
    private ContactStudentDao contactStudentDao;
    private ImageView iv_deleteText;
    private View buttonView;

    /**
     * Raw screen coordinates of the drag's ACTION_DOWN; compared with x2 and y2 from ACTION_UP to
     * tell a tap from a drag.
     */
    float x1 = 0;
    float y1 = 0;
    float x2;
    float y2;
    /**
     * Touch point inside the refresh button at ACTION_DOWN, so the button keeps the same grab
     * point under the finger while it moves.
     */
    int x2self;
    int y2self;
    /**
     * Absolute horizontal and vertical travel between down and up, in pixels.
     */
    float px;
    float py;
    protected PopupWindow pop;
    private String classStatus = "";//空为全部，0：在读，1：结课，2：未开课
    private Handler handler = new Handler();
    private int screenWidth;
    private int screenHeight;
    /**
     * Layout params of the refresh button; assigned only by the delayed runnable in initBttonView
     * and then reused by its touch listener.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Top of the window's visible frame, measured once after the delayed start; subtracted from
     * raw Y so that margins are relative to the content area and not the screen.
     */
    private int statusBarHeight;
    private int actionBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1257, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1257, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Views are looked up and listeners are attached before getDataFromeDB runs, and the
        // adapter is set first so the initial load has a list to notify.
        setContentView(R.layout.activity_contact);
        setScorl2back(false);
        headView = View.inflate(context, R.layout.item_contacts_header, null);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("\u901a\u8baf\u5f55");
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        listview = (ListView) findViewById(R.id.listview);
        currentIndex = (TextView) findViewById(R.id.currentIndex);
        iv_deleteText = (ImageView) findViewById(R.id.iv_delete);
        ivSearch = (LinearLayout) findViewById(R.id.layout_search);
        contactStudentDao = new ContactStudentDao(context);
        buttonView = findViewById(R.id.btn_refresh);
        // 搜索框的键盘搜索键点击回调
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {// 输入完后按键盘上的搜索键
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1267, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1267, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                }
                // Enter on key-down only hides the keyboard; returning false lets the EditText
                // still handle the key itself, and filtering happens in the TextWatcher, not here.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    Utils.hidenKeybaod(context, v);
                    return false;
                }
                return false;
            }
        });
        quickIndexBar.setOnTouchIndexListener(new QuickIndexBar.OnTouchIndexListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTouchIndex(String str) {
                if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 1268, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{str}, this, changeQuickRedirect, false, 1268, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                Log.e("MainActivity", str);
                // Jumps to the first contact whose pinyin initial equals the touched letter; a
                // letter with no match leaves the list position unchanged. Example: with initials
                // A, A, B, touching B selects position 2.
                showIndex(str);
                for (int i = 0; i < friends.size(); i++) {
                    if ((friends.get(i).getPinyin().charAt(0) + "").equals(str)) {
                        listview.setSelection(i);
                        break;
                    }
                }
            }
        });

        adapter = new MyAdapter(friends, MyContactsActivity.this);
        listview.setAdapter(adapter);
        commonTitleBar.setRigheButtonVisable();
        commonTitleBar.setRightButtonText("\u7b5b\u9009");
        commonTitleBar.setRightButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1269, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 1269, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                showScreenMenu();
            }
        });
        buttonView.setOnClickListener(this);
        // Initial load: the local cache is used if it has rows; otherwise a network request is
        // sent with the current (empty) filter.
        getDataFromeDB();

        // 搜索框的文本变化实时监听
        searchEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 1270, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 1270, new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // An empty box restores the unfiltered list: the cache when no filter is set,
                // otherwise a fresh filtered network request. Non-empty text always searches the
                // local cache, whatever classStatus holds.
                String tempName = s.toString();
                // 根据tempName内容去更新校友列表的数据
                if (TextUtils.isEmpty(tempName)) {
                    iv_deleteText.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ivSearch, View.VISIBLE);
                    if (TextUtils.isEmpty(classStatus)) {
                        getDataFromeDB();
                    } else {
                        requestStudents();
                    }
                } else {
                    iv_deleteText.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ivSearch, View.GONE);
                    listview.removeHeaderView(headView);
                    List<ContactStudent> students = contactStudentDao.getSearch(tempName);
                    friends.clear();
                    if (students != null) {
                        friends.addAll(students);
                    }
                    // Results are sorted like every other source, so the adapter's section headers
                    // and the index-bar lookup still find equal initials next to each other.
                    Collections.sort(friends);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        initBttonView();
        iv_deleteText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1271, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1271, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clearing the text fires afterTextChanged with an empty string, which reloads the
                // full or filtered list.
                searchEditText.setText("");
                Utils.hidenKeybaod(context, searchEditText);
            }
        });
    }

    private void getDataFromeDB() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1258, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1258, null, Void.TYPE);
            return;
        }
        // An empty or null cache falls through to the network; the response handler then fills the
        // cache, because classStatus is empty on this path.
        List<ContactStudent> studentList = contactStudentDao.get();
        if (studentList == null || studentList.size() == 0) {
            //走网络获取学生列表
            requestStudents();
        } else {
            friends.clear();
            friends.addAll(studentList);
            Collections.sort(friends);
            if (listview.getHeaderViewsCount() == 0) {
                listview.setAdapter(null);
                listview.setAdapter(adapter);
            }
            // The title shows the contact count in parentheses after the base title text.
            commonTitleBar.setTitleText("\u901a\u8baf\u5f55(" + friends.size() + ")");
            adapter.notifyDataSetChanged();
        }
    }

    private void addHeaderView() {
    }


    /**
     * 添加一个字母提示
     */
    private void showIndex(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 1259, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{str}, this, changeQuickRedirect, false, 1259, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Each call cancels any pending hide before posting a new one, so the letter stays visible
        // until 2015 ms after the last touch. Example: touches at 0 ms and 1000 ms hide it at 3015
        // ms, not at 2015 ms.
        currentIndex.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(currentIndex, View.VISIBLE);
        currentIndex.setText(str);
        handler.removeCallbacksAndMessages(null);

        /*
         * 移除之前的所有消息和回调(释放多消失，手机太卡的时候会处理不及时) 保证当前TextView显示的index是最后一次的
		 */
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1272, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1272, null, Void.TYPE);
                } else {
                    currentIndex.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(currentIndex, View.GONE);
                }
            }
        }, 2000 + 15);
    }

    /**
     * Binds one row per contact, shows a section letter only on the first row of each pinyin
     * initial, and opens the student detail screen on tap.
     */
    class MyAdapter extends BasicAdapter<ContactStudent> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyAdapter(ArrayList<ContactStudent> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1275, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1275, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_myclassmate, null);
            }
            // The holder field is overwritten on every getView call; it only points at the row
            // currently being bound.
            holder = getHolder(convertView);
            final ContactStudent friend = list.get(position);
            String currentpinyin = friend.getPinyin().charAt(0) + "";

            // A row shows its letter when it is first in the list or when its initial differs from
            // the previous row's. Example: initials A, A, B give visible, hidden, visible. Both
            // branches set visibility explicitly because recycled rows keep their old state.
            if (position > 0) {
                ContactStudent lastfeiends = list.get(position - 1);
                String lastpinyin = lastfeiends.getPinyin().charAt(0) + "";
                if (currentpinyin.equals(lastpinyin)) {
                    holder.index.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.index, View.GONE);
                } else {
                    holder.index.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.index, View.VISIBLE);
                    holder.index.setText(currentpinyin);
                }
            } else {
                holder.index.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.index, View.VISIBLE);
                holder.index.setText(currentpinyin);
            }
            holder.name.setText(friend.getName());

            // An empty isBind, or one equal to "0", counts as unbound and shows the badge; any
            // other value hides it.
            if (TextUtils.isEmpty(friend.getIsBind()) || "0".equalsIgnoreCase(friend.getIsBind())) {//没有绑定微信显示“未绑”的紧急标识
                holder.weibangdingView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.weibangdingView, View.VISIBLE);
            } else {
                holder.weibangdingView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.weibangdingView, View.GONE);
            }
            // The fallback face passed to the image loader depends on the contact's userId.
            ImageLoaderUtil.Load(friend.getPortrait(), holder.faceView, com.zenlenix.utils.Utils.getDefaultFace(0, friend.getUserId()));
            convertView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1277, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1277, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Copies the contact into a GroupMenber. isBind is turned into 0 or 1 by the
                    // same rule as the badge, and the result is passed as a Parcelable under the
                    // key "data_student_info" to StudentInfoActivity.
                    GroupMenber menber = new GroupMenber();
                    menber.setCode(friend.getCode());
                    if (TextUtils.isEmpty(friend.getIsBind()) || "0".equalsIgnoreCase(friend.getIsBind())) {//没有绑定微信显示“未绑”的紧急标识
                        menber.setIsBind(0);
                    } else {
                        menber.setIsBind(1);
                    }
                    menber.setName(friend.getName());
                    menber.setPortrait(friend.getPortrait());
                    menber.setUserId(friend.getUserId());
                    menber.setSex(friend.getSex());
                    menber.setCode(friend.getCode());
                    menber.setSchoolId(friend.getSchoolId());
                    Intent intent = new Intent(context, StudentInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data_student_info", menber);
                    intent.putExtras(bundle);
                    UIUtils.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the ViewHolder in the row's tag so that findViewById runs only once for each
         * inflated row.
         */
        private ViewHolder getHolder(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1276, new Class[]{View.class}, ViewHolder.class)) {
                return (ViewHolder) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 1276, new Class[]{View.class}, ViewHolder.class);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

        ViewHolder holder;

        class ViewHolder {
            TextView index;
            TextView name;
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

    /**
     * Builds a new popup on every call, with the three status options routed to the activity's
     * onClick.
     */
    private void showScreenMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1260, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1260, null, Void.TYPE);
            return;
        }
        View popview = UIUtils.inflate(R.layout.layout_student_contact_popup);
        pop = new PopupWindow(popview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        pop.setFocusable(true);
        // A background drawable together with outside-touchable lets taps outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        TextView mycontact_pop_notstarted = (TextView) popview.findViewById(R.id.mycontact_pop_notstarted);
        TextView mycontact_pop_inclass = (TextView) popview.findViewById(R.id.mycontact_pop_inclass);
        TextView mycontact_pop_classclosed = (TextView) popview.findViewById(R.id.mycontact_pop_classclosed);
        mycontact_pop_notstarted.setOnClickListener(this);
        mycontact_pop_inclass.setOnClickListener(this);
        mycontact_pop_classclosed.setOnClickListener(this);
        // Highlights the option matching the current filter: "0" in class, "1" class closed, "2"
        // not started; an empty filter highlights nothing.
        if ("0".equals(classStatus)) {
            mycontact_pop_inclass.setSelected(true);
        } else if ("1".equals(classStatus)) {
            mycontact_pop_classclosed.setSelected(true);
        } else if ("2".equals(classStatus)) {
            mycontact_pop_notstarted.setSelected(true);
        }

        // Both branches anchor the popup under the title bar's right button; from API 24 on,
        // explicit offsets are passed, and both work out to 0 px here.
        if (Build.VERSION.SDK_INT < 24) {
            TextView rightButton = commonTitleBar.getRightButton();
            pop.showAsDropDown(rightButton);
            VdsAgent.showAsDropDown(pop, rightButton);
        } else {
            TextView rightButton = commonTitleBar.getRightButton();
            int xOffset = -1 * DensityUtils.dp2px(context, 0);
            int yOffset = DensityUtils.dp2px(context, 0);
            pop.showAsDropDown(rightButton, xOffset, yOffset);
            VdsAgent.showAsDropDown(pop, rightButton, xOffset, yOffset);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1261, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1261, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Refresh drops the filter so that the response is the full list and gets cached
                // again.
                classStatus = "";
                requestStudents();
                break;
            case R.id.mycontact_pop_notstarted:
                // Each filter option closes the popup, stores its status code and requests the
                // matching students from the server.
                if (pop != null) {
                    pop.dismiss();
                }
                classStatus = "2";
                requestStudents();
                break;
            case R.id.mycontact_pop_inclass:
                if (pop != null) {
                    pop.dismiss();
                }
                classStatus = "0";
                requestStudents();
                break;
            case R.id.mycontact_pop_classclosed:
                if (pop != null) {
                    pop.dismiss();
                }
                classStatus = "1";
                requestStudents();
                break;

        }

    }

    private void requestStudents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1262, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1262, null, Void.TYPE);
            return;
        }
        // The loading dialog is closed in onNetSuccess; flag 100 is how that handler recognises
        // this response.
        showLoadingDialog();
        WebParam params = new WebParam("http://server.example/imserver/student/getmystudentbyassistant.do");
        params.put("classStatus", classStatus);
        // The request carries the filter together with the logged-in user's code and school id.
        params.put("assistantCode", UserUtil.getLoginUser().getCode());
        params.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        requestByPost(100, params, null);
    }

    @Override
    protected void onNetSuccess(int flag, String msg, Object object) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flag), msg, object}, this, changeQuickRedirect, false, 1263, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(flag), msg, object}, this, changeQuickRedirect, false, 1263, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The dialog is dismissed before the switch, so any successful response closes it,
        // whatever its flag.
        dismissLoadingDialog();
        switch (flag) {
            case 100:
                JSONObject jsonObject = JSON.parseObject(msg);
                int status = jsonObject.getIntValue("status");
                // Only status 1 replaces the list; any other status leaves the current contacts
                // and the title unchanged.
                if (status == 1) {
                    String stuString = jsonObject.getString("data");
                    List<ContactStudent> ms = JSON.parseArray(stuString, ContactStudent.class);
                    friends.clear();
                    if (ms != null) {
                        friends.addAll(ms);
                    }
                    Collections.sort(friends);
                    // Filtered results are not cached, so the cache always holds the unfiltered
                    // list that the cleared search box falls back to.
                    if (TextUtils.isEmpty(classStatus)) {
                        contactStudentDao.savaAll(friends);
                    }
                    adapter.notifyDataSetChanged();
                    commonTitleBar.setTitleText("\u901a\u8baf\u5f55(" + friends.size() + ")");
                }
                break;
        }
        super.onNetSuccess(flag, msg, object);
    }

    @Override
    protected void onNetErr(int flag, String msg, Object object) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flag), msg, object}, this, changeQuickRedirect, false, 1264, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(flag), msg, object}, this, changeQuickRedirect, false, 1264, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(flag, msg, object);
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1265, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1265, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Reports an "AddressBook" analytics event on every resume, not only the first time the
        // screen opens.
        Utils.customEvent(context, "AddressBook");
    }

    /**
     * 设置按钮拖动
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initBttonView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1266, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1266, null, Void.TYPE);
            return;
        }
        //控制按钮拖动
        buttonView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 1273, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 1273, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                }

                // ACTION_DOWN records where inside the button the finger landed; later events
                // place the button so that this point stays under the finger.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x2self = (int) event.getX();//水平起始坐标
                    y2self = (int) event.getY();//垂直起始坐标
                }
                //控件左上角到屏幕顶端的距离
                int verticalDistance = (int) event.getRawY() - y2self - statusBarHeight - actionBarHeight;
                //控件左上角到屏幕左端的距离
                int horizontalDistance = (int) event.getRawX() - x2self;

                System.out.println("(int) event.getRawX():" + (int) event.getRawX());
                System.out.println("(int)event.getX():" + (int) event.getX());
                System.out.println("x:" + horizontalDistance);
                System.out.println("(int) event.getRawY():" + (int) event.getRawY());
                System.out.println("(int) event.getY():" + (int) event.getY());

                System.out.println("statusBarHeight:" + statusBarHeight);
                System.out.println("actionBarHeight:" + actionBarHeight);
                // Margins are applied on every event, including DOWN and UP, so the button follows
                // the finger throughout the gesture.
                params.setMargins(horizontalDistance, verticalDistance, 0, 0);
                buttonView.setLayoutParams(params);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getRawX();
                    y1 = event.getRawY();
                    System.out.println("x1:" + x1);
                    System.out.println("y1:" + y1);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        x2 = event.getRawX();
                        y2 = event.getRawY();

                        System.out.println("x2:" + x2);
                        System.out.println("y2:" + y2);
                        px = Math.abs(x1 - x2);
                        py = Math.abs(y1 - y2);
                        System.out.println("px:" + px);
                        System.out.println("py:" + py);
                        // Movement under 2 dp horizontally and under 4 dp vertically counts as a
                        // tap: returning false lets the click through to onClick and a refresh. A
                        // larger movement returns true, which consumes the UP event so that a drag
                        // does not trigger a refresh.
                        if (px < DensityUtils.dp2px(getApplication(), 2) && py < DensityUtils.dp2px(getApplication(), 4)) {
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        // DOWN and MOVE return false so that the view's own touch handling still
                        // sees the gesture and can produce a click on UP.
                        return false;
                    }

                }
                return false;
            }
        });
        /*
         * 设置按钮初始位置
		 */
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1274, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1274, null, Void.TYPE);
                    return;
                }
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);//获取当前activity的状态栏高度

                statusBarHeight = frame.top;
                actionBarHeight = 0;

                Display display = getWindowManager().getDefaultDisplay();
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();

                params = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
                // Places the button's top-left corner 300 px from the right edge and 400 px from
                // the bottom edge of the display. Example: on 1080x1920 the margins are 780 and
                // 1520.
                params.setMargins(screenWidth - 300, screenHeight - 400, 0, 0);
                buttonView.setLayoutParams(params);
                buttonView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(buttonView, View.VISIBLE);
            }
        }, 500);
    }

}
