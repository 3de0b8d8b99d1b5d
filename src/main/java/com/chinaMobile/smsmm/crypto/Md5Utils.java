/*
 * Turns a string into the lowercase hexadecimal MD5 digest of its UTF-8 bytes. md5 and md5Utf8
 * give the same 32-character result through different byte-to-hex steps, and md5Upper upper-cases
 * the output of md5. The methods are static and keep no state.
 */
package com.chinaMobile.smsmm.crypto;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5工具类
 * 
 */
public class Md5Utils
{
    public Md5Utils()
    {
    }

    /**
     * Each of the 16 digest bytes becomes two hex characters, so the result always has 32
     * characters; if the MD5 algorithm is unavailable it returns null.
     */
    public static final String md5(String value)
    {
        try
        {
            MessageDigest messagedigest = MessageDigest
                    .getInstance("MD5");
            byte[] data = messagedigest.digest(value.getBytes(Charset.forName("UTF-8")));
            StringBuilder stringbuilder = new StringBuilder();
            for (byte element : data)
            {
                // 0xff & element turns the signed byte into 0..255, e.g. byte -1 becomes 255,
                // "ff"; values under 16 print as one digit, e.g. 10 gives "a", so a "0" is put in
                // front to keep two characters per byte.
                if (Integer.toHexString(0xff & element).length() == 1)
                    stringbuilder.append("0").append(
                            Integer.toHexString(0xff & element));
                else
                    stringbuilder.append(Integer.toHexString(0xff & element));
            }

            return stringbuilder.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static final String md5Upper(String value)
    {
        return md5(value).toUpperCase();
    }

    /**
     * If an exception is caught it returns the empty string set up front, not null.
     */
    public static String md5Utf8(String pwd)
    {
        String pwdStr = "";
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(pwd.getBytes("UTF-8"));
            byte md5Data[] = md5.digest();
            StringBuilder hs = new StringBuilder("");
            for (int i = 0;i < md5Data.length;i++)
            {
                int value = md5Data[i];
                // Adding 256 gives the unsigned value of a negative byte, e.g. -16 becomes 240,
                // "f0".
                if (value < 0)
                    value += 256;
                if (value < 16)
                    hs.append("0");
                hs.append(Integer.toHexString(value));
            }

            pwdStr = hs.toString();
        }
        catch (NoSuchAlgorithmException e1)
        {
            e1.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return pwdStr;
    }
}
