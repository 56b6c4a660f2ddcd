/*
 * Builds a themed input dialog with an optional title, an optional message, an EditText and cancel
 * and submit buttons. The Builder setters only record values, and no view is touched until
 * create() inflates the layout, applies each recorded value that is non-empty or non-zero, and
 * wires the two buttons. The int setter overloads resolve a string resource at once through the
 * builder's context, so that context must be usable when they are called. The submit button passes
 * the trimmed input to OnSendClickListener and the cancel button calls OnCancleClickListener, and
 * each listener also receives the dialog itself.
 */
package com.zenlenix.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.baselibry.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;

/**
 * 输入 Dialog
 */
public class EditTextDialog extends Dialog {

    private TextView tvTitle;
    private Button btnCancel, btnSubmit;
    private TextView tvDesc;
    /**
     * Assigned only by Builder.create(); a dialog made directly through a constructor keeps it
     * null.
     */
    private EditText etContent;

    /**
     * Sets back-key cancelling on and outside-touch cancelling off. create() uses the themed
     * constructor instead, so these two calls do not run for dialogs made by the builder.
     */
    public EditTextDialog(@NonNull Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Used by create(); it leaves cancel behaviour at the Dialog and theme defaults.
     */
    public EditTextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * Returns the EditText of this dialog, as set by Builder.create().
     */
    public EditText getEditText() {
        return etContent;
    }


    /**
     * Builder class for creating EditTextDialog.
     */
    public static class Builder {
        /**
         * Both listeners are optional; when one is null, a click on its button does nothing beyond
         * the tracking call.
         */
        private OnCancleClickListener mOnCancleClickListener;
        private OnSendClickListener mOnSendClickListener;
        /**
         * Colour strings go to Color.parseColor in create(), so they must be in a form it accepts,
         * such as "#FF0000"; a value it cannot parse makes create() throw
         * IllegalArgumentException.
         */
        private String hintColor;
        /**
         * inputType, maxFilters and maxLines treat 0 as not set: create() skips each one while it
         * is 0 and keeps the layout's own value.
         */
        private int inputType;
        private int maxFilters;
        /**
         * singleLine is always applied, so leaving it unset leads to setSingleLine(false).
         */
        private boolean singleLine;
        private int maxLines;
        private String cancleButtonText;
        private String submitButtonText;
        private String title, message, hint;
        private String cancleButtonTextColor, submitButtonTextColor;
        private Context mContext;
        private WeakReference<Context> contextWeak;

        /**
         * mContext is read once here, and every later resource lookup and create() use it.
         */
        public Builder(Context context) {
            contextWeak = new WeakReference<>(context);
            mContext = contextWeak.get();
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // getText returns a CharSequence, and the cast to String needs the resource to be
            // plain, unstyled text, or it throws ClassCastException. The same holds for each int
            // overload below.
            this.title = (String) mContext.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置取消按钮 文字
         */
        public Builder setCancleButtonText(String cancleButtonText) {
            this.cancleButtonText = cancleButtonText;
            return this;
        }

        /**
         * 设置取消按钮 文字
         */
        public Builder setCancleButtonText(int cancleButtonText) {
            this.cancleButtonText = (String) mContext.getText(cancleButtonText);
            return this;
        }

        /**
         * 设置提交按钮 文字
         */
        public Builder setSubmitButtonText(String submitButtonText) {
            this.submitButtonText = submitButtonText;
            return this;
        }

        /**
         * 设置提交按钮 文字
         */
        public Builder setSumitButtonText(int submitButtonText) {
            this.submitButtonText = (String) mContext.getText(submitButtonText);
            return this;
        }

        /**
         * 设置内容 文字
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置内容 文字
         */
        public Builder setMessage(int message) {
            this.message = (String) mContext.getText(message);
            return this;
        }

        /**
         * 设置输入提示 from resource
         */
        public Builder setHint(int hint) {
            this.hint = (String) mContext.getText(hint);
            return this;
        }

        /**
         * 设置输入提示 from String
         */
        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * eidtText input type
         */
        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /**
         * 设置最大输入长度
         */
        public Builder setMaxFilters(int maxFilters) {
            this.maxFilters = maxFilters;
            return this;

        }

        /**
         * 设置展开最大行数
         */
        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        /**
         * 设置输入单行
         */
        public Builder setSingleLine(boolean singleLine) {
            this.singleLine = singleLine;
            return this;
        }

        /**
         * 设置提示 字体颜色
         */
        public Builder setHintColor(int hintColor) {
            // The int colour overloads read a string resource that holds a colour literal through
            // getText; the literal is parsed later, in create().
            this.hintColor = (String) mContext.getText(hintColor);
            return this;
        }

        /**
         * 设置提示 字体颜色
         */
        public Builder setHintColor(String hintColor) {
            this.hintColor = hintColor;
            return this;
        }

        /**
         * 设置 取消按钮字体颜色
         */
        public Builder setCancleButtonTextColor(int cancleButtonTextColor) {
            this.cancleButtonTextColor = (String) mContext.getText(cancleButtonTextColor);
            return this;
        }

        /**
         * 设置 取消按钮字体颜色
         */
        public Builder setCancleButtonTextColor(String cancleButtonTextColor) {
            this.cancleButtonTextColor = cancleButtonTextColor;
            return this;
        }


        /**
         * 设置 提交按钮字体颜色
         */
        public Builder setSubmitButtonTextColor(int submitButtonTextColor) {
            this.submitButtonTextColor = (String) mContext.getText(submitButtonTextColor);
            return this;
        }

        /**
         * 设置 提交按钮字体颜色
         */
        public Builder setSubmitButtonTextColor(String submitButtonTextColor) {
            this.submitButtonTextColor = submitButtonTextColor;
            return this;
        }

        /**
         * Set the Listener
         */
        public Builder setOnSendClickListener(OnSendClickListener onSendClickListener) {
            this.mOnSendClickListener = onSendClickListener;
            return this;
        }

        /**
         * set Cancle listener
         */
        public Builder setOnCancleClickListener(OnCancleClickListener onCancleClickListener) {
            this.mOnCancleClickListener = onCancleClickListener;
            return this;
        }

        /**
         * Create the EditTextDialog
         */
        public EditTextDialog create() {
            // All views are found in the newly inflated layout, and only the EditText is stored on
            // the dialog, so getEditText() works after create().
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the EditTextDialog
            final EditTextDialog dialog = new EditTextDialog(mContext,R.style.EditTextAlertStyle);
            // Because it is inflated with a null parent, layout_* attributes on the layout's root
            // are ignored.
            View layout = inflater.inflate(R.layout.dialog_edittext, null);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            TextView tvDesc = (TextView) layout.findViewById(R.id.tv_message);
            final EditText etContent = dialog.etContent = (EditText) layout.findViewById(R.id.et_content);
            TextView btnCancel = (TextView) layout.findViewById(R.id.btn_cancel);
            TextView btnSubmit = (TextView) layout.findViewById(R.id.btn_submit);

            // Each text option is checked with TextUtils.isEmpty, so both null and "" mean keep
            // the layout's default.
            if (!TextUtils.isEmpty(hint)) {
                etContent.setHint(hint);
            }

            if (!TextUtils.isEmpty(hintColor)) {
                etContent.setHintTextColor(Color.parseColor(hintColor));
            }
            if (!TextUtils.isEmpty(cancleButtonText)) {
                btnCancel.setText(cancleButtonText);
            }

            if (!TextUtils.isEmpty(submitButtonText)) {
                btnSubmit.setText(submitButtonText);
            }

            // An empty title or message hides its TextView with GONE so it takes no space, and the
            // VdsAgent call reports that change to the GrowingIO SDK.
            if (!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvTitle, View.GONE);
            }

            if (!TextUtils.isEmpty(message)){
                tvDesc.setText(message);
            }else {
                tvDesc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvDesc, View.GONE);
            }

            if (!TextUtils.isEmpty(cancleButtonTextColor)) {
                btnCancel.setTextColor(Color.parseColor(cancleButtonTextColor));
            }

            if (!TextUtils.isEmpty(submitButtonTextColor)) {
                btnSubmit.setTextColor(Color.parseColor(submitButtonTextColor));
            }

            // setFilters replaces any filters set in the layout. For example, 20 limits input to
            // 20 characters, whether typed or pasted.
            if (maxFilters != 0) {
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxFilters)});
            }
            if (maxLines != 0) {
                etContent.setMaxLines(maxLines);
            }

            // Lets a field whose text goes past maxLines scroll inside its own bounds.
            etContent.setMovementMethod(ScrollingMovementMethod.getInstance());

            etContent.setSingleLine(singleLine);

            // 延迟 1 秒后获取焦点
            etContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs once, about 1000 ms after create(), from the EditText's message queue.
                    etContent.requestFocus();
                }
            }, 1000);


            if (inputType != 0) {
                etContent.setInputType(inputType);
            }

            // Neither button dismisses the dialog, so the listener must close it if that is
            // wanted.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mOnCancleClickListener != null)
                        mOnCancleClickListener.OnCancleClick(dialog);
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The input is trimmed before it is delivered. For example, "  hello " arrives
                    // as "hello", and input made only of spaces arrives as "".
                    if (mOnSendClickListener != null)
                        mOnSendClickListener.onSendClick(dialog, etContent.getText().toString().trim());
                }
            });
            // set the dialog content view
            dialog.setContentView(layout);
            // The dialog is returned without being shown, so the caller must call show().
            return dialog;
        }


        /**
         * The Listener interface: the user clicks the cancel button
         */
        public interface OnCancleClickListener {
            public void OnCancleClick(EditTextDialog editTextDialog);
        }

        /**
         * The Listener interface: the user clicks the send button
         */
        public interface OnSendClickListener {
            public void onSendClick(EditTextDialog editTextDialog, String resultText);
        }
    }

}
