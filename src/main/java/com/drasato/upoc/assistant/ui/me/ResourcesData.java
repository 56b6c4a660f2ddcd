/*
 * Fills one row of a resource list: initView inflates adapter_mydata_item and caches its text
 * views, and refreshView fills them from the ResourceItem returned by getData. The title is built
 * as HTML with an inline img tag whose src is a drawable resource id chosen by getDrawableId from
 * the resource type. imageGetter turns that id back into a Drawable when Html.fromHtml renders the
 * title. refreshView writes to the views cached by initView, so initView must run first.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.BaseHolder;
import com.drasato.upoc.assistant.bean.ReSourceAllList;
import com.drasato.upoc.assistant.utils.Utils;

/**
 * 此处表示我的首页下面资源列表下面的适配条目
 */
public class ResourcesData extends BaseHolder<ReSourceAllList.ResourceItem> implements
		View.OnClickListener {
	
	/**
	 * Same PatchProxy redirect pattern as the other classes: a registered replacement takes the
	 * call and the else body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView send_to,date_title,upload_time,read_count,share_text,comments_txt,praise_count;
	private Context context;
	/**
	 * Item last bound by refreshView.
	 */
	private ReSourceAllList.ResourceItem itemBean;
	public ResourcesData(Context context){
		// This context is used both to inflate the row and, in imageGetter, to load the type
		// icons.
		this.context = context;
	}
	@Override
	protected View initView() {
		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1412, null, View.class)){  //判断是否有补丁
            return (View)PatchProxy.accessDispatch(new Object[0],
                    this, changeQuickRedirect, false, 1412, null, View.class);
        }else{
    		// Inflated without a parent view; the returned root holds every TextView looked up
    		// below.
    		View view = View.inflate(context, R.layout.adapter_mydata_item, null);
    		send_to = (TextView)view.findViewById(R.id.send_to);
    		date_title = (TextView)view.findViewById(R.id.date_title);
    		comments_txt = (TextView)view.findViewById(R.id.comments_txt);
    		upload_time = (TextView)view.findViewById(R.id.upload_time);
    		read_count = (TextView)view.findViewById(R.id.read_count);
    		share_text = (TextView)view.findViewById(R.id.share_text);
    		comments_txt = (TextView)view.findViewById(R.id.comments_txt);
    		praise_count = (TextView)view.findViewById(R.id.praise_count);
    		return view;
        }
	}
	

	@Override
	protected void refreshView() {
		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1413, null, void.class)){  //判断是否有补丁
            PatchProxy.accessDispatchVoid(new Object[0],
                    this, changeQuickRedirect, false, 1413, null, void.class);
        }else{
		itemBean = getData();
		// For example, type "pdf" yields the src set to the decimal value of R.drawable.pdf, which
		// imageGetter parses back with Integer.parseInt.
		String img = "<img src='" + getDrawableId(itemBean.getResourceType())
				+ "'/>";
		// Html.fromHtml calls imageGetter once for each img tag, so the icon is rendered inline
		// after the name and a space.
		Spanned spanned = Html.fromHtml(itemBean.getResourceName() + " " + img, imageGetter,
				null);
		SpannableString spannableString = new SpannableString((CharSequence) spanned);
		date_title.setText(spannableString);
		upload_time.setText(Utils.showTime(itemBean.getCreatedDate()));
		// A view count of 12 shows as 查看12次.
		read_count.setText("查看" + itemBean.getViewCount() + "次");
		comments_txt.setText(itemBean.getCommentedCount());
		praise_count.setText(itemBean.getPraisedCount());
        }
	}
	
	/**
	 * Resolves img sources in the row title into drawables loaded through the holder's context.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {

	    public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public Drawable getDrawable(String source) {
			if(PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 1415, new Class[]{String.class}, Drawable.class)){  //判断是否有补丁
	            return (Drawable)PatchProxy.accessDispatch(new Object[]{source},
	                    this, changeQuickRedirect, false, 1415, new Class[]{String.class}, Drawable.class);
	        }else{
			// In refreshView the src is always a numeric id from getDrawableId; any other src
			// would make parseInt throw NumberFormatException.
			int id = Integer.parseInt(source);
			Drawable drawable = context.getResources().getDrawable(id);
			// The bounds are set to the intrinsic size because a Drawable with no bounds set draws
			// at zero size, and the icon would not appear.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
	        }
		}
	};

	/**
	 * Maps a resource type string to its icon by exact, case-sensitive match, for example "PDF"
	 * does not match "pdf".
	 */
	private int getDrawableId(String resourcename) {
		if(PatchProxy.isSupport(new Object[]{resourcename}, this, changeQuickRedirect, false, 1414, new Class[]{String.class}, int.class)){  //判断是否有补丁
            return (Integer)PatchProxy.accessDispatch(new Object[]{resourcename},
                    this, changeQuickRedirect, false, 1414, new Class[]{String.class}, int.class);
        }else{
			if ("bmp".equals(resourcename)) {
				return R.drawable.bmp;
			} else if ("gif".equals(resourcename)) {
				return R.drawable.gif;
			} else if ("jpg".equals(resourcename)) {
				return R.drawable.jpg;
			} else if ("mp3".equals(resourcename)) {
				return R.drawable.mp3;
			} else if ("mp4".equals(resourcename)) {
				return R.drawable.mp4;
			} else if ("pdf".equals(resourcename)) {
				return R.drawable.pdf;
			} else if ("png".equals(resourcename)) {
				return R.drawable.png;
			} else if ("ppt".equals(resourcename)) {
				return R.drawable.ppt;
			} else if ("rar".equals(resourcename)) {
				return R.drawable.rar;
			} else if ("swf".equals(resourcename)) {
				return R.drawable.swf;
			} else if ("txt".equals(resourcename)) {
				return R.drawable.txt;
			} else if ("wma".equals(resourcename)) {
				return R.drawable.wma;
			} else if ("word".equals(resourcename)) {
				return R.drawable.word;
			} else if ("xls".equals(resourcename)) {
				return R.drawable.xls;
			} else if ("zip".equals(resourcename)) {
				return R.drawable.zip;
			} else {
				// Unknown types, including null, fall back to the word icon, since
				// "x".equals(null) is false for every branch.
				return R.drawable.word;
			}
        }
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
	}

}
