/*
 * Abstract source that subclasses implement to return a ProviderInfo describing themselves.
 */
package cn.evledex.framework.upload.info;

public abstract class InfoProvider 
{
	public abstract ProviderInfo getInfo();
}
