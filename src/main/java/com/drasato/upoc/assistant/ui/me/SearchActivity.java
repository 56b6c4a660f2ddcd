/*
 * Shows a search screen that collects a query and one label from the class_resource_type string
 * array, then returns both to the calling activity as a result. onCreate reads the starting type
 * index, the text and whether to show the type chooser from the launching Intent. initData then
 * fills the views, and initEvent wires the listeners and requests the soft keyboard. The chosen
 * type lives only as tvType's text: the chooser buttons, the delete icon and the Delete key all
 * rewrite it, and onback turns it back into an index by searching the array. Every exit path ends
 * in onback, which finishes the activity with RESULT_OK.
 */
package com.drasato.upoc.assistant.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.UIUtils;

public class SearchActivity extends BaseActivity {

    /**
     * These keys are read in onCreate and written in onback. RESULT_TYPE and RESULT_TEXT carry the
     * same meaning in both directions, so a caller can pass a previous result straight back in.
     */
    public static final String SHOW_TYPE = "showType";
    public static final String RESULT_TYPE = "searchType";
    public static final String RESULT_TEXT = "searchText";
    /**
     * The stored key string is "isCancel", and its value is onback's flag: true for Back or Enter,
     * or when the query is empty after trimming on a cancel tap.
     */
    public static final String RESULT_IS_SEARCH = "isCancel";
    public static final int REQUEST_CODE = 100;
    /**
     * Every method first passes its arguments to PatchProxy.isSupport with this field; when that
     * reports support, PatchProxy.accessDispatch runs instead and the method body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText etSearch;
    private TextView tvType;
    private LinearLayout layoutSearchType;
    private TextView tvZiliao;
    private TextView tvShipin;
    private TextView tvCeshi;
    private ImageView ivDelete;

    private String[] searchTypeArray;
    /**
     * An index into searchTypeArray, taken from the Intent in onCreate and recomputed from
     * tvType's text in onback.
     */
    private int searchType = 0;
    private String searchText;
    private boolean isShowType = false;
    /**
     * Set when Delete is pressed over an empty box, so the next Delete press resets the type label
     * to entry 0. Typing any character clears it again in afterTextChanged.
     */
    private boolean isClearType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1416, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1416, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tvType = (TextView) findViewById(R.id.tv_type);
        layoutSearchType = (LinearLayout) findViewById(R.id.layout_search_type);
        tvZiliao = (TextView) findViewById(R.id.tv_ziliao);
        tvShipin = (TextView) findViewById(R.id.tv_shipin);
        tvCeshi = (TextView) findViewById(R.id.tv_ceshi);

