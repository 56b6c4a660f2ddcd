/*
 * Feeds a sectioned Android list with a class's members. The constructor splits the incoming
 * GroupMenber list by renewal flag into three groups. Each non-empty group gets a ListViewGroup
 * header with its label and count, and the groups are flattened into one row list. getView
 * inflates a header or member layout per row, and initializeViews binds it, picking badges from
 * member fields and wiring clicks that open detail or reminder screens. Avatar URLs come from a
 * per-user HTTP request and are cached in a map shared by all rows; many methods first hand the
 * call to a PatchProxy replacement when one is registered.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lib.newbie.listview.PinnedSectionListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class ItemStudentAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Renewal flags compared with GroupMenber.getIsRenew(); a member with any value other than
     * these two lands in the third group.
     */
    public static int UN_CONTINUED = 0;
    public static int CONTINUED = 1;
    /**
     * Row type for header rows; every row is classed by comparing its type against this value in
     * isGroup.
     */
    public static int TYPE_PINNED = -1;
    /**
     * Consulted by every PatchProxy.isSupport call in this class to decide whether a method's body
     * is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flattened rows in display order, holding ListViewGroup headers and GroupMenber members side
     * by side; getCount, getItem and the row types all read from it.
     */
    private List<Object> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The three group lists keep their header at index 0 after convertList, so their sizes are one
     * more than their member counts.
     */
    private List<Object> unContinuedList;
    private List<Object> continuedList;
    private List<Object> weidakaList;
    /**
     * Supplies the class status that picks the detail screen and the course fields copied into its
     * intent.
     */
    private MyClassForUPOC classInfo;
    /**
     * Cache from user id to the avatar URL returned by the avatar request; a missing key makes
     * initializeViews issue a new request.
     */
    private Map<String, String> map = new HashMap<>();


    /**
     * The inflater and classInfo are set before convertList runs, and the rows are built once
     * here; nothing else in the class fills objects.
     */
    public ItemStudentAdapter(Context context, List<Object> list, MyClassForUPOC classInfo) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.classInfo = classInfo;
        convertList(list);
    }

    /**
     * Header row model; num is the member count of its group, taken before the header itself is
     * inserted.
     */
    public class ListViewGroup {
        private String name;
        private int num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

    }

    /**
     * Every element of list must be a GroupMenber, or the cast throws ClassCastException. For
     * isRenew values 1, 0, 0, 2, 1 this yields header(2), two unrenewed, header(2), two renewed,
     * header(1), one other: eight rows. An empty list yields no headers and no rows.
     */
    private void convertList(List<Object> list) {
        // When a patch is registered for this method id, the patched body runs in its place and
        // the code below is skipped.
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 2192, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{list}, this, changeQuickRedirect, false, 2192, new Class[]{List.class}, Void.TYPE);
            return;
        }
        continuedList = new ArrayList<>();
        unContinuedList = new ArrayList<>();
        weidakaList = new ArrayList<>();
        for (Object o : list) {
            GroupMenber groupMenber = (GroupMenber) o;
            // CONTINUED is tested first, so only exact matches of 1 or 0 go to the first two
            // groups; anything else, such as 2 or -1, falls through to the third group.
            if (groupMenber.getIsRenew() == CONTINUED) {
                continuedList.add(o);
            } else if (groupMenber.getIsRenew() == UN_CONTINUED) {
                unContinuedList.add(o);
            } else {
                weidakaList.add(o);
            }
        }
        // A header is added only for a non-empty group, so an empty group shows neither a label
        // nor a count.
        if (continuedList.size() > 0) {
            ListViewGroup obj = new ListViewGroup();
            // The wording of the first two headers depends on Utils.isInTime(), evaluated once
            // here; the labels do not change later if that result changes.
            if (Utils.isInTime()) {
                obj.setName("已加入到购物车");
            } else {
                obj.setName("已续班");
            }
            // The count is set before the header is inserted at index 0, so it counts members
            // only.
            obj.setNum(continuedList.size());
            continuedList.add(0, obj);
        }
        if (unContinuedList.size() > 0) {
            ListViewGroup obj = new ListViewGroup();
            if (Utils.isInTime()) {
                obj.setName("未加入到购物车");
            } else {
                obj.setName("未续班");
            }
            obj.setNum(unContinuedList.size());
            unContinuedList.add(0, obj);
        }
        if (weidakaList.size() > 0) {
            ListViewGroup obj = new ListViewGroup();
            obj.setName("未打卡");
            obj.setNum(weidakaList.size());
            weidakaList.add(0, obj);
        }

        // Appending fixes the display order: unrenewed group first, then renewed, then the third
        // group.
        objects.addAll(unContinuedList);
        objects.addAll(continuedList);
        objects.addAll(weidakaList);

    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2193, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2193, null, Integer.TYPE)).intValue();
        }
        // The count includes the header rows, so it is larger than the number of members whenever
        // any group is non-empty.
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2194, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2194, new Class[]{Integer.TYPE}, Object.class);
        }
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an id names a row slot, not a member.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Header rows report TYPE_PINNED. Member rows report CONTINUED when renewed and UN_CONTINUED
     * otherwise, so both getView and initializeViews treat a row as a header only when it is a
     * ListViewGroup.
     */
    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2195, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2195, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (getItem(position) instanceof ListViewGroup)
            return TYPE_PINNED;
        return ((GroupMenber) getItem(position)).getIsRenew() == CONTINUED ? CONTINUED : UN_CONTINUED;
    }

    /**
     * A row is a header exactly when its view type equals TYPE_PINNED.
     */
    private boolean isGroup(int type) {
        return type == TYPE_PINNED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2196, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2196, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A new holder and a freshly inflated layout are made for every call; convertView is not
        // reused, so each bind rebuilds the row's views.
        ViewHolder viewHolder = new ViewHolder();
        if (isGroup(getItemViewType(position))) {
            // Header rows need only the type label and count views; member rows look up the full
            // set of name, time, badge and avatar views.
            convertView = layoutInflater.inflate(R.layout.item_student_group, null);
            viewHolder.tvType = convertView.findViewById(R.id.tv_type);
            viewHolder.tvNum = convertView.findViewById(R.id.tv_num);
            convertView.setTag(viewHolder);
        } else {
            convertView = layoutInflater.inflate(R.layout.item_student, null);
            viewHolder.layoutAll = convertView.findViewById(R.id.layout_all);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.ivXubantixing = convertView.findViewById(R.id.iv_xubantixing);
            viewHolder.ivWeibangding = convertView.findViewById(R.id.iv_weibangding);
            viewHolder.ivStudentStatus = convertView.findViewById(R.id.iv_student_status);
            viewHolder.rivIcon = convertView.findViewById(R.id.riv_icon);
            viewHolder.iv_gold = convertView.findViewById(R.id.iv_student_gold);
            viewHolder.iv_rank = convertView.findViewById(R.id.iv_student_rank);
            convertView.setTag(viewHolder);
        }
        // Binding reads the holder back from the view's tag, so the setTag calls above must come
        // first.
        initializeViews(position, (ViewHolder) convertView.getTag());
        return convertView;
    }


    /**
     * Caches the looked-up child views of one row; header rows fill only tvType and tvNum, and
     * member rows leave those two null.
     */
    protected class ViewHolder {
        private RelativeLayout layoutAll;
        private TextView tvName;
        private TextView tvTime;
        private ImageView ivXubantixing;
        private ImageView ivWeibangding;
        private ImageView ivStudentStatus;
        private RoundedImageView rivIcon;
        private ImageView iv_gold;
        private ImageView iv_rank;
        private TextView tvType;
        private TextView tvNum;
    }

    private void initializeViews(int position, ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2197, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2197, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE);
            return;
        }
        // The same row object is captured by the click listener below, so a later click opens the
        // member that was bound here.
        final Object object = getItem(position);
        if (isGroup(getItemViewType(position))) {
            holder.tvType.setText(((ListViewGroup) object).getName());
            holder.tvNum.setText(((ListViewGroup) object).getNum() + "");
        } else {
            holder.tvName.setText(((GroupMenber) object).getName());
            String renewTimeStr = ((GroupMenber) object).getRenewTimeStr();
            // The renewal time is reformatted from a date-and-time pattern to a date-only pattern,
            // keeping only the day part.
            holder.tvTime.setText(DateUtil.getDateStr(renewTimeStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            // A cached URL is loaded directly; without one, loadFaceByUid shows the default face
            // and fetches the URL, which then fills the cache for later binds.
            if (map.get(((GroupMenber) object).getUserId()) == null) {
                loadFaceByUid(((GroupMenber) object).getUserId(), holder.rivIcon);
            } else {
                ImageLoaderUtil.Load(map.get(((GroupMenber) object).getUserId()), holder.rivIcon, Utils.getDefaultFace(1, ((GroupMenber) object).getUserId()));
            }
            // getBundle reads the member back from this tag, so the tag must hold the GroupMenber
            // before any click.
            holder.layoutAll.setTag(object);
            holder.layoutAll.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                @Instrumented
                public void onClick(View v) {
                    // VdsAgent is told of the click before the patch check, so it sees the click
                    // even when a patched body handles it.
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2200, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2200, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    Intent intent;
                    // A class status of "1" opens StudentInfoEndActivity; any other status opens
                    // StudentInfoActivity.
                    if (classInfo.getClassStatus().equals("1")) {
                        intent = new Intent(context, StudentInfoEndActivity.class);
                    }else {
                        intent = new Intent(context, StudentInfoActivity.class);
                    }
                    // getBundle runs first and puts the course extras straight onto this intent;
                    // the returned bundle with the member is then merged in.
                    intent.putExtras(getBundle(v, intent, (GroupMenber) object));
                    UIUtils.startActivity(intent);
                }
            });

            // The time view is shown only for renewed members; for the others its visibility stays
            // as the layout set it.
            if (((GroupMenber) object).getIsRenew() == CONTINUED) {
                holder.tvTime.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvTime, View.VISIBLE);
                holder.ivXubantixing.setTag(position);
            } else {
                holder.ivXubantixing.setTag(position);
            }
            // The reminder screen receives the member found by the position stored in the button's
            // tag, under the same extra key the detail screens use.
            holder.ivXubantixing.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2201, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2201, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    Intent intent = new Intent(ItemStudentAdapter.this.context, ClassRemindActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data_student_info", (GroupMenber) getItem((Integer) v.getTag()));
                    intent.putExtras(bundle);
                    UIUtils.startActivity(intent);
                }
            });

            // The unbound badge shows only when the user id is empty and isBind is 0; either
            // condition alone hides it.
            if (TextUtils.isEmpty(((GroupMenber) object).getUserId()) && ((GroupMenber) object).getIsBind() == 0) {
                holder.ivWeibangding.setVisibility(View.VISIBLE);
            } else {
                holder.ivWeibangding.setVisibility(View.GONE);
            }

            // Made visible first so that statuses -1, -2 and -3 show their image; statuses 0 and 1
            // hide it again just below.
            holder.ivStudentStatus.setVisibility(View.VISIBLE);

            // A status outside 1, 0, -1, -2 and -3 leaves the badge visible with whatever image
            // the layout gives it.
            if (((GroupMenber) object).getStudentStatus() == 1 || ((GroupMenber) object).getStudentStatus() == 0) {
                holder.ivStudentStatus.setVisibility(View.GONE);
            } else if (((GroupMenber) object).getStudentStatus() == -1) {
                holder.ivStudentStatus.setImageResource(R.drawable.tuiban);
            } else if (((GroupMenber) object).getStudentStatus() == -2) {
                holder.ivStudentStatus.setImageResource(R.drawable.yanqi);
            } else if (((GroupMenber) object).getStudentStatus() == -3) {
                holder.ivStudentStatus.setImageResource(R.drawable.zhuantui);
            }

            // The gold badge needs a membership level that is non-empty and not "0"; a null or
            // empty level hides it.
            if (!TextUtils.isEmpty(((GroupMenber) object).getMemberShipLevel()) && !((GroupMenber) object).getMemberShipLevel().equals("0")) {
                holder.iv_gold.setVisibility(View.VISIBLE);
            } else {
                holder.iv_gold.setVisibility(View.GONE);
            }
            // Renewal levels 3, 2 and 1 select the gold, silver and copper images; any other level
            // hides the rank badge.
            if (((GroupMenber) object).getRenewLevel() == 3) {
                holder.iv_rank.setVisibility(View.VISIBLE);
                holder.iv_rank.setImageResource(R.drawable.ic_hotle_gold);
            } else if (((GroupMenber) object).getRenewLevel() == 2) {
                holder.iv_rank.setVisibility(View.VISIBLE);
                holder.iv_rank.setImageResource(R.drawable.ic_hotle_silver);
            } else if (((GroupMenber) object).getRenewLevel() == 1) {
                holder.iv_rank.setVisibility(View.VISIBLE);
                holder.iv_rank.setImageResource(R.drawable.ic_hotle_copper);
            } else {
                holder.iv_rank.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the bundle holding the member, but also writes the course and period extras directly
     * into the passed intent as a side effect.
     */
    @NonNull
    private Bundle getBundle(View v, Intent intent, GroupMenber object) {
        if (PatchProxy.isSupport(new Object[]{v, intent, object}, this, changeQuickRedirect, false, 2198, new Class[]{View.class, Intent.class, GroupMenber.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{v, intent, object}, this, changeQuickRedirect, false, 2198, new Class[]{View.class, Intent.class, GroupMenber.class}, Bundle.class);
        }
        Bundle bundle = new Bundle();
        // The member comes from the clicked view's tag, the same GroupMenber passed in as object,
        // because initializeViews tagged layoutAll with it.
        GroupMenber menber = (GroupMenber) v.getTag();
        // The portrait is copied from the avatar cache into the member before it is parcelled; it
        // is null when no avatar request for this user has succeeded yet.
        menber.setPortrait(map.get(menber.getUserId()));
        bundle.putParcelable("data_student_info", menber);
        // Year, subject, project and quarter come from the class; the capitalised Year and Quarter
        // further down come from the member.
        intent.putExtra("year", String.valueOf(classInfo.getYear()));
        intent.putExtra("subjectName", classInfo.getSubjectName());
        intent.putExtra("subjectCode", classInfo.getSubjectCode());
        intent.putExtra("projectName", classInfo.getProjectName());
        intent.putExtra("projectCode", classInfo.getProjectCode());
        intent.putExtra("sQuarterCode", classInfo.getsQuarter());
        intent.putExtra("memberShipLevel", object.getMemberShipLevel());
        Log.d("devlog321", "输入 memberShipLevel:" + object.getMemberShipLevel() + "\n" +
                "settingQuarterCode:" + classInfo.getsQuarter() + "\n" +
                "projectName:" + classInfo.getProjectName() + "\n" +
                "projectCode:" + classInfo.getProjectCode());
        intent.putExtra("Year", object.getYear());
        intent.putExtra("Quarter", object.getQuarter());
        return bundle;
    }

    /**
     * Shows the default face at once, then requests the avatar URL; the ImageView serves as both
     * the request tag and the object handed back on success.
     */
    public void loadFaceByUid(final String uid, final ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{uid, imageView}, this, changeQuickRedirect, false, 2199, new Class[]{String.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uid, imageView}, this, changeQuickRedirect, false, 2199, new Class[]{String.class, ImageView.class}, Void.TYPE);
            return;
        }
        AppLog.d("long", "imageView:" + imageView);
        // Cancels any earlier request tagged with this ImageView so an older response cannot
        // overwrite the face for a different user.
        OkHttpUtils.getInstance().cancelTag(imageView);
        imageView.setImageResource(Utils.getDefaultFace(1, uid));
        WebParam wparam = new WebParam("http://avatar.example/API_User/avatar?userId=" + uid + "&size=middle");
        HttpRequest2 req = new HttpRequest2(imageView.getContext(), wparam);
        req.setRequestTag(imageView);
        // Success hands the ImageView back through transmitObject, and onSuccess casts it back to
        // ImageView.
        req.setTransmitObject(imageView);
        req.setRequestId(10011);
        req.get(new HttpRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int requestId, final String response, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{new Integer(requestId), response, transmitObject}, this, changeQuickRedirect, false, 2202, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), response, transmitObject}, this, changeQuickRedirect, false, 2202, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                    return;
                }
                final ImageView iv = (ImageView) transmitObject;
                // The image load and cache write are posted to a Handler made on the thread that
                // runs onSuccess, not run inline.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2203, null, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2203, null, Void.TYPE);
                            return;
                        }
                        // The response body itself is treated as the image URL, and the user's
                        // default face is the placeholder.
                        ImageLoaderUtil.Load(response, iv, Utils.getDefaultFace(1, uid));
                        iv.setTag(response);
                        // Remember the avatar URL so later rows load it without a request
                        map.put(uid, response);
                    }
                });

            }

            // On error or cancel nothing is cached, so the default face stays and the next bind of
            // this user sends the request again.
            @Override
            public void onErr(int requestId, String msg, Object transmitObject) {

            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {

            }

        });
    }

    /**
     * Returns false for every view type, TYPE_PINNED included, so no header is ever pinned at the
     * top of the list.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }
}
