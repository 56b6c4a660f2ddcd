/*
 * Shows the comments on one source item, identified by the host intent's sourceid, sourcetype and
 * sourceattr, in a pull-to-refresh list, and lets the user post, reply to, copy and delete
 * comments. Every server call builds a signed WebParam and posts it with a numeric tag.
 * onNetSuccess and onNetErr switch on that tag, so the tag constants tie each request to its
 * response handling. A successful add or delete reloads page 1, while pull-up appends the next
 * page and rolls pageIndex back when nothing arrives. Argument flags choose whether the input box
 * is this layout's own or the host video activity's, and which host title receives the comment
 * count.
 */
package com.drasato.upoc.assistant.ui.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaseAddComment;
import com.drasato.upoc.assistant.bean.BaseBooleanResult;
import com.drasato.upoc.assistant.bean.CommentList;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for the send button, item taps, long presses and both refresh
 * directions, so all user input ends up in the methods of this class.
 */
public class CommentsFragment extends LazyFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemLongClickListener {

    private PullToRefreshListView ptr_comment;
    private RelativeLayout rl_comment;
    private LinearLayout rl_activity;
    private CommonTitleBar commonTitleBar;
    private ListView listview;
    private CommentsAdapter commentsAdapter;

    /**
     * Shared with the adapter and only changed in place with clear and addAll, never reassigned,
     * so notifyDataSetChanged always refers to the list the adapter holds.
     */
    private List<CommentList.Comment> dataList = new ArrayList<>();

    /**
     * Request tags: each one passed to requestNetByPost comes back in onNetSuccess or onNetErr and
     * selects the branch that handles the response.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;
    private final int ADD_COMMENT = 103;
    private final int DELETE_COMMENT = 104;

    private Context mContext;
    public static final String INTENT_INT_INDEX = "intent_int_index";
    public ImageView iv_send;
    public boolean isStart = false;
    /**
     * When true, this layout's input row is hidden and the host activity's EditText and send
     * button are used instead.
     */
    public boolean closeInput = false;
    /**
     * isDingyue picks the host type on the video path (closeInput true); isDyData picks it on the
     * non-video path.
     */
    private boolean isDingyue = false;
    private boolean isDyData = false;
    /**
     * One-based page number of the last page requested; pull-down resets it to 1 and pull-up moves
     * it forward.
     */
    private int pageIndex = 1;
    private String sourceid;
    private String sourcetype;
    private String sourceattr;
    private int tabIndex;
    private EditText et_comment;
    private View iv_search;
    private InputMethodManager manager;
    /**
     * Id of the comment being replied to; "0" marks a top-level comment and is restored by
     * hideKeyboard after a successful post.
     */
    private String parentId = "0";
    private String toOtherName = "";

