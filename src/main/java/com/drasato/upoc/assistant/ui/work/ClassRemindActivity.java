/*
 * Lets a teacher assemble a list of classes and recommend the checked ones to one student or
 * group, either as a chat message or as a WeChat share link. Classes enter dataList from the
 * search screen, the teacher's own classes or a class-code lookup; scanned and typed codes go
 * through a signed POST whose reply arrives in onNetSuccess. Each path skips a class whose code is
 * already listed. Row clicks in the adapter flip each class's select_online flag, and updateCount
 * rebuilds dataList_forPay from those flags; every send path reads only dataList_forPay, so
 * updateCount must follow any change of selection or removal. send2wx picks the share URL from the
 * pre-enrolment flag, school id "74" and isShare2xiaochengxu.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.bean.LogClassBean;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonTitleBar;
import com.zenlenix.views.SwipeItemLayout;
import com.bigkoo.alertview.AlertView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.SearchClassActivity;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.MyClassForUpocResult;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.ContactMyTeacherActivity;
import com.drasato.upoc.assistant.ui.me.MyClassActivity;
import com.drasato.upoc.assistant.ui.me.MyTeacherClassActivity;
import com.drasato.upoc.assistant.ui.zbar.CaptureActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.SwipeView;

import io.rong.app.MyClassForUPOC;
import io.rong.app.utils.HotStateUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 推荐班级
 */
