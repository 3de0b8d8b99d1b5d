/*
 * Eagerly created singleton that forwards getInfo to its held InfoProvider and returns null while
 * no provider is set.
 */
package cn.evledex.framework.upload.info;

public class ProviderManager 
{
	private static final ProviderManager instance = new ProviderManager();
	
	private InfoProvider provider;
	
	private ProviderManager()
	{
		
	}
	
	public static final ProviderManager getInstance()
	{
		return instance;
	}
	
	public final ProviderInfo getInfo()
	{
		return (provider != null ? provider.getInfo() : null);
	}
}
