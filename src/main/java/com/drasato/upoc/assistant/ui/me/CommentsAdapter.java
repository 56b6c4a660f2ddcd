/*
 * Binds a list of CommentList.Comment items to item_discuss rows, showing the commenter's name,
 * the comment text with a highlighted reply prefix, the creation time and an avatar. Each avatar
 * starts as a default face chosen from the user id. When a comment has no avatar URL, getView
 * calls getTouxiang to request one. onNetSuccess then writes the returned string into every
 * comment by that user and calls notifyDataSetChanged, so getView runs again and loads the image.
 * setPraise switches rows to a mode that hides the comment text.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.drasato.upoc.assistant.bean.CommentList;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.List;

public class CommentsAdapter extends XdfBaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
	private LayoutInflater inflater;

	static class ViewHolder {
		TextView tv_user_title;
		TextView tv_contant;
		TextView tv_discuss_last_time;
		RoundedImageView touxiang_icon;

	}

	/**
	 * Set through setPraise; while true, getView sets the comment text view of each row it binds
	 * to GONE.
	 */
	private boolean isPraise = false;// 判断原始界面（默认false）还是点赞界面（true）

	public CommentsAdapter(Context context, List<CommentList.Comment> objects) {
		super(context, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
        // Unless PatchProxy reports a redirect for this method, the count is the size of the list
        // handed to the constructor.
        return  PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 989, null, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 989, null, Integer.TYPE)).intValue() : objects.size();
    }

	public void setPraise(boolean is) {
        isPraise = is;
    }

	@Override
	public Object getItem(int position) {
		// Every PatchProxy.isSupport check in these classes follows this pattern: when it returns
		// true, the call goes to PatchProxy.accessDispatch and the body below is skipped.
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 990, new Class[]{Integer.TYPE}, Object.class)) {
			return (Object) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 990, new Class[]{Integer.TYPE}, Object.class);
		}
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id follows the slot and not the comment when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 991, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 991, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        View view;
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered; its child views are cached in a
		// ViewHolder stored as the view's tag, so a recycled convertView reuses that holder
		// instead of calling findViewById again.
		if (convertView == null) {

			view = inflater.inflate(R.layout.item_discuss, parent, false);
			holder = new ViewHolder();

			holder.tv_contant = (TextView) view.findViewById(R.id.tv_contant);
			holder.tv_user_title = (TextView) view
					.findViewById(R.id.tv_user_title);
			holder.tv_discuss_last_time = (TextView) view
					.findViewById(R.id.tv_discuss_last_time);
			holder.touxiang_icon = (RoundedImageView)view.findViewById(R.id.touxiang_icon);
			view.setTag(holder);
		} else {
            view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// This branch only hides the text; VdsAgent is told of the visibility change alongside the
		// real setVisibility call.
		if (isPraise) {
			holder.tv_contant.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility((View) holder.tv_contant, View.GONE);
        }
		final CommentList.Comment data = (CommentList.Comment) getItem(position);

		holder.tv_user_title.setText(data.getUserName());
		// The reply prefix is used only when the comment names a reply target other than the
		// logged-in user; replies to the current user and plain comments show the raw comment
		// text.
		if (!TextUtils.isEmpty(data.getReplyTo()) && !data.getReplyToUserId().equals(UserUtil.getLoginUser().getUserId())) {
			SpannableString style = new SpannableString("回复@" + data.getReplyTo() + ": " + data.getComment());
			// The span starts at index 2, just after the two-character prefix, and ends before
			// index 2 + name length + 1, so it colors the @ and the name but not the colon. For
			// replyTo "Li" the text is 回复@Li: ..., and indices 2 to 4 (@, L, i) are colored, with
			// end 5 excluded.
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#19c1a1")), 2, 2 + data.getReplyTo().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_contant.setText(style);
		} else {
            holder.tv_contant.setText(data.getComment());
        }

		// The default face is set first so a recycled row does not keep the previous row's avatar
		// while a new image is requested or loaded.
		holder.touxiang_icon.setImageResource(Utils.getDefaultFace(1, data.getUserId()));
		// With an empty URL, each bind of the row sends a new request until onNetSuccess fills the
		// URL in. Once the URL is set, ImageLoaderUtil loads it, with the default face passed as
		// the third argument.
		if(TextUtils.isEmpty(((CommentList.Comment)objects.get(position)).getTouxiangUrl())){
			getTouxiang(data.getUserId(), position);
			holder.touxiang_icon.setImageResource(Utils.getDefaultFace(1, data.getUserId()));
		}else{
			ImageLoaderUtil.Load(((CommentList.Comment)objects.get(position)).getTouxiangUrl(), holder.touxiang_icon, Utils.getDefaultFace(1, data.getUserId()));
		}

		holder.tv_discuss_last_time.setText(data.getCreateTime());

		return view;

	}

    /**
     * 获取头像
     * @param userId
     */
    private void getTouxiang(String userId, int position) {
        if (PatchProxy.isSupport(new Object[]{userId, new Integer(position)}, this, changeQuickRedirect, false, 992, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{userId, new Integer(position)}, this, changeQuickRedirect, false, 992, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The query asks for the middle-size avatar of this user id.
        WebParam webParam = new WebParam("http://avatar-service.example/API_User/avatar?userId=" + userId + "&size=middle");
        // requestByGet receives the position, the request and the user id; onNetSuccess casts its
        // obj argument to String and matches it against comment user ids.
        requestByGet(position, webParam, userId);
    }

    @Override
    protected void onNetSuccess(int requestCode, String resultJson, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 993, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 993, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The response body itself is stored as the avatar URL on every comment by the same user,
        // so one reply serves all of that user's rows. notifyDataSetChanged then rebinds them, and
        // getView now takes the ImageLoaderUtil branch.
        String userId = (String) obj;
        for (int i = 0; i < objects.size(); i++) {
            if (((CommentList.Comment)objects.get(i)).getUserId().equals(userId)) {
                ((CommentList.Comment)objects.get(i)).setTouxiangUrl(resultJson);
            }
        }
        notifyDataSetChanged();

    }


}
