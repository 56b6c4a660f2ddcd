/*
 * UI tests for the subscription screens. Each test starts from mySubscriptions(), which logs in,
 * taps the "我" tab and the subscriptions entry, then opens the list screen. Taps, typed text, a
 * hand-built swipe and a pull-to-refresh drive the screens forward, and open(...) takes the
 * activity launched by the step before it, so the steps must run in order. After an action reaches
 * the server the test calls settle(), then checks the toast, the visible text and the matching
 * record in server.store() for user 100001.
 */
package com.drasato.upoc.assistant;

import static com.drasato.upoc.assistant.MaterialTest.focus;
import static com.drasato.upoc.assistant.MaterialTest.inRow;
import static com.drasato.upoc.assistant.MaterialTest.tap;
import static com.drasato.upoc.assistant.MaterialTest.text;
import static com.drasato.upoc.assistant.MaterialTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.me.CommentsActivity;
import com.drasato.upoc.assistant.ui.me.DingyueVideoActivity;
import com.drasato.upoc.assistant.ui.me.material.MaterialActivity;
import com.drasato.upoc.assistant.ui.me.subscription.AddSubscriptionActivity;
import com.drasato.upoc.assistant.ui.me.subscription.MySubscriptionActivity;
import com.drasato.upoc.assistant.ui.me.subscription.MyscriptionDetailActivity;
import com.drasato.upoc.assistant.ui.me.subscription.SearchSubscriptionActivity;
import com.drasato.upoc.assistant.ui.me.subscription.SubscriptionJianjieActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;

/** My subscriptions, finding and following one, reading a subscription's feed. */
@Config(qualifiers = "w360dp-h1400dp")
public class SubscriptionTest extends AppTestBase {

    @Test
    public void mySubscriptionsFilterAndUnsubscribeBySwipe() {
        // The list starts with both followed subscriptions, 启明数学角 and 英语每日一句, so later steps can
        // show one of them being filtered out or removed.
        MySubscriptionActivity mine = mySubscriptions();
        assertEquals("我的订阅", title(mine));
        assertNotNull(text(mine, "启明数学角"));
        assertNotNull(text(mine, "英语每日一句"));
        // rows are grouped under their initials
        assertNotNull(text(mine, "Q"));
        assertNotNull(text(mine, "Y"));
        // Typing "英语" in the search box hides the row that does not match, and clearing the box
        // shows it again; idle() runs after each change, before the list is read.
        EditText search = mine.findViewById(R.id.et_search);
        search.setText("英语");
        idle();
        assertNull(text(mine, "启明数学角"));
        search.setText("");
        idle();
        assertNotNull(text(mine, "启明数学角"));

        // inRow finds the SwipeView in the same row as the title, and "取消订阅" is then looked up
        // inside that SwipeView, because the button only becomes reachable once the row is swiped
        // open.
        View swipeView = inRow(text(mine, "英语每日一句"), R.id.swipeView);
        swipe(swipeView);
        tap(text(swipeView, "取消订阅"));
        settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertNull(text(mine, "英语每日一句"));
        assertNotNull(text(mine, "启明数学角"));
        // Unsubscribing must delete the follows record that pairs user 100001 with SUB02, not just
        // hide the row.
        assertNull(server.store().find("follows", "UserId", "100001", "SubscribCode", "SUB02"));
    }

