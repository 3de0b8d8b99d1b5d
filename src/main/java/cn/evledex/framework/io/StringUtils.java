/*
 * Treats a null reference and a zero-length string alike as empty.
 */
package cn.evledex.framework.io;

public class StringUtils 
{
	public static boolean isEmpty(String str)
	{
		return (str == null || str.length() == 0);
	}
}
