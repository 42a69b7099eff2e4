/*
 * Computes the MD5 digest of a string or of bytes as 32 lowercase hex characters. It returns null
 * if hashing fails.
 */
package app.telvivel;

import java.security.MessageDigest;

public class Md5Utils {

    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hexDigest(String data) {
        String digest = null;
        try {
            // getBytes() uses the platform default charset. A null data ends in null through the
            // caught exception.
            digest = hexDigest(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static String hexDigest(byte[] data) {
        String digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] bytes = messageDigest.digest();
            char[] chars = new char[32];
            int index = 0;
            for (int i = 0; i < 16; i++) {
                byte b = bytes[i];
                // The & 0xf drops sign extension: byte 0xff widens to -1, and -1 >>> 4 & 0xf is
                // 15, which gives 'f'.
                chars[index++] = HEX_CHARS[b >>> 4 & 0xf];
                chars[index++] = HEX_CHARS[b & 0xf];
            }
            digest = new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

}
