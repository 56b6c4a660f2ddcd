/*
 * Builds a sectioned list of student records for a PinnedSectionListView, which keeps header rows
 * stuck at the top while scrolling. Records whose type is not CONTINUED come first under one
 * header row, and CONTINUED records follow under a second header. The constructor runs
 * convertList, which splits the input into two groups, puts a header carrying the group's count in
 * front of each non-empty group, and joins them into objects. getCount, getItem and
 * getItemViewType all read objects. getView inflates a header layout for SECTION items and
 * otherwise a row layout chosen by the mode given to the constructor, then initializeViews fills
 * in the row.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lib.newbie.listview.PinnedSectionListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.Constants;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyStudentInfo;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ItemStudentInfoAdapter<T> extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Item types. CONTINUED and UN_CONTINUED mark student records, and SECTION marks the header
     * rows that convertList inserts. They are static but not final, so reassigning one changes
     * grouping and pinning for every instance.
     */
    public static int CONTINUED = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int SECTION = -1;
    public static int UN_CONTINUED = 0;
    /**
     * After convertList runs, each of the two group lists holds its header at index 0 when the
     * group is non-empty.
     */
    private List<T> continuedList;
    private Context context;
    /**
     * Resolves each img src as an integer drawable resource id. A non-numeric src makes
     * Integer.parseInt throw NumberFormatException.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.text.Html.ImageGetter
        public Drawable getDrawable(String drawableId) {
            if (PatchProxy.isSupport(new Object[]{drawableId}, this, changeQuickRedirect, false, 2215, new Class[]{String.class}, Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[]{drawableId}, this, changeQuickRedirect, false, 2215, new Class[]{String.class}, Drawable.class);
            }
            int rId = Integer.parseInt(drawableId);
            Drawable drawable = ItemStudentInfoAdapter.this.context.getResources().getDrawable(rId);
            // Bounds are set to the drawable's intrinsic size because an Html image span draws
            // within the drawable's bounds, which would otherwise be empty.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };
    private LayoutInflater layoutInflater;
    private List<T> objects = new ArrayList();
    /**
     * Display mode for non-header rows. Mode -1 shows a resource file name with an icon and a
     * publish date, mode 0 shows a video card, and mode 1 inflates item_resource but binds
     * nothing.
     */
    private int type;
    private List<T> unContinuedList;

    public ItemStudentInfoAdapter(Context context, List<T> list, int type) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.type = type;
        // objects is filled only here, so the adapter's content is fixed at construction. The
        // caller's list is read but not kept.
        convertList(list);
    }

    /**
     * Example: five records, two of them CONTINUED, give objects = [header(num 3), u1, u2, u3,
     * header(num 2), c1, c2], which is seven rows. Any type other than CONTINUED, not only
     * UN_CONTINUED, lands in the first group. An empty input gives an empty adapter, and a group
     * with no records gets no header. Every element must be a MyStudentInfo, or the cast throws
     * ClassCastException.
     */
    private void convertList(List<T> list) {
        if (!PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 2209, new Class[]{List.class}, Void.TYPE)) {
            this.continuedList = new ArrayList<>();
            this.unContinuedList = new ArrayList<>();
            for (T t : list) {
                if (((MyStudentInfo) t).getType() == CONTINUED) {
                    this.continuedList.add(t);
                } else {
                    this.unContinuedList.add(t);
                }
            }
            // The count is read before the header is inserted, so num counts only the records and
            // not the header itself.
            if (this.unContinuedList.size() > 0) {
                MyStudentInfo myStudentInfo = new MyStudentInfo(SECTION);
                myStudentInfo.setName("未查看");
                myStudentInfo.setNum(this.unContinuedList.size());
                this.unContinuedList.add(0, (T) myStudentInfo);
            }
            if (this.continuedList.size() > 0) {
                MyStudentInfo info = new MyStudentInfo(SECTION);
                info.setName("已查看");
                info.setNum(this.continuedList.size());
                this.continuedList.add(0, (T) info);
            }
            // The first group is added before the second, which fixes the order of the two
            // sections on screen.
            this.objects.addAll(this.unContinuedList);
            this.objects.addAll(this.continuedList);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{list}, this, changeQuickRedirect, false, 2209, new Class[]{List.class}, Void.TYPE);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2210, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2210, null, Integer.TYPE)).intValue();
        }
        return this.objects.size();
    }

    @Override // android.widget.Adapter
    public T getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2211, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2211, new Class[]{Integer.TYPE}, Object.class);
        }
        return this.objects.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    @Override // android.widget.BaseAdapter
    public int getViewTypeCount() {
        return 2;
    }

    @Override // android.widget.BaseAdapter
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2212, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2212, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // A record's own type is used as its view type, so header items created with SECTION
        // report SECTION here.
        return ((MyStudentInfo) getItem(position)).getType();
    }

    @Override // com.lib.newbie.listview.PinnedSectionListView.PinnedSectionListAdapter
    public boolean isItemViewTypePinned(int viewType) {
        // Only SECTION rows are pinned; student records never stick.
        return viewType == SECTION;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2213, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2213, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A new row is inflated on every call and convertView is not consulted. The holder created
        // here is therefore always the one attached to the returned view.
        ViewHolder holder = new ViewHolder();
        if (isItemViewTypePinned(getItemViewType(position))) {
            convertView = this.layoutInflater.inflate(R.layout.item_student_group, (ViewGroup) null);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
        } else {
            // In mode 1 the holder stays empty, which is consistent with initializeViews returning
            // without touching it for that mode.
            switch (this.type) {
                case -1:
                    convertView = this.layoutInflater.inflate(R.layout.item_resource, (ViewGroup) null);
                    holder.video_title = (TextView) convertView.findViewById(R.id.video_title);
                    holder.upload_time = (TextView) convertView.findViewById(R.id.upload_time);
                    break;
                case 0:
                    convertView = this.layoutInflater.inflate(R.layout.adapterc_class_video, (ViewGroup) null);
                    holder.videoState = (TextView) convertView.findViewById(R.id.video_state);
                    holder.uploadTime = (TextView) convertView.findViewById(R.id.upload_time);
                    holder.videoTitle = (TextView) convertView.findViewById(R.id.video_title);
                    holder.rude_line = convertView.findViewById(R.id.rude_line);
                    holder.more_content_layout = (RelativeLayout) convertView.findViewById(R.id.more_content_layout);
                    holder.video_icon = (ImageView) convertView.findViewById(R.id.video_icon);
                    break;
                case 1:
                    convertView = this.layoutInflater.inflate(R.layout.item_resource, (ViewGroup) null);
                    break;
            }
        }
        convertView.setTag(holder);
        initializeViews(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(int position, ViewHolder holder) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2214, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE)) {
            MyStudentInfo myStudentInfo = (MyStudentInfo) getItem(position);
            if (isItemViewTypePinned(getItemViewType(position))) {
                holder.tvType.setText(myStudentInfo.getName());
                // The count is appended to "" to make it a String. The setText(int) overload would
                // treat a bare number as a resource id.
                holder.tvNum.setText(myStudentInfo.getNum() + "");
                holder.tvUnit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) holder.tvUnit, View.GONE);
            } else {
                switch (this.type) {
                    case -1:
                        // Constants.getDrawableId maps the file extension to an id that is written
                        // as the img src. imageGetter then parses that id back into a drawable.
                        String img = "<img src='" + Constants.getDrawableId(myStudentInfo.getResource().getFileExtension()) + "'/>";
                        // The file name is HTML-escaped before parsing, so characters such as < or
                        // & are shown literally. That leaves the appended img tag as the only
                        // markup, and the icon appears after a space following the name.
                        Spanned spanned = Html.fromHtml(TextUtils.htmlEncode(myStudentInfo.getResource().getFileName()) + " " + img, this.imageGetter, null);
                        holder.video_title.setText(new SpannableString(spanned));
                        // Only the first ten characters of the created date are shown after the
                        // label. A shorter string makes substring throw
                        // StringIndexOutOfBoundsException.
                        holder.upload_time.setText("发布时间： " + myStudentInfo.getResource().getCreatedDate().substring(0, 10));
                        return;
                    case 0:
                        // Loads the preview image into video_icon, passing
                        // R.drawable.video_preview as the default image resource.
                        ImageLoaderUtil.Load(myStudentInfo.getResource().getImgUrl(), holder.video_icon, R.drawable.video_preview);
                        // The divider and the extra content area are hidden in this list. Further
                        // down, uploadTime is cleared and the publish time, formatted by
                        // Utils.showTime2, goes into videoState instead.
                        holder.rude_line.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.rude_line, View.GONE);
                        holder.more_content_layout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) holder.more_content_layout, View.GONE);
                        holder.videoTitle.setText(myStudentInfo.getResource().getFileName());
                        holder.uploadTime.setText("");
                        holder.videoState.setText("发布时间：" + Utils.showTime2(myStudentInfo.getResource().getValidBeginDate()));
                        return;
                    case 1:
                        return;
                    default:
                        return;
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2214, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE);
        }
    }

    /**
     * Holds the views of whichever layout getView inflated; fields belonging to other layouts stay
     * null. initializeViews must therefore branch on the same header test and mode as getView
     * before touching any field.
     */
    protected class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout more_content_layout;
        private View rude_line;
        private TextView tvNum;
        private TextView tvType;
        private TextView tvUnit;
        private TextView uploadTime;
        private TextView upload_time;
        private TextView videoState;
        private TextView videoTitle;
        private ImageView video_icon;
        private TextView video_title;

        protected ViewHolder() {
        }
    }
}
