/*
 * Binds a list of student score rows to a RecyclerView, where each row's EditText takes a score
 * that is checked against the item's total score and written back into the shared data list.
 * convert wires each row: it sets name and score, colours the field by whether a score was
 * entered, and attaches focus, text and delete-key listeners. Focusing a row records its position,
 * and a global layout listener on the activity's decor view infers the soft keyboard from the
 * visible frame and shows a popup above it with that student's name, code, score and total. The
 * text watcher writes each change into the popup's score view and then reads it back to update the
 * item, so those views must exist before typing. After each update it sends message 1001 to the
 * supplied handler.
 */
package com.drasato.upoc.assistant.ui.work;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gokuai.yunkuandroidsdk.util.Util;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.PubilshLessonScore;

import java.util.ArrayList;
import java.util.List;

public class ChengJiLuRuAdapter extends BaseQuickAdapter<PubilshLessonScore, BaseViewHolder> {

    private Context context;
    private Handler handler;
    /**
     * Layout position of the row whose score field last gained focus; a newly built popup reads
     * the student at this index.
     */
    private int position = 0;
    /**
     * Keyboard state from the previous layout pass, so the popup is closed and the padding reset
     * only on a change from shown to hidden.
     */
    private boolean mIsSoftKeyBoardShowing = false;

