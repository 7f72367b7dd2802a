package com.hw.sixread.reading.config;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 helper: encode gives the lower-case hex MD5 of a text (the request sign), getName the local
 * file name a downloaded URL is stored under.
 */
public class UrlNameMapper {

    private static UrlNameMapper instance;

    public static UrlNameMapper getInstance() {
        if (instance == null) {
            instance = new UrlNameMapper();
        }
        return instance;
    }

    private UrlNameMapper() {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text (32 characters).
     */
    public String encode(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * File name for a URL: the MD5 of the URL, so every URL maps to one stable name.
     */
    public String getName(String url) {
        return encode(url);
    }
}
