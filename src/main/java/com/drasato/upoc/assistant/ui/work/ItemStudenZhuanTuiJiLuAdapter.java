/*
 * Binds a list of records of students entering or leaving classes to list rows, each showing the
 * student's name, avatar, last class, teachers and a state icon with its date, and opens a student
 * detail screen when a row is tapped. getView inflates or reuses a row, caches its child views in
 * a ViewHolder and passes it to initializeViews, which fills one record and stores that record as
 * the tag of the row's root layout. onClick reads the tag back, finds the student in a shared
 * cache and starts StudentInfoActivity. Each method apart from the constructor and getItemId first
 * asks PatchProxy whether a replacement is registered in changeQuickRedirect, and if so runs that
 * instead of its own body. loadFaceByUid fetches an avatar by user id on its own and records the
 * result in map.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.StudentEntity;
import com.drasato.upoc.assistant.bean.ZhuanTuiJiLu;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生转推班级记录 adapter
 */
@SuppressLint("InflateParams")
public class ItemStudenZhuanTuiJiLuAdapter<T> extends XdfBaseAdapter<T> implements View.OnClickListener {

    /**
     * Static hook checked by every PatchProxy.isSupport call in this class; while no replacement
     * is registered here, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 采集到的T数据集合
     */
    private List<T> objects = new ArrayList<T>();
    private LayoutInflater         layoutInflater;
    /** 学生实体 */
    private StudentEntity          studentEntity;
    /**
     * Filled only by loadFaceByUid, keyed by user id, with the response string that was loaded
     * into the avatar view.
     */
    private Map<String, String>    map              = new HashMap<String, String>();
    private Map<String, String>    map_code2userId  = new HashMap<String, String>();
    private Context context;

