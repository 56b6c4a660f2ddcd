/*
 * Binds each student entry to a ranking row showing rank, avatar, name and test score. When the
 * score is empty, a placeholder text is shown instead.
 */
package com.drasato.upoc.assistant.ui.work;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.zenlenix.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.LessonScore;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;

import java.util.List;

public class CeShiRankAdapter extends BaseQuickAdapter<LessonScore.StudentInfo,BaseViewHolder> {

    public CeShiRankAdapter(@LayoutRes int layoutResId, @Nullable List<LessonScore.StudentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonScore.StudentInfo item) {
        // Concatenating with "" always yields a String, so setText never treats the ranking as a
        // resource id.
        helper.setText(R.id.tv_num,""+item.getStudentRanking());
        // If the avatar URL does not load, a default face derived from the user id is used.
        ImageLoaderUtil.Load(item.getHeadPicUrl(),(ImageView)helper.getView(R.id.riv_icon), Utils.getDefaultFace(1,item.getUserId()));
        helper.setText(R.id.tv_name,item.getStudentName());
        // Both branches set a colour because rows are recycled. Otherwise a reused row would keep
        // the previous student's colour; an empty or null score gets grey 0xFF999999.
        if(TextUtils.isEmpty(item.getStudentScore())){
            helper.setText(R.id.tv_score,"无测试成绩");
            helper.setTextColor(R.id.tv_score,0xFF999999);
        }else{
            helper.setText(R.id.tv_score,item.getStudentScore());
            helper.setTextColor(R.id.tv_score,0xFF00BA97);
        }
    }
}
