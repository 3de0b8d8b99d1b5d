package com.chinaMobile.smsmm;

import org.json.JSONObject;

public abstract interface MMOnlineConfigureListener {

	/**
	 * Receives configuration data as a JSON object.
	 */
	public abstract void onDataReceive(JSONObject data);
}
