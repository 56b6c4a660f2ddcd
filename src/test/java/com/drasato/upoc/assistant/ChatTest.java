/*
 * Robolectric tests drive the app's chat side from the outside: each test logs in with login(),
 * feeds messages into the in-process IM server RongLocalServer, taps views as a user would, then
 * checks the local IM store, the DAOs, shared preferences, broadcasts, toasts, started intents and
 * the HTTP server's store. Views are found by the text they show, and the helpers at the bottom
 * climb from that text to the clickable bubble or the AdapterView row, so taps go through the same
 * listeners a finger would reach. Loads that finish later are awaited with waitFor or idle before
 * any assertion reads their result. Message payloads are plain JSON strings, escaped twice
 * wherever a field holds JSON inside a string.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.dao.AtHistoryDao;
import com.drasato.upoc.assistant.dao.DynamicMsgDao;
import com.drasato.upoc.assistant.dao.KMSystemMessageEventDao;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.im.ChatsetingActivity;
import com.drasato.upoc.assistant.ui.im.ConversationActivity;
import com.drasato.upoc.assistant.ui.im.ConversationListFragment;
import com.drasato.upoc.assistant.ui.im.DongtaiActivity;
import com.drasato.upoc.assistant.ui.im.ImAtActivity;
import com.drasato.upoc.assistant.ui.im.JinyanlistActivity;
import com.drasato.upoc.assistant.ui.im.SystemMessageActivity;
import com.drasato.upoc.assistant.ui.im.TuijianbanjiActivity;
import com.drasato.upoc.assistant.ui.me.CommentsListActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
import com.drasato.upoc.assistant.ui.work.TeacherInfoSimpleActivity;
import com.mylibrary.utils.Tool;
import com.zenlenix.ui.WebviewActivityForIm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import io.rong.app.RongYunUserDao;
import io.rong.app.UTRecommend;
import io.rong.app.photo.PhotoActivity;
import io.rong.app.sketchpad.activity.SketchpadActivity;
import io.rong.imkit.LocalIMKit;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.LocalIMStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongLocalServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/** The chat tab, chats and their screens, and what the IM delivers. */
public class ChatTest extends AppTestBase {
    /**
     * Shorthands for the two conversation types most tests use; SYSTEM conversations are spelled
     * out in full where a test needs them.
     */
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;
    private static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;
    /** Class C2601's group, as the app names it: classCode_schoolId. */
    private static final String GROUP_ID = "C2601_2";

