/*
 * Turns a list of class resource items into list rows, reusing row views through a holder stored
 * in each view's tag. Each row shows the title with a type icon, the publish time and the comment,
 * praise and view counts, and hides the read count and recipient. Tapping a row opens the material
 * screen, and tapping the comment or praise counts opens the comment list. The comment, praise and
 * row taps all start activities with the same request code and pass the row position, so the
 * returned result can be matched to its row. Tapping the view count sends the class code, which
 * must be set through setClassCode before that tap.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.Constants;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.ReSourceAllList;
import com.drasato.upoc.assistant.ui.me.material.MaterialActivity;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.utils.VerticalImageSpan;

import java.util.List;

public class ClassResourcesAdapter extends XdfBaseAdapter {
    private LayoutInflater inflater;


    public ClassResourcesAdapter(Context ctx, List<ReSourceAllList.ResourceItem> deciationList) {
        super(ctx, deciationList);
        inflater = LayoutInflater.from(ctx);
    }
    /**
     * Only the view-count tap reads this. If it was never set, that screen receives a null extra.
     * The material screen gets an empty class code instead.
     */
    private String classCode;
    public void setClassCode(String classCode){
        this.classCode = classCode;
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    /**
     * The position serves as the id, so ids follow the list order rather than the item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in its tag, so findViewById runs only
        // for newly inflated rows.
        ViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_mydata_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.send_to = (TextView) view.findViewById(R.id.send_to);
            viewHolder.date_title = (TextView) view.findViewById(R.id.date_title);
            viewHolder.comments_txt = (TextView) view.findViewById(R.id.comments_txt);
            viewHolder.upload_time = (TextView) view.findViewById(R.id.upload_time);
            viewHolder.read_count = (TextView) view.findViewById(R.id.read_count);
            viewHolder.share_text = (TextView) view.findViewById(R.id.share_text);

            viewHolder.comments_txt = (TextView) view.findViewById(R.id.comments_txt);
            viewHolder.praise_count = (TextView) view.findViewById(R.id.praise_count);
            viewHolder.view_count = (TextView) view.findViewById(R.id.view_count);

            viewHolder.praise_count_fram = (LinearLayout) view.findViewById(R.id.praise_count_fram);
            viewHolder.comments_txt_fram = (LinearLayout) view.findViewById(R.id.comments_txt_fram);
            viewHolder.view_count_fram = (LinearLayout) view.findViewById(R.id.view_count_fram);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Listeners below are set again on every call, even for recycled views, so each click acts
        // on the item and position bound now rather than on a row the view showed before.
        final ReSourceAllList.ResourceItem itemBean = (ReSourceAllList.ResourceItem) getItem(position);

        String title = itemBean.getResourceName();
        // The icon drawable is looked up through Constants by resource type, by way of a drawable
        // id turned into a string.
        VerticalImageSpan imageSpan = new VerticalImageSpan(Constants.getDrawable("" + Constants.getDrawableId(itemBean.getResourceType()), context));
        // Two spaces are appended and the span covers only the second one, so one plain space
        // separates title and icon. For the title "Doc", the text "Doc  " has length 5 and the
        // icon replaces the character range [4,5).
        SpannableString spannableString = new SpannableString(title + "  ");
        spannableString.setSpan(imageSpan, title.length() + 1, title.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.date_title.setText(spannableString);
        viewHolder.upload_time.setText("发布时间：" + Utils.showTime2(itemBean.getSharedDate()));
        viewHolder.read_count.setVisibility(View.GONE);


        viewHolder.comments_txt.setText(itemBean.getCommentedCount());
        viewHolder.praise_count.setText(itemBean.getPraisedCount());
        viewHolder.comments_txt_fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick            (View v) {
                // The comment and praise listeners build the same extras and differ only in
                // "index": 0 here for the comment tap, 1 below for the praise tap.
                Intent intent = new Intent(context, CommentsListActivity.class);
                intent.putExtra("sourceid", itemBean.getResId());
                intent.putExtra("sourcetype", "1");
                intent.putExtra("sourceattr", "class");
                intent.putExtra("index", 0);
                intent.putExtra("position", position);
                intent.putExtra("commentsCount", itemBean.getCommentedCount());
                intent.putExtra("praisedCount", itemBean.getPraisedCount());
                UIUtils.startActivityForResoult(intent,400);
            }
        });
        viewHolder.praise_count_fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentsListActivity.class);
                intent.putExtra("sourceid", itemBean.getResId());
                intent.putExtra("sourcetype", "1");
                intent.putExtra("sourceattr", "class");
                intent.putExtra("index", 1);
                intent.putExtra("position", position);
                intent.putExtra("commentsCount", itemBean.getCommentedCount());
                intent.putExtra("praisedCount", itemBean.getPraisedCount());
                UIUtils.startActivityForResoult(intent,400);
            }
        });

        // The whole row is clickable and opens the material screen with the download and preview
        // URLs and the current counts.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ReSourceAllList.ResourceItem data = itemBean;
                Intent intent = new Intent(context, MaterialActivity.class);

                intent.putExtra("fileId", "" + data.getResId());
                /**
                 * 这个是文件后缀名 *.xls;*.jpg; 类型字段
                 */
                intent.putExtra("fileEx", data.getResourceType());

                // The URL is the base plus path, system name, a dot and the resource type. For
                // example, path "/a/", name "x" and type "pdf" end in "/a/x.pdf".
                String urlpath = "http://resources.example//Resources/files" + data.getResourcePath() + data.getSystemName() + "." + data.getResourceType();
                AppLog.d("long", "资料的下载地址：" + urlpath);
                intent.putExtra("url", urlpath);

                // The preview URL is the same string as the download URL.
                intent.putExtra("ResourcePreviewUrl",urlpath);

                intent.putExtra("sourceId",""+ data.getResId());
                intent.putExtra("fileName", data.getResourceName());
                intent.putExtra("className", "");

                intent.putExtra("createTime", data.getCreatedDate());

                intent.putExtra("sourceattr", "class");
                intent.putExtra("hasPraised", 0);
                intent.putExtra("hasStored", 0);
                intent.putExtra("classCode", "");
                // Integer.valueOf throws NumberFormatException if the count text is not a plain
                // decimal integer, and the click then fails before the activity starts.
                intent.putExtra("praisedCount", Integer.valueOf(data.getPraisedCount()));
                intent.putExtra("storedCount", 0);
                intent.putExtra("commentedCount", Integer.valueOf(data.getCommentedCount()));
                intent.putExtra("position",position);
                UIUtils.startActivityForResoult(intent, 400);
            }
        });

        // The view-count frame is made visible on every bind, so a recycled view always shows it.
        viewHolder.view_count_fram.setVisibility(View.VISIBLE);
        viewHolder.view_count.setText(itemBean.getViewedCount());
        viewHolder.send_to.setVisibility(View.GONE);
        viewHolder.view_count_fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other taps, this one starts the activity directly with no request
                // code, so no result comes back to the caller.
                Intent intent = new Intent(context, StudentBindingActivity.class);
                intent.putExtra("classCode", classCode);
                intent.putExtra("resid", itemBean.getResId());
                intent.putExtra("sourcetype", 0);
                intent.putExtra("className",itemBean.getResourceName());
                context.startActivity(intent);
            }
        });
        viewHolder.share_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download URL is built the same way as in the row click. The preview link
                // passed to share is a separate fixed prefix followed by the resource id.
                String urlpath = "http://resources.example//Resources/files" + itemBean.getResourcePath() + itemBean.getSystemName() + "." + itemBean.getResourceType();
                Utils.share(context, urlpath, "", itemBean.getResourceType(), itemBean.getResourceName(), "http://preview.example/resource/iframepreviewUrl/" + itemBean.getResId());
            }
        });
        return view;
    }

    /**
     * Turns an Html image source string into a drawable by parsing it as a resource id. A
     * non-numeric source throws NumberFormatException.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int rid = Integer.parseInt(source);
            Drawable d = context.getResources().getDrawable(rid);

            //必须setBounds，不然没有效果。
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            return d;
        }
    };

    /**
     * Holds the row's child views, found once at inflation, so recycled rows skip the view
     * lookups. The *_fram layouts are the tap targets and the TextViews inside show the counts.
     */
    static class ViewHolder {
        TextView date_title;
        TextView comments_txt;
        TextView upload_time;
        TextView read_count;
        TextView share_text;
        TextView send_to;


        LinearLayout view_count_fram;
        LinearLayout comments_txt_fram;
        LinearLayout praise_count_fram;
        TextView view_count;
        TextView praise_count;
    }
}
