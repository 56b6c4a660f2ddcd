/*
 * Turns a flat list of QianDaoMember records into a sectioned list for a ListView. Members whose
 * isSign is 1 go under a 已签到 header row and the rest under a 未签到 header row, with the unsigned
 * group placed first. A member row is toggled by tapping the row or its check box; each toggle
 * updates the member and a static map keyed by student code that other code can read. Deleting a
 * signed member sets it back to unsigned, regroups at once and posts a save request, and the
 * network callback undoes the change if the server reports failure. The swipe callbacks close
 * other rows' swipe panels when one opens or starts swiping.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.lib.newbie.listview.PinnedSectionListView;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.QianDaoMember;
import com.drasato.upoc.assistant.bean.QianDaoSave;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.views.SwipeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到列表适配器(包含签到删除功能)
 */
@SuppressLint("InflateParams")
public class ItemQianDaoAdapter<T> extends XdfBaseAdapter<QianDaoMember> implements PinnedSectionListView.PinnedSectionListAdapter, SwipeView.OnSwipeStatusChangeListener {

    /**
     * These header labels are also compared by string equality in initializeViews to choose the
     * count colour of the signed header.
     */
    private static String HAVEQIANDAO = "已签到";
    private static String UNHAVEQIANDAO = "未签到";

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * View type codes returned by getItemViewType: header rows get TYPE_PINNED, and member rows
     * get HAVE_QIANDAO or UNHAVE_QIANDAO from their current isSign.
     */
    public static int TYPE_PINNED = -1;
    public static int UNHAVE_QIANDAO = 0;
    public static int HAVE_QIANDAO = 1;
    /**
     * Both group lists are rebuilt by convertList. haveQianDaoList is also read in initializeViews
     * to decide whether a member row may be swiped.
     */
    private List<Object> haveQianDaoList;
    private List<Object> unHaveQianDaoList;
    /**
     * Flattened rows the ListView sees, mixing ListViewGroup headers and QianDaoMember entries,
     * which is why getItem returns Object.
     */
    private List<Object> objects = new ArrayList<>();
    /**
     * Keeps the caller's list so convertList can regroup it after a member's isSign changes.
     */
    private List<QianDaoMember> afterObjects;
    /**
     * Static, so it is shared by every instance. It maps a student code to the member toggled to
     * signed, loses an entry when that member is unchecked, and is cleared after any response to
     * the cancel request.
     */
    public static Map<String, QianDaoMember> change2qianDaoMap = new HashMap<String, QianDaoMember>();
    /**
     * Request body buffer, filled on each delete click and emptied once the request is queued.
     */
    private ArrayList<QianDaoSave> datas_qiandaoSave = new  ArrayList<QianDaoSave>();
    protected class ViewHolder {
        private SwipeView swipeView;
        private Button ivDelete;
        private Button ivDeleteRight;
        private RelativeLayout layoutAll;
        private TextView tvName;
        private TextView tvClassCode;  //学号
        private TextView tvType;
        private TextView tvNum;
        private CheckBox ivQianDao;  //签到按钮
    }
    
    public ItemQianDaoAdapter(Context context, List<QianDaoMember> objects) {
	super(context, objects);
	this.context = context;
	this.layoutInflater = LayoutInflater.from(this.context);
	// 把未签到和签到分开
	this.afterObjects = objects;
	// The sectioned rows are built here and rebuilt only after a delete click or a failed cancel
	// response.
	convertList(objects);	

    }
    
