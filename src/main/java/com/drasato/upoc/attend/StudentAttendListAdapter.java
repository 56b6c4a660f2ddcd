/*
 * Renders each roster row with a letter group header, the avatar, the name, a retired marker and
 * an attendance button. The button opens StudentAttendDetailActivity with the class extras from
 * the constructor and the student's school and code.
 */
package com.drasato.upoc.attend;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.album.ImageLoaderUtil;
import com.drasato.upoc.album.R;

import java.util.List;

public class StudentAttendListAdapter extends BaseQuickAdapter<ContactStudent, BaseViewHolder> {

    private String className;
    private String classCode;

    public StudentAttendListAdapter(@LayoutRes int layoutResId, @Nullable List<ContactStudent> data,String className,String classCode) {
        super(layoutResId, data);
        this.classCode = classCode;
        this.className = className;
    }

    /**
     * This constructor leaves className and classCode null, so the detail screen would get null
     * class extras.
     */
    public StudentAttendListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactStudent item) {
        //字母分组头
        String currentIndex = "" + item.getPinyin().charAt(0);
        //比较相邻item字母分组
        int position = helper.getAdapterPosition();
        // A header shows only when the row's first pinyin letter differs from the previous row's
        // in getData(). For example, li, liu and wang show l at row 0, no header at row 1 and w at
        // row 2.
        if (position > 0) {
            String pre = "" + getData().get(position - 1).getPinyin().charAt(0);
            if (currentIndex.equals(pre)) {
                helper.setVisible(R.id.index, false);
            } else {
                helper.setVisible(R.id.index, true);
                helper.setText(R.id.index, currentIndex);
            }
        } else {
            helper.setVisible(R.id.index, true);
            helper.setText(R.id.index, currentIndex);
        }

        helper.setText(R.id.name, item.getName());
        ImageLoaderUtil.Load(item.getPortrait(), (ImageView) helper.getView(R.id.face_iv), com.zenlenix.utils.Utils.getDefaultFace(0, item.getUserId()));

       helper.getView(R.id.item_myclass_tv_attend).setSelected(true);
       // An isValid of exactly "0" shows the retired marker; null or any other value hides it.
       if("0".equals(item.getIsValid())){
          helper.setVisible(R.id.item_myclass_iv_retire,true);
       }else {
           helper.setVisible(R.id.item_myclass_iv_retire,false);
       }

       // A new listener is bound on each bind and captures this row's item. Its extra keys match
       // what StudentAttendDetailActivity.initData reads, and schoolId comes from the student
       // rather than from the list activity.
       helper.getView(R.id.item_myclass_tv_attend).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(mContext, StudentAttendDetailActivity.class);
               intent.putExtra("className",className);
               intent.putExtra("classCode",classCode);
               intent.putExtra("schoolId",item.getSchoolId());
               intent.putExtra("studentCode",item.getCode());
               mContext.startActivity(intent);
           }
       });

    }

}