    /**
     * Seeds three kinds of stored data (IM conversations, one dynamic record, one file on external
     * storage), then runs the clear-cache action from the me tab and checks that all three are
     * gone and the toast confirms it.
     */
    @Test
    public void clearCacheEmptiesChatsDynamicsAndFolders() throws Exception {
        MainActivity main = login();
        RongLocalServer.receivePrivateText("ry200001", "老师好");
        RongLocalServer.receiveText(GROUP, GROUP_ID, "300001", "收到");
        // A comment message arrives on its own private conversation, so it counts as the third
        // conversation below, and it also adds the single DynamicMsgDao record.
        RongLocalServer.receiveEncoded(PRIVATE, "ry300001", "ry300001", "KM:commentMsg", comment("讲得好"));
        File drawing = new File(Environment.getExternalStorageDirectory(), "Sketchpad/1.png");
        drawing.getParentFile().mkdirs();
        // An empty file is enough: the test later checks only that it no longer exists.
        new FileOutputStream(drawing).close();
        // Three conversations here: one private text, one group text and the comment sender's
        // private chat.
        assertEquals(3, LocalIMStore.getConversations().size());
        assertEquals(1, new DynamicMsgDao(main).getAll().size());

        clickText(main, "我");
        main.findViewById(R.id.qingchuhuancun_layout).performClick();
        // The confirmation dialog's message lists what will be cleared; checking it pins the
        // wording the user sees before agreeing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("将清除所有个人和群的聊天记录、动态消息、缓存到本地的所有文件", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing runs after the click returns, so the looper is drained before the stores are
        // read.
        idle();
        assertTrue(LocalIMStore.getConversations().isEmpty());
        assertTrue(new DynamicMsgDao(main).getAll().isEmpty());
        assertFalse(drawing.exists());
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatTabListsConversationsAndOffersThePlusMenu() {
        MainActivity main = login();
        RongLocalServer.receivePrivateText("ry200001", "老师好");
        RongLocalServer.receiveText(GROUP, GROUP_ID, "300001", "作业写完了");
        clickText(main, "沟通");
        View root = main.getWindow().getDecorView();
        // titles and sender names come from the info providers (imserver getinfobyid / getclassinfo)
        waitFor(() -> findText(root, "陈志远") != null && findText(root, "初一数学提高班") != null);
        // A group row's preview puts the sender's display name before the text, separated by a
        // colon and a space.
        waitFor(() -> findText(root, "王小明: 作业写完了") != null);
        assertNotNull(findText(root, "老师好"));

        // Each entry holds the menu label and the simple class name of the activity it should
        // start.
        String[][] menu = {{"发起聊天", "MyContactsActivity"}, {"发起群聊", "ContactMyclassesActivity"}, {"添加订阅", "AddSubscriptionActivity"}};
        for (String[] item : menu) {
            // The popup is opened again on every pass because picking an item dismisses it, as the
            // check on its showing state below confirms.
            chatList(main).getView().findViewById(R.id.title_right_btn2).performClick();
            // Popups are tracked on the application shadow, so the latest one is the menu just
            // opened.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            findText(popup.getContentView(), item[0]).performClick();
            assertFalse(popup.isShowing());
            Intent next = shadowOf(main).getNextStartedActivity();
            // Matching on a leading dot plus the simple name avoids a false match on a class whose
            // name merely ends with the same letters.
            assertTrue(next.getComponent().getClassName().endsWith("." + item[1]));
        }
    }

    @Test
    public void chatOpensFromTheListShowsAndSends() {
        MainActivity main = login();
        RongLocalServer.receivePrivateText("ry200001", "老师好");
        RongLocalServer.receivePrivateText("ry200001", "请看讲义");
        clickText(main, "沟通");
        waitFor(() -> findText(main.getWindow().getDecorView(), "陈志远") != null);
        clickRow(main, "陈志远");
        ConversationActivity chat = open(main, ConversationActivity.class);
        View root = chat.getWindow().getDecorView();
        assertNotNull(findText(root, "陈志远"));
        assertNotNull(findText(root, "老师好"));
        assertNotNull(findText(root, "请看讲义"));
        // Reading the count from the local store shows that opening the chat marked the
        // conversation read, not just the screen.
        assertEquals(0, LocalIMStore.getConversation(PRIVATE, "ry200001").getUnreadMessageCount());

        send(chat, "明天见");
        List<RongLocalServer.Sent> sent = RongLocalServer.getSent();
        // Exactly one sent message: opening the chat itself sends nothing, so the only entry is
        // the typed text.
        assertEquals(1, sent.size());
        assertEquals("ry200001", sent.get(0).message.getTargetId());
        assertEquals("明天见", ((TextMessage) sent.get(0).message.getContent()).getContent());
        waitFor(() -> findText(root, "明天见") != null);
        // RongCloudEvent.onSent tells the app that a message went out
        Intent told = last(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents(), "com.drasato.message");
        // The info extra joins a fixed name prefix and the message text with a colon, for example
        // name:明天见 for the text just sent.
        assertEquals("name:明天见", told.getStringExtra("info"));
    }

    @Test
    public void chatWithoutConnectionGetsATokenAndConnects() {
        MainActivity main = login();
        RongLocalServer.receivePrivateText("ry200001", "老师好");
        // The string "0" is also the default read back at the end, so the app sees no saved token
        // for this user.
        Tool.getSharePreferenceUtil(main).saveString("token100001", "0");
        // Disconnecting first makes the chat screen find the link down when it opens.
        RongIM.getInstance().disconnect(false);
        clickText(main, "沟通");
        waitFor(() -> findText(main.getWindow().getDecorView(), "陈志远") != null);
        clickRow(main, "陈志远");
        ConversationActivity chat = open(main, ConversationActivity.class);
        waitFor(() -> RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The token issued by the local server has the form userId|local, and it is written back
        // under the same preference key.
        assertEquals("ry100001|local", Tool.getSharePreferenceUtil(chat).getString("token100001", "0"));
        assertEquals("ry100001", RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void atInAGroupChatPicksAClassMember() {
        MainActivity main = login();
        ConversationActivity chat = openChat(main, GROUP, GROUP_ID, "300001", "初一数学提高班");
        EditText input = inputBar(chat.getWindow().getDecorView()).getInputEditText();
        // The picker opens only when the @ sits just before the cursor, so the selection is moved
        // past it.
        input.setText("@");
        input.setSelection(1);
        ImAtActivity at = open(chat, ImAtActivity.class);
        View root = at.getWindow().getDecorView();
        // imserver class/getallmember: teachers, bound students, then unbound ones
        waitFor(() -> findText(root, "王小明") != null);
        // Teachers appear under their own section label, before the students.
        assertNotNull(findText(root, "教师"));
        assertNotNull(findText(root, "陈志远"));
        EditText search = at.findViewById(R.id.et_search);
        // Filtering keeps only names containing the typed character: here a matching unbound
        // student stays, with the unbound label, and the student without it is hidden.
        search.setText("陈");
        idle();
        assertNotNull(findText(root, "陈子涵"));
        assertNotNull(findText(root, "未绑定"));
        assertNull(findText(root, "王小明"));
        // A second filter replaces the first; the teacher who matched the earlier character is now
        // hidden.
        search.setText("王");
        idle();
        assertNull(findText(root, "陈志远"));
        clickRow(at, "王小明");
        // Picking a member closes the picker at once.
        assertTrue(at.isFinishing());
        // The mention is the picked name after an @, followed by one space so the next typed text
        // is kept apart.
        assertEquals("@王小明 ", input.getText().toString());
        input.append("交作业");
        clickText(chat, "发送");
        // The sent text keeps the mention exactly as the input showed it.
        assertEquals("@王小明 交作业", ((TextMessage) RongLocalServer.getSentMessages().get(0).getContent()).getContent());
    }

    @Test
    public void chatSettingsPinSilenceClearAndMembers() {
        MainActivity main = login();
        ConversationActivity chat = openChat(main, GROUP, GROUP_ID, "300001", "初一数学提高班");
        chat.findViewById(R.id.title_right_btn2).performClick();
        ChatsetingActivity settings = open(chat, ChatsetingActivity.class);
        View root = settings.getWindow().getDecorView();
        assertEquals("初一数学提高班", ((TextView) settings.findViewById(R.id.banji_name)).getText().toString());
        // imserver class/getmember: teacher and assistant, then the bound students in the class
        waitFor(() -> findText(root, "赵雨桐") != null);
        assertNotNull(findText(root, "陈志远"));
        // A student who appears in the picker as unbound is absent here, since this grid shows
        // only bound students.
        assertNull(findText(root, "陈子涵"));
        // The count in the see-all label is the server's member total and can exceed the cells
        // shown in the grid.
        assertEquals("查看全部成员(7)", ((TextView) settings.findViewById(R.id.quanbushu)).getText().toString());

        settings.findViewById(R.id.zhiding_btn).performClick();
        // The pin and do-not-disturb buttons write straight to the IM store, so the store is read
        // back rather than the button state.
        assertTrue(LocalIMStore.getConversation(GROUP, GROUP_ID).isTop());
        settings.findViewById(R.id.miandarao_btn).performClick();
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, LocalIMStore.getConversation(GROUP, GROUP_ID).getNotificationStatus());
        settings.findViewById(R.id.clear_history_layout).performClick();
        // Clearing history waits for the dialog's positive button; without that click nothing is
        // removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(LocalIMStore.getMessages(GROUP, GROUP_ID).isEmpty());
        assertEquals("清除聊天记录成功", ShadowToast.getTextOfLatestToast());

        clickCell(settings, "王小明");
        // Tapping a student cell starts the student info screen, while a teacher cell starts the
        // simpler teacher info screen.
        assertEquals(StudentInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        clickCell(settings, "陈志远");
        assertEquals(TeacherInfoSimpleActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void muteListMutesAndUnmutesStudents() {
        MainActivity main = login();
        ConversationActivity chat = openChat(main, GROUP, GROUP_ID, "300001", "初一数学提高班");
        chat.findViewById(R.id.title_right_btn2).performClick();
        ChatsetingActivity settings = open(chat, ChatsetingActivity.class);
        waitFor(() -> findText(settings.getWindow().getDecorView(), "赵雨桐") != null);
        settings.findViewById(R.id.jinyan_layout).performClick();
        JinyanlistActivity mute = open(settings, JinyanlistActivity.class);
        View root = mute.getWindow().getDecorView();
        assertNotNull(findText(root, "王小明"));
        // Teachers are left off the mute list.
        assertNull(findText(root, "陈志远"));

        // The first tap mutes: the server's blacklist then holds one entry keyed by the student's
        // code.
        row(mute, "王小明").findViewById(R.id.jinyan_btn).performClick();
        waitFor(() -> findText(root, "已禁言") != null);
        assertEquals("S0001", server.store().list("blacklist").get(0).getString("StudentCode"));
        // A second tap on the same row unmutes and removes that entry again.
        row(mute, "王小明").findViewById(R.id.jinyan_btn).performClick();
        waitFor(() -> findText(root, "已禁言") == null);
        assertTrue(server.store().list("blacklist").isEmpty());

        // A different student is muted and left muted, so the settings screen has something to
        // show after returning.
        row(mute, "李思雨").findViewById(R.id.jinyan_btn).performClick();
        waitFor(() -> findText(root, "已禁言") != null);
        mute.finish();
        // The result is handed to settings by hand, with RESULT_CANCELED, because finishing the
        // mute screen here does not deliver it; settings reloads its members even though the
        // result is a cancel.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // back on the settings the members are read again: the muted student's face is covered
        waitFor(() -> row(settings, "李思雨").findViewById(R.id.jinyanceng).getVisibility() == View.VISIBLE);
        // The student unmuted earlier keeps an uncovered face.
        assertEquals(View.GONE, row(settings, "王小明").findViewById(R.id.jinyanceng).getVisibility());
    }

    @Test
    public void activityFeedListsCommentsAndLikesAndClears() {
        MainActivity main = login();
        RongLocalServer.receiveEncoded(PRIVATE, "ry300001", "ry300001", "KM:commentMsg", comment("讲得好"));
        RongLocalServer.receiveEncoded(PRIVATE, "ry300002", "ry300002", "KM:praiseMsg", praise());
        // Each incoming comment or praise adds one to the dynamic_num preference, so two messages
        // give 2.
        assertEquals(2, Tool.getSharePreferenceUtil(main).getInt("dynamic_num", 0));
        clickText(main, "沟通");
        waitFor(() -> findText(main.getWindow().getDecorView(), "动态消息") != null);
        clickRow(main, "动态消息");
        DongtaiActivity feed = open(main, DongtaiActivity.class);
        View root = feed.getWindow().getDecorView();
        assertNotNull(findText(root, "讲得好"));
        assertNotNull(findText(root, "李思雨"));
        // Reading with a default of -1 proves the counter was written back as 0 when the feed
        // opened, not left unset.
        assertEquals(0, Tool.getSharePreferenceUtil(main).getInt("dynamic_num", -1));

        clickCell(feed, "讲得好");
        // A comment entry opens the comments list for its resource.
        assertEquals(CommentsListActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        clickText(feed, "清空");
        // Clearing goes through a second dialog whose option has to be tapped as well.
        clickText(ShadowDialog.getLatestDialog(), "清空消息列表");
        assertTrue(new DynamicMsgDao(feed).getAll().isEmpty());
        assertNull(findText(root, "讲得好"));
        // Once the list is empty the feed shows its placeholder text, line break included.
        assertNotNull(findText(root, "还没有最新动态，\n快分享你的资料让小伙伴来评论吧~"));
    }

    @Test
    public void chatImageOpensAndSavesToTheAlbum() {
        MainActivity main = login();
        // The server stores the PNG bytes so the viewer has a real image to download and save.
        server.store().putFile("/files/chat/board.png", "image/png", Base64.getDecoder().decode(PNG));
        Uri remote = Uri.parse(server.url() + "/files/chat/board.png");
        // The image has no local file, only the remote URI, so the viewer has to fetch it from the
        // server.
        ImageMessage image = ImageMessage.obtain(remote, null);
        image.setRemoteUri(remote);
        RongLocalServer.receiveMessage(PRIVATE, "ry200002", "ry200002", image);
        ConversationActivity chat = openChat(main, PRIVATE, "ry200002", "ry200002", "刘芳");
        clickBubble(chat, "[图片]");
        PhotoActivity photo = open(chat, PhotoActivity.class);
        // The spinner is hidden once the image has loaded; saving before then would have nothing
        // to write.
        waitFor(() -> photo.findViewById(R.id.progressBar1).getVisibility() == View.GONE);

        photo.findViewById(R.id.photoView_big).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        // Exactly one file in the camera folder, and its length equals the PNG's bytes, so the
        // saved copy is the whole image.
        assertEquals(1, saved.length);
        assertEquals(Base64.getDecoder().decode(PNG).length, saved[0].length());
        assertEquals("文件保存到相册成功！", ShadowToast.getTextOfLatestToast());

        photo.findViewById(R.id.photoView_big).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent edit = shadowOf(photo).getNextStartedActivity();
        assertEquals(SketchpadActivity.class.getName(), edit.getComponent().getClassName());
        // The sketchpad gets a path to a file that already exists, holding the image to draw on.
        assertTrue(new File(edit.getStringExtra(SketchpadActivity.DATA_FILE_PATH)).isFile());
        // The viewer closes once it has handed the image on.
        assertTrue(photo.isFinishing());
        // the edited image goes to the chat that the image came from
        SketchpadActivity sketch = Robolectric.buildActivity(SketchpadActivity.class, edit).setup().get();
        // The main looper is advanced 600 ms before drawing, as in the other sketch test, so
        // posted work on the pad runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        stroke(sketch);
        clickText(sketch, "发送");
        // The edited image is sent to the sender of the original image, not to another chat.
        assertEquals("ry200002", RongLocalServer.getSentMessages().get(0).getTargetId());
    }

    @Test
    public void sketchIsDrawnSavedAndSentAsAnImage() throws Exception {
        MainActivity main = login();
        ConversationActivity chat = openChat(main, PRIVATE, "ry200001", "ry200001", "陈志远");
        // The plus button opens the extension panel; the drawing-board item is tapped by its
        // label.
        clickText(chat, "+");
        clickText(chat, "画板");
        SketchpadActivity sketch = open(chat, SketchpadActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        clickText(sketch, "发送");
        assertFalse(sketch.isFinishing()); // nothing drawn yet: nothing is sent
        stroke(sketch);
        File folder = new File(Environment.getExternalStorageDirectory(), "Sketchpad");
        // Any existing folder is removed first, and its result is ignored because the folder may
        // not exist yet.
        folder.delete();
        assertTrue(folder.createNewFile()); // a file where the folder goes: the drawing can't be saved
        clickText(sketch, "发送");
        // A failed save keeps the sketchpad open, so the drawing is not lost.
        assertFalse(sketch.isFinishing());
        // Deleting the blocking file lets the next send create the folder and save.
        assertTrue(folder.delete());
        clickText(sketch, "发送");
        assertTrue(sketch.isFinishing());

        List<io.rong.imlib.model.Message> sent = RongLocalServer.getSentMessages();
        assertEquals(1, sent.size());
        assertEquals("ry200001", sent.get(0).getTargetId());
        // The sent image message points at the saved PNG through its local URI.
        File png = new File(((ImageMessage) sent.get(0).getContent()).getLocalUri().getPath());
        assertTrue(png.isFile());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Sketchpad"), png.getParentFile());
        // One typing status is recorded before the send, in the form conversation type, target and
        // message object name joined by slashes.
        assertEquals(Arrays.asList("private/ry200001/RC:ImgMsg"), RongLocalServer.getTypingStatuses());
        // The new message is listed in the chat under its image summary text.
        waitFor(() -> findText(chat.getWindow().getDecorView(), "[图片]") != null);
    }

    @Test
    public void recommendedClassesAndClassCardsOpenTheirList() {
        MainActivity main = login();
        // Two classes with different Hot values, hot and full, which show as the badges checked
        // below.
        String classes = "[{\"ClassCode\":\"C2601\",\"ClassName\":\"初一数学提高班\",\"PrintAddress\":\"海淀校区301\",\"BeginDate\":\"2026-10-20 00:00:00\","
                + "\"EndDate\":\"2027-01-20 00:00:00\",\"PrintTime\":\"周六 09:00-11:00\",\"Hot\":\"hot\"},"
                + "{\"ClassCode\":\"C2602\",\"ClassName\":\"初二英语阅读班\",\"PrintAddress\":\"海淀校区205\",\"BeginDate\":\"2026-10-25 00:00:00\","
                + "\"EndDate\":\"2027-01-25 00:00:00\",\"PrintTime\":\"周日 14:00-16:00\",\"Hot\":\"full\"}]";
        UTRecommend recommend = new UTRecommend();
        recommend.setContent(classes);
        recommend.setResourceType(0);
        RongLocalServer.receiveMessage(PRIVATE, "ry200001", "ry200001", recommend);
        ConversationActivity chat = openChat(main, PRIVATE, "ry200001", "ry200001", "陈志远");
        View root = chat.getWindow().getDecorView();
        assertNotNull(findText(root, "初二英语阅读班"));
        assertNotNull(findText(root, "热报"));
        clickBubble(chat, "初一数学提高班");
        TuijianbanjiActivity list = open(chat, TuijianbanjiActivity.class);
        View listRoot = list.getWindow().getDecorView();
        assertNotNull(findText(listRoot, "推荐班级"));
        assertNotNull(findText(listRoot, "海淀校区205"));
        // BeginDate and EndDate are cut to their date part, written with Chinese year, month and
        // day marks, joined by a dash, and PrintTime follows on a second line.
        assertNotNull(findText(listRoot, "2026年10月20日-2027年01月20日\n周六 09:00-11:00"));
        assertNotNull(findText(listRoot, "报满"));

        UTRecommend card = new UTRecommend();
        // Cutting at the first },{ and keeping its closing brace leaves only the first object, so
        // "[{…C2601…},{…C2602…}]" becomes "[{…C2601…}]" once ] is added.
        card.setContent(classes.substring(0, classes.indexOf("},{") + 1) + "]");
        card.setResourceType(1);
        RongLocalServer.receiveMessage(PRIVATE, "ry200001", "ry200001", card);
        idle();
        // A type 1 message summarises as the class-card label in the conversation list.
        assertEquals("[班级名片]", LocalIMKit.getSummary(card).toString());
        // Both messages show the first class's name, so lastText picks the newer bubble, the card.
        clickBubble(chat, lastText(chat, "初一数学提高班"));
        TuijianbanjiActivity cardList = open(chat, TuijianbanjiActivity.class);
        assertNotNull(findText(cardList.getWindow().getDecorView(), "班级名片"));
        // The card's list holds only the one class it carries.
        assertNull(findText(cardList.getWindow().getDecorView(), "初二英语阅读班"));
    }

    @Test
    public void linksAndRichContentOpenInTheWebPage() {
        MainActivity main = login();
        RongLocalServer.receiveMessage(PRIVATE, "ry200001", "ry200001",
                RichContentMessage.obtain("期末复习提纲", "请同学们提前预习", "", "http://spoc.example/app/outline.html"));
        RongLocalServer.receivePrivateText("ry200001", "报名表 http://spoc.example/app/form.html");
        ConversationActivity chat = openChat(main, PRIVATE, "ry200001", "ry200001", "陈志远");
        clickBubble(chat, "[图文] 期末复习提纲");
        WebviewActivityForIm page = open(chat, WebviewActivityForIm.class);
        // The page expected is the same path on the test server's base URL.
        assertEquals(server.url() + "/app/outline.html", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        // The whole text is the bubble's text, so the tap hits the bubble holding the link.
        clickBubble(chat, "报名表 http://spoc.example/app/form.html");
        page = open(chat, WebviewActivityForIm.class);
        assertEquals(server.url() + "/app/form.html", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void videoCountRequestIsApprovedFromItsCard() {
        MainActivity main = login();
        // The request sits in jsonData as a string, with the class, video, student and requesting
        // teacher.
        RongLocalServer.receiveEncoded(PRIVATE, "300001", "300001", "KM:ActionMsg", action("AddVideoViewCount", "申请增加观看次数",
                "{\"uuid\":\"req-1\",\"schoolId\":\"2\",\"classCode\":\"C2601\",\"classVideoId\":\"4\",\"videoName\":\"有理数的运算\","
                        + "\"studentCode\":\"S0001\",\"studentName\":\"王小明\",\"studentUserId\":\"300001\",\"teacherCode\":\"A0001\","
                        + "\"teacherName\":\"李晓雯\",\"requestContent\":\"生病缺课\"}"));
        ConversationActivity chat = openChat(main, PRIVATE, "300001", "300001", "王小明");
        // The card title joins the class code, a class mark, the student's name and the message
        // content, for example C2601 + 班 + student name + request text.
        assertNotNull(findText(chat.getWindow().getDecorView(), "C2601班王小明申请增加观看次数"));
        clickBubble(chat, "C2601班王小明申请增加观看次数");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog body names the video in brackets and then the request reason after a blank
        // line.
        assertNotNull(findText(dialog.getWindow().getDecorView(), "C2601班王小明申请增加视频【有理数的运算】的观看次数。\n\n申请理由:\n生病缺课"));
        clickText(dialog, "同意");
        waitFor(() -> "您已同意给该生增加视频观看次数".equals(ShadowToast.getTextOfLatestToast()));
        // ClassVideo AddStudentClassVideoViewCount (+3), then the result to the student
        assertEquals(3, server.store().find("views", "FileType", 2, "FileId", "1", "StudentCode", "S0001").getIntValue("ExtraViewCount"));
        // The first stored outgoing message is the answer: addressed to the student's user id,
        // with action type VideoVerifyResult and state "1" for approval.
        JSONObject result = server.store().list("messages").get(0);
        assertEquals("300001", result.getString("UserIds"));
        assertEquals("VideoVerifyResult", result.getString("ActionType"));
        assertEquals("1", JSON.parseObject(result.getString("JsonData")).getString("state"));
        // answered once: a second tap opens nothing
        ShadowDialog.reset();
        clickBubble(chat, "C2601班王小明申请增加观看次数");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void incomingEventsAreStoredAndListed() {
        MainActivity main = login();
        // The looper is drained first so the unread count taken as baseline is already settled.
        idle();
        int unread = MainActivity.unreadNum;
        RongLocalServer.receiveEncoded(Conversation.ConversationType.SYSTEM, "event", "event", "KM:EventMsg",
                "{\"content\":\"新活动\",\"operType\":\"ADD\",\"jsonData\":\"{\\\"id\\\":\\\"9\\\",\\\"title\\\":\\\"家长会\\\","
                        + "\\\"teacherName\\\":\\\"刘芳\\\",\\\"startDateStr\\\":\\\"2026-12-20 19:00:00\\\",\\\"endDateStr\\\":\\\"2026-12-20 20:00:00\\\","
                        + "\\\"createDate\\\":\\\"1766000000000\\\"}\"}");
        List<KMSystemMessageBean> stored = new KMSystemMessageEventDao(main).getAll();
        assertEquals(1, stored.size());
        // operType ADD is stored with the type event_add.
        assertEquals("event_add", stored.get(0).getType());
        // a text from a teacher carries the sender's info, which is kept
        TextMessage text = new TextMessage("下周调课");
        text.setUserInfo(new UserInfo("ry200002", "刘芳", Uri.parse(server.url() + "/files/face/T0002.png")));
        idle();
        assertEquals(unread, MainActivity.unreadNum); // the event path returns before the red-dot broadcast
        RongLocalServer.receiveMessage(PRIVATE, "ry200002", "ry200002", text);
        idle();
        assertEquals("刘芳", new RongYunUserDao(main).getById("ry200002").getName());
        // One incoming private text raises the unread total by exactly one.
        assertEquals(unread + 1, MainActivity.unreadNum);
        // a sender without a face is kept as well
        TextMessage faceless = new TextMessage("明天交");
        // A null portrait URI is accepted and the sender is still saved under its id.
        faceless.setUserInfo(new UserInfo("ry200001", "陈志远", null));
        RongLocalServer.receiveMessage(PRIVATE, "ry200001", "ry200001", faceless);
        idle();
        assertEquals("陈志远", new RongYunUserDao(main).getById("ry200001").getName());

        clickText(main, "沟通");
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "事件消息") != null);
        // The event row's preview puts the teacher's name before the row label, joined by a
        // full-width colon.
        assertNotNull(findText(root, "刘芳：事件消息"));
        clickRow(main, "事件消息");
        SystemMessageActivity events = open(main, SystemMessageActivity.class);
        // The stored ADD event shows as an added-activity entry with its teacher's name.
        assertNotNull(findText(events.getWindow().getDecorView(), "新增活动"));
        assertNotNull(findText(events.getWindow().getDecorView(), "刘芳"));
    }

    // ---- rules and branches the jobs rest on ----

    @Test
    public void rejectedRequestOnlyAnswersAndClassChangeCardOpensTheRecord() {
        // A refused request only sends the refusal, state "0", and adds no views; a class-change
        // card opens the enrolment record for the student.
        MainActivity main = login();
        RongLocalServer.receiveEncoded(PRIVATE, "300001", "300001", "KM:ActionMsg", action("AddVideoViewCount", "申请增加观看次数",
                "{\"uuid\":\"req-2\",\"schoolId\":\"2\",\"classCode\":\"C2601\",\"classVideoId\":\"4\",\"videoName\":\"有理数的运算\","
                        + "\"studentCode\":\"S0001\",\"studentName\":\"王小明\",\"studentUserId\":\"300001\",\"teacherCode\":\"A0001\","
                        + "\"teacherName\":\"李晓雯\",\"requestContent\":\"想再看一遍\"}"));
        // This card's jsonData carries no student code; the code appears only in parentheses in
        // its content.
        RongLocalServer.receiveEncoded(PRIVATE, "300001", "300001", "KM:ActionMsg", action("ClassInOut", "王小明(S0001)已转入本班",
                "{\"ClassCode\":\"C2601\",\"ClassName\":\"初一数学提高班\"}"));
        ConversationActivity chat = openChat(main, PRIVATE, "300001", "300001", "王小明");
        clickBubble(chat, "C2601班王小明申请增加观看次数");
        clickText(ShadowDialog.getLatestDialog(), "拒绝");
        waitFor(() -> "您已拒绝给该生增加视频观看次数".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", JSON.parseObject(server.store().list("messages").get(0).getString("JsonData")).getString("state"));
        // The view record keeps an extra count of 0, so refusing changed nothing on the server.
        assertEquals(0, server.store().find("views", "FileType", 2, "FileId", "1", "StudentCode", "S0001").getIntValue("ExtraViewCount"));

        clickBubble(chat, "王小明(S0001)已转入本班");
        Intent record = shadowOf(chat).getNextStartedActivity();
        // The record screen is started by an action string, not by class, and gets the student
        // code as an extra.
        assertEquals("com.drasato.upoc.teacher.ui.work.BaoBanJiLuActivity", record.getAction());
        assertEquals("S0001", record.getStringExtra("studentCode"));
    }

    @Test
    public void videoSignInCardOfTheStudentAppOpensNothing() {
        // A sign-in card meant for students shows its class but starts nothing when tapped.
        MainActivity main = login();
        RongLocalServer.receiveEncoded(PRIVATE, "300001", "300001", "KM:ActionMsg", action("CallVideoSignIn", "请观看视频并打卡",
                "{\"ClassCode\":\"C2601\",\"ClassName\":\"初一数学提高班\",\"ClassVideoId\":4,\"VideoId\":1,\"VideoName\":\"有理数的运算\","
                        + "\"LessonNo\":3,\"LimitViewCount\":3,\"MyViewCount\":1}"));
        ConversationActivity chat = openChat(main, PRIVATE, "300001", "300001", "王小明");
        assertNotNull(findText(chat.getWindow().getDecorView(), "C2601"));
        clickBubble(chat, "请观看视频并打卡"); // its player is in the student app
        // No started activity at all means the tap was handled without opening a screen.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void mentionInAGroupStaysUnreadUntilItsChatOpens() {
        MainActivity main = login();
        RongLocalServer.receivePrivateText("300002", "@李晓雯 在吗");
        RongLocalServer.receiveText(GROUP, GROUP_ID, "300001", "@李晓雯 作业发了吗");
        AtHistoryDao history = new AtHistoryDao(main);
        // A private mention leaves no history entry under the sender's id.
        assertNull(history.getByTagid("300002"));
        assertFalse(history.getByTagid(GROUP_ID).isRead());
        clickText(main, "沟通");
        waitFor(() -> findText(main.getWindow().getDecorView(), "初一数学提高班") != null);
        clickRow(main, "初一数学提高班");
        open(main, ConversationActivity.class);
        // Opening the group chat marks its mention read in the DAO.
        assertTrue(history.getByTagid(GROUP_ID).isRead());
    }

    @Test
    public void privateChatSettingsHaveNoGroupRows() {
        MainActivity main = login();
        ConversationActivity chat = openChat(main, PRIVATE, "ry200001", "ry200001", "陈志远");
        chat.findViewById(R.id.title_right_btn2).performClick();
        ChatsetingActivity settings = open(chat, ChatsetingActivity.class);
        // settle() lets the screen finish loading before visibility is read.
        settle();
        for (int id : new int[]{R.id.gridView1, R.id.banji_layout, R.id.jinyan_layout}) {
            assertEquals(View.GONE, settings.findViewById(id).getVisibility());
        }
        // Two taps pin and then unpin, so the button toggles rather than only setting.
        settings.findViewById(R.id.zhiding_btn).performClick();
        assertTrue(LocalIMStore.getConversation(PRIVATE, "ry200001").isTop());
        settings.findViewById(R.id.zhiding_btn).performClick();
        assertFalse(LocalIMStore.getConversation(PRIVATE, "ry200001").isTop());
    }

    @Test
    public void cancelledEventsAndUpdateNoticesListAsEventMessages() {
        MainActivity main = login();
        RongLocalServer.receiveEncoded(Conversation.ConversationType.SYSTEM, "event", "event", "KM:EventMsg",
                "{\"content\":\"取消活动\",\"operType\":\"DEL\",\"jsonData\":\"{\\\"id\\\":\\\"9\\\",\\\"title\\\":\\\"家长会\\\","
                        + "\\\"teacherName\\\":\\\"刘芳\\\",\\\"startDateStr\\\":\\\"2026-12-20 19:00:00\\\",\\\"endDateStr\\\":\\\"2026-12-20 20:00:00\\\","
                        + "\\\"createDate\\\":\\\"1766000000000\\\"}\"}");
        RongLocalServer.receiveEncoded(Conversation.ConversationType.SYSTEM, "notice", "notice", "KM:SysUpdateMsg",
                "{\"type\":\"KM:SysUpdateMsg\",\"content\":\"新版本\",\"extra\":\"{\\\"description\\\":\\\"修复聊天问题\\\",\\\"url\\\":\\\"http://app.example/a.apk\\\","
                        + "\\\"buildCode\\\":\\\"99\\\",\\\"publishDate\\\":1766000000000}\"}");
        // from the "version" account an update notice is only shown, not kept
        RongLocalServer.receiveEncoded(Conversation.ConversationType.SYSTEM, "version", "version", "KM:SysUpdateMsg",
                "{\"type\":\"KM:SysUpdateMsg\",\"content\":\"新版本\",\"extra\":\"{\\\"description\\\":\\\"不保存\\\"}\"}");
        // Two rows: the cancelled event and the notice account's update, the version account's
        // notice being left out.
        assertEquals(2, new KMSystemMessageEventDao(main).getAll().size());
        clickText(main, "沟通");
        waitFor(() -> findText(main.getWindow().getDecorView(), "事件消息") != null);
        clickRow(main, "事件消息");
        SystemMessageActivity events = open(main, SystemMessageActivity.class);
        View root = events.getWindow().getDecorView();
        // A cancel entry quotes the title, shows the start date and time, the end time only, and
        // then the teacher's name.
        assertNotNull(findText(root, "活动 \"家长会\" 2026-12-20 19:00-20:00已被刘芳取消"));
        // An update notice shows the description from its extra field.
        assertNotNull(findText(root, "修复聊天问题"));
    }

    // ---- helpers ----

    private static String comment(String text) {
        // Builds a KM:commentMsg payload whose content is a JSON object escaped into a string; the
        // text is pasted in unescaped, so it must not contain quotes or backslashes.
        return "{\"type\":\"KM:commentMsg\",\"content\":\"{\\\"name\\\":\\\"王小明\\\",\\\"sourceAttr\\\":\\\"class\\\",\\\"sourceType\\\":\\\"1\\\","
                + "\\\"resId\\\":\\\"1\\\",\\\"resourceName\\\":\\\"一元一次方程讲义\\\",\\\"time\\\":1767000000000,\\\"uid\\\":\\\"300001\\\","
                + "\\\"commentContent\\\":\\\"" + text + "\\\"}\"}";
    }

    /** A 2x2 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";

    /** A KM:ActionMsg as the cloud sends it. */
    private static String action(String type, String content, String json) {
        // jsonData is put as a string, not a nested object, so fastjson writes it escaped inside
        // the outer JSON.
        JSONObject msg = new JSONObject();
        msg.put("actionType", type);
        msg.put("content", content);
        msg.put("jsonData", json);
        return msg.toJSONString();
    }

    /** Taps the chat bubble holding the text (the nearest clickable parent). */
    private static void clickBubble(Activity chat, Object textOrView) {
        // Takes either a view already found or a text to look up; the text must sit under a view
        // with a click listener.
        View view = textOrView instanceof View ? (View) textOrView : findText(chat.getWindow().getDecorView(), (String) textOrView);
        assertNotNull("no bubble shows " + textOrView, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The click's work may post to the looper, so it is drained before the caller checks the
        // outcome.
        idle();
    }

    /** The last shown TextView with the text (the newest bubble). */
    private static TextView lastText(Activity activity, String text) {
        // Collects every shown TextView with exactly this text in depth-first order, so the last
        // one is the one furthest down the layout.
        List<TextView> found = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found);
        assertFalse("nothing shows " + text, found.isEmpty());
        return found.get(found.size() - 1);
    }

    private static void collect(View root, String text, List<TextView> found) {
        // isShown also checks the ancestors, so hidden subtrees are skipped whole.
        if (!root.isShown()) {
            return;
        }
        // Only exact full-text matches count, so a bubble with more text is ignored.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), text, found);
            }
        }
    }

    /**
     * Depth-first search for the first WebView under root; null if none is found.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String praise() {
        // Same shape as comment() without a comment body, so the feed shows it as a like.
        return "{\"type\":\"KM:praiseMsg\",\"content\":\"{\\\"name\\\":\\\"李思雨\\\",\\\"sourceAttr\\\":\\\"class\\\",\\\"sourceType\\\":\\\"1\\\","
                + "\\\"resId\\\":\\\"1\\\",\\\"resourceName\\\":\\\"一元一次方程讲义\\\",\\\"time\\\":1767000000000,\\\"uid\\\":\\\"300002\\\"}\"}";
    }

    /** Draws one stroke on the sketchpad. */
    private static void stroke(SketchpadActivity sketch) {
        // Down at (20,20), a move to (120,90), and up there, with times 10 ms apart from one start
        // time, make one drawn line.
        View pad = sketch.findViewById(R.id.sketchpad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 90, 0));
        // 200 ms of looper time lets the pad process the stroke before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A message from sender in the conversation, then the chat tab and a tap on its row. */
    private ConversationActivity openChat(MainActivity main, Conversation.ConversationType type, String target, String sender, String title) {
        // Receiving a text first makes sure the conversation exists; the title must be the text
        // its row shows.
        RongLocalServer.receiveText(type, target, sender, "收到");
        clickText(main, "沟通");
        waitFor(() -> findText(main.getWindow().getDecorView(), title) != null);
        clickRow(main, title);
        return open(main, ConversationActivity.class);
    }

    /** The list or grid row that shows the text. */
    private static View row(Activity activity, String text) {
        // Climbs from the text to the direct child of the AdapterView, that is the row; the text
        // must sit inside an AdapterView.
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps a grid cell whose own click listener the adapter set. */
    private static void clickCell(Activity activity, String text) {
        // performClick on the row itself, not performItemClick, because the adapter put its own
        // listener on each cell.
        row(activity, text).performClick();
        idle();
    }

    private static void clickText(android.app.Dialog dialog, String text) {
        // Searches the dialog's own window, since its views are not under any activity's decor
        // view.
        TextView view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    private static ConversationListFragment chatList(MainActivity main) {
        // Scans the fragments added to the main screen; a missing chat tab ends the test with an
        // assertion error.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                return (ConversationListFragment) f;
            }
        }
        throw new AssertionError("no chat tab");
    }

    /** Taps the list row that shows the text, as a finger on the row would. */
    private static void clickRow(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        // Same climb as row(): stops at the child whose parent is the AdapterView.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        // Position and id come from the list, so performItemClick calls the item listener with
        // what a real tap would pass.
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idle();
    }

    /**
     * Depth-first search for the IM input bar; null if the screen has none.
     */
    private static RongExtension inputBar(View root) {
        if (root instanceof RongExtension) {
            return (RongExtension) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RongExtension found = inputBar(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void send(Activity chat, String text) {
        // Sets the input text, then taps the send button by its label.
        inputBar(chat.getWindow().getDecorView()).getInputEditText().setText(text);
        clickText(chat, "发送");
    }

    private static Intent last(List<Intent> intents, String action) {
        // Every match replaces the previous one, so the newest broadcast with the action is kept;
        // none at all fails the assertion.
        Intent found = null;
        for (Intent intent : intents) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        assertNotNull("no broadcast " + action, found);
        return found;
    }
}
