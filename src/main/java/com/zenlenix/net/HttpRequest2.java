package com.zenlenix.net;

import android.content.Context;

/**
 * The request class under its library name: the same class as
 * com.drasato.upoc.assistant.net.HttpRequest2, which does all the work.
 */
public class HttpRequest2 extends com.drasato.upoc.assistant.net.HttpRequest2 {

    public HttpRequest2(Context context, WebParam webParam, int maxRetry) {
        super(context, webParam, maxRetry);
    }

    public HttpRequest2(Context context, WebParam webParam) {
        super(context, webParam);
    }
}
