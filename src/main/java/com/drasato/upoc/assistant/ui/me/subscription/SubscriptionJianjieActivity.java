/*
 * Shows one subscription passed in through the intent extra "subscription", lets the user toggle
 * its description between short and long, and sends a follow request for it. onCreate reads the
 * extra, binds the views and then calls initdata, which fills the text views and picks an icon
 * from the subscription's keyword. Tapping add_btn reaches AddAtention, which posts a signed
 * request under code 103 and shows a loading dialog. When that request succeeds, onNetSuccess
 * closes this screen and opens MyscriptionDetailActivity with the same subscription.
 */
package com.drasato.upoc.assistant.ui.me.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.RecommendSubscription;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

public class SubscriptionJianjieActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout layout;
    private CommonTitleBar commonTitleBar;
    private ImageView iconView;
    private TextView fensiTv;
    private TextView nameTv;
    private TextView infoTv;
    private ImageView expandIv;
    /**
     * False until the first tap on expandIv, so the first tap takes the expand branch; each later
     * tap flips it.
     */
    protected boolean isExpand;
    private TextView ziliaoshu;
    /**
     * Read once in onCreate; initdata, onClick and onNetSuccess all dereference it, so the caller
     * must supply the extra.
     */
    private RecommendSubscription subscription;
    private TextView textView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscrip_jianjie);
        // If the extra is missing this is null and initdata throws on the first getter.
        subscription = (RecommendSubscription) getIntent().getSerializableExtra("subscription");

        layout = (LinearLayout) findViewById(R.id.layout);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);

        iconView = (ImageView) findViewById(R.id.imageView1);
        fensiTv = (TextView) findViewById(R.id.fensi_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        infoTv = (TextView) findViewById(R.id.info_tv);
        expandIv = (ImageView) findViewById(R.id.expand_iv);
        ziliaoshu = (TextView) findViewById(R.id.ziliaoshu);
        textView2 = (TextView) findViewById(R.id.textView2);

        // The activity is the listener for add_btn, and onClick filters on that id.
        findViewById(R.id.add_btn).setOnClickListener(this);


        // Must run after the findViewById calls above, because it writes into those views.
        initdata();
    }

    @Override
    protected void onResume() {
        // Logged on every return to the foreground, not only on first creation.
        Utils.customEvent(context,"NoAttentionSubscriptionDetailPages");
        super.onResume();
    }

    private void initdata() {
        nameTv.setText(subscription.getName());
        // For example, a fans count of 25 displays as "粉丝  25", with two spaces from the middle
        // literal.
        fensiTv.setText("粉丝" + "  " + subscription.getFansNum());
        infoTv.setText(subscription.getDescription());
        // For example, a file count of 12 displays as "全部资料(12)".
        ziliaoshu.setText("全部资料" + "(" + subscription.getFileCount() + ")");

        // Each branch calls equals on the literal, so a null keyword matches nothing. The first
        // match wins, and with no match the icon stays as the layout defines it.
        if ("初化".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.chuhua);
        else if ("初数".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.chushu);
        else if ("初物".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.chuwu);
        else if ("初英".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.chuying);
        else if ("初住".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.chuzhu);
        else if ("初语".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.chuyu);
        else if ("初专".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.chuzhuan);

        else if ("高化".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.gaohua);

        else if ("高物".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.gaowu);
        else if ("生物".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.shengwu);
        else if ("高化".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.gaohua);
        else if ("高数".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.gaoshu);
        else if ("文综".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.wenzong_dingyue);
        else if ("高英".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.gaoying);
        else if ("高住".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.gaozhu);
        else if ("高语".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.gaoyu);

        else if ("优才".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.youcai);

        else if ("自招".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.zizhao);

        else if ("应试".equals(subscription.getKeyWord()))
            iconView.setImageResource(R.drawable.yingshi);

        // Switches the description between a 3-line cap and a 100-line cap, and swaps the arrow
        // image to match.
        expandIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpand) {
                    AppLog.d("long", "setMaxLines(3);");
                    infoTv.setMaxLines(3);
                    isExpand = false;
                    expandIv.setImageResource(R.drawable.zhankai);
                } else {
                    // 100 lines is the expanded limit, so text longer than that is still cut off
                    // when expanded.
                    infoTv.setMaxLines(100);
                    isExpand = true;
                    expandIv.setImageResource(R.drawable.shouqi);
                }
            }
        });




    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_btn) {
            AddAtention(subscription.getCode());
        }
    }

    /**
     * Builds the follow request for the given subscription code and posts it; the result comes
     * back through onNetSuccess.
     */
    private void AddAtention(String code) {
        WebParam param = new WebParam("http://api.example/Subscrib");
        param.put("method", "AddAttention");
        param.put("appid", "YOUR_APP_ID");
        param.put("userid", UserUtil.getLoginUser().getUserId());
        param.put("usertype", "1");
        param.put("subcribcode", code);
        // The sign is computed from the parameters put so far, so any parameter added after this
        // line is not included in it.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        // 103 is the request code that onNetSuccess matches; no extra object is attached.
        requestByPost(103, param, null);

        showLoadingDialog();
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        // The dialog is dismissed for every request code before the switch runs.
        dismissLoadingDialog();
        super.onNetSuccess(requestCode, result, obj);
        switch (requestCode) {
            case 103:
                ToastUtil.show(context, "添加关注成功");
                // finish is called before the detail page starts, so pressing back there does not
                // return to this screen.
                finish();
                Intent intent = new Intent(context, MyscriptionDetailActivity.class);
                // Passes the same subscription object, which is now followed, on to the detail
                // page.
                intent.putExtra("subscription", subscription);
                context.startActivity(intent);
        }
    }
}
