/*
 * Compound view holding a search field and a cancel label inflated from common_search_bar_layout.
 * Every constructor chains to the three-argument one, which calls initView once to inflate the
 * layout, look up both views and make the cancel label close the hosting Activity. Callers then
 * reach the field through getEditText and adjust the hint and the cancel label through the
 * setters.
 */
package com.zenlenix.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibry.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommonSearchBar extends RelativeLayout {

    private Activity context;
    private EditText editText;
    private TextView tv_cancel;

    public CommonSearchBar(Context context) {

        this(context, null);

    }

    public CommonSearchBar(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public CommonSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initView(context);

    }

    private void initView(Context context) {

        // The context has to be an Activity: the cast throws ClassCastException otherwise, and the
        // cancel handler needs it to call finish.
        this.context = (Activity) context;

        View searchBarView = LayoutInflater.from(context).inflate(R.layout.common_search_bar_layout, null);

        addView(searchBarView);
        // The et_search view in the layout must be a ClearEditText for this cast to succeed.
        editText = (ClearEditText) searchBarView.findViewById(R.id.et_search);
        tv_cancel = (TextView) searchBarView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                CommonSearchBar.this.context.finish();

            }
        });

    }

    public void setHint(String text){
        // A null hint is ignored and the previous hint stays.
        if(text!=null){
            editText.setHint(text);
        }
    }

    public void setHintTextColor(int textColor){
        editText.setHintTextColor(textColor);
    }

    public  TextView getCancleView( ){
        return  tv_cancel;
    }


    public  void setCancleText(String text){
        if(text!=null){
            tv_cancel.setText(text);

        }
    }

    public EditText getEditText(){

        return editText;

    }

    public void setCancleViewVisable(int visable) {

        // Expects View.VISIBLE, INVISIBLE or GONE; the same value is then reported through
        // VdsAgent.
        tv_cancel.setVisibility(visable);
        VdsAgent.onSetViewVisibility(tv_cancel, visable);
    }
}
