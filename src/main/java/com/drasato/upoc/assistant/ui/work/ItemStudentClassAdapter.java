/*
 * Binds a list of class records to list rows and opens a class detail screen when a row's time
 * area is tapped. Each row shows the class name, a subject icon, the teachers, the class code, the
 * place, a date range, an optional print time and a short student roster. getView inflates a row
 * once, caches its child views in a ViewHolder stored as the view's tag, and passes that holder to
 * initializeViews on every bind. initializeViews also stores the bound record on the time area,
 * and onClick reads it back to build the Intent. Every method that has a PatchProxy.isSupport
 * check hands the call to PatchProxy when a redirect is registered in changeQuickRedirect, and
 * otherwise runs its own body.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.utils.ClassUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.me.ClassListForStudentFragment;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.views.CircleProgress;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ItemStudentClassAdapter<T> extends BaseAdapter implements View.OnClickListener {
    /**
     * Redirect table read by each PatchProxy.isSupport check in this class. While it has no entry
     * matching a method's id, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this initial list with a reference to the caller's list, not a
     * copy. Later edits the caller makes to that list change what getCount and getItem return.
     */
    private List<T> objects = new ArrayList<T>();

    public ItemStudentClassAdapter(Context context, List<T> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        objects = list;
    }

    @Override
    public int getCount() {
        // Id 2204 names this method to PatchProxy. When a redirect is registered, its boxed
        // Integer result is unboxed and returned in place of the list size.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2204, null, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2204, null, int.class)).intValue();
        }
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0 to size-1 make objects.get throw IndexOutOfBoundsException.
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2205, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2205, new Class[]{Integer.TYPE}, Object.class);
        }
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not stable when items
        // move.
        return (long) position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2206, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2206, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A fresh holder is filled only when a new row is inflated. A recycled convertView already
        // carries its own holder in its tag, and the one made here is then discarded.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // The row is inflated with no parent, so the parent gives the layout root's own
            // layout_ attributes nothing to apply to.
            convertView = layoutInflater.inflate(R.layout.item_student_class, (ViewGroup) null);
            holder.layoutAll = (LinearLayout) convertView.findViewById(R.id.layout_all);
            holder.layoutTime = (LinearLayout) convertView.findViewById(R.id.layout_item);
            holder.layoutZiliao = (LinearLayout) convertView.findViewById(R.id.layout_ziliao);
            holder.layoutShipin = (LinearLayout) convertView.findViewById(R.id.layout_shipin);
            holder.layoutCeshi = (LinearLayout) convertView.findViewById(R.id.layout_shipindaka);
            holder.ivBangding = (ImageView) convertView.findViewById(R.id.iv_bangding);
            holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.tvClassCode = (TextView) convertView.findViewById(R.id.tv_class_code);
            holder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            holder.myclassAddr = (TextView) convertView.findViewById(R.id.myClass_address);
            holder.myclassTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.myclassPrintTime = (TextView) convertView.findViewById(R.id.tv_print_time);
            holder.studentNames = (TextView) convertView.findViewById(R.id.tv_student_name);
            holder.cpZiliaochakanlv = (CircleProgress) convertView.findViewById(R.id.cp_ziliaochakanlv);
            holder.cpShipinchakanlv = (CircleProgress) convertView.findViewById(R.id.cp_shipinchakanlv);
            holder.cpCeshiwanchenglv = (CircleProgress) convertView.findViewById(R.id.cp_shipindakalv);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.item_report_icon);
            // Listeners are attached once per inflated view, with the adapter itself as the
            // handler. Only the time area's click leads anywhere in onClick; the other three fall
            // to its default branch.
            holder.layoutTime.setOnClickListener(this);
            holder.layoutZiliao.setOnClickListener(this);
            holder.layoutShipin.setOnClickListener(this);
            holder.layoutCeshi.setOnClickListener(this);
            convertView.setTag(holder);
        }
        // Binding runs for both new and recycled rows. Every field it sets must therefore be set
        // on every path, or a recycled row would keep values from an earlier item.
        initializeViews(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(int position, ViewHolder holder) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2207, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE)) {
            MyClassForUPOC classForUPOC = (MyClassForUPOC) getItem(position);
            // Storing the record on the time area lets onClick recover the tapped row's item. It
            // is rewritten on each bind, so a recycled row never points at its earlier item.
            holder.layoutTime.setTag(classForUPOC);
            holder.tvClassName.setText(classForUPOC.getClassName());
            // A subject name is derived from the class-name text and then mapped to the icon
            // resource.
            String subject = ClassUtil.getSubjectName(classForUPOC.getClassName());
            holder.iv_head.setImageResource(ClassUtil.getIconBySub(subject));
            String teacher = classForUPOC.getTeacherNames();
            if (TextUtils.isEmpty(teacher)) {
                holder.tvTeacherName.setText("暂无授课教师");
            } else {
                // Both ASCII and full-width commas become spaces before the fixed suffix is
                // appended. For example, "A,B，C" becomes "A B C" followed by the suffix.
                holder.tvTeacherName.setText(teacher.replaceAll(",|，", " ") + "老师");
            }
            holder.tvClassCode.setText(classForUPOC.getClassCode());
            if (TextUtils.isEmpty(classForUPOC.getPrintAddress())) {
                holder.myclassAddr.setText("暂无上课地点");
            } else {
                holder.myclassAddr.setText(classForUPOC.getPrintAddress());
            }
            // Both dates are reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd" and joined
            // with a hyphen.
            String begin = DateUtil.getDateStr(classForUPOC.getBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
            String end = DateUtil.getDateStr(classForUPOC.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
            holder.myclassTime.setText(begin + "-" + end);
            // An empty print time collapses its line with GONE. VdsAgent is told of each
            // visibility change alongside the setVisibility call.
            if (TextUtils.isEmpty(classForUPOC.getPrintTime())) {
                holder.myclassPrintTime.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) holder.myclassPrintTime, View.GONE);
            } else {
                holder.myclassPrintTime.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) holder.myclassPrintTime, View.VISIBLE);
                holder.myclassPrintTime.setText(classForUPOC.getPrintTime());
            }
            if (TextUtils.isEmpty(classForUPOC.getStudentNames())) {
                // With no student names a placeholder is shown and binding stops here. Every other
                // field has already been set above, so the early return leaves nothing stale.
                holder.studentNames.setText("暂无学员");
                return;
            }
            // Names are split on either comma form, and each one is followed by a single space.
            // For example, "A,B，C" gives "A B C ".
            String[] split = classForUPOC.getStudentNames().split(",|，");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < split.length; i++) {
                stringBuffer.append(split[i] + " ");
            }
            // The ellipsis depends only on getMemberCount being above 3, not on how many names
            // were listed. For 5 members with names "A,B,C" the text is "A B C ...".
            if (classForUPOC.getMemberCount() > 3) {
                stringBuffer.append("...");
            }
            holder.studentNames.setText(stringBuffer.toString());
        } else {
            // When a redirect is registered for id 2207, binding is left entirely to it.
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2207, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Every click is reported to VdsAgent first, including clicks that the switch below
        // ignores.
        VdsAgent.onClick(this, v);
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2208, new Class[]{View.class}, Void.TYPE)) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.layout_item:
                    MyClassForUPOC classForUPOC = (MyClassForUPOC) v.getTag();
                    String status = classForUPOC.getClassStatus();
                    // A detail screen opens only for a non-empty status other than "2". A null,
                    // empty or "2" status makes the tap do nothing.
                    if (!TextUtils.isEmpty(status) && !"2".equals(status)) {
                        intent.setClass(context, JieKeDetailActivity.class);
                        intent.putExtra("ClassCode", classForUPOC.getClassCode());
                        // The student code is read from a static field of
                        // ClassListForStudentFragment at tap time, not from anything stored on the
                        // row.
                        intent.putExtra("StudentCode", ClassListForStudentFragment.studentCode);
                        UIUtils.startActivity(intent);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2208, new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Caches the row's child views, found once at inflation. The three progress circles,
     * ivBangding and layoutAll are looked up but never written by initializeViews.
     */
    protected class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CircleProgress cpCeshiwanchenglv;
        private CircleProgress cpShipinchakanlv;
        private CircleProgress cpZiliaochakanlv;
        public ImageView ivBangding;
        private ImageView iv_head;
        private LinearLayout layoutAll;
        private LinearLayout layoutCeshi;
        private LinearLayout layoutShipin;
        private LinearLayout layoutTime;
        private LinearLayout layoutZiliao;
        private TextView myclassAddr;
        private TextView myclassPrintTime;
        private TextView myclassTime;
        private TextView studentNames;
        private TextView tvClassCode;
        private TextView tvClassName;
        public TextView tvTeacherName;

        protected ViewHolder() {
        }
    }
}
