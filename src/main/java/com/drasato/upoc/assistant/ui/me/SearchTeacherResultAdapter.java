/*
 * Binds each teacher returned by a search into one list row, showing the name, the major and a
 * face image. BaseQuickAdapter inflates the given layout for each row and calls convert once per
 * item in the data list.
 */
package com.drasato.upoc.assistant.ui.me;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.TeacherInfoBySearch;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

public class SearchTeacherResultAdapter extends BaseQuickAdapter<TeacherInfoBySearch,BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SearchTeacherResultAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherInfoBySearch> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, TeacherInfoBySearch item) {
        // When a patch is registered in changeQuickRedirect for this method, PatchProxy runs the
        // patch instead, and the normal binding below is skipped.
        if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 1442, new Class[]{BaseViewHolder.class, TeacherInfoBySearch.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 1442, new Class[]{BaseViewHolder.class, TeacherInfoBySearch.class}, Void.TYPE);
            return;
        }

        helper.setText(R.id.teacher_name,item.getName());
        // A null or empty major is shown as an empty string, so the subject view is cleared rather
        // than keeping a recycled row's text.
        helper.setText(R.id.teacher_subject, TextUtils.isEmpty(item.getMajor())?"":item.getMajor());

        ImageView imageView = helper.getView(R.id.face_iv);
        // The school id comes from the current login user, not from the item, so a logged-in user
        // must exist when rows are bound.
        Utils.loadFaceByTeacherCode(UserUtil.getLoginUser().getSchoolId(), item.getCode(), imageView);
    }
}
