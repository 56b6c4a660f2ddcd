// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.fragment.ConversationListFragment). The SDK is
// not served by any registry and its IM cloud needs the vendor's app key and servers, so a local
// in-process stand-in is used. An androidx Fragment whose view (built in code) is a ListView of the
// conversations in the local store, of the types named in the Uri given to setUri (all types when
// it names none): title (group/user name from the info providers, else the target id), summary of
// the latest message, time and unread count; pinned ones first. A tap goes to the app's
// ConversationListBehaviorListener, else opens the chat through RongIM.startConversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.LocalIMKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.LocalIMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConversationListFragment extends Fragment implements LocalIMStore.Observer {
    private Uri uri;
    private ListView listView;
    private ConversationAdapter adapter;
    private final List<UIConversation> items = new ArrayList<>();
    private boolean refreshing;
    private boolean dirty;

    public ConversationListFragment() {
    }

    /** rong://<package>/conversationlist?private=false&group=false...: the query names the types shown. */
    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.GRAY);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onConversationClick(view, items.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = LocalIMKit.getConversationListBehaviorListener();
                // With no listener, or one that returns false, a long press does nothing in this
                // stub, whereas RongCloud's own list then opens a dialog for pinning or deleting
                // the conversation.
                return listener != null && listener.onConversationLongClick(view.getContext(), view, items.get(position));
            }
        });
        LocalIMStore.addObserver(this);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        LocalIMStore.removeObserver(this);
        listView = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onIMStoreChanged() {
        refresh();
    }

    private void onConversationClick(View view, UIConversation conversation) {
        Context context = getActivity() != null ? getActivity() : view.getContext();
        RongIM.ConversationListBehaviorListener listener = LocalIMKit.getConversationListBehaviorListener();
        if (listener != null && listener.onConversationClick(context, view, conversation)) {
            return;
        }
        RongIM.getInstance().startConversation(context, conversation.getConversationType(),
                conversation.getConversationTargetId(), conversation.getUIConversationTitle());
    }

    private Conversation.ConversationType[] shownTypes() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null && uri.isHierarchical()) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (uri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    /** Re-reads the store; a change reported while reading (an info provider answering) reads again. */
    private void refresh() {
        if (adapter == null) {
            return;
        }
        if (refreshing) {
            dirty = true;
            return;
        }
        refreshing = true;
        int rounds = 0;
        try {
            do {
                dirty = false;
                List<UIConversation> fresh = new ArrayList<>();
                for (Conversation conversation : LocalIMStore.getConversations(shownTypes())) {
                    String title = LocalIMKit.getConversationTitle(conversation.getConversationType(), conversation.getTargetId());
                    fresh.add(UIConversation.obtain(conversation, title, summaryOf(conversation)));
                }
                items.clear();
                items.addAll(fresh);
            } while (dirty && ++rounds < 5);
        } finally {
            refreshing = false;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private Spannable summaryOf(Conversation conversation) {
        MessageContent latest = conversation.getLatestMessage();
        if (latest == null) {
            return new SpannableString("");
        }
        Spannable summary = LocalIMKit.getSummary(latest);
        String sender = conversation.getSenderUserId();
        boolean group = conversation.getConversationType() == Conversation.ConversationType.GROUP
                || conversation.getConversationType() == Conversation.ConversationType.DISCUSSION;
        ProviderTag tag = LocalIMKit.getProviderTag(LocalIMKit.getProvider(latest.getClass()));
        if (group && sender != null && !sender.equals(RongIM.getInstance().getCurrentUserId())
                && (tag == null || tag.showSummaryWithName())) {
            io.rong.imlib.model.UserInfo info = LocalIMKit.getUserInfo(sender);
            if (info == null) {
                info = latest.getUserInfo();
            }
            String name = info == null || TextUtils.isEmpty(info.getName()) ? sender : info.getName();
            return new SpannableString(name + ": " + summary);
        }
        return summary;
    }

    private static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static final class RowHolder {
        TextView title;
        TextView time;
        TextView summary;
        TextView unread;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UIConversation getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            if (convertView == null) {
                convertView = newRow(parent.getContext());
            }
            holder = (RowHolder) convertView.getTag();
            UIConversation item = items.get(position);
            holder.title.setText(item.getUIConversationTitle());
            holder.time.setText(formatTime(item.getUIConversationTime()));
            holder.summary.setText(item.getConversationContent());
            int unread = item.getUnReadMessageCount();
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            convertView.setBackgroundColor(item.isTop() ? 0xFFF2F2F2 : Color.WHITE);
            return convertView;
        }

        private View newRow(Context context) {
            int pad = dp(context, 12);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);

            LinearLayout top = new LinearLayout(context);
            top.setOrientation(LinearLayout.HORIZONTAL);
            RowHolder holder = new RowHolder();
            holder.title = new TextView(context);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.title.setTypeface(Typeface.DEFAULT_BOLD);
            holder.title.setTextColor(Color.BLACK);
            holder.title.setSingleLine(true);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            top.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.time = new TextView(context);
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.time.setTextColor(Color.GRAY);
            top.addView(holder.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(top);

            LinearLayout bottom = new LinearLayout(context);
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            bottom.setGravity(Gravity.CENTER_VERTICAL);
            holder.summary = new TextView(context);
            holder.summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.summary.setTextColor(Color.DKGRAY);
            holder.summary.setSingleLine(true);
            holder.summary.setEllipsize(TextUtils.TruncateAt.END);
            bottom.addView(holder.summary, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.unread = new TextView(context);
            holder.unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.unread.setTextColor(Color.WHITE);
            holder.unread.setGravity(Gravity.CENTER);
            holder.unread.setPadding(dp(context, 6), 0, dp(context, 6), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(dp(context, 10));
            holder.unread.setBackground(badge);
            bottom.addView(holder.unread, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(bottom);
            row.setTag(holder);
            return row;
        }
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