public class ClassRemindActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Passed to every PatchProxy.isSupport guard below; when a guard returns true the method hands
   * its arguments to PatchProxy.accessDispatch and its own body never runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Intent key for the entry type; a missing extra reads as 0, which is FROM_TYPE_REMIND.
   */
  public static final String DATA_FROM = "data_from";
  public static final int FROM_TYPE_REMIND = 0;
  public static final int FROM_TYPE_CHAT_PRIVATE = 1;
  public static final int FROM_TYPE_CHAT_GROUP = 2;
  /**
   * Intent key for the Parcelable GroupMenber describing the student or chat that receives the
   * recommendation.
   */
  public static final String DATA_STUDENT_INFO = "data_student_info";
  /**
   * Decides the title text and, in the sendToStu path, the conversation type and whether a toast
   * is shown.
   */
  private int dataFrom;
  private RecyclerView recyclerView;
  /**
   * Every row on screen, newest first since additions insert at index 0; the adapter holds this
   * same list, so its delete button removes items from here directly.
   */
  private ArrayList<MyClassForUPOC> dataList;

  /**
   * Checked subset of dataList, rebuilt from scratch by updateCount; all send and share paths read
   * this list, never dataList.
   */
  private ArrayList<MyClassForUPOC> dataList_forPay = new ArrayList<>();

  private GroupMenber studentInfo;//学生 信息，需要推荐给学生那边

  /**
   * Only filled from a REQUEST_SELECT_CLASS result, then merged into dataList.
   */
  private HashMap<String, MyClassForUPOC> selectClassList;
  private LinearLayout layoutCode;
  private LinearLayout layoutClass;
  private LinearLayout layoutMyclass;
  private LinearLayout layoutDaKe;//模糊搜索保留function
  private LinearLayout sendToWeChat;
  private TextView classCount, sendToStu;
  /**
   * Request codes for child screens, routed by onActivityResult.
   */
  public static final int REQUEST_CAPTURE = 101;
  public static final int REQUEST_SELECT_CLASS = 103;
  private ItemClassRemindrAdapter myAdapter;
  private CommonTitleBar commonTitleBar;
  private RelativeLayout layoutNoData;
  private static final int REQUEST_MY_TEACHER_CLASS = 102;
  private static final int REQUEST_SEARCH_CLASS = 104;
  private static final int REQUEST_CLASS = 107;
  /**
   * Network request ids, routed by onNetSuccess and onNetErr.
   */
  private static final int GET_CLASS_DETAIL_BY_CLASS_CODE = 200;
  private static final int FENXIANG = 201;


  /**
   * Last class code sent for lookup, kept so the reply toasts in onNetSuccess can name it.
   */
  private String classCode;
  private AlertView alertView;
  /**
   * Share mode read by send2wx: 1 shares to the mini program, 2 to the parent service link,
   * anything else to the app page; set by the action sheet or a FENXIANG reply.
   */
  private int isShare2xiaochengxu = 0;


  @Override protected void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, false,
        1996, new Class[] { Bundle.class }, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState }, this, changeQuickRedirect,
          false, 1996, new Class[] { Bundle.class }, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_class_remind);
    // Without an intent the student is an empty GroupMenber and dataFrom stays 0, so the screen
    // behaves as the remind entry.
    Intent intent = getIntent();
    if (intent == null) {
      studentInfo = new GroupMenber();
    } else {
      dataFrom = intent.getIntExtra(DATA_FROM, 0);
      // studentInfo must be set before initViews, which reads its bind state and name.
      studentInfo = intent.getExtras().getParcelable(DATA_STUDENT_INFO);
    }
    // initViews must run first because initData touches layoutNoData and recyclerView.
    initViews();
    initData();
  }

  @Override protected void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1997,
        null, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1997,
          null, Void.TYPE);
      return;
    }
    super.onResume();
    // Logs the page event on every resume, including returns from the child screens started here.
    Utils.customEvent(context, "ContinueToClassRemindPage");
  }

  private void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1998,
        null, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1998,
          null, Void.TYPE);
      return;
    }
    setScorl2back(false);
    sendToStu = (TextView) findViewById(R.id.sendToStu);
    sendToWeChat = (LinearLayout) findViewById(R.id.sendToWeChat);//发给家长微信

    // An unbound student (isBind 0) gets a gray, disabled send button, so the sendToStu click path
    // cannot run; otherwise the button is labelled with the student's name.
    if (studentInfo.getIsBind() == 0) {
      sendToStu.setBackgroundColor(Color.GRAY);
      sendToStu.setEnabled(false);
    } else {
      sendToStu.setBackgroundColor(Color.rgb(0, 186, 151));
      sendToStu.setText("发送给" + studentInfo.getName());
      sendToStu.setEnabled(true);
    }

    commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
    // FROM_TYPE_REMIND shows the recommend title; both chat entries share the class-card title.
    if (dataFrom == FROM_TYPE_REMIND) {//推荐班级入口进来的
      commonTitleBar.setTitleText("推荐班级");
    } else {
      commonTitleBar.setTitleText("班级名片");
    }

    layoutMyclass = (LinearLayout) findViewById(R.id.layoutMyclass);
    layoutClass = (LinearLayout) findViewById(R.id.layoutClass);
    layoutCode = (LinearLayout) findViewById(R.id.layoutCode);
    layoutDaKe = (LinearLayout) findViewById(R.id.layoutDaKe);
    layoutMyclass.setOnClickListener(this);
    layoutClass.setOnClickListener(this);
    layoutCode.setOnClickListener(this);
    layoutDaKe.setOnClickListener(this);

    commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2015,
            new Class[] { View.class }, Void.TYPE)) {
          PatchProxy.accessDispatchVoid(new Object[] { v }, this, changeQuickRedirect, false, 2015,
              new Class[] { View.class }, Void.TYPE);
          return;
        }
        onBackPressed();
      }
    });
    sendToStu.setOnClickListener(this);
    sendToWeChat.setOnClickListener(this);
    layoutNoData = (RelativeLayout) findViewById(R.id.layout_no_data);
    classCount = (TextView) findViewById(R.id.tv_class_count);
    recyclerView = (RecyclerView) findViewById(R.id.listview);
    LinearLayoutManager manager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(manager);
    // Draws a light-gray divider of size 20 between rows.
    recyclerView.addItemDecoration(
        new CommonItemDecoration(0xFFEDEDED, 20));
    // Feeds touch events to SwipeItemLayout's listener so swipeable rows react to horizontal
    // drags.
    recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));
  }

  /**
   * Toggles the empty placeholder from dataList, then either binds a new adapter to the current
   * dataList or only notifies the existing one; passing false needs myAdapter to exist, which
   * initData guarantees.
   */
  public void updateView(boolean useNewAdapter) {
    if (PatchProxy.isSupport(new Object[] { new Boolean(useNewAdapter) }, this, changeQuickRedirect,
        false, 1999, new Class[] { boolean.class }, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[] { new Boolean(useNewAdapter) }, this,
          changeQuickRedirect, false, 1999, new Class[] { boolean.class }, Void.TYPE);
      return;
    }
    // Null and empty both count as no data.
    if (dataList == null || dataList.size() == 0) {
      layoutNoData.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(layoutNoData, View.VISIBLE);
    } else {
      layoutNoData.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(layoutNoData, View.GONE);
    }
    // A new adapter is needed whenever dataList may have been replaced, as in the
    // REQUEST_SELECT_CLASS result, since the old adapter would still point at the previous list.
    if (useNewAdapter) {
      myAdapter = new ItemClassRemindrAdapter(this, R.layout.item_class_remind, dataList);
      recyclerView.setAdapter(myAdapter);
    } else {
      myAdapter.notifyDataSetChanged();
    }

  }

  public void updateCount() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2000,
        null, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2000,
          null, Void.TYPE);
      return;
    }

    // Before initData runs dataList is null and the count is left as it is.
    if (dataList == null) return;
    dataList_forPay.clear();
    // Example: five rows with two checked leave two entries here and show "已选班级(2)".
    for (MyClassForUPOC classForUPOC : dataList) {
      if (classForUPOC.isSelect_online()) {
        dataList_forPay.add(classForUPOC);
      }
    }
    classCount.setText("已选班级(" + dataList_forPay.size() + ")");
  }

  private void initData() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2001,
        null, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2001,
          null, Void.TYPE);
      return;
    }
    // On first creation dataList is null, so it becomes an empty list and the placeholder is
    // shown.
    if (dataList == null) {
      dataList = new ArrayList<>();
      if (dataList == null || dataList.size() == 0) {
        layoutNoData.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layoutNoData, View.VISIBLE);
      } else {
        layoutNoData.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layoutNoData, View.GONE);
      }
    } else {
      layoutNoData.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(layoutNoData, View.GONE);
    }
    // Sets the selected-count label, which reads 0 at this point for a fresh list.
    updateCount();
    myAdapter = new ItemClassRemindrAdapter(this, R.layout.item_class_remind, dataList);
    recyclerView.setAdapter(myAdapter);
  }

  @Override
  protected void onNetSuccess(int requestId, String result, Object userData) {
    if (PatchProxy.isSupport(new Object[] { new Integer(requestId), result, userData }, this,
        changeQuickRedirect, false, 2002, new Class[] { int.class, String.class, Object.class },
        Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[] { new Integer(requestId), result, userData }, this,
          changeQuickRedirect, false, 2002, new Class[] { int.class, String.class, Object.class },
          Void.TYPE);
      return;
    }
    super.onNetSuccess(requestId, result, userData);
    // Only the class lookup and the FENXIANG share-mode request are handled; other ids fall
    // through after the base class.
    switch (requestId) {
      case GET_CLASS_DETAIL_BY_CLASS_CODE:
        dismissLoadingDialog();
        // State 1 means the request succeeded; a null data object then means no class has that
        // code.
        MyClassForUpocResult remindResult = JSON.parseObject(result, MyClassForUpocResult.class);
        if (remindResult.getState() == 1) {
          if (remindResult.getData() != null) {
            boolean contains = false;
            // Matching is by class code, so a class already on screen is reported by toast instead
            // of being added twice.
            for (MyClassForUPOC myClassForUPOC : dataList) {
              if (myClassForUPOC.getClassCode().equals(remindResult.getData().getClassCode())) {
                UIUtils.showToastSafe("列表中已有【" + classCode + "】班级！");
                contains = true;
                break;
              }
            }
            if (!contains) {
              // A found class goes to the top of the list.
              dataList.add(0, remindResult.getData());
            }
          } else {
            UIUtils.showToastSafe("没有找到【" + classCode + "】班级！");
          }
          // Rebinds the list whether or not a class was added, so the placeholder reflects the
          // current rows.
          updateView(true);
        } else {
          // On a failed state the loading dialog was already dismissed, and the list stays
          // unchanged.
          UIUtils.showToastSafe("错误：" + remindResult.getError());
        }
        break;

      case FENXIANG:
        // Only State 1 replaces the share mode with Data; send2wx runs either way, using whatever
        // mode was last set.
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.getIntValue("State") == 1) {
          isShare2xiaochengxu = jsonObject.getIntValue("Data");
        }
        send2wx();
        break;
    }
  }

  @Override
  protected void onNetErr(int requestId, String msg, Object userData) {
    if (PatchProxy.isSupport(new Object[] { new Integer(requestId), msg, userData }, this,
        changeQuickRedirect, false, 2003, new Class[] { int.class, String.class, Object.class },
        Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[] { new Integer(requestId), msg, userData }, this,
          changeQuickRedirect, false, 2003, new Class[] { int.class, String.class, Object.class },
          Void.TYPE);
      return;
    }
    super.onNetErr(requestId, msg, userData);
    // A failed FENXIANG request still proceeds to share with the current mode.
    if (requestId == FENXIANG) send2wx();
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2004,
        new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[] { v }, this, changeQuickRedirect, false, 2004,
          new Class[] { View.class }, Void.TYPE);
      return;
    }
    switch (v.getId()) {
      case R.id.title_back_btn:
        onBackPressed();
        break;
      case R.id.layoutMyclass:
        // Opens the teacher's own class list with selection enabled; chosen classes return as a
        // map under REQUEST_MY_TEACHER_CLASS.
        Intent intent = new Intent(context, ContactMyTeacherActivity.class);
        intent.putExtra("data_show_select_class", true);
        intent.putExtra("from", ClassRemindActivity.class.getSimpleName());
        startActivityForResult(intent, REQUEST_MY_TEACHER_CLASS);
        break;
      case R.id.layoutDaKe:
        // Fuzzy class search; its result list arrives under REQUEST_SEARCH_CLASS and the click is
        // logged as the TakeClass event.
        UIUtils.startActivityForResoult(new Intent(context, SearchClassActivity.class),
            REQUEST_SEARCH_CLASS);
        Utils.customEvent(context, "TakeClass");
        break;
      case R.id.layoutClass:
        // Typed class code; the returned "info" string is looked up over the network.
        startActivityForResult(new Intent(context, SearchByClassCodeActivity.class),
            REQUEST_CLASS);
        break;
      case R.id.layoutCode:
        // QR scan; the scanned text is treated as a class code.
        UIUtils.startActivityForResoult(new Intent(this, CaptureActivity.class),
            REQUEST_CAPTURE);
        break;
      case R.id.sendToWeChat:
        showActionSheet();
        break;
      case R.id.sendToStu:
        // Nothing is sent until at least one class is checked.
        if (dataList_forPay == null || dataList_forPay.size() == 0) {
          UIUtils.showToastSafe("请选择班级！");
          return;
        }
        // Remind entry: private message to the student, a recommendation log of type "1" carrying
        // the student's user id, then a confirmation toast.
        if (dataFrom == FROM_TYPE_REMIND) {//推荐班级入口进来的
          Utils.sendRecommendMessage(context, studentInfo.getUserId(), studentInfo.getName(),
              studentInfo.getPortrait(), dataList_forPay,
              Conversation.ConversationType.PRIVATE, dataFrom);
          try {
            Utils.addPreCartRecommendInfo(context, getClassJson(), "", "1",
                studentInfo.getUserId());
          } catch (Exception e) {
            e.printStackTrace();
          }
          UIUtils.showToastSafe("已发送");
        } else if (dataFrom == FROM_TYPE_CHAT_PRIVATE) {//从私聊进来的
          Utils.sendRecommendMessage(context, studentInfo.getUserId(), studentInfo.getName(),
              studentInfo.getPortrait(), dataList_forPay,
              Conversation.ConversationType.PRIVATE, dataFrom);
          try {
            Utils.addPreCartRecommendInfo(context, getClassJson(), "", "1",
                studentInfo.getUserId());
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (dataFrom == FROM_TYPE_CHAT_GROUP) {//从群聊进来的
          Utils.sendRecommendMessage(context, studentInfo.getUserId(), studentInfo.getName(),
              studentInfo.getPortrait(), dataList_forPay,
              Conversation.ConversationType.GROUP, dataFrom);
          try {
            Utils.addPreCartRecommendInfo(context, getClassJson(), "", "1", "");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // Closes the screen after any send; a dataFrom outside the three types sends nothing and
        // still closes.
        finish();
        break;
    }
  }

  public void showActionSheet() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2005,
        null, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2005,
          null, Void.TYPE);
      return;
    }
    // Action sheet with cancel plus two share targets: index 0 is the app and index 1 the mini
    // program.
    alertView = new AlertView(null, null, "取消", null,
        new String[] { "分享到优播课APP", "分享到优播课小程序" }, context,
        AlertView.Style.ActionSheet,
        new com.bigkoo.alertview.OnItemClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void onItemClick(Object o, int position) {
            if (PatchProxy.isSupport(new Object[] { o, new Integer(position) }, this,
                changeQuickRedirect, false, 2016, new Class[] { Object.class, int.class },
                Void.TYPE)) {
              PatchProxy.accessDispatchVoid(new Object[] { o, new Integer(position) }, this,
                  changeQuickRedirect, false, 2016, new Class[] { Object.class, int.class },
                  Void.TYPE);
              return;
            }
            //点击取消按钮
            if (position == -1) {
              // Position -1 is the cancel item; it only closes the sheet and leaves the share mode
              // unchanged.
              alertView.dismiss();
            } else if (position == 0) {
              //分享到优播课APP
              isShare2xiaochengxu = 0;
              // Each choice stores its share mode before calling send2wx, which reads the field
              // rather than taking an argument.
              send2wx();
            } else if (position == 1) {
              //分享到优播课小程序
              isShare2xiaochengxu = 1;
              send2wx();
            }
          }
        });
    alertView.setCancelable(false).show();
  }

  private void send2wx() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2006,
        null, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2006,
          null, Void.TYPE);
      return;
    }
    // Stays empty until the loop fills it; the guard below returns before any URL is built or
    // logged.
    String classCodes = "";
    String classNames = "";
    if (dataList_forPay == null || dataList_forPay.size() == 0) {
      UIUtils.showToastSafe("请先选择班级");
      return;
    }

    StringBuffer url = new StringBuffer();
    // One pre-enrolment class is enough to send the whole batch through the pre-enrolment link.
    boolean isYuying = false;
    int cntSpringClass = 0;
    int cntSummerClass = 0;
    int cntAutumnClass = 0;
    int cntWinterClass = 0;
    // Builds comma-joined codes and names in one pass; e.g. A1 with quarter "1" and B2 with
    // quarter "3" give "A1,B2", one spring and one autumn count.
    for (int i = 0; i < dataList_forPay.size(); i++) {
      MyClassForUPOC upoc = dataList_forPay.get(i);
      if (upoc.isPreEnrolmentPeriod()) isYuying = true;
      if (i == 0) {
        classCodes = upoc.getClassCode();
        classNames = upoc.getClassName();
      } else {
        classCodes += "," + upoc.getClassCode();
        classNames += "," + upoc.getClassName();
      }
      //统计季节班的数目
      if (upoc.getsQuarter() != null) {
        String quarter = upoc.getsQuarter();
        switch (quarter) {
          case "1"://春季班
            cntSpringClass++;
            break;
          case "2"://暑假班
            cntSummerClass++;
            break;
          case "3"://秋季班
            cntAutumnClass++;
            break;
          case "4"://寒假班
            cntWinterClass++;
            break;
        }
      }
    }
    // Pre-enrolment share: the page gets the login user's school id and all class codes, and the
    // message counts classes per season.
    if (isYuying) {
      //预报名班级分享
      url.append("http://h5.school.example/h5/toprecart.html?");
      url.append("schoolId=" + UserUtil.getLoginUser().getSchoolId());
      url.append("&classCodes=" + classCodes);

      StringBuffer shareToYoubo = new StringBuffer();
      shareToYoubo.append(UserUtil.getLoginUser().getName() + "老师为你推荐了");
      if (cntSpringClass != 0) shareToYoubo.append(cntSpringClass + "个春季班  ");
      if (cntSummerClass != 0) shareToYoubo.append(cntSummerClass + "个暑假班  ");
      if (cntAutumnClass != 0) shareToYoubo.append(cntAutumnClass + "个秋季班  ");
      if (cntWinterClass != 0) shareToYoubo.append(cntWinterClass + "个寒假班  ");
      // When no class had quarter 1 to 4, the whole selection is described as classes of unknown
      // quarter, e.g. "3个未知季度班级".
      if (cntSpringClass == 0 && cntSummerClass == 0 && cntAutumnClass == 0 && cntWinterClass == 0) {
        shareToYoubo.append(dataList_forPay.size() + "个未知季度班级");
      }
      shareToYoubo.append("，快去看看吧。");

      url.append("&recommendUserType=120");
      url.append("&recommendUser=" + UserUtil.getLoginUser().getCode());

      Utils.sharePrePayment(context, url.toString(), shareToYoubo.toString());
    } else {//已报名班级推荐
      // Any selected class from school "74" sends the batch to the parent service link whatever
      // the share mode, and url stays empty, so the log below records an empty URL.
      if (isContain74()) {//含有74校区的班级，走微服务分享
        share2weifuwu(url);
      } else {
        url.append("http://h5.school.example/h5//recommendclass/index.html?");
        url.append("&recommendSchoolId=" + UserUtil.getLoginUser().getSchoolId());
        url.append("&recommendUserType=120");
        url.append("&recommendUserCode=" + UserUtil.getLoginUser().getCode());
        url.append("&recommendUserId=" + UserUtil.getLoginUser().getUserId());
        url.append("&classCodes=" + classCodes);
        // Mini program share: url is passed as the link and showUrl as the query for the login
        // page, with the class codes as the recommended classes.
        if (isShare2xiaochengxu == 1) {//分享到小程序
          StringBuffer showUrl = new StringBuffer();
          showUrl.append("actionType=2");
          showUrl.append("&recommendSchoolId=" + UserUtil.getLoginUser().getSchoolId());
          showUrl.append("&type=recommendClass");
          showUrl.append("&recommendUserName=" + UserUtil.getLoginUser().getName());
          showUrl.append("&recommendUserType=120");
          showUrl.append("&recommendUserCode=" + UserUtil.getLoginUser().getCode());
          showUrl.append("&recommendUserId=" + UserUtil.getLoginUser().getUserId());
          showUrl.append("&recommendClassJson=" + classCodes);
          showUrl.append("&studentUserId=");
          com.zenlenix.utils.Utils.shareXiaochengxu(context, "YOUR_WECHAT_MINIPROGRAM_APPID",
              url.toString(),
              "pages/account/login?", showUrl.toString(),
              UserUtil.getLoginUser().getName() + "老师喊你来报班", "老师为你推荐了" + classCodes + "课程，快去看看吧！");
        } else if (isShare2xiaochengxu == 2) {//分享到微服务
          share2weifuwu(url);
        } else {//分享到优播课
          // App share uses the comma-joined class names as its text.
          Utils.sharePaymentNew(context, url.toString(), classNames);
        }
      }
    }

    // Records the share with type "2" after every branch that got past the empty guard; any
    // exception is printed and ignored.
    try {
      Utils.addPreCartRecommendInfo(context, getClassJson(), url.toString(), "2", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void share2weifuwu(StringBuffer url) {
    if (PatchProxy.isSupport(new Object[] { url }, this, changeQuickRedirect, false, 2007,
        new Class[] { StringBuffer.class }, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[] { url }, this, changeQuickRedirect, false, 2007,
          new Class[] { StringBuffer.class }, Void.TYPE);
      return;
    }
    //分享到家长微服务
    StringBuffer weixinUrl = new StringBuffer();
    weixinUrl.append("http://pay.school.example/silenceauthorize/view.do?");
    weixinUrl.append("schoolid=" + studentInfo.getSchoolId());
    weixinUrl.append("&callid=" + 2);
    weixinUrl.append("&studentcode=" + studentInfo.getCode());
    weixinUrl.append("&classcodes=");
    StringBuffer classCodes = new StringBuffer();
    //带上多个班级id，用逗号隔开
    for (MyClassForUPOC classForUPOC : dataList_forPay) {
      classCodes.append(classForUPOC.getClassCode() + ",");
    }
    weixinUrl.append(classCodes.substring(0, classCodes.length() - 1));
    weixinUrl.append("&qrcode_id=0B06B7E4-73FA-4B0C-8656-E89A79C28C1B");
    weixinUrl.append("&marketingSources=wechat_zrdb");
    weixinUrl.append("&marketingSourcesExt=upoc_teacher_android");
    // The current time in milliseconds is appended, so each generated link differs.
    weixinUrl.append("&date=" + System.currentTimeMillis());
    weixinUrl.append("&userId=" + studentInfo.getUserId());
    weixinUrl.append("&recommendUserType=2");
    weixinUrl.append("&recommendUser=" + UserUtil.getLoginUser().getCode());
    Utils.sharePayment(context, weixinUrl.toString(), studentInfo.getName());
  }

  @NonNull private String getClassJson() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2008,
        null, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          2008, null, String.class);
    }
    // One {classCode, schoolId} entry per checked class, serialized as a JSON array for the
    // recommendation log; an empty selection gives "[]".
    List<LogClassBean> logClassBeens = new ArrayList<>();
    for (MyClassForUPOC myClassForUPOC : dataList_forPay) {
      LogClassBean logClassBean = new LogClassBean();
      logClassBean.setClassCode(myClassForUPOC.getClassCode());
      logClassBean.setSchoolId(myClassForUPOC.getSchoolId());
      logClassBeens.add(logClassBean);
    }
    return JSON.toJSONString(logClassBeens);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (PatchProxy.isSupport(new Object[] { new Integer(requestCode), new Integer(resultCode), data },
        this, changeQuickRedirect, false, 2009, new Class[] { int.class, int.class, Intent.class },
        Void.TYPE)) {
      PatchProxy.accessDispatchVoid(
          new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this,
          changeQuickRedirect, false, 2009, new Class[] { int.class, int.class, Intent.class },
          Void.TYPE);
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled screens and results without an intent change nothing.
    if (resultCode != RESULT_OK) return;
    if (data == null) return;
    switch (requestCode) {
      case REQUEST_SEARCH_CLASS:
        ArrayList<MyClassForUPOC> upocs =
            (ArrayList<MyClassForUPOC>) data.getExtras().getSerializable("result_data_list");
        for (MyClassForUPOC upoc : upocs) {
          addItem(upoc);
        }
        updateView(true);
        break;
      case REQUEST_CAPTURE:
        // The scanned text is looked up as a class code; the list changes only when the reply
        // arrives in onNetSuccess.
        String code = data.getStringExtra("info");
        findClassByClassCode(code);
        break;
      case REQUEST_MY_TEACHER_CLASS:
        Bundle extras = data.getExtras();
        // Only the map values are used; its keys are ignored.
        Map<String, MyClassForUPOC> map =
            (Map<String, MyClassForUPOC>) extras.getSerializable(MyTeacherClassActivity.MY_SELECT);
        Collection<MyClassForUPOC> values = map.values();
        for (MyClassForUPOC upoc : values) {
          addItem(upoc);
        }
        updateView(true);
        break;

      case REQUEST_SELECT_CLASS://返回的时候判断
        // A missing map is treated as empty, and dataList is created if needed, so the merge loop
        // below always has lists to walk.
        selectClassList =
            (HashMap<String, MyClassForUPOC>) data.getSerializableExtra(MyClassActivity.MY_SELECT);
        if (selectClassList == null) {
          selectClassList = new HashMap<String, MyClassForUPOC>();
        }
        if (dataList == null) {
          dataList = new ArrayList<>();
        }
        Collection<MyClassForUPOC> values2 = selectClassList.values();
        boolean isContains = false;
        for (MyClassForUPOC upoc2 : values2) {
          // Reset per candidate so each class is checked against dataList on its own.
          isContains = false;
          for (MyClassForUPOC forUPOC : dataList) {
            if (upoc2.getClassCode().equals(forUPOC.getClassCode())) {
              isContains = true;
              break;
            }
          }
          if (!isContains) {//内存中不存在
            dataList.add(0, upoc2);
          }
        }
        updateView(true);
        break;
      case REQUEST_CLASS:
        // Typed code from SearchByClassCodeActivity takes the same lookup path as a scan.
        String code2 = data.getStringExtra("info");
        findClassByClassCode(code2);
        break;
    }
  }

  /**
   * Linear scan by class code, then prepend; returns true only when added. Example: [B2, A1] plus
   * A1 returns false, plus C3 gives [C3, B2, A1].
   */
  private boolean addItem(MyClassForUPOC upoc) {
    if (PatchProxy.isSupport(new Object[] { upoc }, this, changeQuickRedirect, false, 2010,
        new Class[] { MyClassForUPOC.class }, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[] { upoc }, this, changeQuickRedirect,
          false, 2010, new Class[] { MyClassForUPOC.class }, boolean.class);
    }
    boolean contain = false;
    for (Iterator<MyClassForUPOC> iterator = dataList.iterator(); iterator.hasNext(); ) {
      MyClassForUPOC forUPOC = iterator.next();
      if (forUPOC.getClassCode().equals(upoc.getClassCode())) {//contains
        contain = true;
        break;
      }
    }
    if (contain == false) {//不包含的时候再添加
      dataList.add(0, upoc);
      return true;
    }
    return false;
  }

  private void findClassByClassCode(String code) {
    if (PatchProxy.isSupport(new Object[] { code }, this, changeQuickRedirect, false, 2011,
        new Class[] { String.class }, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[] { code }, this, changeQuickRedirect, false, 2011,
          new Class[] { String.class }, Void.TYPE);
      return;
    }
    // The dialog opened here is dismissed in onNetSuccess for this request id.
    showLoadingDialog();
    // Kept for the reply toasts, since the reply handling does not receive the requested code.
    classCode = code;
    String url = "http://api.school.example/Class";
    WebParam param = new WebParam(url);

    param.put("method", "GetClassDetailByClassCodePro");
    param.put("appid", "YOUR_APP_ID");

    param.put("schoolid", UserUtil.getLoginUser().getSchoolId());
    param.put("studentCode", "");
    param.put("classCode", code);

    // The signature is computed from all parameters put so far, so sign must be added last and any
    // parameter added later would be left out of it.
    String sign = RequestDataUtil2.getSign(param.getParams());
    param.put("sign", sign);

    // The reply is handled under GET_CLASS_DETAIL_BY_CLASS_CODE in onNetSuccess.
    requestByPost(GET_CLASS_DETAIL_BY_CLASS_CODE, param, null);
  }

  /**
   * Posts the checked class codes under FENXIANG; the reply's Data becomes the share mode and then
   * send2wx runs, or send2wx runs directly on error.
   */
  private void StaffSwitch() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2012,
        null, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2012,
          null, Void.TYPE);
      return;
    }

    String url = "http://class.school.example/Common/Index";
    WebParam param = new WebParam(url);
    param.put("method", "StaffSwitch");
    param.put("schoolid", "1");
    param.put("userId", UserUtil.getLoginUser().getUserId());
    param.put("classCodes", getClassCodesString());
    param.addAppidAndSign();

    requestByPost(FENXIANG, param, null);
  }

  private String getClassCodesString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2013,
        null, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          2013, null, String.class);
    }
    // Same joining as in send2wx, e.g. A1 and B2 give "A1,B2"; an empty selection gives "".
    String classCodes = "";
    for (int i = 0; i < dataList_forPay.size(); i++) {
      MyClassForUPOC upoc = dataList_forPay.get(i);
      if (i == 0) {
        classCodes = upoc.getClassCode();
      } else {
        classCodes += "," + upoc.getClassCode();
      }
    }
    return classCodes;
  }

  private boolean isContain74() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2014,
        null, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          2014, null, boolean.class);
    }
    // True when any checked class has school id "74"; comparing from the literal side makes a null
    // school id count as false.
    if (dataList_forPay != null) {
      for (MyClassForUPOC upoc : dataList_forPay) {
        if ("74".equals(upoc.getSchoolId())) return true;
      }
    }
    return false;
  }

  /**
   * Binds each MyClassForUPOC to a row; objects is the activity's dataList itself, so edits here
   * change the activity's data.
   */
  public class ItemClassRemindrAdapter extends BaseQuickAdapter<MyClassForUPOC, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MyClassForUPOC> objects = new ArrayList<>();

    private List<SwipeView> unclosedSwipeViews = new ArrayList<>();

    public ItemClassRemindrAdapter(Context context, @LayoutRes int layoutResId,
        @Nullable List<MyClassForUPOC> data) {
      super(layoutResId, data);
      this.objects = data;
    }

    @Override protected void convert(final BaseViewHolder helper, final MyClassForUPOC item) {
      if (PatchProxy.isSupport(new Object[] { helper, item }, this, changeQuickRedirect, false,
          2017, new Class[] { BaseViewHolder.class, MyClassForUPOC.class }, Void.TYPE)) {
        PatchProxy.accessDispatchVoid(new Object[] { helper, item }, this, changeQuickRedirect,
            false, 2017, new Class[] { BaseViewHolder.class, MyClassForUPOC.class }, Void.TYPE);
        return;
      }
      // Delete removes the item from the shared list, refreshes the rows, updates the placeholder,
      // and recounts so a removed class leaves dataList_forPay too.
      helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2018,
              new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[] { v }, this, changeQuickRedirect, false,
                2018, new Class[] { View.class }, Void.TYPE);
            return;
          }
          objects.remove(item);
          notifyDataSetChanged();
          updateView(false);
          updateCount();
        }
      });
      // Tapping anywhere in the row flips the checkbox and the item's flag together, then
      // recounts.
      helper.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2019,
              new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[] { v }, this, changeQuickRedirect, false,
                2019, new Class[] { View.class }, Void.TYPE);
            return;
          }
          ((CheckBox) helper.getView(R.id.select_cb)).setChecked(
              !((CheckBox) helper.getView(R.id.select_cb)).isChecked());
          item.setSelect_online(!item.isSelect_online());
          updateCount();
        }
      });
      helper.setText(R.id.tv_class_name, item.getClassName());
      //授课老师名字
      String teacherNames = item.getTeacherNames();
      // A missing teacher list shows a fallback label; ASCII and full-width commas are then
      // replaced by spaces, so "A，B" shows as "A B".
      if (TextUtils.isEmpty(teacherNames)) teacherNames = "暂无授课教师";
      //授课老师名字以空格分割
      teacherNames = teacherNames.replaceAll(",|，", " ");
      //班级价格
      String fee = item.getFee();
      // Empty fee shows a placeholder text instead of a price.
      if (!TextUtils.isEmpty(fee)) {
        helper.setText(R.id.fee, "￥:" + fee);
      } else {//给默认值，没有钱
        helper.setText(R.id.fee, "￥:费用不祥");
      }

      //是否被选中 优播课
      if (!item.isSelect_online()) {
        ((CheckBox) helper.getView(R.id.select_cb)).setChecked(false);
      } else {
        ((CheckBox) helper.getView(R.id.select_cb)).setChecked(true);
      }

      // The checkbox is reset from the item on every bind because rows are recycled; a direct
      // click on the box only flips the flag, since the box has already toggled itself.
      helper.getView(R.id.select_cb).setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2020,
              new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[] { v }, this, changeQuickRedirect, false,
                2020, new Class[] { View.class }, Void.TYPE);
            return;
          }
          item.setSelect_online(!item.isSelect_online());
          updateCount();
        }
      });
      //老师姓名
      helper.setText(R.id.tv_teacher_name, teacherNames);
      //班级代码
      helper.setText(R.id.tv_class_code, item.getClassCode());
      //上课地址
      helper.setText(R.id.myClass_address, item.getPrintAddress());
      //开班时间-结束时间
      String begin = DateUtil.getDateStr(item.getBeginDate(), "yyyy-MM-dd HH:mm:ss",
          "yyyy年MM月dd日");
      String end =
          DateUtil.getDateStr(item.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
      helper.setText(R.id.tv_time, begin + "-" + end);
      //打印时间
      if (TextUtils.isEmpty(item.getPrintTime())) {
        View printTimeView = helper.getView(R.id.tv_print_time);
        printTimeView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(printTimeView, View.GONE);
      } else {
        View printTimeView = helper.getView(R.id.tv_print_time);
        printTimeView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(printTimeView, View.VISIBLE);
        helper.setText(R.id.tv_print_time, item.getPrintTime());
      }

      // HotStateUtils sets the hot label from the item.
      HotStateUtils.setHotState(item, (TextView) helper.getView(R.id.tv_hot));
    }
  }
}