    /**
     * 构造初始化
     * 
     * @param context 容器
     * @param objects 要展示的数据集合
     */
    public ItemStudenZhuanTuiJiLuAdapter(Context context, List<T> objects) {
        // The same list reference goes to the base class and to objects, not a copy, so getCount
        // and getItem see later changes the caller makes to it.
        super(context, objects);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
    	// Each patchable method passes its own constant id and its argument and return types so
    	// PatchProxy can pick a matching replacement.
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2183, null, int.class)) {
       		return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2183, null, int.class);
       	} else {
    		return objects.size();
    	}
    }

    @Override
    public T getItem(int index) {
    	if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, 2184, new Class[]{int.class}, Object.class)) {
       		return (T) PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, 2184, new Class[]{int.class}, Object.class);
       	} else {
    		return objects.get(index);
    	}
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record when the list is reordered
        // or changed.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 2185, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
       		return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 2185, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
       	} else {
	        // A fresh holder is created on each call, but when convertView is reused it is
	        // replaced by the one stored in the view's tag.
	        ViewHolder holder = new ViewHolder();
	        if (convertView == null) {
	            // Inflating with a null parent means the root's layout_ attributes in
	            // item_zhuantuijilu are not applied.
	            convertView = layoutInflater.inflate(R.layout.item_zhuantuijilu, null);
	            holder.layoutAll = (LinearLayout) convertView.findViewById(R.id.layout_all);
	            holder.layout_class_info = (LinearLayout) convertView.findViewById(R.id.layout_class_info);
	            holder.layout_teacherInfo = (LinearLayout) convertView.findViewById(R.id.layout_teacherInfo);
	            holder.riv_icon = (ImageView) convertView.findViewById(R.id.riv_icon);
	            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
	            holder.tv_inDate = (TextView) convertView.findViewById(R.id.tv_inDate);
	            holder.tv_jintui = (TextView) convertView.findViewById(R.id.jintui);
	            holder.tv_className = (TextView) convertView.findViewById(R.id.tv_className);
	            holder.tv_classNo = (TextView) convertView.findViewById(R.id.tv_classNo);
	            holder.tv_teacherName = (TextView) convertView.findViewById(R.id.tv_teacherName);
	            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
	            // Storing the holder as the tag is what lets the else branch skip the findViewById
	            // lookups for recycled rows.
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	
	        // Binding runs for both new and recycled rows, so every view it touches must be set on
	        // every path, or a recycled row keeps the previous record's values.
	        initializeViews(position, holder);
	        return convertView;
        }
    }

    /**
     * 把数据填充到容器中去
     * 
     * @param position 当前item的index
     * @param holder 缓存
     */
    private void initializeViews(int position, ViewHolder holder) {
    	if (PatchProxy.isSupport(new Object[]{position, holder}, this, changeQuickRedirect, false, 2186, new Class[]{int.class, ViewHolder.class}, void.class)) {
       		PatchProxy.accessDispatchVoid(new Object[]{position, holder}, this, changeQuickRedirect, false, 2186, new Class[]{int.class, ViewHolder.class}, void.class);
       	} else {
		    // The cast needs every element of objects to be a ZhuanTuiJiLu at runtime; any other
		    // type throws ClassCastException here.
		    ZhuanTuiJiLu item = (ZhuanTuiJiLu) getItem(position);
		
		    holder.tv_name.setText(item.getStudentName());
	        // Both class and teacher panels are shown or hidden together depending only on whether
	        // a last class exists, and the else branch hides them again for recycled rows.
	        if(item.getLastClass() != null) {
	        	holder.layout_class_info.setVisibility(View.VISIBLE);
	        	// Each visibility change is also reported to VdsAgent so the analytics
	        	// instrumentation sees the same state as the view.
	        	VdsAgent.onSetViewVisibility((View) holder.layout_class_info, View.VISIBLE);
	        	holder.layout_teacherInfo.setVisibility(View.VISIBLE);
	        	VdsAgent.onSetViewVisibility((View) holder.layout_teacherInfo, View.VISIBLE);
		        String classNo = item.getLastClass().getClassCode();
		        String className = item.getLastClass().getClassName();
		        // The teacher value is turned into text with toString and then cut by one
		        // character at each end, so text printed as [A, B] is shown as A, B.
		        String teacherNames = item.getLastClass().getTeacherNames().toString();
		        className = TextUtils.isEmpty(className) ? "" : className;
		        classNo = TextUtils.isEmpty(classNo) ? "" : classNo;
		        // 去掉列表字符串首尾的括号
		        teacherNames = TextUtils.isEmpty(teacherNames) ? "" : teacherNames.substring(1, teacherNames.length() -1);
		        
		        holder.tv_className.setText(className);
		        holder.tv_classNo.setText(classNo);
		        holder.tv_teacherName.setText(teacherNames);
	        } else {
	        	holder.layout_class_info.setVisibility(View.GONE);
	        	VdsAgent.onSetViewVisibility((View) holder.layout_class_info, View.GONE);
	        	holder.layout_teacherInfo.setVisibility(View.GONE);
	        	VdsAgent.onSetViewVisibility((View) holder.layout_teacherInfo, View.GONE);
	        }
	        // The record is kept on the clickable root layout so onClick can find which row was
	        // tapped without using the position.
	        holder.layoutAll.setTag(item);
	
	        // The state icon is made visible again first because the unknown-type branch below
	        // hides it, and rows are recycled.
	        holder.iv_state.setVisibility(View.VISIBLE);
	        // Operation types 1 and 3 show the in date labelled 进班时间, while 2, 4 and 5 show the
	        // out date labelled 出班时间, each with its own state icon.
	        if("1".equals(item.getOperationType())) {
	            holder.iv_state.setImageResource(R.drawable.xinbao);
	            holder.tv_inDate.setText(item.getInDate());
	            holder.tv_jintui.setText("进班时间");
	        } else if("2".equals(item.getOperationType())) {
	            holder.iv_state.setImageResource(R.drawable.zhuanchu);
	            holder.tv_inDate.setText(item.getOutDate());
	            holder.tv_jintui.setText("出班时间");
	        } else if("3".equals(item.getOperationType())) {
	            holder.iv_state.setImageResource(R.drawable.zhuanru);
	            holder.tv_inDate.setText(item.getInDate());
	            holder.tv_jintui.setText("进班时间");
	        } else if("4".equals(item.getOperationType())) {
	            holder.iv_state.setImageResource(R.drawable.tuiban);
	            holder.tv_inDate.setText(item.getOutDate());
	            holder.tv_jintui.setText("出班时间");
	        } else if("5".equals(item.getOperationType())) {
	            holder.iv_state.setImageResource(R.drawable.yanzhuan);
	            holder.tv_inDate.setText(item.getOutDate());
	            holder.tv_jintui.setText("出班时间");
	        } else {
	            // Any other type, including null, hides the icon and blanks both texts, so no
	            // values from a recycled row are left behind.
	            holder.iv_state.setVisibility(View.GONE);
	            holder.tv_inDate.setText("");
	            holder.tv_jintui.setText("");
	        }
	        // The adapter itself is the listener for every row, and onClick tells rows apart only
	        // by the tag set above.
	        holder.layoutAll.setOnClickListener(this);
	        
	        // The avatar is loaded by student code through Utils, not through this class's
	        // loadFaceByUid.
	        Utils.loadFaceByStudentCode(item.getStudentCode(), holder.riv_icon);
		}
    }

    /**
     * Caches the child views of one row so they are looked up only when the row is first inflated.
     */
    protected class ViewHolder {
        private TextView   tv_name;
        private TextView   tv_className;
        private TextView   tv_classNo;
        private TextView   tv_teacherName;

        private TextView   tv_inDate;
        private TextView   tv_jintui;

        private LinearLayout layoutAll;
        private LinearLayout layout_class_info;
        private LinearLayout layout_teacherInfo;

        public ImageView   riv_icon;
        /** 流程状态 */
        private ImageView  iv_state;
    }

    @Override
    protected void onNetSuccess(int requestId, String netResult, Object tag) {
    	if (PatchProxy.isSupport(new Object[]{requestId, netResult, tag}, this, changeQuickRedirect, false, 2187, new Class[]{int.class, String.class, Object.class}, void.class)) {
       		PatchProxy.accessDispatchVoid(new Object[]{requestId, netResult, tag}, this, changeQuickRedirect, false, 2187, new Class[]{int.class, String.class, Object.class}, void.class);
       	} else {
	        // Adds nothing of its own beyond the patch check and passes the response straight to
	        // XdfBaseAdapter.
	        super.onNetSuccess(requestId, netResult, tag);
		}
    }

    /**
     * Shows a default face at once, then requests the user's avatar by uid and, on success, loads
     * the response into the same ImageView and caches it in map.
     */
    public void loadFaceByUid(final String uid, final ImageView imageView) {
    	if (PatchProxy.isSupport(new Object[]{uid, imageView}, this, changeQuickRedirect, false, 2188, new Class[]{String.class, ImageView.class}, void.class)) {
       		PatchProxy.accessDispatchVoid(new Object[]{uid, imageView}, this, changeQuickRedirect, false, 2188, new Class[]{String.class, ImageView.class}, void.class);
       	} else {
	        AppLog.d("long", "imageView:" + imageView);
	        // Cancels any request still pending for this ImageView, so an earlier avatar request
	        // made for a recycled view is not left running alongside the new one.
	        OkHttpUtils.getInstance().cancelTag(imageView);
	
	        // The placeholder comes from getDefaultFace(1, uid), the same fallback passed to
	        // ImageLoaderUtil when the real image loads.
	        imageView.setImageResource(com.zenlenix.utils.Utils.getDefaultFace(1, uid));
	        // The avatar address is built from the uid with size fixed to middle; the uid is
	        // appended without encoding.
	        String urlString = "http://api.example/API_User/avatar?userId=" + uid + "&size=middle";
	        WebParam param = new WebParam(urlString);
	        HttpRequest2 request = new HttpRequest2(imageView.getContext(), param);
	        // Tagging the request with the view is what lets the cancelTag call above find and
	        // cancel it on the next call for the same view.
	        request.setRequestTag(imageView);
	        // The view travels with the request and comes back as transmitObject, so onSuccess
	        // updates the view the request was made for.
	        request.setTransmitObject(imageView);
	        request.setRequestId(10011);
	        request.get(new HttpRequestListener() {
	            @Override
	            public void onErr(int requestId, String errMsg, Object errorObject) {
	            }
	
	            @Override
	            public void onCancel(int requestId, Object cancelObject) {
	            }
	
	            @Override
	            public void onSuccess(int requestId, final String response, Object transmitObject) {
	            	if (PatchProxy.isSupport(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 2190, new Class[]{int.class, String.class, Object.class}, void.class)) {
	               		PatchProxy.accessDispatchVoid(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 2190, new Class[]{int.class, String.class, Object.class}, void.class);
	               	} else {
	
		                final ImageView imageView = (ImageView) transmitObject;
		                // A Handler built here is bound to the Looper of the thread running this
		                // callback, and the load is posted to run on that thread.
		                new Handler().post(new Runnable() {
		                    @Override
		                    public void run() {
		                    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2191, null, void.class)) {
		                       		PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2191, null, void.class);
		                       	} else {
		                            // The response string is passed to ImageLoaderUtil as the
		                            // image source, with the default face used as the fallback.
		                            ImageLoaderUtil.Load(response, imageView, com.zenlenix.utils.Utils.getDefaultFace(1, uid));
		                            imageView.setTag(response);
		                            // The uid-to-response entry is written only on success; errors
		                            // and cancellations leave map unchanged.
		                            map.put(uid, response);
		                    	}
		                    }
		                });
	               	}
	            }
	        });
    	}
    }

    @Override
    @Instrumented
    public void onClick(View view) {
    	// The click is reported to VdsAgent before the patch check, so it is tracked even when a
    	// replacement body runs.
    	VdsAgent.onClick(this, view);
    	if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2189, new Class[]{View.class}, void.class)) {
       		PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 2189, new Class[]{View.class}, void.class);
       	} else {
	        // Only the row root layout is handled; any other view id does nothing.
	        if (view.getId() == R.id.layout_all) {
	            ZhuanTuiJiLu item = (ZhuanTuiJiLu) view.getTag();
	            // The student must already be in Utils.map_studentEntity under this code; if not,
	            // the tap does nothing.
	            StudentEntity se = Utils.map_studentEntity.get(item.getStudentCode());
	            if (se != null) {
	            	GroupMenber group = new GroupMenber();
	            	group.setCode(se.getCode());
	            	group.setSchoolId(se.getSchoolId());
	            	group.setName(se.getName());
	            	// Each flag is stored as text, so an empty value becomes 0, and non-empty text
	            	// that is not a number makes parseInt throw NumberFormatException.
	            	group.setIsValid(TextUtils.isEmpty(se.getIsValid()) ? 0 : Integer.parseInt(se.getIsValid()));
					group.setStudentStatus(TextUtils.isEmpty(se.getStatus()) ? 0 : Integer.parseInt(se.getStatus()));
					group.setIsBind(TextUtils.isEmpty(se.getIsBind()) ? 0 : Integer.parseInt(se.getIsBind()));
					group.setIsRenew(TextUtils.isEmpty(se.getIsRenew()) ? 0 : Integer.parseInt(se.getIsRenew()));
					group.setUserId(se.getUserId());
					// The portrait comes from the shared Utils.uid_faceUrl lookup by user id, not
					// from map in this adapter.
					group.setPortrait(Utils.uid_faceUrl.get(se.getUserId()));
	                Intent intent = new Intent(context, StudentInfoActivity.class);
	                Bundle bundle = new Bundle();
	                bundle.putParcelable("data_student_info", group);
	                intent.putExtras(bundle);
	                // The student goes to StudentInfoActivity as a Parcelable under the key
	                // data_student_info, and the activity is started through UIUtils rather than
	                // through context.
	                UIUtils.startActivity(intent);
	            }
	        }
    	}
    }
}
