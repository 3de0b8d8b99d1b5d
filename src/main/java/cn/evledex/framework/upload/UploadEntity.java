/*
 * Base state for one upload: file, progress, status, headers and multi-valued parameters.
 * Subclasses supply init, start, doUpload and the type name, and changes are reported through
 * notifyListener.
 */
package cn.evledex.framework.upload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class UploadEntity 
{
	private UploadListener listener;
	public String fileName;
	public String filePath;
	public String status = "WAIT";
	public AtomicBoolean started = new AtomicBoolean();
	public int percent;
	public Map<String, String> headers;
	public String errorMessage;
	public Map<String, List<String>> multiValueParams;
	
	public UploadEntity(UploadListener listener)
	{
		this.listener = listener;
		System.out.println("jonas startUPload File Aentity construtor");
		headers = new HashMap<String, String>();
		multiValueParams = new HashMap<String, List<String>>();
		// init runs from this constructor after the maps exist but before any subclass field
		// initializers, so subclass fields still hold defaults there.
		init();
	}
	
	public final void notifyListener()
	{
		if(listener != null)
		{
			listener.onEntityChanged(this);
		}
	}
	
	protected abstract void init();
	
	public abstract void start();
	
	protected abstract void doUpload();
	
	public abstract String getUploadType();
}