        Intent intent = getIntent();
        // If the extras are absent, the type index is 0, the text is null (setText(null) shows an
        // empty box) and the chooser stays hidden.
        searchType = intent.getIntExtra(RESULT_TYPE, 0);
        searchText = intent.getStringExtra(RESULT_TEXT);
        isShowType = intent.getBooleanExtra(SHOW_TYPE, false);
        if (isShowType) {
            layoutSearchType.setVisibility(View.VISIBLE);
            // Each visibility change is reported to VdsAgent right after the real setVisibility
            // call.
            VdsAgent.onSetViewVisibility(layoutSearchType, View.VISIBLE);
        } else {
            layoutSearchType.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutSearchType, View.GONE);
        }
        // initData loads searchTypeArray, which the listeners set up by initEvent and also onback
        // index into.
        initData();
        initEvent();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1417, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 1417, null, Void.TYPE);
            return;
        }
        searchTypeArray = UIUtils.getResources().getStringArray(R.array.class_resource_type);
        // searchType from the Intent is used directly as an index, so a value outside the array's
        // bounds throws here.
        tvType.setText(searchTypeArray[searchType]);

        etSearch.setText(searchText);
        Editable text = etSearch.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            // Moves the cursor to the end of any pre-filled query, so typing appends to it.
            Selection.setSelection(spanText, text.length());
        }
        // The delete icon is hidden only when both the query and the type label are empty.
        if (etSearch.length() == 0 && tvType.length() == 0) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置各种事件监听
     */
    private void initEvent() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1418, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 1418, null, Void.TYPE);
            return;
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 1421, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 1421, new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // Re-evaluated after every edit, including the setText("") done by the delete
                // icon.
                if (etSearch.length() == 0 && tvType.length() == 0) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
                // Any non-empty text cancels a pending type reset armed by dispatchKeyEvent.
                if (s.length() > 0)
                    isClearType = false;
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1422, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1422, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A query that is empty after trimming counts as a cancel.
                onback(TextUtils.isEmpty(etSearch.getText().toString().trim()));
            }
        });

        // Tapping this view ends the screen exactly as the cancel button does.
        findViewById(R.id.view_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1423, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1423, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onback(TextUtils.isEmpty(etSearch.getText().toString().trim()));
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1424, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1424, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The icon works in two steps. With text present it clears only the text. With the
                // box already empty it also resets the type label to entry 0.
                if (etSearch.getText().toString().trim().length() == 0)
                    tvType.setText(searchTypeArray[0]);
                etSearch.setText("");
            }
        });

        tvZiliao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1425, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1425, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The chooser buttons set the label to entries 1, 2 and 3, and force the delete
                // icon visible because the label is now non-empty.
                tvType.setText(searchTypeArray[1]);
                ivDelete.setVisibility(View.VISIBLE);
            }
        });
        tvShipin.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1426, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1426, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                tvType.setText(searchTypeArray[2]);
                ivDelete.setVisibility(View.VISIBLE);
            }
        });
        tvCeshi.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1427, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1427, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                tvType.setText(searchTypeArray[3]);
                ivDelete.setVisibility(View.VISIBLE);
            }
        });

        //弹出软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is toggled only when the input method manager reports it is active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 1419, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 1419, new Class[]{KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Only key-down events run this logic; other actions fall through to default.
        int keyCode = event.getAction() == KeyEvent.ACTION_DOWN ? event.getKeyCode() : KeyEvent.KEYCODE_UNKNOWN;
        // This runs before super.dispatchKeyEvent, so the checks below see the text as it was
        // before the key takes effect.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ENTER:
                // Back and Enter always report isCancel as true, whatever the query holds.
                onback(true);
                break;
            // A trace for a box holding "a": the first Delete sees "a" and leaves the flag false,
            // then deletes the character. The second sees an empty box and sets the flag. The
            // third resets the label to entry 0, then sets the flag again because the box is still
            // empty.
            case KeyEvent.KEYCODE_DEL:
                if (isClearType) {
                    tvType.setText(searchTypeArray[0]);
                    isClearType = false;
                }
                if (etSearch.getText().toString().trim().length() == 0)
                    isClearType = true;
                else
                    isClearType = false;
            // The Delete case falls through to here, which only breaks.
            default:
                break;
        }
        // The event is always passed on afterwards, so Back, Enter and Delete still get their
        // normal handling.
        return super.dispatchKeyEvent(event);
    }

    private void onback(boolean isCancel) {
        if (PatchProxy.isSupport(new Object[]{new Boolean(isCancel)}, this, changeQuickRedirect, false, 1420, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(isCancel)}, this, changeQuickRedirect, false, 1420, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before finishing, so it does not stay up over the caller.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        // Starts at 0 so that a label matching no array entry is returned as type 0.
        searchType = 0;
        searchText = etSearch.getText().toString().trim();
        String type = tvType.getText().toString().trim();
        // The index is found by comparing the trimmed label with each array entry. For example, a
        // label equal to searchTypeArray[2] yields searchType 2.
        for (int i = 0; i < searchTypeArray.length; i++) {
            if (type.equals(searchTypeArray[i])) {
                searchType = i;
                break;
            }
        }

        Intent intent = new Intent();
        intent.putExtra(RESULT_IS_SEARCH, isCancel);
        intent.putExtra(RESULT_TEXT, searchText);
        intent.putExtra(RESULT_TYPE, searchType);
        // The result code is RESULT_OK on every exit; callers tell a cancel from a search by the
        // isCancel extra.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
