/*
 * Collects device, network, SIM and app-configuration values as strings or numbers, and most
 * methods turn a failure into a fallback such as "", "unknown", 0 or -1 instead of throwing. The
 * identifier methods build on each other: generateUniqueId and getUniqueDeviceId call the IMEI,
 * MAC and IMSI readers, hash the result with md5 and keep a fixed slice of the hex digest. The
 * configuration getters share the preference file smsMoblieAgent_sys_config, where a stored value
 * takes precedence over manifest meta-data or package info. sanitize and nullToEmpty normalise
 * text before it is returned.
 */
package com.chinaMobile.smsmm;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class MobileUtils {

	/**
	 * Reads the telephony device id, and returns "" if the service call throws or yields null,
	 * because sanitize maps null to "".
	 */
	public static String getDeviceId2(Context context) {
		String res = "";
		try {
			res = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (final Exception e) {
		}
		return sanitize(res);
	}

	/**
	 * Builds a mostly unrepeatable 16-character id by hashing a concatenation of the current time,
	 * the model, the device id, the MAC and one random digit from 0 to 9.
	 */
	public static String generateUniqueId(Context context, String model) {
		String md5Uuid = "";
		try {
			Random random = new Random();
			int randomNum = random.nextInt(10);
			long currentTime = System.currentTimeMillis();
			String imeiPhoneNumber = getDeviceId2(context);
			String wifiMac = getMacAddress2(context);
			// Empty or "unknown" parts are still concatenated, so the time and the random digit
			// keep the input different between calls.
			String uuid = currentTime + model + imeiPhoneNumber + wifiMac
					+ randomNum;
			md5Uuid = md5(uuid);
			char[] md5Chars = md5Uuid.toCharArray();
			// md5 yields 32 hex characters, and this keeps the 16 at indexes 8 through 23. If md5
			// returned "", this throws and the method returns "".
			md5Uuid = String.valueOf(md5Chars, 8, 16);
		} catch (final Exception e) {
		}
		return nullToEmpty(md5Uuid);
	}

	/**
	 * Picks the first usable source in a fixed order (IMEI, MAC, IMSI, device model), hashes it
	 * and returns 18 hex characters.
	 */
	public static String getUniqueDeviceId(Context context) {
		String res = "";
		try {
			String imei = getDeviceId2(context);
			// The IMEI is used only when it is longer than 6 characters, so a missing IMEI ("")
			// falls through to the MAC.
			if (imei == null || imei.length() <= 6) {
				String mac = getMacAddress2(context);
				// getMacAddress2 returns "unknown" (7 characters) when it can't read the address,
				// which fails this 9-character minimum, so the IMSI is tried next.
				if (mac == null || mac.length() < 9) {
					String imsi = getSubscriberId(context);
					if (imsi == null || imsi.length() == 0)
						res = md5(getDeviceModel());
					else
						res = md5(imsi);
				} else {
					res = md5(mac);
				}
			} else {
				res = md5(imei);
			}
			char[] res2Chars = res.toCharArray();
			// Keeps characters 7 through 24 of the 32-character digest. If md5 failed and returned
			// "", this throws and the method returns "".
			res = String.valueOf(res2Chars, 7, 18);
		} catch (final Exception e) {
		}
		return res;
	}

	/**
	 * Returns the trimmed IMSI, or "" when the service is missing, returns null or throws.
	 */
	public static String getSubscriberId(Context context) {
		String res = "";
		try {
			final TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			if (mTelephonyManager != null) {
				final String subscriberId = mTelephonyManager.getSubscriberId();
				if (subscriberId != null) {
					res = subscriberId.trim();
				}
				// The IMSI is logged in full here, including when it is empty.
				Logger.info("MobileUtils", res);
			}
		} catch (Exception e) {
			res = "";
			Logger.info("MobileUtils", "can't not read imsi");
		}
		return nullToEmpty(res);
	}

	public static String getDeviceModel() {
		// Build.MODEL goes through sanitize, so backslashes and pipes are removed before the value
		// is returned.
		String res = Build.MODEL;
		return sanitize(res);
	}

	public static String getDeviceManufacturer() {
		String res = Build.MANUFACTURER;
		return sanitize(res);
	}

	public static String getOsVersion() {
		// The release string gets an "android " prefix, so a release "9" becomes "android 9".
		String res = "android " + Build.VERSION.RELEASE;
		return sanitize(res);
	}

	/**
	 * The width in pixels comes from the default display's metrics, and the result is 0 if any
	 * lookup throws.
	 */
	public static int getScreenWidth(Context context) {
		int res = 0;
		try {
			final DisplayMetrics displayMetrics = new DisplayMetrics();
			((WindowManager) context.getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
					displayMetrics);
			res = displayMetrics.widthPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static int getScreenHeight(Context context) {
		int res = 0;
		try {
			final DisplayMetrics displayMetrics = new DisplayMetrics();
			((WindowManager) context.getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
					displayMetrics);
			res = displayMetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static int getScreenDensityDpi(Context context) {
		int res = 0;
		try {
			final DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context.getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
					metrics);
			res = metrics.densityDpi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Same lookup as the other screen getters, returning 0 on failure.
	 */
	public static int getScreenDensity(Context context) {
		int res = 0;
		try {
			final DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context.getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
					metrics);
			// The float density is truncated, not rounded: 1.5 becomes 1 and 2.75 becomes 2.
			res = (int) metrics.density;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static boolean hasPermission(Context context, String permission) {
		int result = PackageManager.PERMISSION_DENIED;
		try {
			result = context.getApplicationContext().getPackageManager()
					.checkPermission(permission, context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the lookup throws, result stays PERMISSION_DENIED and the method reports that the
		// permission is missing.
		return result == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns the Wi-Fi MAC when ACCESS_WIFI_STATE is granted. A missing permission, a null or
	 * empty address, or an exception all give "unknown".
	 */
	public static String getMacAddress2(Context context) {
		String wifiMac;
		try {
			if (hasPermission(context,
					"android.permission.ACCESS_WIFI_STATE")) {
				final WifiManager wm = (WifiManager) context
						.getApplicationContext().getSystemService(
								Context.WIFI_SERVICE);
				final WifiInfo wi = wm.getConnectionInfo();
				wifiMac = wi.getMacAddress();
				if (wifiMac == null || wifiMac.equals(""))
					wifiMac = "unknown";
			} else {
				Logger.warn("MobileUtils",
						"Could not read MAC, forget to include ACCESS_WIFI_STATE permission?");
				wifiMac = "unknown";
			}
		} catch (final Exception e) {
			Logger.warnWithThrowable("MobileUtils",
					"Could not read MAC, forget to include ACCESS_WIFI_STATE permission?",
					e);
			return "unknown";
		}
		return nullToEmpty(wifiMac);
	}

	/**
	 * Resolves the app key from the stored preference first, then from the manifest meta-data
	 * MOBILE_APPKEY, and finally falls back to "00000".
	 */
	public static String getAppKey(Context context) {
		String appKey = "";
		try {
			SharedPreferences pre = context.getApplicationContext()
					.getSharedPreferences("smsMoblieAgent_sys_config",
							Context.MODE_PRIVATE);
			// A non-empty stored key is returned as is, without going through sanitize.
			appKey = pre.getString("MOBILE_APPKEY", "");
			if (appKey.equals("")) {
				final ApplicationInfo appinfo = context
						.getApplicationContext()
						.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				if (appinfo != null) {
					// If the manifest has no meta-data bundle, this throws and the catch block
					// sets the "00000" fallback.
					appKey = appinfo.metaData.getString("MOBILE_APPKEY");
				}
				if (TextUtils.isEmpty(appKey)) {
					Logger.error("MobileUtils",
							"the appkey is empty,please init datau.sdk");
				}
				// A missing or empty meta-data key is logged as an error and then replaced by
				// "00000", so callers never get an empty key.
				if (TextUtils.isEmpty(appKey)) {
					appKey = "00000";
				}
			}
		} catch (Exception e) {
			appKey = "00000";
			e.printStackTrace();
		}
		return appKey;
	}

	/**
	 * Resolves the channel from the stored preference, then from the manifest meta-data
	 * MOBILE_CHANNEL. A missing value gives "", and so does any exception.
	 */
	public static String getChannel(Context context) {
		String channel;
		try {
			SharedPreferences pre = context.getApplicationContext()
					.getSharedPreferences("smsMoblieAgent_sys_config",
							Context.MODE_PRIVATE);
			channel = pre.getString("MOBILE_CHANNEL", "");
			if (channel.equals("")) {
				final ApplicationInfo appinfo = context.getApplicationContext()
						.getPackageManager().getApplicationInfo(
								context.getApplicationContext()
										.getPackageName(),
								PackageManager.GET_META_DATA);
				if (appinfo != null) {
					channel = appinfo.metaData.getString("MOBILE_CHANNEL");
					if (channel == null) {
						Logger.warn("MobileUtils",
								"Could not read MOBILE_CHANNEL meta-data from AndroidManifest.xml.");
						channel = "";
					}
				}
				// Both branches sanitize, so a stored channel and a manifest channel are cleaned
				// the same way.
				channel = sanitize(channel);
			} else {
				channel = sanitize(channel);
			}
		} catch (Exception e) {
			channel = "";
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * A stored SMS_SDK_PACKAGE overrides the app's own package name. The result is "" only when
	 * the read throws or the value is empty.
	 */
	public static String getSdkPackageName(Context context) {
		String pName = "";
		try {
			SharedPreferences preferences = context.getSharedPreferences(
					"smsMoblieAgent_sys_config", Context.MODE_PRIVATE);
			pName = preferences.getString("SMS_SDK_PACKAGE", context
					.getApplicationContext().getPackageName());
		} catch (Exception e) {
		}
		return nullToEmpty(pName);
	}

	/**
	 * Returns the network operator's display name, or "" on failure or null.
	 */
	public static String getNetworkOperatorName2(Context context) {
		String res = "";
		try {
			res = ((TelephonyManager) context.getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getNetworkOperatorName();
		} catch (Exception e) {
			res = "";
			e.printStackTrace();
		}
		return nullToEmpty(res);
	}

	/**
	 * Reads the country code of the JVM default locale, which can be empty when the locale has no
	 * country.
	 */
	public static String getCountry2() {
		String res = "";
		try {
			res = Locale.getDefault().getCountry();
		} catch (final Exception e) {
		}
		return nullToEmpty(res);
	}

	/**
	 * Reads the language code of the default locale, with "" on failure.
	 */
	public static String getLanguage2() {
		String res = "";
		try {
			res = Locale.getDefault().getLanguage();
		} catch (final Exception e) {
		}
		return nullToEmpty(res);
	}

	/**
	 * Returns "wifi" on Wi-Fi, the trimmed extra info of any other active
	 * network, or "unknown".
	 */
	public static String getAccessPointName(Context context) {
		// Every failure path gives "unknown": a missing permission, no active network, null extra
		// info or an exception.
		String accessPointName = "";
		try {
			if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
				final ConnectivityManager cManager = (ConnectivityManager) context
						.getApplicationContext().getSystemService(
								Context.CONNECTIVITY_SERVICE);
				final NetworkInfo networkInfo = cManager
						.getActiveNetworkInfo();
				if (networkInfo == null)
					accessPointName = "unknown";
				else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
					accessPointName = "wifi";
				else {
					accessPointName = networkInfo.getExtraInfo();
					if (accessPointName == null) {
						accessPointName = "unknown";
					} else {
						Logger.info("MobileUtils", "net type:"
								+ accessPointName);
						accessPointName = accessPointName.trim();
					}
				}
			} else {
				accessPointName = "unknown";
			}
		} catch (final Exception e) {
			Logger.warnWithThrowable("MobileUtils",
					"Could not read ACCESSPOINT, forget to include ACCESS_NETSTATE_STATE permission?",
					e);
			accessPointName = "unknown";
		}
		return accessPointName;
	}

	/**
	 * Gets the SDK version code stored in preferences, falling back to this
	 * app's version code.
	 * 
	 * @return the version code, or -1 on failure
	 */
	public static int getSdkVersionCode(Context context) {
		// A stored SMS_SDK_VERSION_CODE wins over the package's versionCode. The result is -1 only
		// when the package lookup or the preference read throws.
		final PackageInfo pInfo;
		try {
			pInfo = context.getApplicationContext().getPackageManager()
					.getPackageInfo(
							context.getApplicationContext().getPackageName(), 0);
			SharedPreferences preferences = context.getSharedPreferences(
					"smsMoblieAgent_sys_config", Context.MODE_PRIVATE);
			return preferences.getInt("SMS_SDK_VERSION_CODE",
					pInfo.versionCode);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Gets the SDK version name stored in preferences, falling back to this
	 * app's version name.
	 * 
	 * @return the version name, or "" on failure
	 */
	public static String getSdkVersionName(Context context) {
		// As with the version code, the stored SMS_SDK_VERSION_NAME wins, and a null versionName
		// with no stored value becomes "".
		final PackageInfo pInfo;
		try {
			pInfo = context.getApplicationContext().getPackageManager()
					.getPackageInfo(
							context.getApplicationContext().getPackageName(), 0);
			SharedPreferences preferences = context.getSharedPreferences(
					"smsMoblieAgent_sys_config", Context.MODE_PRIVATE);
			return nullToEmpty(preferences.getString("SMS_SDK_VERSION_NAME",
					pInfo.versionName));
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns the lowercase hex MD5 digest of the input, always 32 characters on success, or "" if
	 * hashing throws.
	 */
	public static String md5(String string) {
		String reStr = "";
		try {
			final MessageDigest md5 = MessageDigest.getInstance("MD5");
			final char[] chars = string.toCharArray();
			final byte[] bytes = new byte[chars.length];
			for (int i = 0; i < chars.length; i++)
				bytes[i] = (byte) chars[i];
			final byte[] byteArray = md5.digest(bytes);
			final StringBuilder md5StrBuff = new StringBuilder();
			for (final byte element : byteArray) {
				final int val = element & 0xff;
				// Integer.toHexString drops leading zeros, so a byte 0x0a would give "a". The
				// padding "0" makes it "0a", keeping two characters per byte.
				if (val < 16) {
					md5StrBuff.append("0");
				}
				md5StrBuff.append(Integer.toHexString(0xFF & element));
			}
			reStr = md5StrBuff.toString();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return reStr;
	}

	/**
	 * Wipes every key in the given preferences except the two flow counters. Missing counters are
	 * written back as 0.
	 */
	public static void resetFlowPreferences(SharedPreferences preferences) {
		final SharedPreferences.Editor editors = preferences.edit();
		// keep the flow counters across the clear
		Long rev = preferences.getLong("readFlowRev", 0);
		Long snd = preferences.getLong("readFlowSnd", 0);
		// An Android editor applies clear() before its puts when changes are committed, whatever
		// the call order, so the counters read above survive.
		editors.clear();
		editors.putLong("readFlowRev", rev).apply();
		editors.putLong("readFlowSnd", snd).apply();
	}

	/**
	 * Returns {received, sent} TCP byte counts for the app's uid, each parsed from the first line
	 * of its uid_stat file.
	 */
	public static long[] getTrafficBytes(Context context) {

		int uid = getAppUid(context);
		FileReader fRead_rcv = null;
		BufferedReader bRead_rcv = null;
		final String file_rcv = "proc/uid_stat/" + uid + "/tcp_rcv";
		long tcpRev = 0;
		FileReader fRead_snd = null;
		BufferedReader bRead_snd = null;
		long tcpSnd = 0;
		final String file_snd = "proc/uid_stat/" + uid + "/tcp_snd";
		try {
			fRead_rcv = new FileReader(file_rcv);
			bRead_rcv = new BufferedReader(fRead_rcv, 500);
			// Any failure to open, read or parse the file leaves the count at 0, and the sent
			// count is still attempted independently.
			tcpRev = Long.parseLong(bRead_rcv.readLine());
		} catch (final Exception e) {
		} finally {
			if (fRead_rcv != null) {
				try {
					fRead_rcv.close();
					bRead_rcv.close();
					fRead_rcv = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		try {
			fRead_snd = new FileReader(file_snd);
			bRead_snd = new BufferedReader(fRead_snd, 500);
			tcpSnd = Long.parseLong(bRead_snd.readLine());
		} catch (final Exception e) {
		} finally {
			if (fRead_snd != null) {
				try {
					fRead_snd.close();
					bRead_snd.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Logger.info("MobileUtils", "indicate flow: " + tcpRev + "  &  "
				+ tcpSnd);
		// Negative parsed values are clamped, so a file holding "-5" gives 0 for that slot.
		return new long[] { tcpRev < 0 ? 0 : tcpRev, tcpSnd < 0 ? 0 : tcpSnd };
	}

	/**
	 * Returns the app's Linux uid from its ApplicationInfo, or -1 if the lookup throws.
	 */
	private static int getAppUid(Context context) {
		int u = -1;
		try {
			ApplicationInfo info = context
					.getApplicationContext()
					.getPackageManager()
					.getApplicationInfo(
							context.getApplicationContext().getPackageName(),
							ApplicationInfo.FLAG_SYSTEM);
			u = info.uid;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return u;
	}

	/**
	 * Runs cat as a child process to read cpu0's maximum frequency file, and returns its trimmed
	 * output.
	 */
	public static String getCpuMaxFreq() {
		StringBuilder result = new StringBuilder();
		InputStream in = null;
		try {
			String[] args = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			ProcessBuilder pb = new ProcessBuilder(args);
			Process process = pb.start();
			in = process.getInputStream();
			// Output is read in 24-byte chunks and appended until end of stream.
			byte[] buffer = new byte[24];
			int n;
			while ((n = in.read(buffer)) != -1) {
				result.append(new String(buffer, 0, n));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception any partial output is discarded, so the caller gets "" rather than a
			// truncated number.
			result.delete(0, result.length());
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result.toString().trim();
	}

	// cpu current freq
	public static String getCpuCurFreq() {
		// Reads only the first line of cpu0's current frequency file and trims it. Any error,
		// including a null line, gives "".
		String result;
		FileReader fr = null;
		try {
			fr = new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
			BufferedReader bfr = new BufferedReader(fr);
			result = bfr.readLine();
			result = result.trim();
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		} finally {
			try {
				fr.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Extracts the numeric total from the first line of /proc/meminfo.
	 */
	public static String getTotalMemory() {// 获取总运行内存
		String memInfoPath = "/proc/meminfo";// 系统内存信息文件
		String firstLine;
		FileReader fr = null;
		BufferedReader reader = null;
		try {
			fr = new FileReader(memInfoPath);
			reader = new BufferedReader(fr, 8192);
			firstLine = reader.readLine();
			if (firstLine != null) {
				// The slice runs from two past the colon to just before the 'k' of "kB". For
				// "MemTotal: 1024 kB" the colon is at 8 and 'k' at 15, so substring(10, 14) gives
				// "1024".
				String subString = firstLine.substring(firstLine.indexOf(":") + 2, firstLine
						.indexOf("k") - 1).trim();
				Logger.info("MobileUtils", subString);
				return nullToEmpty(subString);
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fr.close();
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	// 检测3G/WIFI
	public static String getNetworkType2(Context context) {
		// Returns "WIFI" for a connected Wi-Fi network, the telephony network type number as text
		// for a connected mobile network, and "" otherwise or on error.
		String res = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo nInfo = cm.getActiveNetworkInfo();
			if (nInfo != null && nInfo.isConnected()) {
				String type = nInfo.getTypeName();
				if (type.equalsIgnoreCase("WIFI")) {
					res = "WIFI";
				} else if (type.equalsIgnoreCase("MOBILE")) {
					// Appending the int to the empty string turns the telephony network type into
					// its decimal text, for example 13 becomes "13".
					res = res
							+ ((TelephonyManager) context
									.getApplicationContext().getSystemService(
											Context.TELEPHONY_SERVICE))
									.getNetworkType();
				} else {
					res = "";
				}
			} else
				res = "";
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * True only when the active network is connected and its type name is MOBILE, ignoring case.
	 * Every other outcome, including an exception, is false and is logged.
	 */
	public static boolean isMobileNetwork(Context context) {
		boolean res = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo nInfo = cm.getActiveNetworkInfo();
			if (nInfo != null && nInfo.isConnected()) {
				String type = nInfo.getTypeName();
				if (type.equalsIgnoreCase("MOBILE")) {
					res = true;
				}
			}
		} catch (Exception e) {
			res = false;
		}
		if (!res) {
			Logger.info("MobileUtils", "非数据流量");
		}
		return res;
	}

	/**
	 * Null becomes "". Text longer than 2001 characters is cut to its first 2000, and backslashes
	 * and pipes are then removed, so "a|b\c" becomes "abc".
	 */
	protected static String sanitize(final String text) {
		if (text == null) {
			return "";
		}
		String result = text;
		// Because the test is strictly greater than 2001, a string of exactly 2001 characters is
		// kept whole while one of 2002 is cut to 2000.
		if (lengthExceeds(text, 2001)) {
			result = text.substring(0, 1000 * 2);
		}
		result = result.replace("\\", "");
		result = result.replace("|", "");
		return result;
	}

	/**
	 * Null never exceeds, and the comparison is strictly greater than max.
	 */
	protected static boolean lengthExceeds(String word, int max) {
		return word != null && word.length() > max;
	}

	/**
	 * Both null and "" map to "", so callers of this helper never receive null.
	 */
	protected static String nullToEmpty(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		return str;
	}

	/**
	 * Reads the collection flag: 2 means it was never set, while setAllowCollect stores 1 for
	 * allowed and 0 for denied.
	 */
	protected static int getAllowCollect(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"smsMoblieAgent_sys_config", Context.MODE_PRIVATE);
		return preferences.getInt("isAllowCollect", 2);
	}

	/**
	 * Writes 1 or 0 with apply, so the value is saved asynchronously but is visible to
	 * getAllowCollect straight away in this process.
	 */
	protected static void setAllowCollect(Context context, boolean isAllow) {
		SharedPreferences pre = context.getApplicationContext()
				.getSharedPreferences("smsMoblieAgent_sys_config",
						Context.MODE_PRIVATE);
		int flag;
		if (isAllow) {
			flag = 1;
		} else {
			flag = 0;
		}
		pre.edit().putInt("isAllowCollect", flag).apply();
	}

	/**
	 * Returns "0" in airplane mode. Otherwise the SIM operator string picks "1", "2" or "3", and
	 * anything else gives "0".
	 */
	public static String getSimType(Context context) {

		TelephonyManager telManager = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);

		ContentResolver content = context.getApplicationContext()
				.getContentResolver();
		// 判断是否是飞行模式 0是关闭 1是打开
		int airplaneMode = Settings.System.getInt(content,
				Settings.System.AIRPLANE_MODE_ON, 0);
		if (airplaneMode == 1)
			return "0";
		// operator code -> "1", "2" or "3"; anything else is "0"
		String simOperator = telManager.getSimOperator();
		// The first comparison calls equals on the operator string itself, while the later ones
		// call it on the literal.
		if (simOperator.equals("46000") || simOperator.equals("46002")
				|| simOperator.equals("46007"))
			return "1";
		if ("46001".equals(simOperator))
			return "2";
		if ("46003".equals(simOperator))
			return "3";
		return "0";
	}

	/**
	 * Produces a random UUID as 32 hex characters, because the four hyphens of the 36-character
	 * form are removed.
	 */
	public static String getRandomUuid() {

		UUID uuid = UUID.randomUUID();
		String str = uuid.toString();
		String uuidStr = str.replaceAll("-", "");
		return uuidStr;
	}

	/**
	 * Formats the current time in the default time zone as 17 digits, from the year down to
	 * milliseconds.
	 */
	public static String getCurrentTimestamp() {
		// A new formatter is created on each call, so no SimpleDateFormat instance is shared
		// between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date myDate = new Date();
		String ts = sdf.format(myDate);
		return ts;
	}

}
