/*
 * Hashes a string with MD5 over its UTF-8 bytes and renders the 16-byte digest as hex. md5 gives
 * lowercase, and md5Upper uppercases the result of md5.
 */
package cn.evledex.framework.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	
	/** 
     * 将字符串进行MD5编码
     * @param str 要编码的字符串 
     * @return 编码后的字符串 
     */ 
    public static final String md5(String str) { 
         
        String reStr = null; 
        try { 
            MessageDigest md5 = MessageDigest.getInstance("MD5"); 
            byte[] bytes = md5.digest(str.getBytes(Charset.forName("UTF-8"))); 
            StringBuffer stringBuffer = new StringBuffer(); 
            for (int i = 0; i < bytes.length; i++) { 
                // Masking with 0xFF turns a signed byte into 0 to 255, and single-digit values get
                // a leading zero: byte 0x0A gives "a", padded to "0a", while byte -1 gives "ff",
                // so a digest becomes 32 characters.
                if(Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    stringBuffer.append("0").append(Integer.toHexString(0xFF & bytes[i])); 
                } else {
                    stringBuffer.append(Integer.toHexString(0xFF & bytes[i])); 
                }
            } 
            reStr = stringBuffer.toString(); 
             
        } catch (NoSuchAlgorithmException e) { 
            e.printStackTrace(); 
        } 

        // Still null only when MD5 is unavailable and the exception above was printed.
        return reStr; 
    } 
     
    public static final String md5Upper(String str)
    {
    	return md5(str).toUpperCase();
    }

}