    /**
     * Handlers test only the tapped index, so item order decides the action: for own-comment taps
     * index 0 deletes, and for long presses index 0 copies and any other index deletes.
     */
    private final String[] ownCommentTapItems = {"删除评论", "取消"};
    private final String[] ownCommentLongPressItems = {"复制", "删除"};
    private final String[] copyOnlyItems = {"复制"};


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_frg_comments);
        // getArguments() must be non-null here or this line throws; all four flags must be read
        // before initViews, which branches on them.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        closeInput = getArguments().getBoolean("closeInput", false);
        isDingyue = getArguments().getBoolean("isDingyue", false);
        isDyData = getArguments().getBoolean("isDyData", false);
        initViews();
        initData();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        //获取焦点
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
    }

    private void initViews() {
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        et_comment = (EditText) findViewById(R.id.et_comment);
        rl_activity = (LinearLayout) findViewById(R.id.rl_activity);
        ptr_comment = (PullToRefreshListView) findViewById(R.id.ptr_comment);
        iv_send.setOnClickListener(this);
        // Item taps are registered on the pull-to-refresh wrapper, while long presses are
        // registered on the inner ListView further down.
        ptr_comment.setOnItemClickListener(this);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), the two callbacks at the
        // end of the class.
        ptr_comment.setMode(PullToRefreshBase.Mode.BOTH);
        ptr_comment.setOnRefreshListener(this);
        listview = ptr_comment.getRefreshableView();
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard once the list is dragged; returning false lets the ListView
                // still handle the scroll.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    manager.hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        listview.setOnItemLongClickListener(this);
        // Swaps et_comment and iv_send for the host's views; the host must be the activity type
        // chosen by isDingyue or the cast throws ClassCastException.
        if (closeInput) {
            rl_comment.setVisibility(View.INVISIBLE);
            if (isDingyue) {
                et_comment = ((DingyueVideoActivity) getActivity()).getEt_comment();
                iv_send = ((DingyueVideoActivity) getActivity()).getIv_send();
            } else {
                et_comment = ((VideoPlayerActivity) getActivity()).getEt_comment();
                iv_send = ((VideoPlayerActivity) getActivity()).getIv_send();
            }
            iv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String comment = et_comment.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        AddComment(comment, ADD_COMMENT);
                    } else {
                        UIUtils.showToastSafe("内容不能为空！");
                    }
                }
            });
        }
        // Attached after the swap, so the icon toggling follows whichever input box is active.
        et_comment.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_send.setImageResource(R.drawable.send_select);
                } else {
                    iv_send.setImageResource(R.drawable.fasong);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down sends through onClick, which checks the view id, and returns
                // false so the key event still reaches the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onClick(iv_send);
                }
                return false;
            }
        });
    }

    private void initData() {
        isStart = true;
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The source identifiers come from the host activity's intent, not from the fragment
        // arguments.
        sourceid = getActivity().getIntent().getStringExtra("sourceid");
        sourcetype = getActivity().getIntent().getStringExtra("sourcetype");
        sourceattr = getActivity().getIntent().getStringExtra("sourceattr");
        // The loading dialog shown here is dismissed in the ALL_DATE success branch.
        showLoadingDialog();
        getNetCommentList(ALL_DATE);
        mContext = this.getActivity();
        commentsAdapter = new CommentsAdapter(this.mContext, dataList);
        ptr_comment.setAdapter(commentsAdapter);
    }

    /**
     * Counts only the comments loaded so far across fetched pages, which can be fewer than the
     * server's dataCount.
     */
    public int getCommentSize() {
        return dataList.size();
    }

    /**
     * 获取评论列表
     */
    private void getNetCommentList(int tag) {
        WebParam mWebParam = new WebParam("http://api.example/index");
        mWebParam.put("method", "GetCommentList");
        mWebParam.put("appid", "YOUR_APP_ID");
        mWebParam.put("sourceid", sourceid);
        mWebParam.put("sourcetype", sourcetype);
        mWebParam.put("sourceattr", sourceattr);
        // The list request always sends parentId "0", whatever reply target is set in the parentId
        // field.
        mWebParam.put("parentId", "0");
        mWebParam.put("pageIndex", pageIndex + "");
        mWebParam.put("pageSize", "20");
        // The sign is computed from the parameters present at this moment, so it must stay the
        // last put for the signature to cover all of them.
        mWebParam.put("sign", RequestDataUtil2.getSign(mWebParam.getParams()));
        requestNetByPost(tag, mWebParam, null);
    }

    /**
     * 添加评论
     */
    private void AddComment(String str, int tag) {
        showLoadingDialog();
        WebParam mWebParam = new WebParam("http://api.example/index");
        mWebParam.put("method", "AddComment");
        mWebParam.put("appid", "YOUR_APP_ID");
        mWebParam.put("sourceAttribute", sourceattr);
        mWebParam.put("sourceId", sourceid);
        mWebParam.put("sourceType", sourcetype);
        mWebParam.put("comment", str);
        // Sends "0" for a top-level comment, or the id of the comment chosen in onItemClick when
        // replying.
        mWebParam.put("parentId", parentId + "");
        mWebParam.put("userId", UserUtil.getLoginUser().getUserId());
        mWebParam.put("username", UserUtil.getLoginUser().getName());
        mWebParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        mWebParam.put("usertype", UserUtil.getLoginUser().getType());
        mWebParam.put("usercode", UserUtil.getLoginUser().getCode());
        mWebParam.put("sign", RequestDataUtil2.getSign(mWebParam.getParams()));
        requestNetByPost(tag, mWebParam, null);
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void onClick(View v) {
        // Both send ids share one path: trimmed text that is empty only shows a toast, anything
        // else is posted with ADD_COMMENT.
        String comment;
        switch (v.getId()) {
            case R.id.iv_send:
            case R.id.iv_send_ll:
                comment = et_comment.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    AddComment(comment, ADD_COMMENT);
                } else {
                    UIUtils.showToastSafe("内容不能为空！");
                }
                break;
        }
    }

    @Override
    protected void onNetSuccess(int tag, String result, Object flag) {
        switch (tag) {
            case ALL_DATE:
                dismissLoadingDialog();
                // A non-1 state leaves dataList unchanged, but the host title is still updated
                // from dataCount below.
                CommentList cl = JSON.parseObject(result, CommentList.class);
                if (cl.getState() == 1) {
                    dataList.clear();
                    dataList.addAll(cl.getData());
                    commentsAdapter.notifyDataSetChanged();
                }
                // Writes "评论 " plus the server count into one of four host activities; the host
                // type must match the flags or the cast throws.
                if (closeInput) {    //视频页面
                    if (isDingyue) {
                        ((DingyueVideoActivity) getActivity()).setComments("评论 " + cl.getDataCount());
                    } else {
                        ((VideoPlayerActivity) getActivity()).tabStrip.updateTitles(0, "评论 " + cl.getDataCount());
                    }
                } else {
                    if (isDyData) {  //订阅
                        ((CommentsActivity) getActivity()).setCommentsCount("评论 " + cl.getDataCount());
                    } else {
                        ((CommentsListActivity) getActivity()).tabStrip.updateTitles(0, "评论 " + cl.getDataCount());
                    }
                }

                // Scrolls back to the first row after each full reload.
                ptr_comment.getRefreshableView().setSelection(0);
                break;
            case ADD_COMMENT:
                BaseAddComment bac = JSON.parseObject(result, BaseAddComment.class);
                // On success the list is reloaded from page 1 and the input and reply target are
                // reset; the loading dialog stays open until that reload answers.
                if (bac.getState() == 1) {
                    pageIndex = 1;
                    getNetCommentList(ALL_DATE);
                    this.hideKeyboard();
                } else {
                    dismissLoadingDialog();
                    UIUtils.showToastSafe(bac.getError());
                }
                break;
            case MORE_DATE:
                CommentList cl2 = JSON.parseObject(result, CommentList.class);
                // An empty page with state 1 shows a toast; any failure steps pageIndex back so
                // the next pull-up asks for the same page again.
                if (cl2.getState() == 1 && cl2.getData().size() > 0) {
                    dataList.addAll(cl2.getData());
                    commentsAdapter.notifyDataSetChanged();
                } else {
                    if (cl2.getState() == 1)
                        UIUtils.showToastSafe("暂无更多评论");
                    // Example: at pageIndex 3 a pull-up asks for page 4; if page 4 is empty,
                    // pageIndex returns to 3 and the next pull-up requests page 4 again.
                    pageIndex--;
                }
                break;
            case DELETE_COMMENT:
                BaseBooleanResult br = JSON.parseObject(result, BaseBooleanResult.class);
                if (br.getState() == 1) {
                    pageIndex = 1;
                    getNetCommentList(ALL_DATE);
                } else {
                    dismissLoadingDialog();
                    UIUtils.showToastSafe(br.getError());
                }
                break;
        }
        // Runs after every tag, so the empty hint follows the list contents and the refresh
        // indicator is always released.
        if (dataList.size() == 0) {
            UIUtils.setEmptyView(ptr_comment, R.string.no_comments);
        } else {
            UIUtils.setEmptyViewNull(ptr_comment);
        }
        ptr_comment.onRefreshComplete();
    }

    @Override
    protected void onNetErr(int tag, String strErr, Object flag) {
        super.onNetErr(tag, strErr, flag);
        // Only a failed next-page request rolls the page back, matching the increment done in
        // onPullUpToRefresh.
        if (tag == MORE_DATE) {
            pageIndex--;
        }

        if (dataList.size() == 0) {
            UIUtils.setEmptyView(ptr_comment, R.string.no_comments);
        } else {
            UIUtils.setEmptyViewNull(ptr_comment);
        }
        ptr_comment.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are taken minus one because the refreshable list counts a header row before
        // the data; tapping someone else's comment sets a reply target, tapping your own opens the
        // delete dialog.
        if (!dataList.get(position - 1).getUserId().equals(UserUtil.getLoginUser().getUserId())) {
            toOtherName = dataList.get(position - 1).getUserName();
            parentId = dataList.get(position - 1).getId() + "";
            et_comment.setHint("回复" + toOtherName + ":");
            manager.showSoftInput(et_comment, 0);
        } else {
            myDialog(position - 1);
        }
    }

    /**
     * 长按复制或删除评论
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Own comments offer copy and delete, others' offer copy only; returning true consumes the
        // press so no item tap follows.
        if (dataList.get(position - 1).getUserId().equals(UserUtil.getLoginUser().getUserId())) {
            myLongDialog(position - 1);
        } else {
            copyDialog(position - 1);
        }

        return true;
    }

    private void myDialog(final int position) {
        android.app.Dialog dlg = new AlertDialog.Builder(this.getActivity())
                .setItems(ownCommentTapItems,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Only index 0 deletes; the other item just closes the dialog.
                                if (which == 0) {
                                    deleteComment(position);
                                }
                            }
                        }).create();
        dlg.show();
    }


    private void myLongDialog(final int position) {
        android.app.Dialog dlg = new AlertDialog.Builder(this.getActivity())
                .setItems(ownCommentLongPressItems,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Copies the comment text with the text-package ClipboardManager;
                                // any other index deletes the comment.
                                if (which == 0) {
                                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText(dataList.get(position).getComment());
                                } else {
                                    deleteComment(position);
                                }
                            }
                        }).create();
        dlg.show();
    }

    private void copyDialog(final int position) {
        android.app.Dialog dlg = new AlertDialog.Builder(this.getActivity())
                .setItems(copyOnlyItems,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (which == 0) {
                                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText(dataList.get(position).getComment());
                                }
                            }
                        }).create();
        dlg.show();
    }


    /**
     * 删除评论
     */
    private void deleteComment(int index) {
        showLoadingDialog();
        WebParam mWebParam = new WebParam("http://api.example/index");
        mWebParam.put("method", "DeleteComment");
        mWebParam.put("appid", "YOUR_APP_ID");
        mWebParam.put("userId", UserUtil.getLoginUser().getUserId());
        // index is a dataList position, so the list must not change between opening the dialog and
        // this call.
        mWebParam.put("commentId", dataList.get(index).getId() + "");
        mWebParam.put("sign", RequestDataUtil2.getSign(mWebParam.getParams()));
        requestNetByPost(DELETE_COMMENT, mWebParam, index);
    }


    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Clears the text, hint and reply target after a successful post so the next comment is
        // top-level again.
        et_comment.setText("");
        et_comment.setHint("");
        toOtherName = "";
        parentId = "0";
        manager.hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarts paging at page 1 and replaces the whole list through the ALL_DATE branch.
        pageIndex = 1;
        getNetCommentList(ALL_DATE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Increments before requesting; onNetSuccess or onNetErr undo the increment when the page
        // brings no comments or the request fails.
        pageIndex++;
        getNetCommentList(MORE_DATE);
    }
}
