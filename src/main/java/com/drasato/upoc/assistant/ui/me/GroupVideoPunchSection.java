/*
 * Holds a VideoPunchStudentInfo as a row in a sectioned list, or builds a header row that carries
 * only its title, through the SectionEntity constructors.
 */
package com.drasato.upoc.assistant.ui.me;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.drasato.upoc.assistant.bean.VideoPunchStudentInfo;

/**
 * @description:视频打卡
 */
public class GroupVideoPunchSection extends SectionEntity<VideoPunchStudentInfo> {

    public GroupVideoPunchSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public GroupVideoPunchSection(VideoPunchStudentInfo paths) {
        super(paths);
    }

}
