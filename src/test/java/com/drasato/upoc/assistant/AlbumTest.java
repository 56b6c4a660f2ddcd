/*
 * Drives the album screens under Robolectric, reached from a class's info page and from a lesson
 * page, against the in-process backend whose store each test seeds and then inspects. Each step
 * clicks through real activities: open() builds whatever the previous activity started, and the
 * HomeworkTest helpers tap rows and hand a child activity's result back to the activity that
 * started it. Uploaded pictures go to a cloud directory that gets a fresh path before each test
 * and is deleted after it. The expected counts are read back from the store rather than only from
 * the screens.
 */
package com.drasato.upoc.assistant;

import static com.drasato.upoc.assistant.HomeworkTest.dialogClick;
import static com.drasato.upoc.assistant.HomeworkTest.picture;
import static com.drasato.upoc.assistant.HomeworkTest.read;
import static com.drasato.upoc.assistant.HomeworkTest.returnResult;
import static com.drasato.upoc.assistant.HomeworkTest.tapRow;
import static com.drasato.upoc.assistant.HomeworkTest.tapUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.album.AlbumList4ClassActivity;
import com.drasato.upoc.album.AlbumListActivity;
import com.drasato.upoc.album.PhotoListActivity;
import com.drasato.upoc.album.PhotoPreviewActivity;
import com.drasato.upoc.album.SelectAlbumActivity;
import com.drasato.upoc.album.StudentAlbumList4ClassActivity;
import com.drasato.upoc.album.StudentAlbumListActivity;
import com.drasato.upoc.album.ViewReportPictureGalleryActivity;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.course.CourseDetailActivity;
import com.drasato.upoc.assistant.ui.work.MyClassInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.photoselector.upocalbum.PhotoSelector4UpocAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Class and lesson albums, the photos of one album, and the album variants. */
@Config(qualifiers = "w360dp-h2000dp")
public class AlbumTest extends AppTestBase {

    @Before
    public void cloud() {
        // The nanoTime suffix gives each test its own directory under the temp dir, so pictures
        // uploaded by one test are not found by the next.
        System.setProperty("gokuai.dir", new File(System.getProperty("java.io.tmpdir"), "gokuai-" + System.nanoTime()).getPath());
    }

    @After
    public void noCloud() throws Exception {
        // JUnit runs this before the base class's @After, so the cloud files are removed while the
        // base class has not yet stopped the server.
        HomeworkTest.deleteCloud();
    }

    @Test
    public void classAlbumsAndUploadToAStudentsAlbum() throws Exception {
        picture("board.png");
        picture("notes.png");
        AlbumList4ClassActivity albums = albums(HomeworkTest.classInfo(login()));
        View root = albums.getWindow().getDecorView();
        // The album list's group rows: the fixed groups first, then the class name and its
        // students. findText skips views that are not shown, so each name must be visible, not
        // just present in the layout.
        for (String group : new String[]{"全部", "班级", "老师", "学生", "初一数学提高班", "陈志远", "王小明", "李思雨"}) {
            assertNotNull(group, findText(root, group));
        }
        // The second title button opens a menu of picture sources; idle() lets the menu appear
        // before one of its entries is clicked.
        albums.findViewById(R.id.title_right_btn2).performClick();
        idle();
        clickText(albums, "从手机相册选择");
        // This is a peek, not a take: open() below consumes the same intent, and returnResult
        // needs it to route the picker's result back to the album list.
        Intent pick = shadowOf(albums).peekNextStartedActivity();
        PhotoSelector4UpocAlbumActivity picker = open(albums, PhotoSelector4UpocAlbumActivity.class);
        tapRow(picker, "board.png");
        tapRow(picker, "notes.png");
        // The done button carries the count of picked rows, here 2, so the text must match the
        // number of rows tapped.
        clickText(picker, "完成(2)");
        returnResult(albums, pick, picker);
        // Once the picker returns, the album list starts the album chooser, whose intent is peeked
        // for the same reason as the picker's.
        Intent choose = shadowOf(albums).peekNextStartedActivity();
        SelectAlbumActivity select = open(albums, SelectAlbumActivity.class);
        tapRow(select, "李思雨");
        returnResult(albums, choose, select);
        // The upload runs off the main thread, and the photo list is started only when it ends, so
        // the test waits for that start before opening the list.
        waitFor(() -> shadowOf(albums).peekNextStartedActivity() != null);
        PhotoListActivity photos = open(albums, PhotoListActivity.class);
        assertNotNull(findText(photos.getWindow().getDecorView(), "李思雨"));
        waitFor(() -> grid(photos).getAdapter().getCount() == 2);
        // Both pictures are stored under the chosen student's code. The other upload test expects
        // PhotoType 1 for a group album, so the value 3 here tells the two paths apart.
        List<JSONObject> saved = server.store().where("photos", "StudentCode", "S0002");
        assertEquals(2, saved.size());
        assertEquals("3", saved.get(0).getString("PhotoType"));
        assertTrue(read(saved.get(0).getString("PhotoUrl") + "&size=128").length > 0); // served from the cloud
    }

