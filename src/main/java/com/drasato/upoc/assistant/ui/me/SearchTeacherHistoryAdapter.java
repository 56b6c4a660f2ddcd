/*
 * Binds each search-history entry to one row; SearchByTeacherActivity passes in the same list it
 * later edits in place.
 */
package com.drasato.upoc.assistant.ui.me;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.SearchTeacherHistory;

import java.util.List;

public class SearchTeacherHistoryAdapter extends BaseQuickAdapter<SearchTeacherHistory, BaseViewHolder> {


    public SearchTeacherHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<SearchTeacherHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchTeacherHistory item) {
        // Only the name is shown in the row; the creation time stored on the entry is not
        // displayed.
        helper.setText(R.id.teacher_name,item.getName());
    }
}
