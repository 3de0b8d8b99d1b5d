/*
 * Runs the entity's doUpload and then this task's upload, in that order; an IOException from
 * upload goes to onError, and other exceptions propagate.
 */
package cn.evledex.framework.upload;

import java.io.IOException;

public abstract class UploadTask {
	
	protected UploadEntity entity;
	
	public UploadTask(UploadEntity entity)
	{
		this.entity = entity;
	}
	
	public final void run()
	{
		try 
		{
			entity.doUpload();
			upload();
		} 
		catch (IOException e) 
		{
			onError(e);
		}
	}
	
	protected abstract void upload() throws IOException;
	
	protected abstract void onError(IOException e);
}