    @Test
    public void cameraPhotoIsNotUploadedWhenNoAlbumIsChosen() throws Exception {
        AlbumList4ClassActivity albums = albums(HomeworkTest.classInfo(login()));
        // Baseline count of the class's photos, compared after backing out, because the seed
        // already holds some.
        int before = server.store().where("photos", "ClassCode", "C2601").size();
        albums.findViewById(R.id.title_right_btn2).performClick();
        idle();
        clickText(albums, "拍照");
        // getNextStartedActivity consumes the camera intent, so the later peek sees the album
        // chooser instead of the camera.
        Intent camera = shadowOf(albums).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream(); // the camera app writes the picture there
        // A 40x30 JPEG at quality 90 is written to a buffer. Registering it on the shadow content
        // resolver makes any read of the output Uri return these bytes, as if the camera had saved
        // a picture there.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(albums.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg.toByteArray()));
        // The result carries no data intent; the picture exists only at the output Uri.
        shadowOf(albums).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        Intent choose = shadowOf(albums).peekNextStartedActivity();
        SelectAlbumActivity select = open(albums, SelectAlbumActivity.class);
        select.onBackPressed(); // no album chosen
        returnResult(albums, choose, select);
        // settle() gives any upload started in the background time to reach the server before the
        // counts are compared.
        settle();
        assertEquals(before, server.store().where("photos", "ClassCode", "C2601").size());
        assertNull(shadowOf(albums).peekNextStartedActivity()); // no photo list opened
    }

    @Test
    public void onePhotoAlbumPreviewDeleteAdd() throws Exception {
        picture("board.png");
        AlbumList4ClassActivity albums = albums(HomeworkTest.classInfo(login()));
        tapRow(albums, "全部");
        PhotoListActivity all = open(albums, PhotoListActivity.class);
        // Three cells here; deleting two leaves one class photo in the store, so the cells are the
        // class's stored photos.
        assertEquals(3, grid(all).getAdapter().getCount());
        assertFalse(all.findViewById(R.id.add_btn).isShown()); // nothing is added to "all"
        // Tapping the second cell (index 1) opens the preview at position 2 of 3.
        grid(all).getChildAt(1).findViewById(R.id.imageView1).performClick();
        PhotoPreviewActivity preview = open(all, PhotoPreviewActivity.class);
        assertNotNull(findText(preview.getWindow().getDecorView(), "2/3"));
        // Edit mode shows checkboxes; checking the first and third cells makes the header show the
        // selection count 2.
        clickText(all, "编辑");
        grid(all).getChildAt(0).findViewById(R.id.cb_photoChecked).performClick();
        grid(all).getChildAt(2).findViewById(R.id.cb_photoChecked).performClick();
        assertNotNull(findText(all.getWindow().getDecorView(), "2"));
        clickText(all, "删除");
        dialogClick("确定");
        waitFor(() -> grid(all).getAdapter().getCount() == 1);
        assertEquals(1, server.store().where("photos", "ClassCode", "C2601").size());

        // The album list is still alive under the photo list, so its class-group row can be tapped
        // directly.
        tapRow(albums, "初一数学提高班");
        PhotoListActivity group = open(albums, PhotoListActivity.class);
        ((PullToRefreshGridView) group.findViewById(R.id.gridview)).pullUpToRefresh(); // to the end
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        clickText(group, "添加照片");
        clickText(group, "从手机相册选择");
        Intent pick = shadowOf(group).peekNextStartedActivity();
        PhotoSelector4UpocAlbumActivity picker = open(group, PhotoSelector4UpocAlbumActivity.class);
        tapRow(picker, "board.png");
        clickText(picker, "完成(1)");
        returnResult(group, pick, picker);
        waitFor(() -> grid(group).getAdapter().getCount() == 2);
        // The picture uploaded here is found by its Source text, and a group album upload is
        // stored with PhotoType 1.
        assertEquals("1", server.store().where("photos", "ClassCode", "C2601", "Source", "android 助教端").get(0).getString("PhotoType"));
    }

