/*
 * Shows PingJiaPingYu evaluations in a list, each row with an avatar, rating, creator name,
 * creation date and comment. Avatars are fetched per creator id by an HTTP request whose response
 * is used as the image address. Successful responses are cached in map, so later binds for that
 * creator load the image directly. Each request is tagged with its ImageView, and every bind
 * cancels what is pending for that view first, so a reused row drops the request of its previous
 * item. Rows are inflated only when no convertView is given; otherwise they reuse the ViewHolder
 * kept in its tag.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.PingJiaPingYu;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemJieKeDetailAdapter<T> extends XdfBaseAdapter<T> {
    private List<T> objects = new ArrayList<>();
    /**
     * Maps a creator user id to its avatar address. It is filled only by successful requests, so a
     * failed id is requested again on its next bind.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private LayoutInflater layoutInflater;
    private Context context;

    public ItemJieKeDetailAdapter(Context applicationContext, List<T> objects) {
        super(applicationContext, objects);
        this.context = applicationContext;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call but used only when inflating; recycled views keep
        // the holder stored in their tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_jiekedetail, null);
            holder.rivIcon = (RoundedImageView) convertView.findViewById(R.id.riv_icon);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.remark = (TextView) convertView.findViewById(R.id.remark);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            convertView.setTag(holder);
        }
        initializeViews(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        public RoundedImageView rivIcon;
        public TextView name;
        public TextView date;
        public TextView time;
        private TextView remark;
        private RatingBar ratingBar;
    }

    private void initializeViews(int i, ViewHolder holder) {
        // The cast requires every element of objects to be a PingJiaPingYu, whatever T is declared
        // as.
        PingJiaPingYu student = (PingJiaPingYu) getItem(i);
        if (map.get(student.getCreatorUserId()) == null) {
            loadFaceByUid(student.getCreatorUserId(), holder.rivIcon);
        } else {
            // Cancels any request left from this view's previous item, so its late result cannot
            // replace this avatar.
            OkHttpUtils.getInstance().cancelTag(holder.rivIcon);
            ImageLoaderUtil.Load(map.get(student.getCreatorUserId()), holder.rivIcon, Utils.getDefaultFace(0, student.getCreatorUserId()));
        }
        holder.ratingBar.setRating(student.getScore());
        holder.name.setText(student.getCreatorName());
        holder.date.setText(student.getCreateDate());
        holder.remark.setText(student.getComment());
    }

    /**
     * 根据用户ID获取用户头像
     */
    public void loadFaceByUid(final String uid, final ImageView imageView) {
        AppLog.d("long", "imageView:" + imageView);
        OkHttpUtils.getInstance().cancelTag(imageView);
        // The default face chosen from the uid stays visible until the request succeeds, and
        // remains if it fails.
        imageView.setImageResource(Utils.getDefaultFace(0, uid));
        WebParam webParam = new WebParam("http://avatar.example/API_User/avatar" + "?userId=" + uid + "&size=" + "middle");
        HttpRequest2 request2 = new HttpRequest2(imageView.getContext(), webParam);
        // The tag lets cancelTag find this request later, and the view travels back to the
        // callback as the transmit object.
        request2.setRequestTag(imageView);
        request2.setTransmitObject(imageView);
        request2.setRequestId(10011);
        request2.get(new HttpRequestListener() {
            @Override
            public void onSuccess(int nRequestID, final String result, Object transmitObject) {
                final ImageView _imageView = (ImageView) transmitObject;
                // The Handler is created on the thread that delivers onSuccess and posts the image
                // load and cache update to that thread's looper.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        ImageLoaderUtil.Load(result, _imageView, Utils.getDefaultFace(0, uid));
                        _imageView.setTag(result);
                        map.put(uid, result);
                    }
                });
            }

            @Override
            public void onErr(int nRequestID, String reason, Object transmitObject) {
            }

            @Override
            public void onCancel(int nRequestID, Object transmitObject) {
            }
        });
    }
}
