/*
 * Shows students as a ranked list in the given order. getView inflates or reuses a row and passes
 * its ViewHolder to initializeViews, which sets a medal icon or rank number, hides connector lines
 * at the list ends, and fills a rate and count chosen by the constructor's type. A student without
 * an avatar URL triggers getTouxiang; onNetSuccess stores the reply on every student with that
 * user id and calls notifyDataSetChanged, so rows redraw with the image. Tapping a row opens
 * RankStudentInfoActivity with the student and the type. Each method except the constructor and
 * getItemId first defers to PatchProxy when it reports a redirect.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.MyStudent;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  学生排行Adapter
 */

@SuppressLint({"InflateParams", "ViewHolder"})
public class ItemRankStudentAdapter<T> extends XdfBaseAdapter implements View.OnClickListener {

    // Values for type. In initializeViews they choose which counts feed the rate and count
    // columns. TYPE_RIGHT reads no counts, so its rows always show 0% and 0.
    public static final int TYPE_CENTER = 0;//刷题(视频)
    public static final int TYPE_LEFT = -1;//读书
    public static final int TYPE_RIGHT = 1;//其他(打卡)
    // Redirect slot read by the PatchProxy checks at the top of this class's methods.
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater layoutInflater;
    // The same list handed to the base adapter, used by reference. Rows index it directly, and
    // onNetSuccess writes avatar URLs into its items, so the caller's objects change in place.
    private List<T> objects = new ArrayList<T>();
    // One of the TYPE_ constants. It is also forwarded to the detail screen when a row is tapped.
    private int type;
    private Context context;

    public ItemRankStudentAdapter(Context context, List<T> objects, int type) {
        super(context, objects);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.type = type;
    }