    @Test
    public void albumGridsAndThePictureGallery() {
        MainActivity main = login();
        CourseDetailActivity course = lessonPage(main);
        // The image on the lesson page opens that lesson's album list, which has its own student
        // albums tab.
        course.findViewById(R.id.iv_image).performClick();
        AlbumListActivity lesson = open(course, AlbumListActivity.class);
        clickText(lesson, "学生相册");
        StudentAlbumListActivity lessonGrid = open(lesson, StudentAlbumListActivity.class);
        // The lesson grid shows an all-photos cell and a student of the seeded lesson.
        assertNotNull(findText(lessonGrid.getWindow().getDecorView(), "所有照片"));
        assertNotNull(findText(lessonGrid.getWindow().getDecorView(), "赵雨桐"));

        AlbumList4ClassActivity albums = albums(HomeworkTest.classInfo(main));
        clickText(albums, "学生相册");
        StudentAlbumList4ClassActivity classGrid = open(albums, StudentAlbumList4ClassActivity.class);
        // tapUp is used on the student grid cell; tapRow is used for list rows.
        tapUp(classGrid, "王小明");
        PhotoListActivity photos = open(classGrid, PhotoListActivity.class);
        assertEquals(1, grid(photos).getAdapter().getCount());
        // The second title button starts the report gallery. Its viewReportImgs extra holds one
        // image, matching the single photo in the grid.
        photos.findViewById(R.id.title_right_btn2).performClick();
        Intent gallery = shadowOf(photos).peekNextStartedActivity();
        assertEquals(1, gallery.getStringArrayListExtra("viewReportImgs").size());
        ViewReportPictureGalleryActivity report = open(photos, ViewReportPictureGalleryActivity.class);
        assertNotNull(findText(report.getWindow().getDecorView(), "查看报告"));
    }

    @Test
    public void photosAddedOnALessonPageGoToThatLessonsFolder() throws Exception {
        picture("board.png");
        CourseDetailActivity course = lessonPage(login());
        // Adding from the lesson page goes through the same picker and chooser flow as the class
        // album list.
        course.findViewById(R.id.iv_add_image).performClick();
        idle();
        clickText(course, "从手机相册选择");
        Intent pick = shadowOf(course).peekNextStartedActivity();
        PhotoSelector4UpocAlbumActivity picker = open(course, PhotoSelector4UpocAlbumActivity.class);
        tapRow(picker, "board.png");
        clickText(picker, "完成(1)");
        returnResult(course, pick, picker);
        Intent choose = shadowOf(course).peekNextStartedActivity();
        SelectAlbumActivity select = open(course, SelectAlbumActivity.class);
        tapRow(select, "陈志远");
        returnResult(course, choose, select);
        // As in the first test, the photo list is started only after the upload ends.
        waitFor(() -> shadowOf(course).peekNextStartedActivity() != null);
        PhotoListActivity photos = open(course, PhotoListActivity.class);
        waitFor(() -> grid(photos).getAdapter().getCount() == 1);
        // Lesson number 12 is the lesson that lessonPage seeds. The stored path nests the class
        // code and then the lesson number, which is what the prefix check asserts.
        JSONObject saved = server.store().find("photos", "LessonNo", "12");
        // The teacher code comes from the seeded lesson row, and the creator is recorded with that
        // same code.
        assertEquals("T0001", saved.getString("TeacherCode"));
        assertEquals("T0001", saved.getString("CreatorCode"));
        assertTrue(saved.getString("PhotoFullPath"), saved.getString("PhotoFullPath").startsWith("Android/2/C2601/12/"));
    }

    /** Course tab, then the lesson page of a lesson of 初一数学提高班 put on today (the tab lists today's lessons). */
    private CourseDetailActivity lessonPage(MainActivity main) {
        // Today's date is used because the course tab lists only today's lessons. The 21:00 to
        // 22:00 section keeps both ends on the same day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server.store().add("lessons", JSONObject.parseObject("{\"ClassCode\":\"C2601\",\"LessonNo\":12,\"SectBegin\":\"" + today
                + " 21:00:00\",\"SectEnd\":\"" + today + " 22:00:00\",\"TeacherCode\":\"T0001\",\"RoomName\":\"301教室\"}"));
        clickText(main, "课程");
        // The lesson label appears only once the tab's request has returned, so the test waits for
        // it before searching.
        waitFor(() -> findText(main.getWindow().getDecorView(), "第12次课") != null);
        View row = findText(main.getWindow().getDecorView(), "第12次课");
        // Climbs from the label to the view directly inside the list, because layout_item is
        // looked up within that row view.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.layout_item).performClick();
        return open(main, CourseDetailActivity.class);
    }

    private static AlbumList4ClassActivity albums(MyClassInfoActivity info) {
        // settle() first, so the class info page's requests have returned before the album entry
        // is clicked.
        settle();
        info.findViewById(R.id.ll_xiangCe).performClick();
        return open(info, AlbumList4ClassActivity.class);
    }

    private static GridView grid(PhotoListActivity photos) {
        // PullToRefreshGridView wraps the GridView; getRefreshableView returns the inner grid,
        // whose adapter holds the photos.
        return ((PullToRefreshGridView) photos.findViewById(R.id.gridview)).getRefreshableView();
    }
}
