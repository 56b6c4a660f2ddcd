/*
 * Shows the classes of one subject as rows with an image in place of a checkbox, and each tap
 * leaves at most one class in allClassList selected. getView binds text and the selected image
 * from each item's flag. Tapping a row clears every selected class in allClassList, then
 * deselects, selects directly, or asks through showAlert before switching. The ICallBack receives
 * the class that ends up chosen, and rows read the shared select flags again after each
 * notifyDataSetChanged.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;
import io.rong.app.utils.HotStateUtils;

import java.util.List;

public class ItemSelectClassBySubjectAdapter extends XdfBaseAdapter<MyClassForUPOC> {


    private LayoutInflater inflater;
    private AlertView alertView;
    /**
     * When true the selection image is hidden; this is applied only when a row is first inflated,
     * which suffices because the flag is fixed for the adapter's life.
     */
    private boolean isPay;
    /**
     * Held apart from the displayed objects, so a tap clears selection across this whole list and
     * not just the visible rows.
     */
    private List<MyClassForUPOC> allClassList;
    private ICallBack callBack;

    //自定义构造方法
    public ItemSelectClassBySubjectAdapter(Context context, List<MyClassForUPOC> objects,List<MyClassForUPOC> allClassList,boolean isPay, ICallBack callback) {
        super(context, objects);
        inflater = LayoutInflater.from(context);
        this.allClassList=allClassList;
        this.isPay=isPay;
        this.callBack=callback;
    }
    /**
     * Replaces only the displayed list; allClassList stays as given to the constructor.
     */
    public void setDataList(List<MyClassForUPOC> objects){
        this.objects=objects;
        this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_class_by_subject, parent, false);
            holder = new ViewHolder();
            holder.cb_select=  view.findViewById(R.id.cb_select);
            holder.tv_teacher_name=   view.findViewById(R.id.tv_teacher_name);
            holder.tv_class_name=   view.findViewById(R.id.tv_class_name);
            holder.tv_class_code=   view.findViewById(R.id.tv_class_code);
            holder.tv_address=   view.findViewById(R.id.tv_address);
            holder.tv_time=   view.findViewById(R.id.tv_time);
            holder.tv_print_time=   view.findViewById(R.id.tv_print_time);
            holder.tv_hot=   view.findViewById(R.id.tv_hot);
            holder.fee= view.findViewById(R.id.fee);
            if(isPay){
                holder.cb_select.setVisibility(View.GONE);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MyClassForUPOC item = (MyClassForUPOC) getItem(position);
        // The image follows the item's flag, so any change to flags shows only after
        // notifyDataSetChanged.
        if(item.isSelect()){
            holder.cb_select.setImageResource(R.drawable.selected);
        }else{
            holder.cb_select.setImageResource(R.drawable.noselected);
        }

        holder.tv_class_name.setText(item.getClassName());
        String teacherNames=item.getTeacherNames();
        if(TextUtils.isEmpty(teacherNames)){
            teacherNames="暂无授课教师";
        }else{
            teacherNames=teacherNames.replaceAll(",|，"," ");
        }
        holder.tv_teacher_name.setText(teacherNames);

        holder.tv_class_code.setText(item.getClassCode());
        holder.tv_time.setText(Utils.showTime2(item.getBeginDate()) + "-" + Utils.showTime2(item.getEndDate()));
        holder.tv_print_time.setText(item.getPrintTime());
        holder.tv_address.setText(item.getPrintAddress());
        holder.fee.setText(item.getFee());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with class A selected, tapping B clears A and remembers it; the codes
                // differ and B is unselected, so the alert asks before switching. Tapping A again
                // instead clears A, the codes match, and A stays deselected without a callback.
                // With nothing selected, isSelectReset stays false, so B is selected and reported
                // at once.
                MyClassForUPOC myClassForUPOC=(MyClassForUPOC) getItem(position);
                MyClassForUPOC selectedItem=new MyClassForUPOC();
                boolean isSelectReset=false;
                // clear every current selection, remembering the last one cleared
                for(int i=0;i<allClassList.size();i++){
                   MyClassForUPOC item=allClassList.get(i);
                   if(item.isSelect()){
                       isSelectReset=true;
                       item.setSelect(false);
                       selectedItem=item;
                   }
                }
                if(!myClassForUPOC.getClassCode().equals(selectedItem.getClassCode())){
                    // While the alert is open every flag is cleared, and its buttons decide which
                    // class is set again.
                    if(!myClassForUPOC.isSelect()&&isSelectReset){
                        showAlert(myClassForUPOC,selectedItem);
                    }else{
                        myClassForUPOC.setSelect(true);
                        notifyDataSetChanged();
                        callBack.setSelectItem(myClassForUPOC);
                    }
                }else{
                    myClassForUPOC.setSelect(false);
                    notifyDataSetChanged();
                }
            }
        });
        HotStateUtils.setHotState(item,holder.tv_hot);
        return view;
    }

    /**
     * The alert cannot be dismissed by back or an outside tap, so the user has to pick a button,
     * and that button restores one selection.
     */
    private void showAlert(final MyClassForUPOC myClassForUPOC, final MyClassForUPOC selectedItem) {
        alertView = new AlertView("选班提醒", "同一时段只能选择单科目下的一个班级，确定要更换班级?", "取消", null, new String[]{"确定"}, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int which) {
                if (which == -1) {// cancel: restore the previous selection
                    myClassForUPOC.setSelect(false);
                    selectedItem.setSelect(true);
                    notifyDataSetChanged();
                    alertView.dismiss();
                } else {// confirm: switch to the newly chosen class
                    myClassForUPOC.setSelect(true);
                    selectedItem.setSelect(false);
                    notifyDataSetChanged();
                    // Only a confirmed switch reaches the callback; cancelling restores the
                    // previous class without reporting it.
                    callBack.setSelectItem(myClassForUPOC);
                    alertView.dismiss();
                }
            }
        });
        alertView.setCancelable(false);
        alertView.show();
    }

    static class ViewHolder {
        public ImageView cb_select;
        public TextView  tv_teacher_name;
        public TextView  tv_class_name;
        public TextView  tv_class_code;
        public TextView  tv_address;
        public TextView  tv_time;
        public TextView  tv_print_time;
        public TextView  tv_hot;
        public TextView  fee;
    }

    /**
     * Implemented by the host to learn which class the user ends up selecting.
     */
    public interface ICallBack{
        void setSelectItem(MyClassForUPOC item);
    }
}
