package com.drasato.upoc.album;

/**
 * The album screens' name for the request signing helper: getSign and the other methods are
 * com.drasato.upoc.assistant.utils.RequestDataUtil2's, inherited as is.
 */
public class RequestDataUtil2 extends com.drasato.upoc.assistant.utils.RequestDataUtil2 {
}
