/*
 * Logs in, opens the pre-enrolment list from the Me tab and checks two flows against the seeded
 * data. The first splits a class's pre-registered students into a seats section above a queue
 * section. The second lists a class's students with their pre-registrations, offers a recommend
 * button for those without one, and opens a student's intended classes. Each test starts from
 * login() and moves from screen to screen with tap and go. Vertical order on screen is checked by
 * comparing the tops of views through top.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.me.NoClassDataActivity;
import com.drasato.upoc.assistant.ui.work.ClassRemindActivity;
import com.drasato.upoc.assistant.ui.work.PredictionClassActivity;

import org.junit.Test;

/** Pre-enrolment of the classes not yet started, and of a class's students. */
public class PreEnrolmentTest extends ContactsTestBase {
    @Test
    public void preEnrolmentOfAClassIsSplitIntoSeatsAndQueue() {
        MainActivity main = login();
        // fromMe is given the Me tab row's label and the expected screen class, so its result is
        // already typed as NoClassDataActivity.
        NoClassDataActivity classes = fromMe(main, "预报数据", NoClassDataActivity.class);
        // two pre-registrations and three members for the physics class, three and one for the Chinese one
        assertTrue(shows(classes, "预报：占名额2,  报名：3"));
        assertTrue(shows(classes, "预报：占名额3,  报名：1"));
        // A class of the seed must not appear in this list at all.
        assertFalse(shows(classes, "初一数学提高班"));
        tap(classes, "初三物理冲刺班");
        // Two activities share the simple name PredictionStudentActivity in different packages, so
        // each is written fully qualified: the ui.me one here, the ui.work one in the next test.
        com.drasato.upoc.assistant.ui.me.PredictionStudentActivity students =
                go(classes, com.drasato.upoc.assistant.ui.me.PredictionStudentActivity.class);
        // The count in the title is 2, the seat-holding pre-registrations, not the three sign-ups
        // shown in the list row.
        assertEquals("预报学员(2)", text(students, R.id.tv_title));
        View seats = findText(students.getWindow().getDecorView(), "占名额");
        View queue = findText(students.getWindow().getDecorView(), "排队");
        View seated = findText(students.getWindow().getDecorView(), "刘欣怡");
        View queued = findText(students.getWindow().getDecorView(), "王小明");
        // Order by screen y: seats header, a seated student, queue header, then a queued student.
        // This proves the two sections stack one above the other, each student under its own
        // header.
        assertTrue(top(seats) < top(seated) && top(seated) < top(queue) && top(queue) < top(queued));
    }

    @Test
    public void aClassStudentsPreRegistrationsLeadToTheirClassesOrARecommendation() {
        MainActivity main = login();
        NoClassDataActivity classes = fromMe(main, "预报数据", NoClassDataActivity.class);
        tap(classes, "初三物理冲刺班");
        com.drasato.upoc.assistant.ui.me.PredictionStudentActivity pre =
                go(classes, com.drasato.upoc.assistant.ui.me.PredictionStudentActivity.class);
        tap(pre, "学员预报");
        com.drasato.upoc.assistant.ui.work.PredictionStudentActivity students =
                go(pre, com.drasato.upoc.assistant.ui.work.PredictionStudentActivity.class);
        // the one with a pre-registered class comes first; the others can be recommended one
        assertTrue(top(findText(students.getWindow().getDecorView(), "张浩然"))
                < top(findText(students.getWindow().getDecorView(), "徐嘉怡")));
        assertTrue(shows(students, "已预报1"));
        tap(students, "推荐");
        // The recommend tap is not followed into the next screen; the Intent recorded by the
        // shadow is read instead, and the student it carries must have code S0011.
        Intent recommend = shadowOf(students).getNextStartedActivity();
        assertEquals(ClassRemindActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals("S0011", ((GroupMenber) recommend.getParcelableExtra("data_student_info")).getCode());
        tap(students, "张浩然");
        // Tapping the pre-registered student's name opens the intended-classes screen, whose title
        // ends with that name.
        PredictionClassActivity intended = go(students, PredictionClassActivity.class);
        assertEquals("预报名班级 | 张浩然", text(intended, R.id.tv_title));
        assertTrue(shows(intended, "小学语文寒假班"));
        assertTrue(shows(intended, "12/08"));
    }

    /**
     * getLocationOnScreen fills at[0] with x and at[1] with y, so this returns the top edge of the
     * view in screen pixels.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