    @Override
    public int getCount() {

        // When PatchProxy reports a redirect for this method, its result replaces the body. The
        // same pattern opens the other patched methods.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2168, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2168, null, Integer.TYPE)).intValue();
        }
        return objects.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2169, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2169, new Class[]{Integer.TYPE}, Object.class);
        }
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2170, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2170, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // The fresh holder is filled only for a newly inflated row. For a recycled row it is
        // replaced by the holder saved in the view's tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied here.
            convertView = layoutInflater.inflate(R.layout.item_rank_student,
                    null);
            holder.vLineTop = convertView.findViewById(R.id.v_line_top);
            holder.vLineDown = convertView.findViewById(R.id.v_line_down);
            holder.vMarkBottom = convertView.findViewById(R.id.v_mark_bottom);
            holder.ivRank = (ImageView) convertView.findViewById(R.id.iv_rank);//排名图标
            holder.tvRank = (TextView) convertView.findViewById(R.id.tv_rank);//排名数字
            holder.rivIcon = (RoundedImageView) convertView
                    .findViewById(R.id.riv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvChakanlv = (TextView) convertView
                    .findViewById(R.id.tv_chakanlv);
            holder.tvChakanshu = (TextView) convertView
                    .findViewById(R.id.tv_chakanshu);
            holder.layout_content = (RelativeLayout) convertView.findViewById(R.id.layout_content);
            // Keeping the holder in the tag lets later calls for a recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initializeViews(position, holder);
        return convertView;
    }

    private void initializeViews(int position, ViewHolder holder) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2171, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2171, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE);
            return;
        }
        // Items are cast to MyStudent whatever T is, so the list must hold MyStudent objects.
        MyStudent ms = (MyStudent) getItem(position);
        int dataCount = 0;//数据的个数（视频个数，其他类型个数）
        int progress = 0;//进度百分比
        // A recycled row keeps the visibility its previous position left behind. Both lines, the
        // bottom mark and the rank number are reset here before the position-specific changes
        // below.
        holder.vLineTop.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.vLineTop, View.VISIBLE);
        holder.vLineDown.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.vLineDown, View.VISIBLE);
        holder.vMarkBottom.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.vMarkBottom, View.VISIBLE);
        holder.tvRank.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(holder.tvRank, View.INVISIBLE);
        holder.layout_content.setOnClickListener(this);
        holder.layout_content.setTag(ms);

        // Positions 0 to 2 get medal images. From position 3 on, rank_n is shown with the
        // one-based rank as text; for example, position 4 shows 5.
        switch (position) {
            case 0://第一名
                holder.vLineTop.setVisibility(View.INVISIBLE);//隐藏上面的实线
                VdsAgent.onSetViewVisibility(holder.vLineTop, View.INVISIBLE);
                holder.ivRank.setImageResource(R.drawable.rank_1);//更换排名图标
                break;
            case 1:
                holder.ivRank.setImageResource(R.drawable.rank_2);//更换排名图标
                break;
            case 2:
                holder.ivRank.setImageResource(R.drawable.rank_3);//更换排名图标
                break;
            default://4名及以后
                holder.tvRank.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvRank, View.VISIBLE);
                holder.tvRank.setText((position + 1) + "");
                holder.ivRank.setImageResource(R.drawable.rank_n);
                break;
        }


        // The last row drops its lower line and bottom mark. With a single student, position 0 has
        // already lost its top line, so that row has no connectors at all.
        if (position == objects.size() - 1) {   //最后一个条目
            holder.vLineDown.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.vLineDown, View.INVISIBLE);
            holder.vMarkBottom.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.vMarkBottom, View.INVISIBLE);
        }

        holder.tvName.setText(ms.getStudentName());
        switch (type) {
            case TYPE_CENTER://刷题(视频)
                dataCount = ms.getVideoViewCount();
                // Percent watched, rounded to the nearest whole number. For 3 viewed of 7, 300/7 =
                // 42.86, shown as 43%. The float cast keeps the division from truncating.
                progress = Math.round(ms.getVideoViewCount() * (float) 100 / ms.getVideoCount());
                break;
            case TYPE_LEFT://读书
                dataCount = ms.getResReadCount();
                progress = Math.round(ms.getResReadCount() * (float) 100 / ms.getResCount());
                break;
            case TYPE_RIGHT://打卡
                break;
            default:
                break;
        }
        holder.tvChakanlv.setText(progress + "%");
        holder.tvChakanshu.setText(dataCount + "");

        // Without a URL the default face is shown while getTouxiang asks for one. The reply is
        // handled in onNetSuccess, and the redraw it triggers takes the else branch and loads the
        // image.
        if (TextUtils.isEmpty(ms.getTouxiangUrl())) {
            getTouxiang(ms.getUserId(), position);
            holder.rivIcon.setImageResource(Utils.getDefaultFace(1, ms.getUserId()));
        } else {
            ImageLoaderUtil.Load(ms.getTouxiangUrl(),
                    holder.rivIcon, Utils.getDefaultFace(1, ms.getUserId()));
        }

    }

    //拼接地址请求头像
    private void getTouxiang(String userid, int position) {

        if (PatchProxy.isSupport(new Object[]{userid, new Integer(position)}, this, changeQuickRedirect, false, 2172, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{userid, new Integer(position)}, this, changeQuickRedirect, false, 2172, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // No lookup is made for a student without a user id, so that row keeps the default face.
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        String url = "http://avatar.example/API_User/avatar?userId=" + userid + "&size=middle";
        WebParam webParam = new WebParam(url);
        // The user id goes in as the last argument. onNetSuccess casts it back from target to find
        // the matching students.
        requestByGet(position, webParam, userid);
    }

    @Override
    protected void onNetSuccess(int what, String response, Object target) {

        if (PatchProxy.isSupport(new Object[]{new Integer(what), response, target}, this, changeQuickRedirect, false, 2173, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(what), response, target}, this, changeQuickRedirect, false, 2173, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Matches by user id, not position, so the reply still reaches the right students after
        // scrolling. Every entry with that id is updated, and entries with an empty id are
        // skipped.
        String userid = (String) target;
        for (int i = 0; i < objects.size(); i++) {
            if (!TextUtils.isEmpty(((MyStudent) objects.get(i)).getUserId()) && ((MyStudent) objects.get(i)).getUserId().equals(userid)) {
                ((MyStudent) objects.get(i)).setTouxiangUrl(response);
            }
        }
        // After this redraw, initializeViews finds the stored URL and loads the image instead of
        // requesting it again.
        notifyDataSetChanged();
    }

    // Holds one row's child views. getView creates it and stores it in the row view's tag.
    protected class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View vLineTop;//上边的虚线
        private View vMarkBottom;//底部的分段
        private View vLineDown;//下边的实线

        private ImageView ivRank;// 前三名的图标
        private TextView tvRank;// 第四名之后的数字
        public RoundedImageView rivIcon;// 头像
        public TextView tvName; //姓名
        public TextView tvChakanlv; //查看率
        public TextView tvChakanshu; //查看数
        private RelativeLayout layout_content;//点击转向学生详情界面


    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before the patch check, so it is recorded even when a
        // patch handles the call.
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2174, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2174, new Class[]{View.class}, Void.TYPE);
            return;
        }

        Intent intent = new Intent();
        switch (v.getId()) {
            // Only the row container carries this listener. Its tag is the MyStudent set in
            // initializeViews, which is sent as the model extra together with the list type.
            case R.id.layout_content:
                intent = new Intent(context, RankStudentInfoActivity.class);
                intent.putExtra(RankStudentActivity.SELECT_TYPE, type);
                intent.putExtra("model", (MyStudent) v.getTag());
                UIUtils.startActivity(intent);
                break;
            default:
                break;
        }

    }

}
