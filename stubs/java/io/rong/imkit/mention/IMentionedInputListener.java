// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.mention.IMentionedInputListener). The SDK is
// not served by any registry and its IM cloud needs the vendor's app key and servers, so a local
// in-process stand-in is used. Told when the user types '@' in a group chat; returning true means
// the app picks the member itself (and hands it back through RongMentionManager.mentionMember).
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
