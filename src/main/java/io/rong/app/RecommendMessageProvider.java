/*
 * Renders UTRecommend messages in the RongIM chat list. newView inflates a container and stores it
 * in a ViewHolder tag. bindView sets a left or right bubble by message direction, parses the
 * message content as a JSON array of MyClassForUPOC, and adds one inflated row per class. newView
 * saves the Context in a field that bindView reuses, so newView must have run first.
 * getContentSummary gives a short text label chosen by resource type.
 */
package io.rong.app;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import io.rong.app.utils.HotStateUtils;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.List;

@ProviderTag(messageContent = UTRecommend.class)
public class RecommendMessageProvider extends IContainerItemProvider.MessageProvider<UTRecommend> {
    /**
     * Set by newView and used by bindView to inflate rows; stays null until newView has run once.
     */
    private Context context;

    class ViewHolder {
        LinearLayout layout;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rongtest, null);

        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.layout);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, final UTRecommend content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) (view.getTag());
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // A recycled view may still hold rows from an earlier message, so they are cleared before
        // new ones are added.
        holder.layout.removeAllViews();
        try {
            List<MyClassForUPOC> list = JSON.parseArray(content.getContent(), MyClassForUPOC.class);
            // fastjson returns null for null or empty text, and then only the bubble background is
            // shown.
            if (list == null) {
                return;
            }
            for (MyClassForUPOC u : list) {
                View view2 = View.inflate(context, R.layout.item_rong_tuijianbanji, null);
                holder.layout.addView(view2);
                setData(u, view2);
            }
        } catch (Exception e) {
            TextView view2 = new TextView(context);
            view2.setText("班级推荐 json格式错误");
            holder.layout.addView(view2);
            e.printStackTrace();
        }
    }

    private void setData(MyClassForUPOC data, View view) {
        TextView class_name = (TextView) view.findViewById(R.id.class_name);
        TextView class_code = (TextView) view.findViewById(R.id.class_code);
        TextView state = (TextView) view.findViewById(R.id.baoming_status);

        class_code.setText(data.getClassCode());
        class_name.setText(data.getClassName());
        HotStateUtils.setHotState(data, state);

    }

    /**
     * Resource type 0 gives the recommend label and 1 the class-card label. Any other value,
     * including negatives, falls through to the generic class label.
     */
    @Override
    public Spannable getContentSummary(UTRecommend mDetailMessage) {
        if (mDetailMessage.getResourceType() == 0) {
            return new SpannableString("[推荐班级]");
        } else if (mDetailMessage.getResourceType() == 1) {
            return new SpannableString("[班级名片]");
        } else {
            return new SpannableString("[班级]");
        }
    }

    /**
     * Clicks and long clicks on these items have no action.
     */
    @Override
    public void onItemClick(View view, int i, UTRecommend content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int i, UTRecommend content, UIMessage message) {
    }

}
