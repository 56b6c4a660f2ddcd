// Stand-in for RongCloud IM SDK 2.x (io.rong.imlib.MessageTag). The SDK is not served by any
// registry and its IM cloud needs the vendor's app key and servers, so a local in-process stand-in
// is used. Names the wire type of a MessageContent class and how a message of it is kept:
// ISPERSISTED messages are stored in their conversation, ISCOUNTED ones also raise the unread count.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Neither stored nor counted: only handed to the receive listener. */
    int NONE = 0;
    /** Stored in its conversation. */
    int ISPERSISTED = 1;
    /** Counted as unread (only together with ISPERSISTED). */
    int ISCOUNTED = 2;

    /** The type name on the wire, e.g. "RC:TxtMsg". */
    String value();

    int flag() default NONE;
}
