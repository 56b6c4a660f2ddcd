/*
 * Shows stored comment and praise messages and lets the user open or delete each one. getView
 * reuses each row's ViewHolder and passes the item to initializeViews. initializeViews parses the
 * message's JSON content according to its type and fills in the name, time, resource title and
 * face. It also sets a click listener that opens a comment screen for that resource. A long press
 * asks for confirmation, then deletes the message from DynamicMsgDao by its gid and from the
 * shared objects list, and refreshes the rows.
 */
package com.drasato.upoc.assistant.ui.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.DynamicMsg;
import com.drasato.upoc.assistant.bean.KMcommentContent;
import com.drasato.upoc.assistant.bean.KMpraiseContent;
import com.drasato.upoc.assistant.dao.DynamicMsgDao;
import com.drasato.upoc.assistant.ui.me.CommentsActivity;
import com.drasato.upoc.assistant.ui.me.CommentsListActivity;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

public class ItemImDongtaiAdapter<T> extends XdfBaseAdapter {
    /**
     * Used only by the long-press delete to remove the stored message.
     */
    private DynamicMsgDao dao;

    /**
     * objects is the list held by the base adapter; the delete step removes entries from it.
     */
    public ItemImDongtaiAdapter(Context context, List objects,DynamicMsgDao dao) {
        super(context, objects);
        this.dao=dao;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return (T)objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a row is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Only a new row is inflated and gets a ViewHolder; a recycled row already carries one in
        // its tag.
        if (rowView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied.
            rowView = layoutInflater.inflate(R.layout.item_im_dongtai, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.face = (RoundedImageView) rowView.findViewById(R.id.face);
            viewHolder.uname = (TextView) rowView.findViewById(R.id.uname);
            viewHolder.time= (TextView) rowView.findViewById(R.id.time);
            viewHolder.info= (TextView) rowView.findViewById(R.id.info);
            viewHolder.title= (TextView) rowView.findViewById(R.id.title);
            rowView.setTag(viewHolder);
        }
        // Runs on every call, so a recycled row has its text, face and listeners replaced for the
        // new position.
        initializeViews(getItem(position), (ViewHolder) rowView.getTag(),rowView);
        return rowView;
    }

    protected class ViewHolder {
        private RoundedImageView face;
        private TextView uname,time;
        private TextView info,title;
    }


    private void initializeViews(final T object, ViewHolder holder,View view) {
        // The unchecked cast assumes every item in objects is a DynamicMsg.
        final DynamicMsg msg=(DynamicMsg) object;
        // For comment messages, the content JSON becomes a KMcommentContent and the info field
        // shows the comment text.
        if("KM:commentMsg".equals(msg.getType())){
            final KMcommentContent content= JSON.parseObject(msg.getContent(), KMcommentContent.class);
            holder.uname.setText(content.getName());
            holder.time.setText(Utils.showTime(content.getTime()));
            holder.title.setText(content.getResourceName());
            holder.info.setText(content.getCommentContent());
            Utils.loadFaceByUid(content.getUid(), holder.face);
            // A white background clears the praise drawable that a recycled praise row may still
            // carry.
            holder.info.setBackgroundColor(Color.WHITE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A source attribute of "class" opens CommentsListActivity; any other value,
                    // including null, opens CommentsActivity.
                    if("class".equals(content.getSourceAttr())) {
                        intent = new Intent(context, CommentsListActivity.class);
                    }else {
                        intent = new Intent(context, CommentsActivity.class);
                    }
                    intent.putExtra("sourceid",content.getResId());
                    intent.putExtra("sourcetype",content.getSourceType());
                    intent.putExtra("sourceattr",content.getSourceAttr());
                    // index is 0 for a comment and 1 for a praise; the counts are passed as the
                    // string "0", not as numbers.
                    intent.putExtra("index",0);
                    intent.putExtra("position",0);
                    intent.putExtra("commentsCount","0");
                    intent.putExtra("praisedCount","0");
                    intent.putExtra("title",content.getResourceName());
                    // Started through UIUtils with request code 400, while the praise branch calls
                    // context.startActivity with no result.
                    UIUtils.startActivityForResoult(intent,400);
                }
            });
        }else if("KM:praiseMsg".equals(msg.getType())){
            final KMpraiseContent content= JSON.parseObject(msg.getContent(), KMpraiseContent.class);
            holder.uname.setText(content.getName());
            holder.time.setText(Utils.showTime(content.getTime()));
            holder.title.setText(content.getResourceName());
            // The text is emptied so that only the praise drawable shows in the info field.
            holder.info.setText("");
            holder.info.setBackgroundResource(R.drawable.zan_red);
            Utils.loadFaceByUid(content.getUid(), holder.face);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if("class".equals(content.getSourceAttr())) {
                        intent = new Intent(context, CommentsListActivity.class);
                    }else {
                        intent = new Intent(context, CommentsActivity.class);
                    }
                    intent.putExtra("sourceid",content.getResId());
                    intent.putExtra("sourcetype",content.getSourceType());
                    intent.putExtra("sourceattr",content.getSourceAttr());
                    intent.putExtra("index",1);
                    intent.putExtra("commentsCount","0");
                    intent.putExtra("praisedCount","0");
                    intent.putExtra("position",0);
                    intent.putExtra("title",content.getResourceName());
                    context.startActivity(intent);
                }
            });
        }
        // Set for every row whatever its type, so any message can be deleted.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setMessage("确定要清空该条动态么？");
                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order matters: the stored record is deleted by gid, then the list entry
                        // is removed, then the rows are refreshed; remove(msg) finds the entry by
                        // equality, not by position.
                        dao.deleteByGid(msg.getGid());
                        objects.remove(msg);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so the row's click listener does not
                // run when the finger is lifted.
                return true;
            }
        });
    }
}
