/*
 * When the app starts, installs the crash handler, creates the shared AppUtils, then gathers app
 * and device details into an AppInfo. Application.onCreate runs before any activity is created.
 */
package com.lanrorix.skater;

import android.app.Application;
import android.content.Context;

import com.chinaMobile.smsmm.CrashHandler;
import com.qz.log.AppInfo;
import com.qz.log.AppUtils;
import com.qz.log.GetAppInfo;

public class PJApplication extends Application
{

	private AppUtils mAppUtils = null;
	private AppInfo mAppInfo = null;

	@Override
	public void onCreate()
	{
		super.onCreate();
		CrashHandler.getInstance().init(this);
		mAppUtils = AppUtils.getInstance(this.getApplicationContext());
		// AppUtils must exist first, because GetAppInfo takes it as an argument.
		mAppInfo = GetAppInfo.getInstance(this.getApplicationContext(),
				mAppUtils).getAllInfo();
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
	}
}
