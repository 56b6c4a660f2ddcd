/*
 * Replaces text that the layout has ellipsized with a shortened copy ending in a clickable "...全文"
 * link. Every constructor registers a pre-draw listener that is armed by isstate. The first
 * pre-draw after arming disarms it even when no layout exists yet, so that pass can end with no
 * change. setOnClickAllListener re-arms the check, and a click on the link is forwarded to
 * OnClickAllListener.
 */
package com.zenlenix.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 文本展开 折叠控件
 *
 */
public class EllipsizeTextView extends AppCompatTextView {
    public static final String ELLIPSIS_FILLER = "\uFEFF";
    /**
     * The rewrite happens only if the layout's text contains this character.
     */
    private static final String ELLIPSIS_NORMAL = "\u2026";
    /**
     * The last two characters of this string become the clickable span, so editing it changes
     * which characters respond to clicks.
     */
    String suffix = "...全文";

    private OnClickAllListener onClickAllListener;

    /**
     * Starts true so that the first draw checks for an ellipsis.
     */
    private boolean isstate =true;

    public EllipsizeTextView(Context context) {
        super(context);
        initListener();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    public void setOnClickAllListener(OnClickAllListener l) {


       /*重新设置监听的时候重置监听状态,能被监听到*/
         isstate =true;
        this.onClickAllListener = l;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    private void initListener() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Cleared before the work starts, so a failure or a missing layout still uses up
                // this arming.
                if (isstate) {
                    isstate = false;
                    try {
                        Layout layout = getLayout();
                        if (layout != null) {
                            String text = String.valueOf(layout.getText());
                            Log.d("wlong", "rawText:" + text + " length:" + text.length());
                            if (text.contains(ELLIPSIS_NORMAL)) {
                                int ellipsisStart = text.indexOf(ELLIPSIS_NORMAL);
                                // Drops three characters before the ellipsis to make room for the
                                // suffix. For example, an ellipsis at index 40 keeps characters 0
                                // to 36 and then appends "...全文". When the ellipsis is at an index
                                // below 3, substring throws and the catch leaves the text
                                // unchanged.
                                SpannableString spannableString = new SpannableString(text.substring(0, ellipsisStart - 3) + suffix);
                                // The span covers the final two characters, 全文, and draws them in
                                // the given colour with no underline.
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor("#00BA97"));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    @Instrumented
                                    public void onClick(View widget) {
                                        VdsAgent.onClick(this, widget);
                                        System.out.println("onClick onClick");
                                        if (onClickAllListener != null) {
                                            onClickAllListener.onclick();
                                        }
                                    }
                                }, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



                                // Spans in the old text are lost, because the new text was rebuilt
                                // from a plain String. isstate is already false, so the relayout
                                // this causes does not rewrite the text again.
                                setText(spannableString);

                                // LinkMovementMethod sends touches to the ClickableSpan, and
                                // without it onClick would never fire.
                                setMovementMethod(LinkMovementMethod.getInstance());


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }










    public interface OnClickAllListener {
        public void onclick();
    }
}
