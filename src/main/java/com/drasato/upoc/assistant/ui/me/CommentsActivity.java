/*
 * Hosts a CommentsFragment below a title bar and a header showing the comment and praise counts
 * passed in the launching intent, and reports the fragment's comment count back on exit. onCreate
 * reads the two count strings, then initViews looks up the views and wires the back button, then
 * initData reads position and index, adds the fragment and fills in the header. initViews has to
 * run first because initData writes into the TextViews it finds. Both the title-bar button and the
 * hardware back key set RESULT_OK with position and size only when the fragment exists and its
 * isStart flag is set; otherwise the screen closes without setting a result here.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

public class CommentsActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_INT_INDEX = "intent_int_index";
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommentsFragment cFragment;
    /**
     * Raw string from the intent; a missing extra leaves it null, and concatenation then renders
     * the header as 评论 null.
     */
    private String commentsCount;
    private TextView comments_count;
    private CommonTitleBar commonTitleBar;
    /**
     * Echoed back unchanged as "position" in the result, so the caller can tell which entry the
     * returned size belongs to.
     */
    private int dataPosition;
    private FragmentTransaction fragmentTransaction;
    private FrameLayout frame_content;
    private Context mContext;
    private TextView praise_count;
    private String praisedCount;
    private int showIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 980, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 980, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_two);
        this.mContext = this;
        this.commentsCount = getIntent().getStringExtra("commentsCount");
        this.praisedCount = getIntent().getStringExtra("praisedCount");
        initViews();
        initData();
        // The title view is only made visible and filled when a "title" extra is present;
        // otherwise it stays as the layout defines it.
        TextView textView = (TextView) findViewById(R.id.title);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            textView.setVisibility(0);
            VdsAgent.onSetViewVisibility((View) textView, 0);
            textView.setText(title);
        }
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 981, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 981, null, Void.TYPE);
            return;
        }
        // The event is logged before super.onResume, on every resume.
        Utils.customEvent(this.context, "TheCommandListOfSubscribeResources");
        super.onResume();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 982, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 982, null, Void.TYPE);
            return;
        }
        setScorl2back(false);
        this.frame_content = (FrameLayout) findViewById(R.id.frame_content);
        this.comments_count = (TextView) findViewById(R.id.comments_count);
        this.praise_count = (TextView) findViewById(R.id.praise_count);
        this.commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        this.commonTitleBar.setTitleText("评论");
        this.commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 988, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 988, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Equivalent to cFragment != null && cFragment.isStart; the null check has to come
                // first so that isStart is never read on a missing fragment.
                if (!(CommentsActivity.this.cFragment == null || !CommentsActivity.this.cFragment.isStart)) {
                    Intent intent = new Intent();
                    intent.putExtra("position", CommentsActivity.this.dataPosition);
                    intent.putExtra("size", CommentsActivity.this.cFragment.getCommentSize());
                    CommentsActivity.this.setResult(RESULT_OK, intent);
                }
                CommentsActivity.this.onBackPressed();
            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 983, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 983, null, Void.TYPE);
            return;
        }
        // Both extras default to 0 when absent.
        this.dataPosition = getIntent().getIntExtra("position", 0);
        this.showIndex = getIntent().getIntExtra("index", 0);
        Bundle args = new Bundle();
        // The fragment gets isDyData=true through its arguments bundle, which must be set before
        // the fragment is added.
        args.putBoolean("isDyData", true);
        this.cFragment = new CommentsFragment();
        this.cFragment.setArguments(args);
        this.fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // VdsAgent is told about the add so tracking sees it; commit only schedules the
        // transaction, so the fragment's views do not exist yet when this method returns.
        FragmentTransaction transaction = this.fragmentTransaction.add(R.id.frame_content, this.cFragment);
        VdsAgent.onFragmentTransactionAdd(this.fragmentTransaction, R.id.frame_content, this.cFragment, transaction);
        transaction.commit();
        // The intent value is shown after a fixed label, so a count of "12" displays as 评论 12.
        this.comments_count.setText("评论 " + this.commentsCount);
        this.praise_count.setText("赞 " + this.praisedCount);
    }

    @Override
    protected void onNetSuccess(int type, String result, Object requestObject) {
        // Unless redirected, network results go straight to BaseActivity; this class adds no
        // handling of its own.
        if (!PatchProxy.isSupport(new Object[]{new Integer(type), result, requestObject}, this, changeQuickRedirect, false, 984, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            super.onNetSuccess(type, result, requestObject);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(type), result, requestObject}, this, changeQuickRedirect, false, 984, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
        }
    }

    @Override
    protected void onNetErr(int type, String msg, Object requestObject) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(type), msg, requestObject}, this, changeQuickRedirect, false, 985, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            super.onNetErr(type, msg, requestObject);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(type), msg, requestObject}, this, changeQuickRedirect, false, 985, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 986, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 986, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (keyCode == 4) {
            if (!(this.cFragment == null || !this.cFragment.isStart)) {
                Intent intent = new Intent();
                intent.putExtra("position", this.dataPosition);
                intent.putExtra("size", this.cFragment.getCommentSize());
                setResult(RESULT_OK, intent);
                finish();
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Replaces the whole header text, so the caller supplies any label as well, unlike initData,
     * which adds the 评论 prefix itself.
     */
    public void setCommentsCount(String commentsCount2) {
        if (PatchProxy.isSupport(new Object[]{commentsCount2}, this, changeQuickRedirect, false, 987, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commentsCount2}, this, changeQuickRedirect, false, 987, new Class[]{String.class}, Void.TYPE);
        } else {
            this.comments_count.setText(commentsCount2);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Does nothing beyond reporting the click to VdsAgent.
        VdsAgent.onClick(this, v);
    }
}
