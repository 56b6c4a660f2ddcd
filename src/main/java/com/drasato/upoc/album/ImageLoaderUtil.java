package com.drasato.upoc.album;

/**
 * The album screens' name for the app's image loader helper: every Load method is
 * com.drasato.upoc.assistant.utils.ImageLoaderUtil's, inherited as is.
 */
public class ImageLoaderUtil extends com.drasato.upoc.assistant.utils.ImageLoaderUtil {
}
