/*
 * Renders a list of subscription detail rows, each either a shared resource file or a video, and
 * routes taps on a row to the material viewer, the video player or the comment screen. getView
 * inflates or reuses a row, and initializeViews casts each item to SubscriptionDetailBean and
 * shows one of two layouts based on its file type. The praise counter sends an add or delete
 * praise request through requestByPost with request code 301 or 302. onNetSuccess then updates the
 * same bean and calls notifyDataSetChanged so the row redraws. VerticalImageSpan places the
 * file-type icon after a resource name, centred on the text line.
 */
package com.drasato.upoc.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.net.WebParam;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.Constants;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.bean.RecommendSubscription;
import com.drasato.upoc.assistant.bean.SubscriptionDetailBean;
import com.drasato.upoc.assistant.ui.me.CommentsActivity;
import com.drasato.upoc.assistant.ui.me.DingyueVideoActivity;
import com.drasato.upoc.assistant.ui.me.material.MaterialActivity;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

/**
 * Items are typed T but initializeViews casts every item to SubscriptionDetailBean, so the list
 * must hold only such beans or a ClassCastException is thrown while binding.
 */
public class ItemMysubscripDetailAdapter<T> extends XdfBaseAdapter<T>{


    /**
     * Subscription that owns these rows; its code and name are copied into the launch intents for
     * the material and video screens.
     */
    private RecommendSubscription subscription;

    /**
     * The subscription is required, because the click listeners dereference it (getCode, getName)
     * without a null check.
     */
    public ItemMysubscripDetailAdapter(Context context, List<T> objects , RecommendSubscription subscription) {
        super(context, objects);
        this.subscription = subscription;
    }

