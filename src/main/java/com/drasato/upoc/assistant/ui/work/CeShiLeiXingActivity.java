/*
 * Shows a screen for choosing between two test options and hands the choice back to the activity
 * that started it. The starting choice comes from the "type" extra, defaulting to 1, and the
 * matching row is highlighted. Tapping a row stores 1 or 2, returns it as the result and closes
 * the screen. The title-bar back button and the system back key also return the current type, so
 * the caller always gets RESULT_OK with a type extra.
 */
package com.drasato.upoc.assistant.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;

public class CeShiLeiXingActivity extends BaseActivity {

    /**
     * The same key names the incoming extra and the result extra, so the caller reads back the
     * value under the name it sent.
     */
    public static final String TYPE = "type";
    private TextView jinmence;
    private TextView chumence;
    private TextView jinmence_check;
    private TextView chumence_check;
    private RelativeLayout jinmence_layout;
    private RelativeLayout chumence_layout;
    // 1 = jinmence selected, 2 = chumence selected
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_shi_lei_xing);
        initView();
        initData();
    }

    private void initData() {
        // Any value other than 1, for example 0 or 3, takes the else branch and shows the second
        // row as selected. The raw value stays in type and is returned unchanged if the user
        // presses back.
        type = getIntent().getIntExtra(TYPE,1);
        if(type == 1){
            // The selected row gets text colour 0xFF19C1A1 and a visible check; the other gets
            // 0xFF222222 and INVISIBLE, which keeps its layout space. The click handlers repeat
            // this same pairing, so all three places must change together.
            jinmence.setTextColor(0xFF19C1A1);
            jinmence_check.setVisibility(View.VISIBLE);
            chumence_check.setVisibility(View.INVISIBLE);
            chumence.setTextColor(0xFF222222);
        }else{
            jinmence.setTextColor(0xFF222222);
            jinmence_check.setVisibility(View.INVISIBLE);
            chumence_check.setVisibility(View.VISIBLE);
            chumence.setTextColor(0xFF19C1A1);
        }
    }

    private void initView() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("选择测试类型");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed means this button also sets the result before
                // closing.
                onBackPressed();
            }
        });
        jinmence = (TextView) findViewById(R.id.tv_jinmence);
        chumence = (TextView) findViewById(R.id.tv_chumence);
        jinmence_check = (TextView) findViewById(R.id.tv_jinmence_check);
        chumence_check = (TextView) findViewById(R.id.tv_chumence_check);

        jinmence_layout = (RelativeLayout) findViewById(R.id.jinmence_layout);
        chumence_layout = (RelativeLayout) findViewById(R.id.chumence_layout);
        // Selecting a row closes the screen at once, so there is no separate confirm step.
        jinmence_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type =1;
                jinmence.setTextColor(0xFF19C1A1);
                jinmence_check.setVisibility(View.VISIBLE);
                chumence_check.setVisibility(View.INVISIBLE);
                chumence.setTextColor(0xFF222222);
                Intent intent = new Intent();
                intent.putExtra(TYPE, type);
                // setResult must run before finish, or the caller would not receive the extra.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        chumence_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type =2;
                jinmence.setTextColor(0xFF222222);
                jinmence_check.setVisibility(View.INVISIBLE);
                chumence_check.setVisibility(View.VISIBLE);
                chumence.setTextColor(0xFF19C1A1);
                Intent intent = new Intent();
                intent.putExtra(TYPE, type);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(TYPE, type);
        setResult(Activity.RESULT_OK,intent);
        // The result is set before the super call because that call finishes the activity.
        super.onBackPressed();
    }
}