    /**
     * Replaced in the constructor by the same list given to super, so scores written here land in
     * the items the adapter displays.
     */
    private List<PubilshLessonScore> data = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * context must be an Activity, since it is cast to one to reach the window and the current
     * focus.
     */
    public ChengJiLuRuAdapter(Context context, RecyclerView recyclerView, @LayoutRes int layoutResId, @Nullable List<PubilshLessonScore> data, Handler handler) {
        super(layoutResId, data);
        this.context = context;
        this.handler = handler;
        this.data = data;
        this.recyclerView = recyclerView;
        // mContainer comes from a separately inflated row layout and is the anchor view passed to
        // showAtLocation.
        View view1 = LayoutInflater.from(context).inflate(layoutResId, null);
        mContainer = view1.findViewById(R.id.layout);
        // a typed score is read back from the popup's score view, so its views exist before the
        // soft keyboard first shows the popup (with no soft keyboard they were null)
        View echo = LayoutInflater.from(context).inflate(R.layout.item_chengjiluru_softkeyboard_show, null);
        score = echo.findViewById(R.id.score);
        pop_name = echo.findViewById(R.id.pop_name);
        pop_code = echo.findViewById(R.id.pop_code);
        ((Activity) context).getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());

    }
    @Override
    protected void convert(final BaseViewHolder helper, final PubilshLessonScore ceShiChengJi) {

        helper.setText(R.id.studentName, ceShiChengJi.getStudentName());
        if (!TextUtils.isEmpty(ceShiChengJi.getStudentScore())) {

            helper.setText(R.id.et_score, ceShiChengJi.getStudentScore() + "");
        } else {
            // With no score the field shows the student's last name character as a hint; the name
            // must be non-empty, or substring(length - 1) throws.
            helper.setText(R.id.et_score, "");
            ((EditText) helper.getView(R.id.et_score)).setHint(ceShiChengJi.getStudentName().substring(ceShiChengJi.getStudentName().length() - 1));
        }

        // Green with white text marks a row with an entered score; the gray branch sets no text
        // colour.
        if (ceShiChengJi.isLuRu()) {
            helper.setBackgroundRes(R.id.et_score, R.drawable.shap_circle_green);
            helper.setTextColor(R.id.et_score, Color.WHITE);
        } else {
            helper.setBackgroundRes(R.id.et_score, R.drawable.shap_circle_gray);
        }

        helper.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row hides the keyboard and clears focus, which runs the focus-lost
                // branch below and lets the layout listener close the popup once the keyboard is
                // gone.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    View focused = ((Activity) context).getCurrentFocus();
                    if (focused != null) {
                        focused.clearFocus();
                    }
                }
            }
        });
        helper.getView(R.id.et_score).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the field turns red, the tv_show bubble appears, position is recorded
                // for the popup, and any stored score is restored with the cursor at its end.
                if (hasFocus) {
                    helper.setBackgroundRes(R.id.et_score, R.drawable.shap_circle_red);
                    helper.getView(R.id.tv_show).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_show)).setHint(ceShiChengJi.getStudentName().substring(ceShiChengJi.getStudentName().length() - 1));
                    ((TextView) helper.getView(R.id.tv_show)).setHintTextColor(Color.WHITE);
                    helper.setBackgroundRes(R.id.tv_show, R.drawable.shap_circle_red);
                    position = helper.getLayoutPosition();
                    if (!TextUtils.isEmpty(ceShiChengJi.getStudentScore())) {
                        ((EditText) helper.getView(R.id.et_score)).setText(ceShiChengJi.getStudentScore());
                        ((EditText) helper.getView(R.id.et_score)).setSelection(ceShiChengJi.getStudentScore().length());
                    } else {
                        ((EditText) helper.getView(R.id.et_score)).setText("");
                    }
                    // Keeps the popup in step with the newly focused student;
                    // showKeyboardTopPopupWindow only moves a popup that is already showing, so
                    // without this it would keep the previous student.
                    if (pop_name != null) {
                        pop_name.setText(ceShiChengJi.getStudentName());
                        pop_code.setText(ceShiChengJi.getStudentCode());
                        score.setText(ceShiChengJi.getStudentScore());
                    }
                } else {
                    helper.getView(R.id.tv_show).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(ceShiChengJi.getStudentScore())) {
                        ((EditText) helper.getView(R.id.et_score)).setText(ceShiChengJi.getStudentScore());
                    }
                    // A row with no entered score loses any partial text and returns to gray.
                    if (ceShiChengJi.isLuRu()) {
                        helper.setBackgroundRes(R.id.et_score, R.drawable.shap_circle_green);
                        helper.setTextColor(R.id.et_score, Color.WHITE);
                    } else {
                        ((EditText) helper.getView(R.id.et_score)).setText("");
                        helper.setBackgroundRes(R.id.et_score, R.drawable.shap_circle_gray);
                        helper.setTextColor(R.id.et_score, Color.LTGRAY);
                    }
                }
            }
        });

        ((EditText) helper.getView(R.id.et_score)).clearFocus();
        // Holders are reused, so the watcher from an earlier bind, kept in the tag, is removed
        // first; otherwise one EditText would feed several watchers and write into other rows'
        // items.
        if (((EditText) helper.getView(R.id.et_score)).getTag() instanceof TextWatcher) {
            ((EditText) helper.getView(R.id.et_score)).removeTextChangedListener((TextWatcher) ((EditText) helper.getView(R.id.et_score)).getTag());
        }
        MyTextWatchListener textWatcher = new MyTextWatchListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // At most one decimal digit is kept: "12.34" has two digits after the dot at index
                // 2, so it becomes "12.3".
                if (s.toString().contains(".")) {
                    if ((s.length() - 1) - s.toString().indexOf(".") > 1) {
                        s = s.toString().substring(0, s.toString().indexOf(".") + 2);
                        ((EditText) helper.getView(R.id.et_score)).setText(s);
                        ((EditText) helper.getView(R.id.et_score)).setSelection(s.length());
                        score.setText(s);
                    }

                    // Only the integer part is checked: with a total of 100, "100." is at the
                    // total and loses its last character to give "100", while "99.5" passes.
                    // getTotalScore must parse as an int.
                    if (!TextUtils.isEmpty(s.toString().substring(0, s.toString().indexOf(".")))) {

                        if (((Integer.parseInt(s.toString().substring(0, s.toString().indexOf(".")))) - Integer.parseInt(ceShiChengJi.getTotalScore())) >= 0) {
                            ToastUtil.show(context, "超过满分了");
                            // Setting the text re-enters this watcher with the shortened string,
                            // which then goes through the checks again.
                            s = s.toString().substring(0, s.length() - 1);
                            ((EditText) helper.getView(R.id.et_score)).setText(s);
                            ((EditText) helper.getView(R.id.et_score)).setSelection(score.getText().toString().length());
                            score.setText(s);
                        } else {

                            score.setText(s);
                        }
                    }
                } else {

                    if (!TextUtils.isEmpty(s)) {
                        // Without a dot the whole entry may equal but not exceed the total: with
                        // 100, "100" is accepted and "101" is cut to "10".
                        if ((Integer.parseInt(s + "") - Integer.parseInt(ceShiChengJi.getTotalScore())) > 0) {
                            ((EditText) helper.getView(R.id.et_score)).setText(s.toString().substring(0, s.toString().length() - 1));
                            ((EditText) helper.getView(R.id.et_score)).setSelection(score.getText().toString().length());
                            score.setText(s.toString().substring(0, s.toString().length() - 1));
                            ToastUtil.show(context, "超过满分了");
                        } else {
                            score.setText(s);
                        }
                    } else {
                        if (score != null) {
                            score.setText("");
                        }
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (".".equals(s.toString().trim().substring(0))) {
                    s = "0" + s;
                    ((EditText) helper.getView(R.id.et_score)).setText(s);
                    ((EditText) helper.getView(R.id.et_score)).setSelection(2);
                    score.setText(s);
                }

                // A leading zero followed by a digit is replaced by that digit alone, e.g. "05"
                // becomes "5", while "0." stays.
                if (s.toString().startsWith("0") &&
                        s.toString().trim().length() > 1) {
                    if (!".".equals(s.toString().substring(1, 2))) {
                        ((EditText) helper.getView(R.id.et_score)).setText(s.subSequence(1, 2));
                        ((EditText) helper.getView(R.id.et_score)).setSelection(1);
                        score.setText(s.subSequence(1, 2));
                        // Returning skips the data update here; the re-entered call for the
                        // replaced text performs it.
                        return;
                    }
                }

                // The item's score is read from the popup's score view rather than from s, so it
                // carries the corrections above.
                String scoreString = "";
                if (score != null) {
                    scoreString = score.getText().toString();
                }

                // A trailing dot is dropped before storing, so "12." is saved as "12".
                if (scoreString.endsWith(".")) {
                    scoreString = scoreString.substring(0, scoreString.length() - 1);
                }
                // The item is found by the holder's current layout position; an empty result
                // clears both its score and luRu flag.
                if (!TextUtils.isEmpty(scoreString)) {
                    data.get(helper.getLayoutPosition()).setStudentScore(scoreString + "");
                    data.get(helper.getLayoutPosition()).setLuRu(true);
                } else {
                    data.get(helper.getLayoutPosition()).setStudentScore("");
                    data.get(helper.getLayoutPosition()).setLuRu(false);
                }

                // Sent for every change, including those from re-entered calls.
                handler.sendEmptyMessage(1001);
            }
        };

        ((EditText) helper.getView(R.id.et_score)).addTextChangedListener(textWatcher);
        ((EditText) helper.getView(R.id.et_score)).setTag(textWatcher);

        ((EditText) helper.getView(R.id.et_score)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On a delete key press the last character is removed here and the event consumed;
                // with an empty field the event is left to default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = ((EditText) helper.getView(R.id.et_score)).getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        ((EditText) helper.getView(R.id.et_score)).setText(s.substring(0, s.length() - 1));
                        ((EditText) helper.getView(R.id.et_score)).setSelection(s.substring(0, s.length() - 1).length());
                        return true;
                    }
                }
                return false;
            }
        });

    }


    /**
     * 软键盘正上方候选框
     */


    private TextView score, pop_name, pop_code, tv_show, totalScore;
    private View mContainer;


    /**
     * Null whenever no popup is showing; closePopupWindow resets it so the next keyboard
     * appearance builds a fresh popup.
     */
    private PopupWindow popupWindow;

    /**
     * Runs on each layout pass while the keyboard is up, so an open popup is only moved. Otherwise
     * a new popup is inflated for the student at position, and score, pop_name and pop_code are
     * repointed at its views so the watcher writes into what is on screen. With an empty list
     * nothing is shown.
     */
    private void showKeyboardTopPopupWindow(int width, int height) {
        if (popupWindow != null && popupWindow.isShowing()) {
            updateKeyboardTopPopupWindow(width, height);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_chengjiluru_softkeyboard_show, null);
        score = view.findViewById(R.id.score);
        if (data.size() == 0) {
            return;
        }
        score.setText(data.get(position).getStudentScore());
        pop_name = view.findViewById(R.id.pop_name);
        pop_name.setText(data.get(position).getStudentName());
        pop_code = view.findViewById(R.id.pop_code);
        pop_code.setText(data.get(position).getStudentCode());

        totalScore = view.findViewById(R.id.totalScore);
        totalScore.setText("满分"+data.get(position).getTotalScore());


        // Not focusable, so the row's EditText keeps input focus; INPUT_METHOD_NEEDED lets the
        // popup sit with the input method.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Gravity.BOTTOM with a y offset equal to the keyboard height lifts the popup to the
        // keyboard's top edge; x is half the screen width.
        popupWindow.showAtLocation(mContainer, Gravity.BOTTOM, width, height);
    }

    private void updateKeyboardTopPopupWindow(int width, int height) {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Passing -1 for width and height keeps the popup's current size and only moves it to
            // the new offsets.
            popupWindow.update(width, height, -1, -1);
        }
    }

    private void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    /**
     * Watches the activity's layout passes to infer the soft keyboard, showing or moving the popup
     * while it is up and closing it when it goes.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            int screenHeight = this.getScreenHeight();
            // The part of the display below the visible frame; e.g. a 2000-pixel display with a
            // frame bottom of 1200 gives 800, above 400, so the keyboard counts as shown.
            int keyboardHeight = screenHeight - rect.bottom;
            boolean wasSoftKeyBoardShowing = mIsSoftKeyBoardShowing;
            // the keyboard counts as shown once it covers more than a fifth of the screen
            if (Math.abs(keyboardHeight) > screenHeight / 5) {
                mIsSoftKeyBoardShowing = true;
                showKeyboardTopPopupWindow(this.getScreenWidth() / 2, keyboardHeight);
                // 48dp of bottom padding gives the list room below its last rows while the popup
                // covers the bottom.
                recyclerView.setPadding(0, 0, 0, Util.dip2px(context, 48));
            } else {
                // Hiding is acted on only after a shown state, so ordinary layout passes without a
                // keyboard leave the popup and padding alone.
                if (wasSoftKeyBoardShowing) {
                    closePopupWindow();
                    recyclerView.setPadding(0, 0, 0, 0);
                }
                mIsSoftKeyBoardShowing = false;
            }
        }

        private int getScreenHeight() {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight();
        }

        private int getScreenWidth() {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
        }
    }

    /**
     * No-op TextWatcher base, so the anonymous watcher in convert overrides only onTextChanged.
     */
    class MyTextWatchListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
