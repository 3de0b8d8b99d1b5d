/*
 * Callback that receives an upload entity whenever notifyListener reports a change.
 */
package cn.evledex.framework.upload;

public interface UploadListener 
{
	public void onEntityChanged(UploadEntity entity);
}
