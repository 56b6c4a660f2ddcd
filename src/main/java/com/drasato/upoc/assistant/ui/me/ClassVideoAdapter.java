/*
 * Shows a list of class videos as reusable rows and turns taps on a row's counters into screen
 * launches. getView inflates a row or reuses one, keeps its child views in a ViewHolder stored as
 * the view tag, then calls initializeViews to cast the item to VideoBean4Me and fill in the title,
 * lesson number, publish time and counts. Tapping the view-count area opens StudentBindingActivity
 * with the class code last given to setClassCode. Tapping the comment or praise area opens
 * VideoPlayerActivity on tab 0 or 1, but only when the item has a CC_ID. Without an earlier
 * setClassCode call, the binding intent carries a null classCode.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.VideoBean4Me;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

/**
 * T is only nominal: initializeViews casts every item to VideoBean4Me, so a list holding any other
 * type throws ClassCastException the first time a row is bound.
 */
public class ClassVideoAdapter <T> extends XdfBaseAdapter<T> {
    /**
     * Filled in by the Robust library when a replacement is loaded; every method checks it through
     * PatchProxy.isSupport first and, when support is reported, hands the call to accessDispatch
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read when a view-count click happens, not when the row is bound, so a later setClassCode
     * call also affects rows already on screen.
     */
    private String classCode;

