/*
 * Converts between bytes and hexadecimal text at two characters per byte. It writes lower-case
 * digits by default and accepts either case when decoding. The static methods do the conversion
 * itself. The instance methods add the charset given at construction, which turns hex text into
 * byte arrays and back, plus an Object-typed pair that accepts a String or char[] or byte[]. Each
 * method first asks Robust's PatchProxy whether a hot patch is registered in changeQuickRedirect,
 * and if so it returns the patched result instead of running its own body.
 */
package com.drasato.upoc.assistant.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

public class Hex {
    /**
     * Same value the no-argument constructor stores in charsetName.
     */
    public static final String DEFAULT_CHARSET_NAME = "UTF-8";
    /**
     * Robust hot-patch hook shared by every method in this class; while it holds no patch,
     * PatchProxy.isSupport lets each method run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by nibble value 0–15, so entry 10 is 'a'; DIGITS_UPPER gives 'A' for the same index.
     */
    private static final char[] DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] DIGITS_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Used only by the instance methods to turn hex text into bytes and back; the static methods
     * ignore it.
     */
    private final String charsetName;

    public Hex() {
        this.charsetName = "UTF-8";
    }

    public Hex(String charsetName) {
        this.charsetName = charsetName;
    }

    /**
     * Needs an even number of characters because each output byte takes two; an empty array yields
     * an empty array, and a null one throws at data.length.
     */
    public static byte[] decodeHex(char[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, 2717, new Class[]{char[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, 2717, new Class[]{char[].class}, byte[].class);
        }
        int len = data.length;
        if ((len & 1) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }
        // len >> 1 halves the length, so 6 characters give 3 bytes.
        byte[] out = new byte[(len >> 1)];
        int i = 0;
        int j = 0;
        while (j < len) {
            // High nibble first: for "1f", '1' gives 1 << 4 = 16, then 'f' gives 15, and 16 | 15 =
            // 31 is stored as 0x1F. The index passed to toDigit only appears in its error message.
            int f = toDigit(data[j], j) << 4;
            j++;
            f = f | toDigit(data[j], j);
            j++;
            // f is at most 255, so the mask only makes the narrowing explicit; values 128–255
            // become negative bytes.
            out[i] = (byte) (f & 255);
            i++;
        }
        return out;
    }

    public static char[] encodeHex(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, 2718, new Class[]{byte[].class}, char[].class)) {
            return (char[]) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, 2718, new Class[]{byte[].class}, char[].class);
        } else {
            return encodeHex(data, true);
        }
    }

    public static char[] encodeHex(byte[] data, boolean toLowerCase) {
        if (PatchProxy.isSupport(new Object[]{data, new Boolean(toLowerCase)}, null, changeQuickRedirect, true, 2719, new Class[]{byte[].class, Boolean.TYPE}, char[].class)) {
            return (char[]) PatchProxy.accessDispatch(new Object[]{data, new Boolean(toLowerCase)}, null, changeQuickRedirect, true, 2719, new Class[]{byte[].class, Boolean.TYPE}, char[].class);
        } else {
            return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
        }
    }

    /**
     * Output is always twice the input length, and toDigits needs at least 16 entries because the
     * indexes run from 0 to 15.
     */
    protected static char[] encodeHex(byte[] data, char[] toDigits) {
        if (PatchProxy.isSupport(new Object[]{data, toDigits}, null, changeQuickRedirect, true, 2720, new Class[]{byte[].class, char[].class}, char[].class)) {
            return (char[]) PatchProxy.accessDispatch(new Object[]{data, toDigits}, null, changeQuickRedirect, true, 2720, new Class[]{byte[].class, char[].class}, char[].class);
        } else {
            int l = data.length;
            char[] out = new char[(l << 1)];
            int i = 0;
            int j = 0;
            while (i < l) {
                // Masking with 240 before the unsigned shift keeps the sign bit out: byte 0xAB
                // (-85) gives (0xAB & 0xF0) >>> 4 = 10, then 0xAB & 15 = 11, so the lower-case
                // table writes "ab".
                out[j++] = toDigits[(data[i] & 240) >>> 4];
                out[j++] = toDigits[data[i] & 15];
                i++;
            }
            return out;
        }
    }

    public static String encodeHexString(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, 2721, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, 2721, new Class[]{byte[].class}, String.class);
        } else {
            return new String(encodeHex(data));
        }
    }

    protected static int toDigit(char ch, int index) {
        if (PatchProxy.isSupport(new Object[]{new Character(ch), new Integer(index)}, null, changeQuickRedirect, true, 2722, new Class[]{Character.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Character(ch), new Integer(index)}, null, changeQuickRedirect, true, 2722, new Class[]{Character.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Character.digit with radix 16 accepts '0'–'9', 'a'–'f' and 'A'–'F' and returns -1
        // otherwise, which makes decoding case-insensitive.
        int digit = Character.digit(ch, 16);
        if (digit != -1) {
            return digit;
        }
        throw new RuntimeException("Illegal hexadecimal character " + ch + " at index " + index);
    }

    /**
     * The bytes are first read as text in charsetName and then hex-decoded; an unknown charset
     * name comes out as a RuntimeException wrapping UnsupportedEncodingException.
     */
    public byte[] decode(byte[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 2723, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 2723, new Class[]{byte[].class}, byte[].class);
        }
        try {
            return decodeHex(new String(array, getCharsetName()).toCharArray());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Accepts a String or a char[] of hex digits; any other type fails the cast and is rethrown as
     * RuntimeException, while null passes the char[] cast and reaches decodeHex.
     */
    public Object decode(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 2724, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 2724, new Class[]{Object.class}, Object.class);
        }
        try {
            if (object instanceof String) {
                return decodeHex(((String) object).toCharArray());
            }
            return decodeHex((char[]) object);
        } catch (ClassCastException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Produces lower-case hex text encoded in charsetName, so 2 input bytes become 4 output bytes
     * in UTF-8.
     */
    public byte[] encode(byte[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 2725, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 2725, new Class[]{byte[].class}, byte[].class);
        } else {
            return getBytesUnchecked(encodeHexString(array), getCharsetName());
        }
    }

    /**
     * A null string gives null rather than an exception; an unknown charset becomes a
     * RuntimeException whose message is the charset name.
     */
    public static byte[] getBytesUnchecked(String string, String charsetName2) {
        if (PatchProxy.isSupport(new Object[]{string, charsetName2}, null, changeQuickRedirect, true, 2726, new Class[]{String.class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{string, charsetName2}, null, changeQuickRedirect, true, 2726, new Class[]{String.class, String.class}, byte[].class);
        } else if (string == null) {
            return null;
        } else {
            try {
                return string.getBytes(charsetName2);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(charsetName2, e);
            }
        }
    }

    /**
     * Returns a char[] of lower-case hex digits, not bytes: a String is first encoded in
     * charsetName, a byte[] is used directly, and any other type is rethrown from the
     * ClassCastException as RuntimeException.
     */
    public Object encode(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 2727, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 2727, new Class[]{Object.class}, Object.class);
        }
        try {
            if (object instanceof String) {
                return encodeHex((((String) object).getBytes(getCharsetName())));
            }
            return encodeHex((byte[]) object);
        } catch (ClassCastException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public String getCharsetName() {
        return this.charsetName;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2728, null, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2728, null, String.class);
        }
        return super.toString() + "[charsetName=" + this.charsetName + "]";
    }
}
