/*
 * Builds a JSON error report with app key, channel, device model, OS version and timestamp, and
 * posts it on a worker thread to the address kept in the smsMoblieAgent_sys_config preferences.
 * The caller waits on that thread for a limited time.
 */
package com.chinaMobile.smsmm;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class MobileAgent {

	public static boolean debugEnabled = false;

	/**
	 * Reports an error text to the address stored under MOBILE_REPORT_URL. With no address set,
	 * the error is only logged. No failure of the report escapes.
	 */
	public static void onErr(Context context, String error) {
		try {
			SharedPreferences pre = context.getApplicationContext()
					.getSharedPreferences("smsMoblieAgent_sys_config",
							Context.MODE_PRIVATE);
			final String url = pre.getString("MOBILE_REPORT_URL", "");
			if (url.equals("")) {
				Logger.error("MobileAgent", error);
				return;
			}
			JSONObject json = new JSONObject();
			json.put("appkey", MobileUtils.getAppKey(context));
			json.put("channel", MobileUtils.getChannel(context));
			json.put("model", MobileUtils.getDeviceModel());
			json.put("os", MobileUtils.getOsVersion());
			json.put("time", MobileUtils.getCurrentTimestamp());
			json.put("error", error);
			final String body = json.toString();
			// Posting runs on its own thread and join waits at most 5000 ms, so onErr blocks for
			// up to five seconds, and a slower post keeps going after it returns.
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						HttpUtils.post(url, body);
					} catch (Throwable t) {
						Logger.error("MobileAgent", "report failed: " + t);
					}
				}
			});
			worker.start();
			worker.join(5000);
		} catch (Exception e) {
			Logger.warnWithThrowable("MobileAgent", "report failed", e);
		}
	}
}
