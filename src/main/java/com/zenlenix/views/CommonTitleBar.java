/*
 * Title bar compound view with back and close buttons, a marquee title, three right-side buttons
 * and a red-point badge, all inflated from common_title_bar_layout. Each constructor calls
 * initView, which inflates the layout, caches the child views and installs default handlers: back
 * calls onBackPressed and close calls finish on the hosting Activity. The setters return this so
 * calls can be chained, and the getters expose the child views for anything the setters do not
 * cover.
 */
package com.zenlenix.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibry.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommonTitleBar extends RelativeLayout {

    private TextView titleBackBtn;

    private TextView rightButton;

    private ImageView rightButton2;

    private ImageView rightButton3;

    private TextView titleCloseBtn;
    private TextView redPoint;

    private Activity context;

    private MarqueeTextView titleText;

    public CommonTitleBar(Context context) {

        super(context);

        initView(context);

    }

    public CommonTitleBar(Context context, AttributeSet attrs) {

        super(context, attrs);

        initView(context);

    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        initView(context);

    }

    public void initView(Context context) {

        // The context must be an Activity; the cast throws otherwise, and both default handlers
        // depend on it.
        this.context = (Activity) context;

        // Passing this as parent with attachToRoot false lets the inflated root get LayoutParams
        // built by this RelativeLayout before addView attaches it.
        View mMainView = LayoutInflater.from(context).inflate(R.layout.common_title_bar_layout, this, false);

        addView(mMainView);

        titleBackBtn = (TextView) mMainView.findViewById(R.id.title_back_btn);
        rightButton = (TextView) mMainView.findViewById(R.id.title_right_btn);
        titleCloseBtn = (TextView) mMainView.findViewById(R.id.title_close);
        redPoint = (TextView)mMainView.findViewById(R.id.red_point);
        titleText = (MarqueeTextView) mMainView.findViewById(R.id.tv_title);
        rightButton2 = (ImageView) mMainView.findViewById(R.id.title_right_btn2);
        rightButton3 = (ImageView) mMainView.findViewById(R.id.title_right_btn3);

        titleBackBtn.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommonTitleBar.this.context.onBackPressed();
            }
        });
        titleCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CommonTitleBar.this.context.finish();
            }
        });
    }

    /**
     * Only sets VISIBLE; there is no matching method here to hide the back button again.
     */
    public CommonTitleBar setLeftButtonVisable() {

        titleBackBtn.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(titleBackBtn, VISIBLE);

        return this;

    }

    public CommonTitleBar setLeftCloseButtonVisable() {

        titleCloseBtn.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(titleCloseBtn, VISIBLE);

        return this;

    }

    public CommonTitleBar setRightButtonVisable() {

        rightButton.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(rightButton, VISIBLE);

        return this;

    }

    public CommonTitleBar setRightButton2Visable() {

        // Unlike the other visibility setters, this change is not reported through VdsAgent.
        rightButton2.setVisibility(VISIBLE);

        return this;

    }

    /**
     * 设置左侧按钮监听
     */
    public CommonTitleBar setLeftButtonListener(OnClickListener listener) {
        // Replaces the default handler that called onBackPressed, so back navigation happens only
        // if the new listener does it.
        titleBackBtn.setOnClickListener(listener);
        return this;
    }
    /**
     * 设置左侧关闭按钮监听
     */
    public CommonTitleBar setLeftCloseButtonListener(OnClickListener listener) {
        // Replaces the default handler that called finish on the Activity.
        titleCloseBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右侧按钮监听
     */
    public CommonTitleBar setRightButtonListener(View.OnClickListener listener){
            // The right button has no default handler, so until this is called clicks on it do
            // nothing.
            rightButton.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右侧第二个按钮监听
     */
    public CommonTitleBar setRightButton2Listener(View.OnClickListener listener){
            rightButton2.setOnClickListener(listener);
        return this;
    }

    public CommonTitleBar setTitleText(String msg) {
        // Null or empty text skips the layout change and keeps the previous LayoutParams, but is
        // still passed to setText.
        if (!TextUtils.isEmpty(msg)){
            int byteCount = CommonTitleBar.getWordCount(msg);
            // A title "Settings" counts 8 and keeps wrap-content width; 13 Chinese characters
            // count 26 and get a fixed width of 495 pixels. Either way the title stays centered in
            // the parent.
            if (byteCount > 25){
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(495,RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(CENTER_IN_PARENT);
                titleText.setLayoutParams(lp);
            }else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(CENTER_IN_PARENT);
                titleText.setLayoutParams(lp);
            }
        }
        titleText.setText(msg);
        return this;
    }
    /**
     * 获得一个字符窜的长度，汉字算两个字符窜，字母,数字则相当于1个
     */
    public static int getWordCount(String s)
    {
        int length = 0;
        for(int i = 0; i < s.length(); i++)
        {
            // Code points 0 to 255 count as one and any higher value as two, so "ab中" gives 1 + 1
            // + 2 = 4. A null string throws NullPointerException; setTitleText only calls this
            // with non-empty text.
            int ascii = Character.codePointAt(s, i);
            if(ascii >= 0 && ascii <=255)
                length++;
            else
                length += 2;

        }
        return length;
    }


    public  CommonTitleBar setLeftButtonIcon(int  icon){
        // The drawable goes to the left of the text at its intrinsic size; the zeros leave the
        // top, right and bottom positions empty.
        titleBackBtn.setCompoundDrawablesWithIntrinsicBounds(icon,0,0,0);
        return this;
    }

    public  CommonTitleBar setRightButtonIcon(int icon){
        rightButton.setCompoundDrawablesWithIntrinsicBounds(icon,0,0,0);
        return this;
    }

    public CommonTitleBar setRight2ButtonIcon(int resId){
        // Button 2 shows the resource as image content, while button 3 below gets it as
        // background, which is stretched to the view's bounds.
        rightButton2.setImageResource(resId);
        return this;
    }

    public CommonTitleBar setRight3ButtonIcon(int resId){
        rightButton3.setBackgroundResource(resId);
        return this;
    }

    public  CommonTitleBar setRightButtonText(String text){
        rightButton.setText(text);
        return this;
    }

    /**
     *  显示红点
     */
    public CommonTitleBar setRedPointText(String showText){
        // Only the text changes; the badge's visibility is left as it is.
        redPoint.setText(showText);
        return this;
    }

    public TextView getLeftButton() {
        return titleBackBtn;
    }

    public TextView getLeftCloseButton() {
        return titleCloseBtn;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public ImageView getRightButton2() {
        return rightButton2;
    }

    public ImageView getRightButton3() {
        return rightButton3;
    }

    /**
     * Same effect as setRightButtonVisable, including the VdsAgent report.
     */
    public CommonTitleBar setRigheButtonVisable() {

        rightButton.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(rightButton, VISIBLE);

        return this;

    }

    public CommonTitleBar setRigheButtonVisable(boolean isVisable) {

        // False maps to GONE, so the button also stops taking space in the layout instead of only
        // turning invisible.
        int visibility = isVisable? VISIBLE : GONE;
        rightButton.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(rightButton, visibility);

        return this;

    }

    public CommonTitleBar setRigheButtonEnable(boolean enable) {

        // A disabled button no longer delivers clicks to its listener; its visibility is
        // unchanged.
        rightButton.setEnabled(enable);

        return this;

    }

    public CommonTitleBar setRigheButton2Visable() {

        // Same effect as setRightButton2Visable, again without a VdsAgent report.
        rightButton2.setVisibility(VISIBLE);

        return this;

    }

}
