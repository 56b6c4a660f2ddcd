/*
 * Title bar with a back text button, three segmented title buttons and two icon buttons, all
 * inflated from one layout into this RelativeLayout. The three title buttons behave as a tab
 * selector: a click on one is forwarded to the listener set by setTitleButtonListener, then
 * setSelectTitle restyles the bar so only that button looks selected. The back and icon buttons
 * get their listeners straight from callers. Most setters return this so calls can be chained.
 */
package com.drasato.upoc.assistant.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.UIUtils;

/**
 * @Description 带按钮的标题栏
 */

public class ButtonTitleBar extends RelativeLayout implements View.OnClickListener {

    public ButtonTitleBar(Context context) {
        super(context);
        // Every constructor calls initView once, so the views below are ready as soon as
        // construction returns.
        initView(context);
    }

    public ButtonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ButtonTitleBar(Context contextbu, AttributeSet attrs, int defStyle) {
        super(contextbu, attrs, defStyle);
        initView(contextbu);
    }

    private TextView leftTitleButton;
    private TextView centerTitleButton;
    private TextView rightTitleButton;
    private ImageView ivRightButton;
    private ImageView ivLeftButton;

    /**
     * Observer of title-button clicks; it stays null until setTitleButtonListener is called, and
     * onClick checks for that.
     */
    private View.OnClickListener listener;
    private TextView titleBackBtn;

    @SuppressLint("InflateParams")
    public void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.button_title_bar_layout, null);
        addView(v);

        titleBackBtn = (TextView) v.findViewById(R.id.title_back_btn);
        leftTitleButton = (TextView) v.findViewById(R.id.left_button);
        centerTitleButton = (TextView) v.findViewById(R.id.center_button);
        rightTitleButton = (TextView) v.findViewById(R.id.right_button);
        ivRightButton = (ImageView) v.findViewById(R.id.iv_rightBtn);
        ivLeftButton = (ImageView) v.findViewById(R.id.iv_leftBtn);


        // Only the three title buttons route through this class's onClick; the back and icon
        // buttons never reach it.
        leftTitleButton.setOnClickListener(this);
        centerTitleButton.setOnClickListener(this);
        rightTitleButton.setOnClickListener(this);


    }

    /**
     * Shows the back button; no method in this class hides it again.
     */
    public ButtonTitleBar setLeftButtonVisable() {
        titleBackBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public ButtonTitleBar setLeftButtonListener(OnClickListener listener) {
        titleBackBtn.setOnClickListener(listener);
        return this;
    }

    public ButtonTitleBar setRightButton2Listener(OnClickListener listener) {
        ivLeftButton.setOnClickListener(listener);
        return this;
    }

    public ButtonTitleBar setRightButtonListener(OnClickListener listener) {
        ivRightButton.setOnClickListener(listener);
        return this;
    }

    public ButtonTitleBar setLeftButton2Listener(OnClickListener listener) {
        ivLeftButton.setOnClickListener(listener);
        return this;
    }


    public ButtonTitleBar setTitleButtonListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Resets all three title buttons to color_5 and their plain drawables, then gives the one
     * matching id app_bg_color and its _select drawable. For example, R.id.center_button selects
     * only the center button. Any other id leaves all three unselected, which clears the
     * selection.
     */
    public void setSelectTitle(int id) {
        leftTitleButton.setTextColor(UIUtils.getColor(R.color.color_5));
        leftTitleButton.setBackgroundResource(R.drawable.title_left);
        centerTitleButton.setTextColor(UIUtils.getColor(R.color.color_5));
        centerTitleButton.setBackgroundResource(R.drawable.title_center);
        rightTitleButton.setTextColor(UIUtils.getColor(R.color.color_5));
        rightTitleButton.setBackgroundResource(R.drawable.title_right);


        switch (id) {
            case R.id.left_button:
                leftTitleButton.setTextColor(UIUtils.getColor(R.color.app_bg_color));
                leftTitleButton.setBackgroundResource(R.drawable.title_left_select);
                break;
            case R.id.center_button:
                centerTitleButton.setTextColor(UIUtils.getColor(R.color.app_bg_color));
                centerTitleButton.setBackgroundResource(R.drawable.title_center_select);
                break;
            case R.id.right_button:
                rightTitleButton.setTextColor(UIUtils.getColor(R.color.app_bg_color));
                rightTitleButton.setBackgroundResource(R.drawable.title_right_select);
                break;
            default:
                break;
        }
    }

    /**
     * These getters expose the raw views for styling that the setters do not cover.
     */
    public TextView getLeftTitle() {
        return leftTitleButton;
    }

    public TextView getCenterTitle() {
        return centerTitleButton;
    }

    public TextView getRightTitle() {
        return rightTitleButton;
    }

    public ButtonTitleBar setTitleText(String left, String center, String right) {
        leftTitleButton.setText(left);
        centerTitleButton.setText(center);
        rightTitleButton.setText(right);
        return this;
    }


    public ButtonTitleBar setLeftButtonIcon(int icon) {
        // Draws the icon to the left of the back button's text and does not change its visibility,
        // so setLeftButtonVisable may also be needed.
        titleBackBtn.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return this;
    }


    public ButtonTitleBar setRightButtonIcon(int icon) {
        // Unlike the left icon setter, this also makes the image button visible, since setting an
        // icon implies the button should show.
        ivRightButton.setImageResource(icon);
        ivRightButton.setVisibility(VISIBLE);
        return this;
    }

    public TextView getLeftButton() {
        return titleBackBtn;
    }

    public ImageView getLeftButton2() {
        return ivLeftButton;
    }


    @Override
    public void onClick(View v) {
        // The external listener runs before the highlight changes, so inside the callback the
        // previously selected button still looks selected.
        if (listener != null)
            listener.onClick(v);
        setSelectTitle(v.getId());
    }
}
