// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.fragment.ConversationFragment). The SDK is not
// served by any registry and its IM cloud needs the vendor's app key and servers, so a local
// in-process stand-in is used. An androidx Fragment (views built in code) showing the conversation
// named by the host activity's intent data (rong://<package>/conversation/<type>?targetId=..): a
// ListView of its messages from the local store, each drawn by the registered message template
// (its ProviderTag decides side, centring and name), and a RongExtension input bar whose send
// button sends a TextMessage through RongIM. While on screen its unread count stays at zero.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.LocalIMKit;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.LocalIMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rebuilds its list from LocalIMStore on each store change and on resume, and marks the
 * conversation as being viewed only between onResume and onPause. Unlike the real fragment, it
 * loads no history in pages and shows the whole stored conversation at once.
 */
public class ConversationFragment extends Fragment implements LocalIMStore.Observer {
    private static final String TAG = "ConversationFragment";

    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private RongExtension extension;
    private MessageAdapter adapter;
    private final List<Message> messages = new ArrayList<>();
    private boolean refreshing;
    private boolean dirty;

    public ConversationFragment() {
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    private void readConversation() {
        Activity activity = getActivity();
        Uri data = activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
        if (data == null || !data.isHierarchical()) {
            return;
        }
        targetId = data.getQueryParameter("targetId");
        String segment = data.getLastPathSegment();
        if (segment != null) {
            try {
                conversationType = Conversation.ConversationType.valueOf(segment.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                conversationType = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readConversation();
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEEEEEE);

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        extension = new RongExtension(context);
        extension.setBackgroundColor(Color.WHITE);
        extension.setConversation(this, conversationType, targetId);
        if (conversationType == null || targetId == null || conversationType == Conversation.ConversationType.SYSTEM) {
            extension.setVisibility(View.GONE);
        }
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LocalIMStore.addObserver(this);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationType != null && targetId != null) {
            LocalIMStore.setViewing(conversationType, targetId);
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
        refresh();
    }

    @Override
    public void onPause() {
        LocalIMStore.setViewing(null, null);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        LocalIMStore.removeObserver(this);
        if (extension != null) {
            extension.onDestroy();
        }
        listView = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onIMStoreChanged() {
        refresh();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        if (refreshing) {
            dirty = true;
            return;
        }
        refreshing = true;
        try {
            dirty = false;
            messages.clear();
            if (conversationType != null && targetId != null) {
                // Takes every stored message on each refresh. The real fragment loads older
                // messages a page at a time as the user pulls down, so very long chats behave
                // differently here.
                messages.addAll(LocalIMStore.getMessages(conversationType, targetId));
            }
            adapter.notifyDataSetChanged();
        } finally {
            refreshing = false;
        }
        if (dirty && adapter != null) {
            dirty = false;
            adapter.notifyDataSetChanged();
        }
    }

    private static final class RowHolder {
        LinearLayout row;
        TextView name;
        TextView failed;
        FrameLayout bubble;
        View content;
        IContainerItemProvider.MessageProvider provider;
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            if (convertView == null) {
                convertView = newRow(context);
            }
            final RowHolder holder = (RowHolder) convertView.getTag();
            final Message message = messages.get(position);
            final MessageContent content = message.getContent();
            final IContainerItemProvider.MessageProvider provider = content == null ? null : LocalIMKit.getProvider(content.getClass());
            ProviderTag tag = LocalIMKit.getProviderTag(provider);
            boolean center = tag != null && tag.centerInHorizontal();
            boolean showName = tag == null || tag.showPortrait();
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;

            if (holder.content == null || holder.provider != provider) {
                holder.bubble.removeAllViews();
                holder.content = provider != null ? provider.newView(context, holder.bubble) : newFallbackView(context);
                holder.provider = provider;
                holder.bubble.addView(holder.content);
            }
            final UIMessage uiMessage = UIMessage.obtain(message);
            if (provider != null) {
                try {
                    provider.bindView(holder.content, position, content, uiMessage);
                } catch (RuntimeException e) {
                    Log.e(TAG, "template " + provider.getClass().getName() + " failed to bind " + message, e);
                }
            } else {
                ((TextView) holder.content).setText(LocalIMKit.getSummary(content));
            }

            holder.row.setGravity(center ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);
            // A plain name label stands where the real fragment draws the sender's portrait image.
            // Tapping it reports onUserPortraitClick, but nothing here ever calls
            // onUserPortraitLongClick, which the real kit calls on a long press of a portrait.
            if (!center && showName && !sent) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(LocalIMKit.getSenderName(message));
            } else {
                holder.name.setVisibility(View.GONE);
            }
            boolean failed = sent && message.getSentStatus() == Message.SentStatus.FAILED && (tag == null || tag.showWarning());
            holder.failed.setVisibility(failed ? View.VISIBLE : View.GONE);

            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = LocalIMKit.getConversationBehaviorListener();
                    if (listener != null) {
                        UserInfo user = LocalIMKit.getUserInfo(message.getSenderUserId());
                        if (user == null) {
                            user = new UserInfo(message.getSenderUserId(), LocalIMKit.getSenderName(message), null);
                        }
                        listener.onUserPortraitClick(context, message.getConversationType(), user);
                    }
                }
            });
            holder.bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = LocalIMKit.getConversationBehaviorListener();
                    if (listener != null && listener.onMessageClick(context, v, message)) {
                        return;
                    }
                    if (provider != null) {
                        provider.onItemClick(holder.content, position, content, uiMessage);
                    }
                }
            });
            holder.bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = LocalIMKit.getConversationBehaviorListener();
                    if (listener != null && listener.onMessageLongClick(context, v, message)) {
                        return true;
                    }
                    if (provider != null) {
                        provider.onItemLongClick(holder.content, position, content, uiMessage);
                    }
                    return true;
                }
            });
            return convertView;
        }

        private View newRow(Context context) {
            int pad = dp(context, 8);
            RowHolder holder = new RowHolder();
            holder.row = new LinearLayout(context);
            holder.row.setOrientation(LinearLayout.VERTICAL);
            holder.row.setPadding(pad, pad / 2, pad, pad / 2);
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.name.setTextColor(Color.GRAY);
            holder.row.addView(holder.name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            holder.failed = new TextView(context);
            holder.failed.setText("!");
            holder.failed.setTextColor(Color.RED);
            holder.failed.setPadding(pad, 0, pad, 0);
            line.addView(holder.failed, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.bubble = new FrameLayout(context);
            line.addView(holder.bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.row.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.row.setTag(holder);
            return holder.row;
        }

        private View newFallbackView(Context context) {
            TextView textView = new TextView(context);
            int pad = dp(context, 8);
            textView.setPadding(pad, pad, pad, pad);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.BLACK);
            return textView;
        }
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
