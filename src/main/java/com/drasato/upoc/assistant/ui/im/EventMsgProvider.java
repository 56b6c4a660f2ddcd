/*
 * Rong IM message provider for UTEvent messages. It inflates a centred system row without a
 * portrait or warning icon. It builds the conversation summary from the first stored KM system
 * event rather than from the message passed in. Binding, click and long-click do nothing with the
 * message.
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
import com.drasato.upoc.assistant.bean.UTEvent;
import com.drasato.upoc.assistant.dao.KMSystemMessageEventDao;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义消息的融云的provider提供者
 */
@ProviderTag(centerInHorizontal = true, messageContent = UTEvent.class, showPortrait = false, showWarning = false)
public class EventMsgProvider extends IContainerItemProvider.MessageProvider<UTEvent> {
	private Context context;

	@Override
	public View newView(Context context, ViewGroup group) {
		// The context is kept so getContentSummary can open the DAO. getContentSummary falls back
		// to RongContext if it runs before any view has been created.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.item_system, null);
		ViewHolder holder = new ViewHolder();
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View v, int position, UTEvent content, UIMessage message) {

		ViewHolder holder = (ViewHolder) v.getTag();
	}


	@Override
	public Spannable getContentSummary(UTEvent data) {
		try {
			//content text的处理
			KMSystemMessageBean kmSystemMessageBean = new KMSystemMessageEventDao(context != null ? context : RongContext.getInstance()).getFirstKMEvent();

			// Only the event_add and event_del types give a named summary. For example, an
			// event_add record whose JSON has teacher name "Li" yields "Li:创建一条事件". Any other
			// type, a missing record or any exception while parsing falls through to the generic
			// "系统消息".
			if (kmSystemMessageBean != null) {
				if ("event_add".equals(kmSystemMessageBean.getType())) {
					MyEvent myEvent = JSON.parseObject( kmSystemMessageBean.getJson(), MyEvent.class);
					return new SpannableString(myEvent.getTeacherName() + ":创建一条事件");
				} else if ("event_del".equals(kmSystemMessageBean.getType())) {
					MyEvent myEvent = JSON.parseObject( kmSystemMessageBean.getJson(), MyEvent.class);
					return new SpannableString(myEvent.getTeacherName() + ":删除一条事件");
				}

			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return new SpannableString("系统消息");

	}

	@Override
	public void onItemClick(View view, int position, UTEvent content, UIMessage message) {

	}


	@Override
	public void onItemLongClick(View view, int position, UTEvent content, UIMessage message) {

	}

	class ViewHolder {

	}
}
