/*
 * Lists recommended subscriptions. Each row shows a colored tag, a name with the current keyword
 * highlighted, and an add button. getView reuses rows through getHolder, which keeps a ViewHolder
 * in the row's tag. It then binds the tag color from Constants.colorString and the highlighted
 * name, and sets two click actions. A row tap opens the detail or intro screen depending on
 * whether the item is already subscribed, and an add-button tap hands the item to the
 * OnRecommendBtnClick listener. setKeyWords only stores the keyword, so rows pick it up only when
 * they are bound again.
 */
package com.drasato.upoc.assistant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.Constants;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.RecommendSubscription;
import com.drasato.upoc.assistant.ui.me.BasicAdapter;
import com.drasato.upoc.assistant.ui.me.subscription.MyscriptionDetailActivity;
import com.drasato.upoc.assistant.ui.me.subscription.SubscriptionJianjieActivity;

import java.util.ArrayList;

public class RecommendSubsrciptionAdapter extends BasicAdapter<RecommendSubscription> {
    /**
     * Static redirect passed to every PatchProxy check here, including the anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder of the most recently bound row; getView overwrites it on every call, so it reflects
     * only the row being bound at that moment.
     */
    ViewHolder holder;
    /**
     * Text to highlight in names; null or empty turns highlighting off.
     */
    private String keyWords;
    /**
     * Receives add-button taps; while it is null those taps do nothing.
     */
    private OnRecommendBtnClick onRecommendBtnClick;

    public void setOnRecommendBtnClick(OnRecommendBtnClick onRecommendBtnClick) {
        this.onRecommendBtnClick = onRecommendBtnClick;
    }

    public String getKeyWords() {
        return keyWords;
    }

    /**
     * Rows already on screen keep their old highlighting until the list binds them again.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public RecommendSubsrciptionAdapter(ArrayList<RecommendSubscription> list, Context context) {
        super(list, context);
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int pos, View convertView, ViewGroup parent) {

        // When PatchProxy reports a replacement for this method, the call is forwarded and its
        // View returned.
        if (PatchProxy.isSupport(new Object[]{new Integer(pos), convertView, parent}, this, changeQuickRedirect, false, 145, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(pos), convertView, parent}, this, changeQuickRedirect, false, 145, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        View v = convertView;
        // Inflation happens only without a recycled view; in both cases getHolder supplies the
        // cached child views.
        if (v == null) {
            v = View.inflate(context, R.layout.item_subscription_add, null);
        }

        holder = getHolder(v);
        final RecommendSubscription subscription = list.get(pos);
        holder.tv_tag.setText(subscription.getKeyWord());
        // The key color is one-based numeric text, so "1" selects Constants.colorString[0].
        // Non-numeric text or a number outside the array's range throws here.
        int keyColor = Integer.valueOf(subscription.getKeyColor()) - 1;
        // mutate() gives this row its own drawable state, so recoloring it does not change other
        // views that share the same background resource.
        GradientDrawable background = (GradientDrawable) holder.tv_tag.getBackground().mutate();
        background.setColor(Color.parseColor(Constants.colorString[keyColor]));

        // A name that does not contain keyWords is shown without coloring. For example,
        // the name "ABCD" with keyword "BC" colors chars 1 to 3. Only the first, case-sensitive
        // match is colored.
        if (!TextUtils.isEmpty(keyWords)) {
            // getName must return non-null text, since indexOf is called on it directly.
            String subscription_name = subscription.getName();
            int start = subscription_name.indexOf(keyWords);
            int end = start + keyWords.length();
            SpannableStringBuilder style = new SpannableStringBuilder(subscription_name);
            //设置文字颜色
            if (start >= 0) {
                style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.tv_subscripyion_name.setText(style);
        } else {
            holder.tv_subscripyion_name.setText(subscription.getName());
        }

        // The row listener is replaced on every bind and captures this position's subscription. A
        // hasSubscribed value of "1" opens MyscriptionDetailActivity; any other value, including
        // null, opens SubscriptionJianjieActivity. Both receive the item under the extra
        // "subscription".
        v.setOnClickListener(new View.OnClickListener() {

            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 147, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 147, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if ("1".equals(subscription.getHasSubscribed())) {
                    Intent intent = new Intent(context, MyscriptionDetailActivity.class);
                    intent.putExtra("subscription", subscription);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SubscriptionJianjieActivity.class);
                    intent.putExtra("subscription", subscription);
                    context.startActivity(intent);
                }
            }
        });
        // Subscribed items get the add_frame background and others get add_frame_sel. In both
        // cases the tap passes the subscription to the listener, which can read its state itself.
        if ("1".equals(subscription.getHasSubscribed())) {
            holder.ib_sub_add.setBackground(context.getResources()
                    .getDrawable(R.drawable.add_frame));
            holder.ib_sub_add.setOnClickListener(new View.OnClickListener() {

                @Instrumented
                @SuppressWarnings("deprecation")
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 148, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 148, new Class[]{View.class}, Void.TYPE);
                        return;
                    }

                    if (onRecommendBtnClick != null) {
                        onRecommendBtnClick.onclic(subscription);
                    }
                }
            });
        } else {
            // setBackground exists only from API 16, so older devices fall back to the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                holder.ib_sub_add.setBackground(context.getResources()
                        .getDrawable(R.drawable.add_frame_sel));
            } else {
                holder.ib_sub_add.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.add_frame_sel));
            }
            holder.ib_sub_add.setOnClickListener(new View.OnClickListener() {

                @Instrumented
                @SuppressWarnings("deprecation")
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 149, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 149, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (onRecommendBtnClick != null) {
                        onRecommendBtnClick.onclic(subscription);
                    }
                }
            });
        }
        return v;
    }


    /**
     * Returns the ViewHolder cached in the view's tag, creating and storing one on first use for a
     * newly inflated row, so child lookups happen once per row.
     */
    private ViewHolder getHolder(View v) {

        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 146, new Class[]{View.class}, ViewHolder.class)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 146, new Class[]{View.class}, ViewHolder.class);
        }
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        return holder;
    }

    /**
     * Callback for add-button taps, called with the tapped subscription.
     */
    public interface OnRecommendBtnClick {

        void onclic(RecommendSubscription subscription);
    }

    /**
     * Looks up its three child views once in the constructor; tv_tag is bound to the view whose id
     * is iv_tag.
     */
    class ViewHolder {


        TextView tv_subscripyion_name;
        TextView ib_sub_add;
        TextView tv_tag;

        public ViewHolder(View v) {
            tv_subscripyion_name = (TextView) v
                    .findViewById(R.id.tv_subscripyion_name);
            ib_sub_add = (TextView) v.findViewById(R.id.ib_sub_add);
            tv_tag = (TextView) v.findViewById(R.id.iv_tag);
        }
    }

}
