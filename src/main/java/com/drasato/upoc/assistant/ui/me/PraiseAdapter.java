/*
 * Lists the students who gave praise, one item_discuss row each with name, avatar and creation
 * time, while the row's content text is hidden. When an item has no avatar URL, getView shows a
 * default face and getTouxiang sends a GET with the row position as state id and the user id as
 * the extra object. onNetSuccess casts that extra object back to the user id and stores the reply
 * text on every item with that id. It then calls notifyDataSetChanged, so the next bind loads the
 * image through ImageLoaderUtil. The item list and the request helpers come from XdfBaseAdapter.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.GetPraisedStudentList;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;

import java.util.List;

public class PraiseAdapter extends XdfBaseAdapter<GetPraisedStudentList.PraisedBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private boolean isPraise = false;

    public PraiseAdapter(Context context, List<GetPraisedStudentList.PraisedBean> objects) {
        super(context, objects);
        // Reads the context field inherited from XdfBaseAdapter, after the super constructor has
        // run.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1378, null, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1378, null, Integer.TYPE)).intValue();
        }
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1379, new Class[]{Integer.TYPE}, Object.class)) {
            return (Object)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1379, new Class[]{Integer.TYPE}, Object.class);
        }
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(arg0), arg1, arg2}, this, changeQuickRedirect, false, 1380, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{new Integer(arg0), arg1, arg2}, this, changeQuickRedirect, false, 1380, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder viewHolder = null;
        if (arg1 == null) {

            arg1 = inflater.inflate(R.layout.item_discuss, arg2,
                    false);//装载ＩＴＥＭ
            viewHolder = new ViewHolder();
            viewHolder.tv_contant = (TextView) arg1.findViewById(R.id.tv_contant);
            viewHolder.tv_user_title = (TextView) arg1.findViewById(R.id.tv_user_title);
            viewHolder.tv_discuss_last_time = (TextView) arg1.findViewById(R.id.tv_discuss_last_time);
            viewHolder.touxiang_icon = (RoundedImageView) arg1.findViewById(R.id.touxiang_icon);
            arg1.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) arg1.getTag();//复用ＩＴＥＭ
        }
        // The content text is hidden on every bind, and VdsAgent is told so its tracking matches.
        viewHolder.tv_contant.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) viewHolder.tv_contant, View.GONE);
        final GetPraisedStudentList.PraisedBean data = (GetPraisedStudentList.PraisedBean) getItem(arg0);
        viewHolder.tv_user_title.setText(data.getStudentName());
        // The default face is set first, so a recycled row never keeps the previous student's
        // picture while a new one loads.
        viewHolder.touxiang_icon.setImageResource(Utils.getDefaultFace(1, data.getUserId()));
        if (TextUtils.isEmpty(data.getTouxiangUrl())) {
            // Until a URL is stored for this user, each bind of the row sends the avatar request
            // again.
            getTouxiang(data.getUserId(), arg0);
            viewHolder.touxiang_icon.setImageResource(Utils.getDefaultFace(1, data.getUserId()));
        } else {
            // The same default face is also handed to the loader along with the URL.
            ImageLoaderUtil.Load(data.getTouxiangUrl(), viewHolder.touxiang_icon, Utils.getDefaultFace(1, data.getUserId()));
        }
        viewHolder.tv_discuss_last_time.setText(data.getCreateTime());

        return arg1;
    }

    private void getTouxiang(String userID, int postion) {
        if (PatchProxy.isSupport(new Object[]{userID, new Integer(postion)}, this, changeQuickRedirect, false, 1381, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{userID, new Integer(postion)}, this, changeQuickRedirect, false, 1381, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The user id goes into the query string as given, with size=middle. The row position
        // becomes the state id and the user id rides along as the extra object.
        WebParam p = new WebParam("http://user.example/API_User/avatar?userId=" + userID + "&size=middle");
        requestByGet(postion, p, userID);
    }

    @Override
    protected void onNetSuccess(int stateID, String result, Object showDialog) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stateID), result, showDialog}, this, changeQuickRedirect, false, 1382, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(stateID), result, showDialog}, this, changeQuickRedirect, false, 1382, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The extra object given to requestByGet comes back here as the user id. The state id,
        // which is the row position, is not used.
        String userID = (String) showDialog;
        // Every item with that user id gets the reply text as its avatar URL, so one reply fills a
        // student who is listed twice.
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i).getUserId().equals(userID)) {
                objects.get(i).setTouxiangUrl(result);
            }
        }
        // The redraw makes getView take the URL branch for those rows.
        notifyDataSetChanged();
    }

    /**
     * Cached views of one item_discuss row, kept as the row's tag so recycled rows skip the
     * lookups.
     */
    static class ViewHolder {

        TextView tv_user_title;

        TextView tv_contant;
        /**
         * 回复时间
         */
        TextView tv_discuss_last_time;
        RoundedImageView touxiang_icon;

    }
}