    // 把未签到和签到分开
    private void convertList(List<QianDaoMember> objects) {
	
	// 已经签到的
	haveQianDaoList = new ArrayList<Object>();

	// 未签到的
	unHaveQianDaoList = new ArrayList<Object>();

	// 签到
	for (QianDaoMember qianDaoMember : objects) {
	    // Only an isSign of exactly 1 counts as signed; any other value lands in the unsigned
	    // group.
	    if(qianDaoMember.getIsSign()==1){
		haveQianDaoList.add(qianDaoMember);
	    }else{
		unHaveQianDaoList.add(qianDaoMember);
	    }
	}
	// 添加分类数据到list 是否签到组的名字
	if (haveQianDaoList.size() > 0) {
	    // The header is inserted at index 0 after counting, so its number excludes itself: for
	    // example, 3 signed members give a header showing 3 and a group list of size 4.
	    ListViewGroup newsFileGroup1 = new ListViewGroup();
	    newsFileGroup1.setName(HAVEQIANDAO);
	    newsFileGroup1.setNum(haveQianDaoList.size());
	    haveQianDaoList.add(0, newsFileGroup1);
	}
	// An empty group gets no header, so an empty member list leaves objects empty.
	if (unHaveQianDaoList.size() > 0) {
	    ListViewGroup newsFileGroup2 = new ListViewGroup();
	    newsFileGroup2.setName(UNHAVEQIANDAO);
	    newsFileGroup2.setNum(unHaveQianDaoList.size());
	    unHaveQianDaoList.add(0, newsFileGroup2);
	}

	// Clearing keeps the same list reference that getCount and getItem read.
	this.objects.clear();
	// 未签到在前
	this.objects.addAll(unHaveQianDaoList);
	this.objects.addAll(haveQianDaoList);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
	// Headers are found by their type rather than by position, because the group sizes vary.
	if(getItem(position) instanceof ListViewGroup){
	    return TYPE_PINNED;
	}else{
	    
	    return ((QianDaoMember)getItem(position)).getIsSign()==1?HAVE_QIANDAO:UNHAVE_QIANDAO;
	}

    }
    
