/*
 * Renders KMcommentMsg items in the Rong IM chat as centered rows with no portrait or warning
 * icon, using the item_system layout and an empty view holder that bindView does not fill. The
 * conversation-list summary for these messages is built from the first event held by
 * KMSystemMessageEventDao, not from the message content passed in.
 */
package com.drasato.upoc.assistant.ui.im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.lib.newbie.bean.MyEvent;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.bean.KMcommentMsg;
import com.drasato.upoc.assistant.dao.KMSystemMessageEventDao;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = KMcommentMsg.class,showPortrait = false, showWarning = false, centerInHorizontal = true)
public class CommontMsgProvider extends IContainerItemProvider.MessageProvider<KMcommentMsg> {
    private Context context;

    @Override
    public View newView(Context context, ViewGroup group) {
        // Kept so getContentSummary can open the DAO. Until a view has been created this is null,
        // and the summary uses RongContext instead.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_system, null);
        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, KMcommentMsg content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
    }


    @Override
    public Spannable getContentSummary(KMcommentMsg content) {
        try {
            // The stored event decides the text: event_add and event_del give the teacherName
            // parsed into MyEvent followed by a fixed add or delete suffix, so a teacherName of T
            // gives T, a colon, then the add text.
            KMSystemMessageBean bean = new KMSystemMessageEventDao(context != null ? context : RongContext.getInstance()).getFirstKMEvent();
            if (bean!=null) {
                if ("event_add".equals(bean.getType())) {
                    MyEvent myEvent = JSON.parseObject(bean.getJson(), MyEvent.class);
                    return new SpannableString(myEvent.getTeacherName() + ":创建一条事件");
                }else if ("event_del".equals(bean.getType())) {
                    MyEvent myEvent = JSON.parseObject(bean.getJson(), MyEvent.class);
                    return new SpannableString(myEvent.getTeacherName() + ":删除一条事件");
                }
            }
        } catch (Exception e) {
            // Any failure while reading the DAO or parsing the JSON is printed, and the method
            // falls through to the fixed label.
            e.printStackTrace();
        }
        // Also reached when no event is stored, or when its type is neither event_add nor
        // event_del.
        return new SpannableString("系统消息");
    }

    @Override
    public void onItemClick(View view, int position, KMcommentMsg content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, KMcommentMsg content, UIMessage message) {

    }


    class ViewHolder {

    }
}
