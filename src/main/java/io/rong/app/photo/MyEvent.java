package io.rong.app.photo;

import io.rong.imlib.model.Conversation;

/**
 * Event posted on the event bus when a picture is ready for the chat: type "shouhui" is a
 * drawing from the sketchpad, path its saved file, and the conversation it goes to when the
 * drawing edits a chat image (none for the 画板 plugin).
 */
public class MyEvent {

    private String type;
    private String path;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