    public ClassVideoAdapter(Context context, List<T> objects) {
        super(context, objects);
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 970, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 970, null, Integer.TYPE)).intValue();
        }
        // objects is the list held by XdfBaseAdapter, so the row count always follows that list.
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 971, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 971, new Class[]{Integer.TYPE}, Object.class);
        }
        // Throws IndexOutOfBoundsException for positions outside 0..size-1; the list only asks for
        // positions below getCount.
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 972, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 972, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        if (convertView == null) {
            // Inflating with a null root means the root element's layout attributes from the XML
            // are not applied as layout params.
            convertView = layoutInflater.inflate(R.layout.adapterc_class_video, (ViewGroup) null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            viewHolder.videoTitle = (TextView) convertView.findViewById(R.id.video_title);
            viewHolder.videoIconFram = (RelativeLayout) convertView.findViewById(R.id.video_icon_fram);
            viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
            viewHolder.videoState = (TextView) convertView.findViewById(R.id.video_state);
            viewHolder.uploadTime = (TextView) convertView.findViewById(R.id.upload_time);
            viewHolder.sendTo = (TextView) convertView.findViewById(R.id.send_to);
            viewHolder.shareText = (TextView) convertView.findViewById(R.id.share_text);
            viewHolder.commentsTxt = (TextView) convertView.findViewById(R.id.comments_txt);
            viewHolder.praiseCount = (TextView) convertView.findViewById(R.id.praise_count);
            viewHolder.view_count = (TextView) convertView.findViewById(R.id.view_count);
            viewHolder.praise_count_fram = (LinearLayout) convertView.findViewById(R.id.praise_count_fram);
            viewHolder.comments_txt_fram = (LinearLayout) convertView.findViewById(R.id.comments_txt_fram);
            viewHolder.view_count_fram = (LinearLayout) convertView.findViewById(R.id.view_count_fram);
            // The holder is stored in the tag so recycled rows skip every findViewById lookup.
            convertView.setTag(viewHolder);
        } else {
            // This cast assumes every convertView came from this method, so its tag is a
            // ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so text, visibility, listeners and the
        // image are reset on every call.
        initializeViews((T) getItem(position), viewHolder, position);
        return convertView;
    }

    /**
     * Plain cache of one row's child views; the outer class reads its private fields directly,
     * which Java allows for nested classes.
     */
    protected class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView commentsTxt;
        private LinearLayout comments_txt_fram;
        private LinearLayout layout;
        private TextView praiseCount;
        private LinearLayout praise_count_fram;
        private TextView sendTo;
        private TextView shareText;
        private TextView uploadTime;
        private ImageView videoIcon;
        private RelativeLayout videoIconFram;
        private TextView videoState;
        private TextView videoTitle;
        private TextView view_count;
        private LinearLayout view_count_fram;
    }

    /**
     * p is the row index. It goes into the player intent as "position" so the result can point
     * back to this row.
     */
    private void initializeViews(final T object, ViewHolder holder, final int p) {
        if (PatchProxy.isSupport(new Object[]{object, holder, new Integer(p)}, this, changeQuickRedirect, false, 973, new Class[]{Object.class, ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{object, holder, new Integer(p)}, this, changeQuickRedirect, false, 973, new Class[]{Object.class, ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoBean4Me object2 = (VideoBean4Me) object;
        // 8 is View.GONE, so share text never shows; each visibility change is also passed to
        // VdsAgent so GrowingIO tracking sees it.
        holder.shareText.setVisibility(8);
        VdsAgent.onSetViewVisibility((View) holder.shareText, 8);
        holder.videoTitle.setText(object2.getVideoName());
        // A lesson number of 3 displays as 课次:3.
        holder.uploadTime.setText("课次:" + object2.getLessonNo());
        // The publish label formats the item's valid-begin date with Utils.showTime2.
        holder.videoState.setText("发布时间：" + Utils.showTime2(object2.getValidBeginDate()));
        holder.commentsTxt.setText(object2.getCommentedCount());
        holder.praiseCount.setText(object2.getPraisedCount());
        holder.view_count.setText(object2.getViewedCount());
        holder.sendTo.setVisibility(8);
        VdsAgent.onSetViewVisibility((View) holder.sendTo, 8);
        // 0 is View.VISIBLE; setting it on every bind means a recycled row always shows the
        // view-count area.
        holder.view_count_fram.setVisibility(0);
        VdsAgent.onSetViewVisibility((View) holder.view_count_fram, 0);
        // A new listener replaces the old one on each bind, so a recycled row never opens the
        // previous item; object2 is captured at bind time.
        holder.view_count_fram.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 974, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 974, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent(ClassVideoAdapter.this.context, StudentBindingActivity.class);
                intent.putExtra("classCode", ClassVideoAdapter.this.classCode);
                intent.putExtra("resid", object2.getClassVideoId());
                intent.putExtra("className", object2.getVideoName());
                // sourcetype is an int here but the String "2" in the player intents, so each
                // receiver has to read it with the matching getter or it gets the default value.
                intent.putExtra("sourcetype", 1);
                ClassVideoAdapter.this.context.startActivity(intent);
            }
        });
        holder.comments_txt_fram.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 975, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 975, new Class[]{View.class}, Void.TYPE);
                } else if (TextUtils.isEmpty(object2.getCC_ID())) {
                    UIUtils.showToastSafe(R.string.video_no_toast);
                } else {
                    Intent intent = new Intent(ClassVideoAdapter.this.context, VideoPlayerActivity.class);
                    intent.putExtra("ccVideoId", object2.getCC_ID());
                    intent.putExtra("videoTitle", object2.getVideoName());
                    intent.putExtra("videoCount", object2.getViewCount());
                    // Index 0 is the only difference from the praise listener, which sends 1.
                    intent.putExtra("index", 0);
                    intent.putExtra("sourceid", object2.getVideoId());
                    intent.putExtra("sourcetype", "2");
                    intent.putExtra("sourceattr", "class");
                    intent.putExtra("position", p);
                    intent.putExtra("commentsCount", object2.getCommentedCount());
                    intent.putExtra("praisedCount", object2.getPraisedCount());
                    // Request code 400 lets the receiving side recognise the player's result.
                    UIUtils.startActivityForResoult(intent, 400);
                }
            }
        });
        holder.praise_count_fram.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 976, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 976, new Class[]{View.class}, Void.TYPE);
                } else if (TextUtils.isEmpty(object2.getCC_ID())) {
                    UIUtils.showToastSafe(R.string.video_no_toast);
                } else {
                    Intent intent = new Intent(ClassVideoAdapter.this.context, VideoPlayerActivity.class);
                    intent.putExtra("ccVideoId", object2.getCC_ID());
                    intent.putExtra("videoTitle", object2.getVideoName());
                    intent.putExtra("videoCount", object2.getViewCount());
                    // Same extras as the comment listener except index 1.
                    intent.putExtra("index", 1);
                    intent.putExtra("sourceid", object2.getVideoId());
                    intent.putExtra("sourcetype", "2");
                    intent.putExtra("sourceattr", "class");
                    intent.putExtra("position", p);
                    intent.putExtra("commentsCount", object2.getCommentedCount());
                    intent.putExtra("praisedCount", object2.getPraisedCount());
                    UIUtils.startActivityForResoult(intent, 400);
                }
            }
        });
        // Only status 1 loads the remote image, with video_preview as the placeholder. Any other
        // status clears the image and sets the video_preview background.
        if (object2.getStatus() == 1) {
            ImageLoaderUtil.Load(object2.getImgUrl(), holder.videoIcon, R.drawable.video_preview);
        } else {
            // Clearing the drawable first keeps a recycled row from showing an image loaded for an
            // earlier item behind the placeholder background.
            holder.videoIcon.setImageDrawable(null);
            holder.videoIcon.setBackgroundResource(R.drawable.video_preview);
        }
    }
}
