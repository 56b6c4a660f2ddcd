/*
 * Row model for the sectioned adapter: either a group header carrying a title string, or an item
 * wrapping one PredictionStudentBean.
 */
package com.drasato.upoc.assistant.ui.me;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.drasato.upoc.assistant.bean.PredictionStudentBean;

public class PredictionSection extends SectionEntity<PredictionStudentBean> {

    public PredictionSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PredictionSection(PredictionStudentBean beans) {
        super(beans);
    }

}
