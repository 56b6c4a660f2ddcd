/*
 * Binds a list of items, each cast to VideoBean4Me, to list rows and wires each row's buttons to
 * other screens. getView reuses a recycled row or inflates a new one with a ViewHolder cached in
 * its tag. initializeViews then fills the row from the item at that position: title, upload date,
 * a status label colored by status, thumbnail and counts. Tapping the comment or praise area opens
 * VideoPlayerActivity for a result, the view-count area opens AllClassStudentBDActivity, and the
 * send button calls showActionSheet, which offers two class types before opening
 * VideoSendActivity. Most methods first ask PatchProxy whether a replacement is registered through
 * the static changeQuickRedirect and, if so, return its result instead of running their own body.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.VideoBean4Me;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;

import java.util.List;

/**
 * T is only a type parameter here: initializeViews casts every item to VideoBean4Me, so a list
 * holding anything else throws ClassCastException when a row is bound.
 */
public class MyVideoAdapter<T> extends XdfBaseAdapter<T> {
    public MyVideoAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Passed to every PatchProxy.isSupport check in the adapter's methods, each check with its own
     * integer id and parameter signature.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getCount() {
        // When PatchProxy reports a replacement for this id and signature, the replacement's boxed
        // result is unboxed and returned, and the list is not consulted.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1347, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1347, null, Integer.TYPE))
                    .intValue();
        }
        // The count is the size of the base class's objects list, so an empty list shows no rows.
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1348, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1348, new Class[]{Integer.TYPE}, Object.class);
        }
        // A position outside the list throws IndexOutOfBoundsException; the list view asks only
        // for positions below getCount.
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move; unlike its neighbours,
        // this method has no PatchProxy check.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1349, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1349, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        View view = null;
        ViewHolder viewHolder = null;
        // A null convertView means no row can be recycled, so a new row is inflated, each child
        // view is looked up once, and the holder is stored as the row's tag.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.adapter_myvideo_item, null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.layout);
            viewHolder.videoTitle = (TextView) view.findViewById(R.id.video_title);
            viewHolder.videoIconFram = (RelativeLayout) view.findViewById(R.id.video_icon_fram);
            viewHolder.videoIcon = (ImageView) view.findViewById(R.id.video_icon);
            viewHolder.videoState = (TextView) view.findViewById(R.id.video_state);
            viewHolder.uploadTime = (TextView) view.findViewById(R.id.upload_time);
            viewHolder.readCount = (TextView) view.findViewById(R.id.read_count);
            viewHolder.sendTo = (TextView) view.findViewById(R.id.send_to);
            viewHolder.shareText = (TextView) view.findViewById(R.id.share_text);
            viewHolder.commentsTxt = (TextView) view.findViewById(R.id.comments_txt);
            viewHolder.praiseCount = (TextView) view.findViewById(R.id.praise_count);
            viewHolder.praise_count_fram = (LinearLayout) view.findViewById(R.id.praise_count_fram);
            viewHolder.comments_txt_fram = (LinearLayout) view.findViewById(R.id.comments_txt_fram);
            viewHolder.view_count_fram = (LinearLayout) view.findViewById(R.id.view_count_fram);
            viewHolder.view_count = (TextView) view.findViewById(R.id.view_count);
            view.setTag(viewHolder);
        } else {
            // A recycled row must carry the ViewHolder this adapter set as its tag, since the cast
            // below relies on it.
            view = convertView;
        }
        // Binding runs for both new and recycled rows, so initializeViews must overwrite
        // everything a previous item set.
        initializeViews((T) getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }


    /**
     * Initializes views
     */
    private void initializeViews(T object, final MyVideoAdapter<T>.ViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{object, holder, new Integer(position)}, this, changeQuickRedirect, false, 1350, new Class[]{Object.class, MyVideoAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{object, holder, new Integer(position)}, this, changeQuickRedirect, false, 1350, new Class[]{Object.class, MyVideoAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        final VideoBean4Me videoBean = (VideoBean4Me) object;
        // Hidden on every bind, so no row ever shows the share text.
        holder.shareText.setVisibility(View.GONE);
        holder.videoTitle.setText(videoBean.getVideoName());
        // Appends a fixed suffix to the creation date exactly as the bean returns it, with no
        // formatting.
        holder.uploadTime.setText(videoBean.getCreatedDate() + " 上传");
        // Statuses 0 and 2 show the placeholder background and clear the image drawable, so a
        // thumbnail loaded into a recycled row does not stay. Status 1 loads the image URL with
        // the same placeholder. Any other status leaves the label, color and icon as the recycled
        // row had them.
        if (videoBean.getStatus() == 0) {
            holder.videoState.setText("转码中");
            holder.videoIcon.setBackgroundResource(R.drawable.video_preview);
            holder.videoIcon.setImageDrawable(null);
            // mutate() gives this label its own drawable state, so recoloring it does not change
            // the background of other labels inflated from the same resource.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.videoState.getBackground().mutate();
            // Statuses 0 and 2 share this color; only status 1 uses a different one.
            gradientDrawable.setColor(Color.parseColor("#BFC3C7"));
        } else if (videoBean.getStatus() == 1) {
            holder.videoState.setText("转码成功");
            ImageLoaderUtil.Load(videoBean.getImgUrl(), holder.videoIcon, R.drawable.video_preview);
            GradientDrawable gradientDrawable = (GradientDrawable) holder.videoState.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor("#19C1A1"));
        } else if (videoBean.getStatus() == 2) {
            holder.videoState.setText("转码失败");
            holder.videoIcon.setBackgroundResource(R.drawable.video_preview);
            holder.videoIcon.setImageDrawable(null);
            GradientDrawable gradientDrawable = (GradientDrawable) holder.videoState.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor("#BFC3C7"));
        }
        holder.commentsTxt.setText(videoBean.getCommentedCount());
        holder.praiseCount.setText(videoBean.getPraisedCount());
        // Listeners are set again on each bind and capture this item's bean and position, so a
        // recycled row acts on the item it now shows.
        holder.sendTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showActionSheet(videoBean.getVideoId());
            }
        });
        holder.comments_txt_fram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a CC_ID there is no video to play, so a toast is shown instead of
                // opening the player.
                if (TextUtils.isEmpty(videoBean.getCC_ID())) {
                    UIUtils.showToastSafe(R.string.video_no_toast);
                } else {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("ccVideoId", videoBean.getCC_ID());
                    intent.putExtra("videoTitle", videoBean.getVideoName());
                    intent.putExtra("videoCount", videoBean.getViewCount());
                    // This index is 0 here and 1 in the praise handler; it is the only difference
                    // between the two handlers' extras.
                    intent.putExtra("index", 0);
                    intent.putExtra("sourceid", videoBean.getVideoId());
                    intent.putExtra("sourcetype", "2");
                    intent.putExtra("sourceattr", "class");
                    intent.putExtra("position", position);
                    intent.putExtra("commentsCount", videoBean.getCommentedCount());
                    intent.putExtra("praisedCount", videoBean.getPraisedCount());
                    // Started through UIUtils with request code 400; the row position and the
                    // current comment and praise counts travel in the extras.
                    UIUtils.startActivityForResoult(intent, 400);
                }
            }
        });
        holder.praise_count_fram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (TextUtils.isEmpty(videoBean.getCC_ID())) {
                    UIUtils.showToastSafe(R.string.video_no_toast);
                } else {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("ccVideoId", videoBean.getCC_ID());
                    intent.putExtra("videoTitle", videoBean.getVideoName());
                    intent.putExtra("videoCount", videoBean.getViewCount());
                    intent.putExtra("index", 1);
                    intent.putExtra("sourceid", videoBean.getVideoId());
                    intent.putExtra("sourcetype", "2");
                    intent.putExtra("sourceattr", "class");
                    intent.putExtra("position", position);
                    intent.putExtra("commentsCount", videoBean.getCommentedCount());
                    intent.putExtra("praisedCount", videoBean.getPraisedCount());
                    UIUtils.startActivityForResoult(intent, 400);
                }

            }
        });
        // Made visible on every bind, so a recycled row always shows the view-count area.
        holder.view_count_fram.setVisibility(View.VISIBLE);
        holder.view_count.setText(videoBean.getViewCount());
        holder.view_count_fram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, AllClassStudentBDActivity.class);
                intent.putExtra("resid", videoBean.getVideoId());
                intent.putExtra("className", videoBean.getVideoName());
                // sourcetype is an int here, while the player intents above send it as a String.
                intent.putExtra("sourcetype", 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The context must be a MyVideoActivity, because its fragment manager hosts the sheet and the
     * cast throws otherwise. The two option buttons arrive as indexes 0 and 1 in
     * onOtherButtonClick. The cancel button and a touch outside only close the sheet.
     */
    public void showActionSheet(final String resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, 1351, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{resId}, this, changeQuickRedirect, false, 1351, new Class[]{String.class}, Void.TYPE);
            return;
        }
        ActionSheet.createBuilder(context, ((MyVideoActivity) context).getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("SPOC班", "普通班")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Inside the listener, this refers to the listener object, while
                        // changeQuickRedirect resolves to the adapter's static field.
                        if (PatchProxy.isSupport(new Object[]{actionSheet, new Integer(index)}, this, changeQuickRedirect, false, 1356, new Class[]{ActionSheet.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{actionSheet, new Integer(index)}, this, changeQuickRedirect, false, 1356, new Class[]{ActionSheet.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // The first button (index 0) adds isSpoc=true; the second (index 1) sends
                        // only the resource id, so the receiving screen finds no isSpoc extra. Any
                        // other index does nothing.
                        if (index == 0) {
                            Intent intent = new Intent(context, VideoSendActivity.class);
                            intent.putExtra("isSpoc", true);
                            intent.putExtra("resid", resId);
                            context.startActivity(intent);
                        } else if (index == 1) {
                            Intent intent = new Intent(context, VideoSendActivity.class);
                            intent.putExtra("resid", resId);
                            context.startActivity(intent);
                        }
                    }

                    // Nothing happens on dismissal, whether the sheet was cancelled or closed
                    // after a choice.
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                })
                .show();
    }

    /**
     * Filled once when getView inflates a row, then read by initializeViews on every bind of that
     * row.
     */
    protected class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LinearLayout layout;
        private TextView videoTitle;
        private ImageView videoIcon;
        private RelativeLayout videoIconFram;
        private TextView shareText;
        private TextView videoState;
        private TextView uploadTime;
        private TextView readCount;
        private TextView sendTo;
        private TextView commentsTxt;
        private TextView praiseCount;
        private TextView view_count;
        LinearLayout comments_txt_fram;
        LinearLayout praise_count_fram;
        LinearLayout view_count_fram;
    }
}
