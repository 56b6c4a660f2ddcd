package com.zenlenix.utils;

/**
 * The pinyin helper under its library name: the same as
 * com.drasato.upoc.assistant.utils.PinYinUtil (getPinYin), which does the work.
 */
public class PinYinUtil extends com.drasato.upoc.assistant.utils.PinYinUtil {
}