    /**
     * Row count comes straight from the backing list, so changes to that list appear only after
     * notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    /**
     * Uses the position as the id, so ids are not stable when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has no recycled view to reuse; the holder built
        // here is stored as the tag and used again on later binds.
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters from the row's root element are
            // not applied by the inflater.
            convertView = layoutInflater.inflate(R.layout.item_mysubscrip_detail, null);
            ViewHolder holder = new ViewHolder();

            holder.resouceLayout = (RelativeLayout) convertView.findViewById(R.id.resouce_layout);
            holder.resouceTitle = (TextView) convertView.findViewById(R.id.resouce_title);
            holder.resouceUploadTime = (TextView) convertView.findViewById(R.id.resouce_upload_time);

            holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
            holder.videoTitle = (TextView) convertView.findViewById(R.id.video_title);
            holder.videoIconFram = (RelativeLayout) convertView.findViewById(R.id.video_icon_fram);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
            holder.videoState = (TextView) convertView.findViewById(R.id.video_state);
            holder.videoUploadTime = (TextView) convertView.findViewById(R.id.video_upload_time);
            holder.videoReadCount = (TextView) convertView.findViewById(R.id.video_read_count);


            holder.sendTo = (TextView) convertView.findViewById(R.id.send_to);
            holder.shareText = (TextView) convertView.findViewById(R.id.share_text);
            holder.commentsTxt = (TextView) convertView.findViewById(R.id.comments_txt);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.praise_count);
            holder.resouceReadCount = (TextView) convertView.findViewById(R.id.resouce_read_count);
            holder.botoom_fram = (RelativeLayout) convertView.findViewById(R.id.botoom_fram);



            convertView.setTag(holder);
        }
        // Binding runs on every call, for new and for recycled views, so initializeViews must
        // reset every view it may have changed for an earlier item.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Binds one bean to the holder: it chooses the resource or video layout, fills the texts, and
     * sets click listeners. Those listeners capture this bean and position, so a recycled row
     * always acts on its current item.
     */
    private void initializeViews(final T object, ViewHolder holder,final  int position) {

        final SubscriptionDetailBean  bean = (SubscriptionDetailBean) object;

        // Both layouts are hidden first because a recycled row may still show the layout of its
        // earlier item; if the file type is neither "1" nor "2", both stay hidden.
        holder.resouceLayout.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);
        if("1".equals(bean.getFileType())){
            holder.resouceLayout.setVisibility(View.VISIBLE);
            String name = bean.getFileName();
            // Two spaces are appended so the icon can replace the second one. For a name "Doc"
            // (length 3) the text is "Doc  " and the span covers [4,5), which leaves index 3 as a
            // gap before the icon.
            SpannableString text = new SpannableString(name+"  ");
            // Constants.getDrawableId maps the file extension to a resource id, and that id is
            // turned into a decimal string only to be parsed back by getDrawable.
            Drawable d = getDrawable(""+Constants.getDrawableId(bean.getExtenName()));
            VerticalImageSpan span = new VerticalImageSpan(d);
            text.setSpan(span, name.length()+1,name.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.resouceTitle.setText(text);
            holder.resouceUploadTime.setText(Utils.showTime(bean.getShareTime()) + "上传");

            holder.resouceReadCount.setText("查看" +  bean.getViewCount() + "次");

            // Tapping a resource opens MaterialActivity. Praise, store and comment counts arrive
            // as strings and are parsed to int, so a non-numeric value throws
            // NumberFormatException when the row is tapped.
            holder.resouceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MaterialActivity.class);
                    intent.putExtra("sourceattr", "subscription");
                    intent.putExtra("hasPraised", Integer.parseInt(bean.getHasPraised()));
                    intent.putExtra("hasStored", Integer.parseInt(bean.getHasStored()));
                    intent.putExtra("classCode", subscription.getCode()); //班级id
                    intent.putExtra("praisedCount", bean.getPraisedCount());
                    intent.putExtra("storedCount", Integer.parseInt(bean.getStoredCount()));
                    intent.putExtra("commentedCount", Integer.parseInt(bean.getCommentedCount()));

                    intent.putExtra("position", position);
                    intent.putExtra("sourceId", bean.getSubScriberFileId());
                    intent.putExtra("className",  subscription.getName());
                    intent.putExtra("createTime",  bean.getShareTime());
                    intent.putExtra("fileId", bean.getFileId());
                    intent.putExtra("fileEx",  bean.getExtenName());
                    intent.putExtra("fileName", bean.getFileName());
                    intent.putExtra("url", bean.getFileUrl());
                    // Every screen launched from this adapter uses request code 400, so the host
                    // can only tell the source screen apart through the extras, such as position
                    // and sourceattr.
                    UIUtils.startActivityForResoult(intent, 400);
                }
            });
        }else if("2".equals(bean.getFileType())){
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.videoTitle.setText(bean.getFileName());
            holder.videoReadCount.setText("查看" + bean.getViewCount() + "次");
            holder.videoUploadTime.setText(Utils.showTime(bean.getShareTime()) + "上传");

            // The placeholder is set first so a recycled ImageView does not keep another video's
            // thumbnail when status is not 1.
            holder.videoIcon.setImageResource(R.drawable.video_preview);
            // A remote thumbnail is loaded only for status 1; any other status leaves the
            // placeholder in place.
            if(bean.getStatus() == 1){
                ImageLoaderUtil.Load(bean.getImgUrl(),holder.videoIcon, R.drawable.video_preview);
            }

            holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty CC_ID means no playable id yet, so a toast is shown and the player
                    // is not opened.
                    if(TextUtils.isEmpty(bean.getCC_ID())){
                        UIUtils.showToastSafe(R.string.video_no_toast);
                        return;
                    }
                    Intent intent = new Intent(context, DingyueVideoActivity.class);
                    intent.putExtra("ccVideoId", bean.getCC_ID());
                    intent.putExtra("videoTitle", bean.getFileName());
                    intent.putExtra("videoCount", bean.getViewCount());
                    intent.putExtra("index", 0);
                    intent.putExtra("sourceid", bean.getFileId());
                    intent.putExtra("sourcetype", "2");
                    intent.putExtra("sourceattr", "subscription");
                    intent.putExtra("position", position);
                    intent.putExtra("commentsCount", "" + bean.getCommentedCount());
                    intent.putExtra("praisedCount", "" + bean.getPraisedCount());
                    intent.putExtra("subscriptionName", subscription.getName());
                    intent.putExtra("thumbnail", bean.getImgUrl());
                    intent.putExtra("playurl", bean.getFileUrl());
                    UIUtils.startActivityForResoult(intent, 400);
                }
            });
        }


        // Tapping the bottom bar repeats the row action for the item's type. The video branch here
        // sends no subscriptionName, thumbnail or playurl, unlike the video layout's own listener.
        holder.botoom_fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(bean.getFileType())){
                    Intent intent = new Intent(context, MaterialActivity.class);
                    intent.putExtra("sourceattr", "subscription");
                    intent.putExtra("hasPraised", Integer.parseInt(bean.getHasPraised()));
                    intent.putExtra("hasStored", Integer.parseInt(bean.getHasStored()));
                    intent.putExtra("classCode", subscription.getCode()); //班级id
                    intent.putExtra("praisedCount", bean.getPraisedCount());
                    intent.putExtra("storedCount", Integer.parseInt(bean.getStoredCount()));
                    intent.putExtra("commentedCount", Integer.parseInt(bean.getCommentedCount()));

                    intent.putExtra("position", position);
                    intent.putExtra("sourceId", bean.getSubScriberFileId());
                    intent.putExtra("className",  subscription.getName());
                    intent.putExtra("createTime",  bean.getShareTime());
                    intent.putExtra("fileId", bean.getFileId());
                    intent.putExtra("fileEx",  bean.getExtenName());
                    intent.putExtra("fileName", bean.getFileName());
                    intent.putExtra("url", bean.getFileUrl());
                    UIUtils.startActivityForResoult(intent, 400);
                }else if("2".equals(bean.getFileType())){
                    if(TextUtils.isEmpty(bean.getCC_ID())){
                        UIUtils.showToastSafe(R.string.video_no_toast);
                        return;
                    }
                    Intent intent = new Intent(context, DingyueVideoActivity.class);
                    intent.putExtra("ccVideoId", bean.getCC_ID());
                    intent.putExtra("videoTitle", bean.getFileName());
                    intent.putExtra("videoCount", bean.getViewCount());
                    intent.putExtra("index", 0);
                    intent.putExtra("sourceid", bean.getFileId());
                    intent.putExtra("sourcetype", "2");
                    intent.putExtra("sourceattr", "subscription");
                    intent.putExtra("position", position);
                    intent.putExtra("commentsCount", "" + bean.getCommentedCount());
                    intent.putExtra("praisedCount", "" + bean.getPraisedCount());
                    UIUtils.startActivityForResoult(intent, 400);
                }
            }
        });

        // The comment count is a string, so only the exact text "0" shows the plain comment label;
        // any other value, including an empty one, is shown as it is.
        if("0".equals(bean.getCommentedCount())){
            holder.commentsTxt.setText("评论");
        }else{
            holder.commentsTxt.setText(bean.getCommentedCount());
        }

        // Praise count is an int here, unlike the comment count, so it is compared numerically and
        // turned into text for display.
        if(bean.getPraisedCount() == 0){
            holder.praiseCount.setText("赞");
        }else{
            holder.praiseCount.setText(""+bean.getPraisedCount());
        }

        // The comment label opens CommentsActivity for resources (sourcetype "1"), and for videos
        // it opens the video player instead, after the same CC_ID check used elsewhere.
        holder.commentsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(bean.getFileType())){
                    Intent intent = new Intent(context, CommentsActivity.class);
                    intent.putExtra("sourceid", bean.getFileId());
                    intent.putExtra("sourcetype", "1");
                    intent.putExtra("sourceattr", "subscription");
                    intent.putExtra("index", 0);
                    intent.putExtra("position", position);
                    intent.putExtra("commentsCount", bean.getCommentedCount());
                    intent.putExtra("praisedCount", "" + bean.getPraisedCount());
                    UIUtils.startActivityForResoult(intent, 400);
                }else if("2".equals(bean.getFileType())){
                    if(TextUtils.isEmpty(bean.getCC_ID())){
                        UIUtils.showToastSafe(R.string.video_no_toast);
                        return;
                    }
                    Intent intent = new Intent(context, DingyueVideoActivity.class);
                    intent.putExtra("sourcetype", "2");
                    intent.putExtra("ccVideoId", bean.getCC_ID());
                    intent.putExtra("videoTitle", bean.getFileName());
                    intent.putExtra("videoCount", bean.getViewCount());
                    intent.putExtra("index", 0);
                    intent.putExtra("sourceid", bean.getFileId());
                    intent.putExtra("sourcetype", "2");
                    intent.putExtra("sourceattr", "subscription");
                    intent.putExtra("position", position);
                    intent.putExtra("commentsCount", "" + bean.getCommentedCount());
                    intent.putExtra("praisedCount", "" + bean.getPraisedCount());
                    intent.putExtra("subscriptionName", subscription.getName());

                    intent.putExtra("thumbnail", bean.getImgUrl());
                    intent.putExtra("playurl", bean.getFileUrl());
                    UIUtils.startActivityForResoult(intent, 400);
                }
            }
        });

        // Any hasPraised other than "0", including null, shows the filled icon love1. Bounds must
        // be set because setCompoundDrawables draws nothing when bounds are empty.
        if (!"0".equals(bean.getHasPraised())) {
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.love1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.praiseCount.setCompoundDrawables(drawable, null, null,
                    null);

        } else {
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.love);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.praiseCount.setCompoundDrawables(drawable, null, null,
                    null);

        }

        // The praise label toggles praise: with hasPraised "0" it adds a praise (request 301),
        // otherwise it deletes one (request 302). The bean is passed along so onNetSuccess can
        // update it.
        holder.praiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Videos without a CC_ID cannot be praised; a fixed toast is shown and no request
                // is sent.
                if("2".equals(bean.getFileType()) && TextUtils.isEmpty(bean.getCC_ID())){
                    ToastUtil.show(context,"视频正在转码中");
                    return;
                }
                if ("0".equals(bean.getHasPraised())) {
                    LoginUser loginUser = UserUtil.getLoginUser();
                    WebParam dataParams = new WebParam("http://api.example/index");
                    dataParams.put("method", "AddPraise");
                    dataParams.put("appid", "YOUR_APP_ID");
                    dataParams.put("userId", loginUser.getUserId());
                    // A missing user type is sent as "5", and a missing school id as "0", so both
                    // keys are always present in the signed parameters.
                    if(loginUser.getType() == null){
                        dataParams.put("usertype", "5");
                    }else {
                        dataParams.put("usertype", loginUser.getType());
                    }
                    if(loginUser.getSchoolId() != null){
                        dataParams.put("schoolid", loginUser.getSchoolId());
                    }else {
                        dataParams.put("schoolid", "0");
                    }

                    dataParams.put("sourceid", bean.getFileId()+"");
                    dataParams.put("sourcefiletype", bean.getFileType()+""); // 1:资源；2：视频
                    dataParams.put("attribute", "subscription");
                    // The sign is computed over all parameters put so far, so it must stay the
                    // last put; any parameter added after it would not be covered by the
                    // signature.
                    dataParams.put("sign", RequestDataUtil2.getSign(dataParams.getParams()));
                    requestByPost(301, dataParams,object);

                } else {
                    // The delete request uses different key names (id, filetype, userid) from the
                    // add request (sourceid, sourcefiletype, userId), and it sends no user type or
                    // school id.
                    LoginUser loginUser = UserUtil.getLoginUser();
                    WebParam dataParams = new WebParam("http://api.example/index");
                    dataParams.put("method", "DeletePraise");
                    dataParams.put("appid", "YOUR_APP_ID");
                    dataParams.put("id", bean.getFileId()+"");
                    dataParams.put("filetype", bean.getFileType()+"");
                    dataParams.put("userid", loginUser.getUserId());
                    dataParams.put("attribute", "subscription");
                    dataParams.put("sign", RequestDataUtil2.getSign(dataParams.getParams()));
                    requestByPost(302, dataParams,object);

                }
            }
        });
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row; videoIconFram,
     * videoState, sendTo and shareText are looked up but never bound in initializeViews.
     */
    protected class ViewHolder {
        //资源
        private RelativeLayout resouceLayout;
        private TextView resouceTitle;
        private TextView resouceUploadTime;

        //视频
        private RelativeLayout videoLayout;
        private TextView videoTitle;
        private RelativeLayout videoIconFram;
        private ImageView videoIcon;
        private TextView videoState;
        private TextView videoUploadTime;
        private TextView videoReadCount;

        private RelativeLayout botoom_fram;
        private TextView sendTo;
        private TextView shareText;
        private TextView commentsTxt;
        private TextView praiseCount;

        private TextView resouceReadCount;

    }

    /**
     * Expects obj to be the bean given to requestByPost. On 301 it marks the bean praised and adds
     * 1 to the count; on 302 it clears the mark and subtracts 1. notifyDataSetChanged then rebinds
     * the rows so the icon and count text refresh. Other codes only reach the superclass.
     */
    @Override
    protected void onNetSuccess(int requestCode, String message, Object obj) {
        if (requestCode == 301) {
            SubscriptionDetailBean bean = (SubscriptionDetailBean) obj;
            bean.setHasPraised("1");
            bean.setPraisedCount(bean.getPraisedCount() +1);
            notifyDataSetChanged();

        } else if (requestCode == 302) {
            SubscriptionDetailBean bean = (SubscriptionDetailBean) obj;
            bean.setHasPraised("0");
            bean.setPraisedCount(bean.getPraisedCount() - 1);
            notifyDataSetChanged();

        }

        super.onNetSuccess(requestCode, message, obj);
    }


    /**
     * Takes a resource id as a decimal string, so a non-numeric string throws
     * NumberFormatException. Bounds are set to the intrinsic size, which VerticalImageSpan needs
     * for measuring and drawing.
     */
    public Drawable getDrawable(String str)
    {
        int id = Integer.parseInt(str);
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        new Rect();
        return drawable;
    }


    /**
     * Same lookup as getDrawable(String), shaped as an Html.ImageGetter so an img source given as
     * a numeric resource id would resolve to that drawable.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            new Rect();
            return drawable;
        }
    };

    /**
     * 图标img对齐
     */
    class VerticalImageSpan extends ImageSpan {
        public VerticalImageSpan(Drawable drawable) {
            super(drawable);
        }
        /**
         * Sets the line metrics so the icon's height is centred about a point a quarter of the
         * font height above the baseline. For fontHeight 38 and an icon 24 high: centerY 9, ascent
         * and top -21, descent and bottom 3. The return value is the icon width, because the
         * bounds start at 0.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                // 获取字体的高度
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // 字体高度的四分之一
                int centerY = fontHeight / 4;
                fm.ascent = -(drHeight / 2 + centerY);
                fm.top = fm.ascent;
                fm.bottom = drHeight / 2 - centerY;
                fm.descent = fm.bottom;
            }
            return rect.right;
        }
        /**
         * Draws the icon centred between the line's top and bottom. For top 0, bottom 50 and icon
         * height 24, transY is (50-0-24)/2+0 = 13. Saving and restoring the canvas keeps the
         * translation from shifting later text.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            // 绘制图片位置
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