    @Test
    public void findAndFollowSubscriptions() {
        MySubscriptionActivity mine = mySubscriptions();
        mine.findViewById(R.id.title_right_btn2).performClick();
        AddSubscriptionActivity add = open(mine, AddSubscriptionActivity.class);
        assertNotNull(text(add, "启明数学角"));
        assertNotNull(text(add, "英语每日一句"));
        assertNull(text(add, "家长课堂"));
        // the button follows or unfollows a recommended one
        tap(inRow(text(add, "英语每日一句"), R.id.ib_sub_add));
        settle();
        // 英语每日一句 was already followed, so the first tap removes the SUB02 record and the second
        // tap adds it back, as the two lookups show.
        assertNull(server.store().find("follows", "UserId", "100001", "SubscribCode", "SUB02"));
        tap(inRow(text(add, "英语每日一句"), R.id.ib_sub_add));
        settle();
        assertNotNull(server.store().find("follows", "UserId", "100001", "SubscribCode", "SUB02"));
        // a refresh that finds none recommended any more empties the list
        for (JSONObject sub : server.store().filter("subscriptions", x -> x.getBooleanValue("IsRecommended")))
            sub.put("IsRecommended", false);
        ((PullToRefreshListView) add.findViewById(R.id.lv_re_subsrciption)).pullDownToRefresh();
        settle();
        assertNull(text(add, "启明数学角"));

        // The main looper is advanced 600 ms after the click, so any work the click posted with a
        // delay up to that long has run before the search screen is read.
        add.findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        SearchSubscriptionActivity search = open(add, SearchSubscriptionActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("化学");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // "化学" matches no subscription, so only the "没有相关内容" toast appears.
        assertEquals("没有相关内容", ShadowToast.getTextOfLatestToast());
        // "家长" finds 家长课堂, which was not on the recommended list, so search is the only way to
        // reach it here.
        keyword.setText("家长");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertNotNull(text(search, "搜索结果"));
        tap(text(search, "家长课堂"));
        SubscriptionJianjieActivity intro = open(search, SubscriptionJianjieActivity.class);
        assertNotNull(text(intro, "家庭教育方法分享"));
        // A subscription with no followers and no files shows zero in both counts; the spacing in
        // "粉丝  0" must match exactly.
        assertNotNull(text(intro, "粉丝  0"));
        assertNotNull(text(intro, "全部资料(0)"));
        clickText(intro, "关注");
        settle();
        assertEquals("添加关注成功", ShadowToast.getTextOfLatestToast());
        // Following closes the intro screen and opens the subscription's detail screen, which is
        // why the detail activity is taken from intro.
        assertTrue(intro.isFinishing());
        assertNotNull(server.store().find("follows", "UserId", "100001", "SubscribCode", "SUB03"));
        MyscriptionDetailActivity detail = open(intro, MyscriptionDetailActivity.class);
        assertNotNull(text(detail, "家长课堂"));
    }

    @Test
    public void readASubscriptionsFeed() {
        MySubscriptionActivity mine = mySubscriptions();
        tap(text(mine, "启明数学角"));
        MyscriptionDetailActivity detail = open(mine, MyscriptionDetailActivity.class);
        assertEquals("订阅详情", title(detail));
        // 启明数学角 has two followers, and its feed lists both a document and a video.
        assertNotNull(text(detail, "粉丝  2"));
        assertNotNull(text(detail, "鸡兔同笼的三种解法"));
        assertNotNull(text(detail, "数轴上的动点问题"));

        // a like on a file is stored and counted
        TextView praise = (TextView) inRow(text(detail, "鸡兔同笼的三种解法"), R.id.praise_count);
        tap(praise);
        settle();
        // The count goes from 0 to 1, and the praise is stored with SourceId "101" and Attribute
        // "subscription".
        assertEquals("1", praise.getText().toString());
        assertNotNull(server.store().find("praises", "UserId", "100001", "SourceId", "101", "Attribute", "subscription"));

        tap(text(detail, "鸡兔同笼的三种解法"));
        MaterialActivity file = open(detail, MaterialActivity.class);
        assertNotNull(text(file, "鸡兔同笼的三种解法"));
        // Opening the file records a view in subscriptionViews under SubFileId "1", a different
        // key from the SourceId "101" used for the praise.
        assertNotNull(server.store().find("subscriptionViews", "UserId", "100001", "SubFileId", "1"));

        tap(inRow(text(detail, "鸡兔同笼的三种解法"), R.id.comments_txt));
        CommentsActivity comments = open(detail, CommentsActivity.class);
        EditText input = comments.findViewById(R.id.et_comment);
        // The input gets focus before text is set, and send is then clicked; the header changes to
        // "评论 1" and the comment is stored against SourceId "101".
        focus(comments, input);
        input.setText("抬腿法最好懂");
        comments.findViewById(R.id.iv_send).performClick();
        settle();
        assertNotNull(text(comments, "评论 1"));
        assertNotNull(text(comments, "抬腿法最好懂"));
        assertNotNull(server.store().find("comments", "SourceId", "101", "SourceAttribute", "subscription", "Comment", "抬腿法最好懂"));

        tap(text(detail, "数轴上的动点问题"));
        DingyueVideoActivity video = open(detail, DingyueVideoActivity.class);
        // Tapping the video entry opens a player whose VideoView URI ends in the video's code,
        // cc-0102.
        assertTrue(shadowOf((android.widget.VideoView) video.findViewById(R.id.playerSurfaceView)).getVideoURIString().endsWith("/ccvideo/cc-0102"));
        video.findViewById(R.id.title_right_btn2).performClick();
        settle();
        // The share button opens a list dialog; choosing its first item shares the file's title
        // and a preview URL ending in s102.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("数轴上的动点问题", ShareSDK.getLastShared().getTitle());
        assertTrue(ShareSDK.getLastShared().getUrl().endsWith("/resource/iframepreviewUrl/s102"));
    }

    // ---- helpers ----

    private MySubscriptionActivity mySubscriptions() {
        MainActivity main = login();
        clickText(main, "我");
        main.findViewById(R.id.dingyue_layout).performClick();
        return open(main, MySubscriptionActivity.class);
    }

    /** A finger dragging the row to the left and lifting. */
    private static void swipe(View view) {
        // A finger drag from 10 px inside the right edge to 200 px further left: with a 360 px
        // wide row it goes down at x=350, moves through 310, 270, 230, 190 and 150 at 20 ms steps,
        // and lifts at x=150 after 120 ms. The looper then runs for 300 ms so the row can settle,
        // and it must end in SwipeStatus.Open.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, from = view.getWidth() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from - 40 * i, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, from - 200, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(com.drasato.upoc.assistant.views.SwipeView.SwipeStatus.Open, ((com.drasato.upoc.assistant.views.SwipeView) view).getCurrentStatuse());
    }
}