    /**
     * 是否是 组
     */
    private boolean isGroup(int type) {
        return type == TYPE_PINNED;
    }

    
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (isGroup(getItemViewType(position))) {/*判斷是否為group*/
            convertView = layoutInflater.inflate(R.layout.item_qiandao_group, null);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(viewHolder);
        } else {
            convertView = layoutInflater.inflate(R.layout.item_student_qiandao, null);
            viewHolder.swipeView = (SwipeView) convertView.findViewById(R.id.swipe_view);
            viewHolder.ivDelete = (Button) convertView.findViewById(R.id.iv_delete);
            viewHolder.ivDeleteRight = (Button) convertView.findViewById(R.id.iv_deleteRight);
            viewHolder.layoutAll = (RelativeLayout) convertView.findViewById(R.id.layout_all);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvClassCode = (TextView) convertView.findViewById(R.id.tv_classCode);
            viewHolder.ivQianDao = (CheckBox) convertView.findViewById(R.id.iv_qiandao);
            convertView.setTag(viewHolder);
        }
        // Binding reads back the holder that was stored as the tag just above.
        initializeViews(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final int position, final ViewHolder viewHolder) {
	Object object = getItem(position);
	if (isGroup(getItemViewType(position))) {  // 判斷是否為group
	    ListViewGroup grouping = (ListViewGroup) object;
	    viewHolder.tvType.setText(grouping.getName()); //签到组的名字   已签到  未签到
	    viewHolder.tvNum.setText("" + grouping.getNum());
	    // Only the signed header's count is turned grey; the unsigned header keeps the layout's
	    // colour.
	    if(grouping.getName().equals(HAVEQIANDAO)){
		viewHolder.tvNum.setTextColor(0xff6e6e6e);
	    }

        }else{
            
            viewHolder.swipeView.setOnSwipeStatusChangeListener(this);
            // The tags carry the member, so the click handlers read it from v.getTag() instead of
            // relying on the position.
            viewHolder.ivDelete.setTag(object);
            viewHolder.ivDeleteRight.setTag(object);
            viewHolder.ivQianDao.setTag(object);
            viewHolder.tvName.setText(((QianDaoMember)object).getStudentName());
            viewHolder.tvClassCode.setText(((QianDaoMember)object).getStudentCode());
            // The group is fixed at the last convertList call, so a row toggled since then keeps
            // the swipe setting of its old group.
            if(haveQianDaoList.contains(object)){
                viewHolder.ivQianDao.setVisibility(View.INVISIBLE);
                viewHolder.swipeView.swipeEnable = true;// 设置已签到的可滑删
                viewHolder.ivDeleteRight.setVisibility(View.INVISIBLE);

            }else{
                // The panel is snapped shut before swiping is turned off, so it cannot stay open
                // on a row that can no longer be swiped.
                viewHolder.swipeView.fastClose();
                viewHolder.swipeView.swipeEnable = false;// 未签到的不可滑删
                viewHolder.ivDeleteRight.setVisibility(View.INVISIBLE);

            }
            // The check state follows the current isSign, so a row toggled to signed stays checked
            // even though it still sits in the unsigned section.
            if(((QianDaoMember) object).getIsSign()==1){
        	viewHolder.ivQianDao.setChecked(true);
            }else{
        	viewHolder.ivQianDao.setChecked(false);
            }
            // An isCanSign of 0 hides the check box and greys out delete. Because the box is
            // hidden, both click handlers below skip their updates.
            if(((QianDaoMember) object).getIsCanSign()==0){
                viewHolder.ivQianDao.setVisibility(View.INVISIBLE);
                viewHolder.ivDelete.setEnabled(false);
                viewHolder.ivDelete.setBackgroundColor(Color.parseColor("#FFBCBCBC"));
            }
            viewHolder.layoutAll.setTag(object);
            viewHolder.layoutAll.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
		    // A row click flips the box first and then, only if the box is visible, copies the new
		    // state. Example: an unchecked box becomes checked, so isSign is set to 1 and the map
		    // gains studentCode → member.
		    viewHolder.ivQianDao.setChecked(!viewHolder.ivQianDao.isChecked());
		    if(viewHolder.ivQianDao.getVisibility() == View.VISIBLE){
			if(viewHolder.ivQianDao.isChecked()){
			    ((QianDaoMember)v.getTag()).setIsSign(1);
			    change2qianDaoMap.put(((QianDaoMember)v.getTag()).getStudentCode(), ((QianDaoMember)v.getTag()));
			}else{
			    ((QianDaoMember)v.getTag()).setIsSign(0);
			    if(change2qianDaoMap.containsKey(((QianDaoMember)v.getTag()).getStudentCode())){
				change2qianDaoMap.remove(((QianDaoMember)v.getTag()).getStudentCode());
			    }
			}
		    }
        	}
            });
            viewHolder.ivQianDao.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
		    // The check box has already toggled itself when this runs, so isChecked is the new
		    // state.
		    if(viewHolder.ivQianDao.getVisibility() == View.VISIBLE){
			if(viewHolder.ivQianDao.isChecked()){
			    ((QianDaoMember)v.getTag()).setIsSign(1);
			    change2qianDaoMap.put(((QianDaoMember)v.getTag()).getStudentCode(), ((QianDaoMember)v.getTag()));
			}else{
			    ((QianDaoMember)v.getTag()).setIsSign(0);
			    if(change2qianDaoMap.containsKey(((QianDaoMember)v.getTag()).getStudentCode())){
				change2qianDaoMap.remove(((QianDaoMember)v.getTag()).getStudentCode());
			    }
			}
		    }
        	}
            });
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
		    ((QianDaoMember)v.getTag()).setIsSign(0);

		    // Regrouping before the request moves the row into the unsigned section at once;
		    // onNetSuccess reverses this on failure.
		    convertList(afterObjects);
		    notifyDataSetChanged();
		    
		    // 保存数据组装
		    QianDaoSave saveClass = new QianDaoSave();
		    saveClass.setAssistantCode(UserUtil.getLoginUser().getCode());
		    saveClass.setClassCode(QianDaoActivity.classCode);
		    saveClass.setIsSign(0);
		    saveClass.setSchoolId(UserUtil.getLoginUser().getSchoolId());
		    saveClass.setSectBegin(QianDaoActivity.sectBegin);
		    saveClass.setSectEnd(QianDaoActivity.sectEnd);
		    saveClass.setSource("UPoc");
		    saveClass.setStudentCode(((QianDaoMember)v.getTag()).getStudentCode());
		    saveClass.setTeacherCode(QianDaoActivity.teacherCode);
		    datas_qiandaoSave.add(saveClass);
		    QianDaoSave saveClass2 = new QianDaoSave();
		    // A second record is added for the next section only when nextSectBegin is non-empty.
		    // With both sections set, the data array carries two isSign-0 records for the same
		    // student.
		    if(!TextUtils.isEmpty(QianDaoActivity.nextSectBegin)){
			saveClass2.setAssistantCode(UserUtil.getLoginUser().getCode());
			saveClass2.setClassCode(QianDaoActivity.classCode);
			saveClass2.setIsSign(0);
			saveClass2.setSchoolId(UserUtil.getLoginUser().getSchoolId());
			saveClass2.setSectBegin(QianDaoActivity.nextSectBegin);
			saveClass2.setSectEnd(QianDaoActivity.nextSectEnd);
			saveClass2.setSource("UPoc");
			saveClass2.setStudentCode(((QianDaoMember)v.getTag()).getStudentCode());
			saveClass2.setTeacherCode(QianDaoActivity.teacherCode);
			datas_qiandaoSave.add(saveClass2);
		    }


		    // 组装请求网络参数
		    WebParam webParam2 = new WebParam("http://signin.example/Class/Index/");
		    // The sign is computed last, over the full parameter map, so every other parameter
		    // must already be put.
		    webParam2.put("method", "SaveSignIn");
		    webParam2.put("appid", "YOUR_APP_ID");
		    
		    webParam2.put("data", JSONArray.toJSONString(datas_qiandaoSave));
		    webParam2.put("sign", RequestDataUtil2.getSign(webParam2.getParams()));
		    // 发起网络请求
		    requestByPost(101, webParam2, v.getTag());
		    // The data was already serialized into the parameter as a string, so clearing the
		    // buffer does not alter the queued request.
		    datas_qiandaoSave.clear();
        	}
            });
        }
    }

    /**
     * 网络请求后的回调。
     * 
     * @param requestType
     *            请求类型。
     * @param result
     *            请求结果。
     * @param requestCookie
     *            请求时传进的参数对象。
     */
    @Override
    protected void onNetSuccess(int requestType, String result, Object requestCookie) {
	super.onNetSuccess(requestType, result, requestCookie);
	dismissLoadingDialog();
	
	
	// A State of 1 in the parsed reply means success; otherwise the Error text is shown.
	JSONObject obj = JSON.parseObject(result); //服务器返回来的
	if(requestType==101){
	    if(obj.getIntValue("State") == 1 ){
		ToastUtil.show(context, "取消签到成功");
	    }else{
		ToastUtil.show(context, obj.getString("Error"));
		// On failure the member is restored to signed and regrouped, but only when the cookie is a
		// member.
		if(requestCookie instanceof QianDaoMember){
		    ((QianDaoMember)requestCookie).setIsSign(1);
		    convertList(afterObjects);
		}
	    }
	    
	    // The map is cleared after both success and failure, which discards any pending toggles.
	    change2qianDaoMap.clear();
	    this.notifyDataSetChanged();
	}
	
    }
      
    /**
     * Swipe views that are currently open or being swiped, compared by identity.
     */
    private List<SwipeView> unclosedSwipeViews = new ArrayList<SwipeView>();

    @Override
    public void onOpen(SwipeView view) {
	// Opening one view closes every other tracked view, and the opened view is added only once.
	for (int i = 0; i < unclosedSwipeViews.size(); i++) {
	    if (unclosedSwipeViews.get(i) != view)
		unclosedSwipeViews.get(i).close();
	}
	if (!unclosedSwipeViews.contains(view))
	    unclosedSwipeViews.add(view);

    }

    @Override
    public void onClose(SwipeView view) {
	// Removing a view on close keeps the list limited to panels that have not reported closing.
	unclosedSwipeViews.remove(view);
    }

    @Override
    public void onSwiping(SwipeView view) {
	// A view new to the list first closes all tracked views; a view already tracked can keep
	// swiping without affecting the others.
	if (!unclosedSwipeViews.contains(view))
	    closeAllSwipeView();
	if (!unclosedSwipeViews.contains(view))
	    unclosedSwipeViews.add(view);
    }

    private void closeAllSwipeView() {
	for (int i = 0; i < unclosedSwipeViews.size(); i++) {
	    // close() is called only on views that are not already in the Close state.
	    if (unclosedSwipeViews.get(i).getCurrentStatuse() != SwipeView.SwipeStatus.Close) {
		unclosedSwipeViews.get(i).close();
	    }
	}
    }
    
}
