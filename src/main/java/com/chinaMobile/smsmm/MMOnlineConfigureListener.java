/*
 * Callback that receives configuration data as a JSONObject through onDataReceive.
 */
package com.chinaMobile.smsmm;

import org.json.JSONObject;

public interface MMOnlineConfigureListener {

	public void onDataReceive(JSONObject data);
}
