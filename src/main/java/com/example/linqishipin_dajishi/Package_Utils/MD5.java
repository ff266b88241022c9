package com.example.linqishipin_dajishi.Package_Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * MD5 of the UTF-8 bytes as 32 upper-case hex digits, e.g. "a" gives
     * "0CC175B9C0F1B6A831C399E269772661".
     */
    public static String stringToMD5_Upper(String plainText) {
        byte[] secretBytes;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有MD5这个算法", e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : secretBytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
