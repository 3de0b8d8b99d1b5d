/*
 * Plain holder for a provider's name and integer version number.
 */
package cn.evledex.framework.upload.info;

public class ProviderInfo 
{
	public String name;
	public int version;
}
