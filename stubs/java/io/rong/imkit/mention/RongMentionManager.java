// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.mention.RongMentionManager). The SDK is not
// served by any registry and its IM cloud needs the vendor's app key and servers, so a local
// in-process stand-in is used. The '@' feature of the chat input bar: the bar reports a typed '@'
// to the app's IMentionedInputListener, and mentionMember(user) writes "@name " into the bar.
package io.rong.imkit.mention;

import android.text.Editable;
import android.widget.EditText;

import io.rong.imkit.RongExtension;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener mentionedInputListener;
    private RongExtension extension;
    private final List<String> mentionedUserIds = new ArrayList<>();

    private RongMentionManager() {
    }

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.mentionedInputListener = listener;
    }

    /**
     * Completes the '@' just typed in the open chat's input bar with the member's name (or writes
     * "@name " at the cursor when no '@' precedes it).
     */
    public void mentionMember(UserInfo userInfo) {
        if (userInfo == null || extension == null) {
            return;
        }
        EditText editText = extension.getInputEditText();
        Editable text = editText.getText();
        int cursor = editText.getSelectionStart();
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        String name = userInfo.getName() == null ? userInfo.getUserId() : userInfo.getName();
        String insert = (cursor > 0 && text.charAt(cursor - 1) == '@' ? "" : "@") + name + " ";
        text.insert(cursor, insert);
        editText.setSelection(Math.min(cursor + insert.length(), text.length()));
        if (userInfo.getUserId() != null) {
            mentionedUserIds.add(userInfo.getUserId());
        }
    }

    /** The users mentioned in the open input bar since it was bound. */
    public List<String> getMentionedUserIds() {
        return new ArrayList<>(mentionedUserIds);
    }

    public void onMentionTyped(Conversation.ConversationType conversationType, String targetId) {
        IMentionedInputListener listener = mentionedInputListener;
        if (listener != null) {
            listener.onMentionedInput(conversationType, targetId);
        }
    }

    public void attach(RongExtension extension) {
        this.extension = extension;
        mentionedUserIds.clear();
    }

    public void detach(RongExtension extension) {
        if (this.extension == extension) {
            this.extension = null;
            mentionedUserIds.clear();
        }
    }
}
