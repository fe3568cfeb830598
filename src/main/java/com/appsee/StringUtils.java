/*
 * Static text helpers used across the library: null- and blank-aware comparison and joining,
 * splitting on a delimiter, URL encoding, hex digests, character shifting, reading a stream into
 * one string and date formatting. Encodings, delimiters, digest algorithms and date patterns all
 * come from decoded constants, and toBytes and readAll share one charset.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class StringUtils {
    /**
     * Resolved once when the class loads; if the runtime does not support the name,
     * Charset.forName throws and the class fails to initialize.
     */
    private static final Charset charset = Charset.forName(Logger.decodeXor(""));

    /**
     * Returns true when both are null and false when only one is; otherwise it compares after
     * trimming and lowercasing, so " Ab" equals "ab ".
     */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        return s1 == null && s2 == null || (s1 != null && s2 != null && s1.trim().toLowerCase().equals(s2.trim().toLowerCase()));
    }

    /**
     * Returns null for null or blank input; if the encoding is not supported, logs the error and
     * returns the text unencoded.
     */
    public static String urlEncode(String source) {
        if (isEmpty(source)) {
            return null;
        }
        try {
            return URLEncoder.encode(source, Logger.decodeXor(""));
        } catch (UnsupportedEncodingException e) {
            Logger.logError(e, AppIconLoader.decodeString(""), source);
            return source;
        }
    }

    public static String joinArray(Object[] array, String separator) {
        if (array == null || array.length == 0) {
            return null;
        }
        return TextUtils.join(separator, array);
    }

    /**
     * Returns null when the text is blank, has no delimiter or starts with it, so an empty prefix
     * is never returned.
     */
    public static String getPrefix(String text) {
        if (isEmpty(text)) {
            return null;
        }
        int delimiter = text.indexOf(Logger.decodeXor(""));
        if (delimiter < 1) {
            return null;
        }
        return text.substring(0, delimiter);
    }

    /**
     * fromStart uses the first Logger.decodeXor delimiter, otherwise the last
     * AppIconLoader.decodeString one; returns the rest lowercased, or "" when there is no
     * delimiter.
     */
    public static String getSuffix(String text, boolean fromStart) {
        if (isEmpty(text)) {
            return "";
        }
        int delimiter = fromStart ? text.indexOf(Logger.decodeXor("")) : text.lastIndexOf(AppIconLoader.decodeString(""));
        if (delimiter < 0) {
            return "";
        }
        return text.substring(delimiter + 1).toLowerCase();
    }

    /**
     * Masking with & 255 turns a byte of -1 into 255 ("ff") instead of a sign-extended value;
     * one-digit results get a decoded prefix until they are two characters long.
     */
    public static String digestToHex(byte[] data) throws Exception {
        MessageDigest digest = MessageDigest.getInstance(Logger.decodeXor(""));
        digest.update(data);
        byte[] hash = digest.digest();
        StringBuilder hex = new StringBuilder(hash.length * 4);
        for (int i = 0; i < hash.length; i++) {
            String elementHex = Integer.toHexString(hash[i] & 255);
            while (elementHex.length() < 2) {
                elementHex = new StringBuilder().insert(0, AppIconLoader.decodeString("")).append(elementHex).toString();
            }
            hex.append(elementHex);
        }
        return hex.toString();
    }

    /**
     * iterator() is called once to test for emptiness, and TextUtils.join then iterates the
     * iterable again.
     */
    public static String joinIterable(Iterable<?> iterable, String separator) {
        if (iterable == null || !iterable.iterator().hasNext()) {
            return null;
        }
        return TextUtils.join(separator, iterable);
    }

    public static String hashString(String source) throws Exception {
        return digestToHex(toBytes(source));
    }

    /**
     * Blank counts as empty: "  " trims to length 0.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || text.trim().length() == 0;
    }

    @TargetApi(9)
    public static byte[] toBytes(String text) {
        return text.getBytes(charset);
    }

    /**
     * Compares part with the lowercased text after the last delimiter, so an uppercase part never
     * matches.
     */
    public static boolean endsWithPart(String text, String part) {
        return getSuffix(text, false).equals(part);
    }

    /**
     * Null input gives null; a leading '0' keeps two digits per byte, so 10 becomes "0a".
     */
    public static String toHexDigest(byte[] raw) throws NoSuchAlgorithmException {
        if (raw == null) {
            return null;
        }
        MessageDigest messageDigest = MessageDigest.getInstance(AppIconLoader.decodeString(""));
        byte[] digest = messageDigest.digest(raw);
        StringBuilder hex = new StringBuilder(digest.length * 4);
        for (int i = 0; i < digest.length; i++) {
            String element = Integer.toHexString(digest[i] & 255);
            if (element.length() == 1) {
                hex.append('0');
            }
            hex.append(element);
        }
        return hex.toString();
    }

    /**
     * Adds shift to each char code, so "ab" shifted by 1 becomes "bc"; the char cast wraps values
     * past 65535. rewind is needed because CharBuffer.toString returns only the chars from the
     * position to the limit, which is nothing after the puts.
     */
    public static String shiftChars(String text, int shift) {
        if (shift == 0 || isEmpty(text)) {
            return text;
        }
        int len = text.length();
        CharBuffer proto = CharBuffer.allocate(len);
        for (int i = 0; i < len; i++) {
            proto.put((char) (text.charAt(i) + shift));
        }
        return ((Buffer) proto).rewind().toString();
    }

    /**
     * Lines are joined with their terminators dropped, so "a\nb" reads as "ab"; the readers and
     * the stream are closed on success and on any throwable, which is rethrown.
     */
    public static String readAll(InputStream input) throws IOException {
        InputStreamReader inputReader = null;
        BufferedReader buffReader = null;
        String resultAsString;
        try {
            inputReader = new InputStreamReader(input, charset);
            buffReader = new BufferedReader(inputReader);
            StringBuilder result = new StringBuilder(100);
            while (true) {
                String line = buffReader.readLine();
                if (line == null) {
                    break;
                }
                result.append(line);
            }
            resultAsString = result.toString();
        } catch (Throwable th) {
            if (buffReader != null) {
                buffReader.close();
            }
            if (inputReader != null) {
                inputReader.close();
            }
            if (input != null) {
                input.close();
            }
            throw th;
        }
        buffReader.close();
        inputReader.close();
        if (input != null) {
            input.close();
        }
        return resultAsString;
    }

    /**
     * A new SimpleDateFormat per call keeps its mutable state from being shared between threads;
     * Locale.ENGLISH keeps the output independent of the device locale.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(Logger.decodeXor(""), Locale.ENGLISH);
        TimeZone timeZone = TimeZone.getTimeZone(AppIconLoader.decodeString(""));
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    public static boolean isEmptySequence(CharSequence seq) {
        return seq == null || isEmpty(seq.toString());
    }

    /**
     * Takes hexChars / 2 digest bytes, at most the whole digest, so an odd count rounds down: 7
     * gives 3 bytes and 6 hex digits.
     */
    public static String hashPrefixHex(String source, int hexChars) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest messageDigest = MessageDigest.getInstance(AppIconLoader.decodeString(""));
        byte[] digest = messageDigest.digest(toBytes(source));
        StringBuilder hex = new StringBuilder(digest.length * 4);
        int bytesRequired = Math.min(hexChars / 2, digest.length);
        for (int i = 0; i < bytesRequired; i++) {
            String elementHex = Integer.toHexString(digest[i] & 255);
            if (elementHex.length() == 1) {
                hex.append('0');
            }
            hex.append(elementHex);
        }
        return hex.toString();
    }
}
