/*
 * Binds a list of resource items to rows that show the name with a type icon appended, the upload
 * date, and the view, comment and praise counts, and links each row to other screens. getView
 * reuses a row through the ViewHolder kept in its tag, reads the item at the position through
 * getItem, and then rebuilds every click listener so each one captures that item and position. The
 * row body opens MaterialActivity with a download URL assembled from the item's path, system name
 * and type. The comment and praise areas open CommentsListActivity, the send link opens
 * DataSendActivity, and the share link builds the same URL for Utils.share. Each method first asks
 * PatchProxy whether a replacement body is registered under its own number and, if so, returns
 * that result instead.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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

/**
 * Reads the objects list and context inherited from XdfBaseAdapter directly rather than keeping
 * its own copies.
 */
public class MyDataAdapter extends XdfBaseAdapter {
    /**
     * Static slot that PatchProxy consults for this class's methods; each anonymous listener below
     * declares a slot of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public MyDataAdapter(Context context, List<ReSourceAllList.ResourceItem> objects) {
        super(context, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // When PatchProxy reports a replacement for this method's number, its Integer result is
        // unboxed and returned and the list is not read.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1303, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1303, null, Integer.TYPE)).intValue();
        }
        // The row count equals the size of the inherited list, so an empty list yields no rows.
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Object.class);
        }
        // Follows List.get, so a position outside 0..size-1 throws IndexOutOfBoundsException.
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1305, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1305, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A non-null convertView is a recycled row whose tag already holds its ViewHolder, so the
        // findViewById lookups run only when a row is first inflated.
        View root = convertView;
        ViewHolder holder = null;
        if (root == null) {
            // attachToRoot is false so the parent's layout params are applied without adding the
            // view, because the list adds the returned row itself.
            root = inflater.inflate(R.layout.adapter_mydata_item, parent, false);
            holder = new ViewHolder();
            holder.send_to = root.findViewById(R.id.send_to);
            holder.date_title = root.findViewById(R.id.date_title);
            holder.comments_txt = root.findViewById(R.id.comments_txt);
            holder.upload_time = root.findViewById(R.id.upload_time);
            holder.read_count = root.findViewById(R.id.read_count);
            holder.share_text = root.findViewById(R.id.share_text);
            holder.comments_txt = root.findViewById(R.id.comments_txt);
            holder.praise_count = root.findViewById(R.id.praise_count);
            holder.praise_count_fram = root.findViewById(R.id.praise_count_fram);
            holder.comments_txt_fram = root.findViewById(R.id.comments_txt_fram);
            holder.view_count_fram = root.findViewById(R.id.view_count_fram);

            // Stored so that the else branch can recover the holder when this row is recycled.
            root.setTag(holder);
        } else {
            holder = (ViewHolder) root.getTag();
        }

        // 将资源类型图标放到标题末尾显示
        String title = ((ReSourceAllList.ResourceItem)getItem(position)).getResourceName();
        // This is the same element the title came from; it is final so the listeners below can
        // capture it.
        final ReSourceAllList.ResourceItem itemBean = (ReSourceAllList.ResourceItem) getItem(position);
        String type = itemBean.getResourceType();
        // The type string selects a drawable id from Constants; the id is turned into a string and
        // resolved back to a drawable for the span.
        VerticalImageSpan imageSpan = new VerticalImageSpan(Constants.getDrawable("" + Constants.getDrawableId(type), context));

        // Two spaces are appended: the first is a gap after the title and the second is replaced
        // by the icon.
        SpannableString spannableString = new SpannableString(title + "  ");

        // For the title "Doc" (length 3) the text is "Doc  " with length 5, and the span covers
        // [4,5), which is the second space, so the icon sits one space after the name.
        // EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at its edges.
        spannableString.setSpan(imageSpan, title.length() + 1, title.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.date_title.setText(spannableString);
        // Produces labels such as the date followed by 上传, and 查看12次 for a view count of 12.
        holder.upload_time.setText(itemBean.getCreatedDate() + " 上传");
        holder.read_count.setText("查看" + itemBean.getViewCount() + "次");
        holder.comments_txt.setText(itemBean.getCommentedCount());
        holder.praise_count.setText(itemBean.getPraisedCount());
        // Listeners are set on every bind, not only on inflation, so a recycled row always acts on
        // the item and position it now shows.
        holder.send_to.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to VdsAgent before the patch check, so it is recorded even
                // when a replacement body runs.
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1306, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1306, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent2 = new Intent(MyDataAdapter.this.context, DataSendActivity.class);
                // The whole item goes under "model", which putExtra accepts only because
                // ResourceItem is Serializable or Parcelable.
                intent2.putExtra("model", itemBean);
                context.startActivity(intent2);
            }
        });
        holder.comments_txt_fram.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1307, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1307, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent2 = new Intent(MyDataAdapter.this.context, CommentsListActivity.class);
                // Launched through UIUtils.startActivityForResoult with request code 400, the same
                // code the praise and row clicks use; the list position is sent along with the
                // counts.
                intent2.putExtra("sourceid", itemBean.getResId());
                intent2.putExtra("sourcetype", "1");
                intent2.putExtra("sourceattr", "class");
                intent2.putExtra("index", 0);
                intent2.putExtra("position", position);
                intent2.putExtra("commentsCount", itemBean.getCommentedCount());
                intent2.putExtra("praisedCount", itemBean.getPraisedCount());
                UIUtils.startActivityForResoult(intent2, 400);
            }
        });
        holder.praise_count_fram.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1308, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1308, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent2 = new Intent(MyDataAdapter.this.context, CommentsListActivity.class);
                intent2.putExtra("sourceid", itemBean.getResId());
                intent2.putExtra("sourcetype", "1");
                intent2.putExtra("sourceattr", "class");
                // Index 1 is the only extra that differs from the comments listener above, which
                // sends 0.
                intent2.putExtra("index", 1);
                intent2.putExtra("position", position);
                intent2.putExtra("commentsCount", itemBean.getCommentedCount());
                intent2.putExtra("praisedCount", itemBean.getPraisedCount());
                UIUtils.startActivityForResoult(intent2, 400);
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A tap on the row itself opens MaterialActivity with the file id, type, name,
                // date and a download URL built from the item.
                ReSourceAllList.ResourceItem mItem = itemBean;
                Intent mIntent = new Intent(MyDataAdapter.this.context, MaterialActivity.class);
                mIntent.putExtra("fileId", "" + mItem.getResId());
                mIntent.putExtra("fileEx", mItem.getResourceType());
                // The URL is the fixed prefix followed by the path, the system name, a dot and the
                // type; path "/a/", name "f1" and type "pdf" give the prefix followed by
                // /a/f1.pdf. The same string is sent as both url and ResourcePreviewUrl.
                String downLoadUrl = "http://files.example//Resources/files" + mItem.getResourcePath() + mItem.getSystemName() + "." + mItem.getResourceType();
                AppLog.d("long", "资料的下载地址：" + downLoadUrl);
                mIntent.putExtra("url", downLoadUrl);
                mIntent.putExtra("ResourcePreviewUrl", downLoadUrl);
                mIntent.putExtra("sourceId", "" + mItem.getResId());
                mIntent.putExtra("fileName", mItem.getResourceName());
                // The class name, class code, praised and stored flags, and stored count are sent
                // as fixed empty strings or 0 rather than read from the item.
                mIntent.putExtra("className", "");
                mIntent.putExtra("createTime", mItem.getCreatedDate());
                mIntent.putExtra("sourceattr", "class");
                mIntent.putExtra("hasPraised", 0);
                mIntent.putExtra("hasStored", 0);
                mIntent.putExtra("classCode", "");
                // The praise and comment counts pass through Integer.valueOf so they arrive as
                // Integer extras, and the list position is sent with them.
                mIntent.putExtra("praisedCount", Integer.valueOf(mItem.getPraisedCount()));
                mIntent.putExtra("storedCount", 0);
                mIntent.putExtra("commentedCount", Integer.valueOf(mItem.getCommentedCount()));
                mIntent.putExtra("position", position);
                UIUtils.startActivityForResoult(mIntent, 400);
            }
        });

        holder.share_text.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1310, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1310, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Uses the same path, name and type concatenation as the row click, so both clicks
                // build an identical download URL.
                String fileEx = itemBean.getResourcePath() + itemBean.getSystemName() + "." + itemBean.getResourceType();
                String downLoadUrl = "http://files.example//Resources/files" + fileEx;
                // The arguments are the download URL, an empty string, the type, the display name,
                // and a preview link formed from a fixed prefix plus the resource id.
                Utils.share(MyDataAdapter.this.context, downLoadUrl, "", itemBean.getResourceType(), itemBean.getResourceName(), "http://preview.example/resource/iframepreviewUrl/" + itemBean.getResId());
            }
        });

        return root;
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated row instead of on
     * every bind.
     */
    static class ViewHolder {
        TextView comments_txt;
        TextView date_title;
        TextView praise_count;
        TextView read_count;
        TextView send_to;
        TextView share_text;
        TextView upload_time;
        LinearLayout praise_count_fram,comments_txt_fram,view_count_fram;

    }
}
