package com.drasato.upoc.assistant.ui.me;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.drasato.upoc.assistant.bean.HomeWorkStudentCompleteBean;

/**
 * Holds a homework-completion DataBean as a row in a sectioned list, or a header row that carries
 * only a title, using the two SectionEntity constructors.
 */
public class GroupZuoYeCompleteSection extends SectionEntity<HomeWorkStudentCompleteBean.DataBean> {
    public GroupZuoYeCompleteSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public GroupZuoYeCompleteSection(HomeWorkStudentCompleteBean.DataBean dataBean) {
        super(dataBean);
    }


}
