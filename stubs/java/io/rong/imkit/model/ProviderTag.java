// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.model.ProviderTag). The SDK is not served by any
// registry and its IM cloud needs the vendor's app key and servers, so a local in-process stand-in
// is used. Marks a message template with the content class it draws and how the chat list lays
// its rows out (centred, with or without the sender's name).
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Show the sender's name (and side) with the row. */
    boolean showPortrait() default true;

    /** Centre the row instead of putting it on the sender's side. */
    boolean centerInHorizontal() default false;

    /** Show the failed-to-send mark. */
    boolean showWarning() default true;

    /** Prefix the conversation-list summary with the sender's name in group chats. */
    boolean showSummaryWithName() default true;
}
