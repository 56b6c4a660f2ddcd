/*
 * Fills class rows for a BaseQuickAdapter list shown in MyTeacherClassActivity, where convert runs
 * on each bind with the row's view helper and its class bean. Empty text fields get fallback text,
 * and the checkbox mirrors the bean's select flag. Taps on the checkbox or the row flip that flag
 * and report it through the activity's selectClass, so the bean holds the state that later binds
 * read. The stored context must be a MyTeacherClassActivity or the casts in the click handlers
 * fail.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;
import io.rong.app.utils.HotStateUtils;

import java.util.List;

public class ItemSelectClassAdapter_assistant extends BaseQuickAdapter<MyClassForUPOC,BaseViewHolder> {

    /**
     * Kept only to reach the hosting activity when a row or checkbox is tapped.
     */
    private Context context;

    //自定义构造方法
    public ItemSelectClassAdapter_assistant(Context context, @LayoutRes int layoutResId, @Nullable List<MyClassForUPOC> data) {
        super(layoutResId, data);
        this.context=context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyClassForUPOC itemBean) {
        helper.setBackgroundRes(R.id.select_cb,R.drawable.course_item_selector);
        if(!TextUtils.isEmpty(itemBean.getFee())){
            helper.setText(R.id.fee,"￥:"+itemBean.getFee());
        }else{
            helper.setText(R.id.fee,"￥:费用不祥");
        }
        helper.setText(R.id.adapter_class_title,itemBean.getClassName());
        String teacherNames=itemBean.getTeacherNames();
        if(TextUtils.isEmpty(teacherNames)){
            teacherNames="暂无授课教师";
        }else{
            // Both ASCII and full-width commas become spaces, e.g. "A,B，C" shows as "A B C".
            teacherNames=teacherNames.replaceAll(",|，"," ");
        }
        helper.setText(R.id.tv_teacher_name,teacherNames);
        helper.setText(R.id.adapter_class_details,itemBean.getClassCode());
        helper.setText(R.id.adapter_class_data,Utils.showTime2(itemBean.getBeginDate()) + "-" + Utils.showTime2(itemBean.getEndDate()));
        helper.setText(R.id.adapter_class_describe,itemBean.getPrintTime());

        if (TextUtils.isEmpty(itemBean.getPrintAddress())) {
            helper.setText(R.id.adapter_class_address,"暂无上课地点");
        } else {
            helper.setText(R.id.adapter_class_address,itemBean.getPrintAddress());
        }
        if (TextUtils.isEmpty(itemBean.getStudentNames())) {
            helper.setText(R.id.adapter_class_names,"暂无学员");
        } else {
            String[] studentNames = itemBean.getStudentNames().split(",|，");
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < studentNames.length; i++) {
                buffer.append(studentNames[i] + " ");
            }
            if (itemBean.getMemberCount() > 3) {
                buffer.append("...");
            }
            helper.setText(R.id.adapter_class_names,buffer.toString());
        }
        // The box is set from the bean on every bind because a recycled row keeps the check state
        // of the class it showed before.
        if (!itemBean.isSelect()) {
            ((CheckBox)helper.getView(R.id.select_cb)).setChecked(false);
        } else {
            ((CheckBox)helper.getView(R.id.select_cb)).setChecked(true);
        }

        helper.getView(R.id.select_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new state comes from the bean's flag rather than the box, so bean and box
                // stay in step as long as they agreed when bound.
                itemBean.setSelect(!itemBean.isSelect());
                ((MyTeacherClassActivity) context).selectClass(itemBean.isSelect(), itemBean.getClassCode(), itemBean);
            }
        });
        // A row tap sets the box to the flag's next value and then flips the flag, so both end up
        // equal before the activity is told.
        helper.getView(R.id.content_fram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox)helper.getView(R.id.select_cb)).setChecked(!itemBean.isSelect());
                itemBean.setSelect(!itemBean.isSelect());
                ((MyTeacherClassActivity) context).selectClass(itemBean.isSelect(), itemBean.getClassCode(), itemBean);

            }
        });
        HotStateUtils.setHotState(itemBean,((TextView) helper.getView(R.id.tv_hot)));
    }


}
