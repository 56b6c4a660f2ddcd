// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.widget.provider.IContainerItemProvider). The SDK
// is not served by any registry and its IM cloud needs the vendor's app key and servers, so a local
// in-process stand-in is used. A view maker for list rows; MessageProvider<T> is a message
// template: it makes and binds the bubble of a T in the chat list, gives the one-line summary for
// the conversation list and handles taps on the bubble.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {
    View newView(Context context, ViewGroup group);

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        public MessageProvider() {
        }

        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        public void onItemLongClick(View view, int position, T content, UIMessage message) {
        }
    }
}
