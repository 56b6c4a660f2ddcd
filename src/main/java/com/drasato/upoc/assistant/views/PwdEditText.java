/*
 * A password field whose right compound drawable is an eye icon; a touch on the icon flips between
 * masked and plain text and swaps the icon image to match. init installs the icon, using the right
 * drawable from XML when one is given and a default resource otherwise, and registers the field as
 * its own focus and text listener. Those callbacks go through setClearIconVisible, which always
 * puts the current mClearDrawable back on the right whatever flag it gets, so the icon stays
 * visible. setShakeAnimation attaches a horizontal shake built by shakeAnimation.
 */
package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;

public class PwdEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Read by each PatchProxy.isSupport check here; a reported redirect runs PatchProxy's dispatch
     * and skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * 眼睛图标
     */
    private Drawable mClearDrawable;
    /**
     * Last focus state from onFocusChange; onTextChanged refreshes the icon only while it is true.
     */
    private boolean hasFoucs;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle, so the field is styled like a stock EditText unless
        // XML overrides it.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2971, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 2971, new Class[]{}, Void.TYPE);
            return;
        }
        /**
         * 获取图片资源
         */
        mClearDrawable = getCompoundDrawables()[2];
        // Index 2 of getCompoundDrawables is the right drawable; with none set in XML, the default
        // eye resource is used.
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.dayanjing2);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so without these intrinsic
        // bounds the icon would have zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(true);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
     * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2972, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2972, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Only ACTION_DOWN toggles, so one tap flips the mode once; moves and the up event go only
        // to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCompoundDrawables()[2] != null) {

                // The hit band is horizontal only, from the start of the right drawable area to
                // the inner padding edge. With width 600, paddingRight 20, a 40 px icon and 10 px
                // drawable padding, getTotalPaddingRight is 70, so x strictly between 530 and 580
                // counts.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Compared by identity with the shared PasswordTransformationMethod instance;
                    // any other method, including none, counts as plain and leads to the masking
                    // branch.
                    if (getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                        AppLog.d("long", "if (");
                        // HideReturnsTransformationMethod shows the characters; the new icon gets
                        // bounds and goes on the right, and the other three drawables are kept.
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mClearDrawable = getResources().getDrawable(R.drawable.dayanjing);
                        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
                        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], mClearDrawable, getCompoundDrawables()[3]);
                    } else {
                        AppLog.d("long", "else");
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mClearDrawable = getResources().getDrawable(R.drawable.dayanjing2);
                        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
                        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], mClearDrawable, getCompoundDrawables()[3]);
                    }
                }
            }
        }
        // The event still goes to super, so the tap also focuses the field and places the cursor.
        return super.onTouchEvent(event);

    }

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        // The VdsAgent call comes before the redirect check, so it runs even when the body is
        // redirected.
        VdsAgent.onFocusChange(this, v, hasFocus);
        if (PatchProxy.isSupport(new Object[]{v, new Boolean(hasFocus)}, this, changeQuickRedirect, false, 2973, new Class[]{View.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v, new Boolean(hasFocus)}, this, changeQuickRedirect, false, 2973, new Class[]{View.class, boolean.class}, Void.TYPE);
            return;
        }
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            // The flag is true only with text in an enabled field, though setClearIconVisible
            // shows the icon either way.
            setClearIconVisible(getText().length() > 0 && isEnabled());
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 调用setCompoundDrawables把眼睛图标绘制到EditText右侧，图标始终显示
     */
    protected void setClearIconVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Boolean(visible)}, this, changeQuickRedirect, false, 2974, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(visible)}, this, changeQuickRedirect, false, 2974, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // visible is not read: the right drawable is reset to mClearDrawable, which after a tap is
        // the icon for the current mode.
        Drawable right = mClearDrawable;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2975, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2975, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE);
            return;
        }
        // s is the whole current text, so a length of 0 means the field was emptied.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2976, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 2976, new Class[]{}, Void.TYPE);
            return;
        }
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts) {
        if (PatchProxy.isSupport(new Object[]{counts}, null, changeQuickRedirect, true, 2977, new Class[]{int.class}, Animation.class)) {
            return (Animation) PatchProxy.accessDispatch(new Object[]{counts}, null, changeQuickRedirect, true, 2977, new Class[]{int.class}, Animation.class);
        }
        // Moves 10 px along x, and CycleInterpolator(counts) maps time to a sine with counts
        // periods, so the offset swings between -10 and 10 px; setShakeAnimation passes 5, giving
        // five swings in the 1000 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
