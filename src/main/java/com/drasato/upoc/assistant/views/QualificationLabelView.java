/*
 * A small label with one line of text and one flag image, inflated from qualification_label_view
 * into this FrameLayout. Callers set the text, the text's background and the flag through setters
 * that take drawable resource IDs, such as the public constants declared here.
 */
package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;

/**
 * 课程资质标签
 */

public final class QualificationLabelView extends FrameLayout {
    private TextView mLabelMsg;
    private ImageView mLabelFlag;
    /**
     * Read by each PatchProxy.isSupport check here; a reported redirect runs PatchProxy's dispatch
     * and skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Background drawable IDs meant for setBackground(int).
     */
    public static final int blueBackground = R.drawable.shape_23a9ff_rectangle;
    public static final int purpleBackground = R.drawable.shape_8a69ff_rectangle;
    public static final int greenBackground = R.drawable.shape_0acf70_rectangle;
    public static final int redBackground = R.drawable.shape_ff5e33_rectangle;


    /**
     * Flag image IDs meant for setLabelFlag.
     */
    public static final int book = R.drawable.book;
    public static final int crown = R.drawable.crown;
    public static final int diamond = R.drawable.diamond;
    public static final int star = R.drawable.star;

    public QualificationLabelView(@NonNull Context context) {
        this(context, null);
    }

    public QualificationLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The one- and two-argument constructors both end in the three-argument one with
        // defStyleAttr 0.
        this(context, attrs, 0);
    }

    public QualificationLabelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this as the parent but not attached, so the root's XML layout params are
        // built for a FrameLayout; addView then adds it once.
        View itemView = LayoutInflater.from(context).inflate(R.layout.qualification_label_view, this, false);
        addView(itemView);
        // Both child views must exist in the layout under these IDs, because the setters below use
        // them without null checks.
        mLabelMsg = itemView.findViewById(R.id.tv_label_msg);
        mLabelFlag = itemView.findViewById(R.id.iv_label_flag);
    }

    public void setLabelMsg(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, 2978, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{charSequence}, this, changeQuickRedirect, false, 2978, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        mLabelMsg.setText(charSequence);
    }

    public CharSequence getLabelMsg() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2979, new Class[]{}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 2979, new Class[]{}, CharSequence.class);
        }
        // Returns what the text view holds now, including any text set in the layout before
        // setLabelMsg was called.
        return mLabelMsg.getText();
    }

    /**
     * This int overload sits beside View.setBackground(Drawable) and styles only the text view,
     * not the frame itself.
     */
    public void setBackground(@DrawableRes int background) {
        if (PatchProxy.isSupport(new Object[]{new Integer(background)}, this, changeQuickRedirect, false, 2980, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(background)}, this, changeQuickRedirect, false, 2980, new Class[]{int.class}, Void.TYPE);
            return;
        }
        Drawable drawable = getResources().getDrawable(background);
        // View.setBackground exists from API 16; older devices use setBackgroundDrawable, which
        // has the same effect.
        if (Build.VERSION.SDK_INT >= 16) {
            mLabelMsg.setBackground(drawable);
        } else {
            mLabelMsg.setBackgroundDrawable(drawable);
        }
    }

    public void setLabelFlag(@DrawableRes int labelFlag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(labelFlag)}, this, changeQuickRedirect, false, 2981, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(labelFlag)}, this, changeQuickRedirect, false, 2981, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // The resource ID goes straight to the ImageView, which loads the drawable itself.
        mLabelFlag.setImageResource(labelFlag);
    }
}
