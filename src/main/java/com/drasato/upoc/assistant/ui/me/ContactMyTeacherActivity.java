/*
 * Shows the logged-in assistant's teachers as an alphabetical list fetched from the server, with a
 * letter index bar, a name search box and two modes chosen by an intent extra. onCreate wires the
 * views and listeners, then calls requestTongshi. onNetSuccess fills friends, the list the adapter
 * draws, and allColleges, the unfiltered copy that the search rebuilds friends from on every edit.
 * The index bar scrolls to the first row in friends whose pinyin starts with the touched letter.
 * In course-selection mode, tapping a teacher opens that teacher's classes, and an OK reply for
 * REQUEST_SELECT_CLASS is handed back to this activity's own caller.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.MyCollege;
import com.drasato.upoc.assistant.dao.ContactStudentDao;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.work.TeacherInfoSimpleActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.QuickIndexBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each method below first asks PatchProxy whether changeQuickRedirect offers a replacement for its
 * numbered entry. If it does, the call is dispatched there and the normal body is skipped;
 * otherwise the else branch runs.
 */
public class ContactMyTeacherActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in onCreate into isShowSearchSelectClass. An intent without this extra gives
     * false, which is the plain contact-list mode.
     */
    public static final String DATA_SHOW_SELECT_CLASS = "data_show_select_class";//是否显示查看课程按钮
    /**
     * Used for both launches that can return a chosen course, SearchByTeacherActivity and
     * MyTeacherClassActivity. onActivityResult forwards only replies carrying this code.
     */
    public static final int REQUEST_SELECT_CLASS = 103;
    /**
     * Static redirect handed to every PatchProxy check in this class and its inner classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MyAdapter adapter;
    private TextView currentIndex;
    private ListView listview;
    private QuickIndexBar quickIndexBar;
    private CommonTitleBar commonTitleBar = null;
    private EditText searchEditText;
    private ContactStudentDao contactStudentDao;
    private LinearLayout ivSearch;
    private ImageView iv_deleteText;
    /**
     * Passed to MyAdapter in onCreate. Every update clears and refills this same list and then
     * calls notifyDataSetChanged; a new list is never assigned to the field.
     */
    private ArrayList<MyCollege> friends = new ArrayList<MyCollege>();
    /**
     * Sorted copy of everything the server returned. The search watcher filters from it and
     * restores it when the box is emptied.
     */
    private ArrayList<MyCollege> allColleges = new ArrayList<MyCollege>();
    /**
     * Created on the UI thread; it only schedules hiding the big index letter in showIndex.
     */
    private Handler handler = new Handler();
    private View search;
    private boolean isShowSearchSelectClass = false;
    private LinearLayout ll_myTeacher;
    /**
     * Kept in a field so a second tap on the filter button can dismiss the popup already showing
     * before a new one is built.
     */
    protected PopupWindow window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1054, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1054, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_contact);
            setScorl2back(false);
            commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
            commonTitleBar.setTitleText("我的老师");
            quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
            listview = (ListView) findViewById(R.id.listview);
            currentIndex = (TextView) findViewById(R.id.currentIndex);
            iv_deleteText = (ImageView) findViewById(R.id.iv_delete);
            ivSearch = (LinearLayout) findViewById(R.id.layout_search);
            contactStudentDao = new ContactStudentDao(context);
            searchEditText = (EditText) findViewById(R.id.et_search);
            // Linear scan over the currently shown list. With pinyin values [chen, li, liu],
            // touching "l" selects position 1. If no entry matches, the list does not move. Each
            // getPinyin() must be non-empty, because charAt(0) is read for every row scanned.
            quickIndexBar.setOnTouchIndexListener(new QuickIndexBar.OnTouchIndexListener() {
                @Override
                public void onTouchIndex(String index) {
                    if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, 1061, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{index}, this, changeQuickRedirect, false, 1061, new Class[]{String.class}, Void.TYPE);
                    } else {
                        Log.e("MainActivity", index);
                        showIndex(index);
                        for (int i = 0; i < friends.size(); i++) {
                            char firstPinyin = friends.get(i).getPinyin().charAt(0);
                            if ((firstPinyin + "").equals(index)) {
                                listview.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            });
            search = findViewById(R.id.search);
            ll_myTeacher = (LinearLayout) findViewById(R.id.ll_myTeacher);
            // Bound before any data arrives, so the list starts empty until onNetSuccess refills
            // friends.
            adapter = new MyAdapter(friends, this);
            listview.setAdapter(adapter);
            isShowSearchSelectClass = getIntent().getBooleanExtra(DATA_SHOW_SELECT_CLASS, false);
            if (isShowSearchSelectClass) {//按老师选课
                commonTitleBar.setTitleText("按老师选课");
                search.setVisibility(View.GONE);
                ll_myTeacher.setVisibility(View.VISIBLE);
                // In course mode the right button opens SearchByTeacherActivity for a result, so a
                // course picked there also comes back through onActivityResult.
                commonTitleBar.getRightButton().setVisibility(View.VISIBLE);
                commonTitleBar.getRightButton().setTextColor(Color.WHITE);
                commonTitleBar.getRightButton().setText("搜索更多");
                commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1062, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1062, new Class[]{View.class}, Void.TYPE);
                        } else {
                            Intent intent = new Intent(ContactMyTeacherActivity.this, SearchByTeacherActivity.class);
                            startActivityForResult(intent, REQUEST_SELECT_CLASS);
                        }
                    }
                });
            } else {
                // In contact mode the button is hidden, yet it still receives a listener that
                // builds the filter popup.
                commonTitleBar.getRightButton().setVisibility(View.GONE);
                commonTitleBar.getRightButton().setText("筛选");
                commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1063, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1063, new Class[]{View.class}, Void.TYPE);
                        } else {
                            // Closes any popup left from an earlier tap so that two windows are
                            // never shown at once.
                            if (window != null && window.isShowing()) {
                                window.dismiss();
                            }
                            View view = UIUtils.inflate(R.layout.window_item_contact);
                            window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // All three popup options route to this activity's onClick.
                            view.findViewById(R.id.quanbu).setOnClickListener(ContactMyTeacherActivity.this);
                            view.findViewById(R.id.zaidu).setOnClickListener(ContactMyTeacherActivity.this);
                            view.findViewById(R.id.buzaidu).setOnClickListener(ContactMyTeacherActivity.this);
                            // The background drawable, together with outside-touchable and
                            // focusable, lets a tap outside the popup or the back key close it.
                            window.setBackgroundDrawable(new BitmapDrawable());
                            window.setOutsideTouchable(true);
                            window.setFocusable(true);

                            // Shifts the popup 100dp left of the anchor and 14dp below it. On a
                            // screen density of 3 this is -300 px and 42 px.
                            window.showAsDropDown(v, DensityUtils.dp2px(context, 100) * -1, DensityUtils.dp2px(context, 14));
                        }
                    }
                });
            }
            // 从网络请求老师数据
            requestTongshi();
            // Only afterTextChanged acts; the other two callbacks are left empty.
            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 1064, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 1064, new Class[]{Editable.class}, Void.TYPE);
                    } else {
                        String key = s.toString();
                        // An empty key restores the full sorted list, shows the search hint layout
                        // and hides the clear button.
                        if (TextUtils.isEmpty(key)) {
                            iv_deleteText.setVisibility(View.GONE);
                            ivSearch.setVisibility(View.VISIBLE);
                            friends.clear();
                            friends.addAll(allColleges);
                            adapter.notifyDataSetChanged();
                        } else {
                            iv_deleteText.setVisibility(View.VISIBLE);
                            ivSearch.setVisibility(View.GONE);
                            // Plain case-sensitive substring match on the name. The key "王" keeps
                            // every teacher whose name contains that character anywhere.
                            List<MyCollege> filterList = new ArrayList<>();
                            for (MyCollege info : allColleges) {
                                if (info.getName().contains(key)) {// 将搜索框和数据源中数据逐个进行比对
                                    filterList.add(info);
                                }
                            }
                            friends.clear();
                            friends.addAll(filterList);
                            // Keeps the same MyCollege ordering that onNetSuccess applies, so the
                            // adapter's letter headers stay grouped.
                            Collections.sort(friends);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            iv_deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1065, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1065, new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Emptying the text fires afterTextChanged with an empty key, which
                        // restores the full list. The keyboard is then hidden.
                        searchEditText.setText("");
                        Utils.hidenKeybaod(context, searchEditText);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1055, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1055, null, Void.TYPE);
        } else {
            super.onResume();
            // Logs a "MyColleague" event every time the screen returns to the foreground, not only
            // on first open.
            Utils.customEvent(context, "MyColleague");
        }
    }

    /**
     * Draws one row per MyCollege in friends. A letter header appears on the first row of each run
     * of equal pinyin initials.
     */
    class MyAdapter extends BasicAdapter<MyCollege> {

        public MyAdapter(ArrayList<MyCollege> list, Context context) {
            super(list, context);
        }

        /**
         * Shared field that every getView call overwrites with the holder of the row being bound,
         * so it is valid only during that call.
         */
        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 1067, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 1067, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            } else {
                View view;
                // Reuses a recycled row when the ListView supplies one, and inflates
                // item_myclassmate only otherwise.
                if (convertView == null) {
                    view = View.inflate(context, R.layout.item_myclassmate, null);
                } else {
                    view = convertView;
                }
                holder = getHolder(view);
                MyCollege college = list.get(position);
                char firstPinyin = college.getPinyin().charAt(0);
                String index = firstPinyin + "";
                // Compares this row's initial with the previous row's initial. Equal initials must
                // already sit next to each other, which the sort guarantees. For pinyin [li, liu,
                // wang], row 0 shows "l", row 1 hides its header and row 2 shows "w".
                if (position > 0) {
                    char lastFirstLetter = list.get(position - 1).getPinyin().charAt(0);
                    if (index.equals(lastFirstLetter + "")) {
                        holder.index.setVisibility(View.GONE);
                    } else {
                        holder.index.setVisibility(View.VISIBLE);
                        holder.index.setText(index);
                    }
                } else {
                    holder.index.setVisibility(View.VISIBLE);
                    holder.index.setText(index);
                }
                holder.name.setText(college.getName());
                // Loads the portrait URL into faceView, with a default face picked from the user
                // id as fallback.
                ImageLoaderUtil.Load(college.getPortrait(), holder.faceView, com.zenlenix.utils.Utils.getDefaultFace(1, college.getUserId()));

                // A fresh listener is attached on every bind. It captures this row's college, so a
                // recycled view always opens the teacher it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1069, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1069, new Class[]{View.class}, Void.TYPE);
                        } else if (isShowSearchSelectClass) {
                            Intent intent = new Intent(context, MyTeacherClassActivity.class);
                            Bundle bundle = new Bundle();
                            List classStatus = new ArrayList<>();
                            classStatus.add(MyTeacherClassActivity.CLASS_STATUS_TO_DO);
                            classStatus.add(MyTeacherClassActivity.CLASS_STATUS_DOING);
                            bundle.putSerializable(MyTeacherClassActivity.MY_TITLE, (Serializable) classStatus);
                            bundle.putString(MyTeacherClassActivity.MY_TEACHER_NAME, college.getName());
                            bundle.putString(MyTeacherClassActivity.MY_TEACHER_CODE, college.getCode());
                            intent.putExtras(bundle);
                            UIUtils.startActivityForResoult(intent, REQUEST_SELECT_CLASS);
                        } else {
                            // Contact mode copies the MyCollege fields into a GroupMenber and
                            // sends it as the "data_student_info" parcelable to the teacher detail
                            // screen.
                            Intent intent = new Intent(context, TeacherInfoSimpleActivity.class);
                            Bundle bundle = new Bundle();
                            GroupMenber teacher = new GroupMenber();
                            teacher.setCode(college.getCode());
                            teacher.setSchoolId(college.getSchoolId());
                            teacher.setName(college.getName());
                            teacher.setSex(college.getSex());
                            teacher.setPortrait(college.getPortrait());
                            teacher.setUserId(college.getUserId());
                            teacher.setRongYunId(college.getRongYunId());
                            bundle.putParcelable("data_student_info", teacher);
                            intent.putExtras(bundle);
                            UIUtils.startActivity(intent);
                        }
                    }
                });
                return view;
            }
        }

        /**
         * Builds the ViewHolder once per row view and caches it in the view's tag, so later binds
         * skip the findViewById calls.
         */
        private ViewHolder getHolder(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1068, new Class[]{View.class}, ViewHolder.class)) {
                return (ViewHolder) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 1068, new Class[]{View.class}, ViewHolder.class);
            } else {
                Object tag = view.getTag();
                if (tag == null) {
                    tag = new ViewHolder(view);
                    view.setTag(tag);
                }
                return (ViewHolder) tag;
            }
        }

        class ViewHolder {
            TextView index;
            TextView name;
            ImageView faceView;

            public ViewHolder(View view) {
                index = (TextView) view.findViewById(R.id.index);
                name = (TextView) view.findViewById(R.id.name);
                faceView = (ImageView) view.findViewById(R.id.face_iv);
            }
        }
    }

    /**
     * Shows the touched letter in the large overlay and cancels any pending hide before posting a
     * new one 2015 ms later. During rapid touches along the bar, the overlay stays up until 2015
     * ms after the last touch. removeCallbacksAndMessages(null) clears everything queued on this
     * handler, and in this class that queue only ever holds the hide task.
     */
    private void showIndex(String index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, 1056, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{index}, this, changeQuickRedirect, false, 1056, new Class[]{String.class}, Void.TYPE);
        } else {
            currentIndex.setVisibility(View.VISIBLE);
            currentIndex.setText(index);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1066, null, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1066, null, Void.TYPE);
                    } else {
                        currentIndex.setVisibility(View.GONE);
                    }
                }
            }, 2015);
        }
    }

    /**
     * Acts only on RESULT_OK with non-null data and REQUEST_SELECT_CLASS. It passes the same
     * Intent to this activity's caller and finishes, so this screen leaves the stack once a course
     * is chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1057, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1057, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_SELECT_CLASS) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Among views that route here, only btn_refresh is acted on; it repeats the server request.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1058, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1058, new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.btn_refresh) {
            requestTongshi();
        }
    }

    /**
     * Shows the loading dialog and posts the logged-in user's school id and code as assistantCode.
     * The request code 100 must match the case in onNetSuccess, or the reply is never parsed.
     */
    private void requestTongshi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1059, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1059, null, Void.TYPE);
        } else {
            showLoadingDialog();
            WebParam params = new WebParam("http://api.example/imserver/teacher/getmyteacherbyassistant.do");
            params.put("schoolId", UserUtil.getLoginUser().getSchoolId());
            params.put("assistantCode", UserUtil.getLoginUser().getCode());
            requestByPost(100, params, null);
        }
    }

    /**
     * Parses the reply only for request code 100. Any status other than 1 leaves both lists and
     * the title unchanged.
     */
    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 1060, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 1060, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
        } else {
            switch (requestCode) {
                case 100:
                    JSONObject object = JSON.parseObject(result);
                    if (object.getIntValue("status") == 1) {
                        List<MyCollege> list = JSON.parseArray(object.getString("data"), MyCollege.class);
                        // friends is cleared as soon as the status is 1. The sort, the copy into
                        // allColleges, the adapter refresh and the count in the title run only
                        // when "data" parses to a list.
                        friends.clear();
                        if (list != null) {
                            friends.addAll(list);
                            Collections.sort(friends);
                            // Copies the sorted list, so the search filter starts from
                            // alphabetical order.
                            allColleges.addAll(friends);
                            adapter.notifyDataSetChanged();
                            if (!isShowSearchSelectClass) {
                                // Contact mode shows the count in the title, so 12 teachers give
                                // "我的老师(12)". Course mode keeps its own title.
                                commonTitleBar.setTitleText("我的老师(" + friends.size() + ")");
                            }
                        }
                    }
                    break;
            }
            // Runs for every request code and status, so the loading dialog started in
            // requestTongshi always closes after a successful network reply.
            dismissLoadingDialog();
            super.onNetSuccess(requestCode, result, obj);
        }
    }

    private void getDataFromeDB() {
	}

}
