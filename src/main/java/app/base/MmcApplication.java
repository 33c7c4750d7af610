/*
 * Starts the app process by configuring Umeng analytics with the app key, channel and message
 * secret, then registering this Application in the shared AppInstance holder. It hashes the first
 * signing certificate with SHA-1 to set LogUtil's static debug flag. When external storage is
 * mounted and an app key exists, it creates a per-key directory under StoragePaths.baseDirectory
 * and points LogUtil at it. Outside debug mode it then queues a DebugLogUploader on the AsyncTask
 * thread pool. Later logging relies on these static LogUtil fields being set here.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.Executor;

import app.base.tracking.AppInstance;
import app.crypto.HashUtil;
import app.support.AnalyticsHelper;
import app.support.DebugLogUploader;
import common.util.log.LogUtil;
import app.util.StoragePaths;
import app.util2.CommonUtils;

public class MmcApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		/* Umeng Start */
		String appkey = AnalyticsHelper.getAppKey(this);
		String channel = AnalyticsHelper.getChannel(this);

		// The message secret is read from app.properties first, then from manifest meta-data, and
		// finally falls back to "UNKNOWN", so UMConfigure.init never receives an empty secret.
		String msgSecret = CommonUtils.readAppProperty(this, "UMENG_MESSAGE_SECRET");
		if(TextUtils.isEmpty(msgSecret)){
			LogUtil.warn("MMC SDK \u63d0\u9192", "\u8bf7\u5728app.properties\u91cc\u9762\u914d\u7f6e\u53cb\u76df\u76f8\u5173\u7684\u4fe1\u606f");
			msgSecret = CommonUtils.getMetaDataString(this, "UMENG_MESSAGE_SECRET");
		}
		if(TextUtils.isEmpty(msgSecret) ){
			LogUtil.warn("MMC SDK \u63d0\u9192", "\u8bf7\u5728manifest\u91cc\u9762\u914d\u7f6e\u53cb\u76df\u76f8\u5173\u7684\u4fe1\u606f");
			msgSecret="UNKNOWN";
		}

		// A missing app key or channel stops startup with an exception instead of starting
		// analytics with blank values.
		if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(channel))
		{
			throw new NullPointerException("\u53cb\u76dfid\u6216\u6e20\u9053\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5app.properties\u6587\u4ef6\u662f\u5426\u6dfb\u52a0");
		}
		else
		{
			UMConfigure.init(this , appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, msgSecret);
		}

		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

		/* Umeng End */

		synchronized (AppInstance.class)
		{
			// Creation is guarded by the class lock so only one holder is made; the application
			// reference is reassigned on every onCreate.
			if (AppInstance.instance == null)
			{
				AppInstance.instance = new AppInstance();
			}
		}
		AppInstance.instance.application = this;
				
		final PackageManager packageManager = getPackageManager();
		Signature[] appSignatures = null;
		try
		{
			appSignatures = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		String signString = null;
		if(appSignatures!=null){
			// Only the first signature is hashed. Each digest byte indexes HashUtil.hexDigits by
			// its high nibble and then its low nibble, so 0xA3 uses indices 10 and 3, and the 20
			// SHA-1 bytes give 40 characters.
			byte[] mSignaturesByte = appSignatures[0].toByteArray();
			MessageDigest digest;
			try
			{
				digest = MessageDigest.getInstance("SHA1");
				byte[] sha1bytes = digest.digest(mSignaturesByte);
				StringBuffer hexstring = new StringBuffer();
				for (int i = 0; i < sha1bytes.length; i++)
				{
					hexstring.append(HashUtil.hexDigits[(sha1bytes[i] & 0xf0) >> 4]).append(
							HashUtil.hexDigits[sha1bytes[i] & 0x0f]);
				}
				signString = hexstring.toString();
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			}
		}

		// If the package lookup or the digest fails, signString stays null, equalsIgnoreCase
		// returns false and debug stays off.
		LogUtil.debug = "67F9AFC6729316FEDFBE540A68BD481774CDB695".equalsIgnoreCase(signString);

		Context context = getApplicationContext();
		// Without mounted external storage, file logging is marked unavailable and the remaining
		// setup is skipped.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			LogUtil.storageAvailable = false;
			return;
		}

		String appdir = AnalyticsHelper.getAppKey(context);
		if (CommonUtils.isNullOrEmpty(appdir))
		{
			return;
		}

		LogUtil.storageAvailable = true;
		File cachedir = new File(StoragePaths.baseDirectory, appdir);

		if (!cachedir.exists())
		{
			cachedir.mkdirs();
		}

		// This is checked again because mkdirs can fail; only a directory that exists becomes the
		// log directory.
		if (cachedir.exists())
		{
			LogUtil.logDirectory = cachedir.getAbsolutePath();

			// The log uploader runs only when debug mode is off.
			if (!LogUtil.debug)
			{
				try
				{
					Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
					executor.execute(new DebugLogUploader(context));
				}
				catch (Exception e)
				{
				}
			}
		}

		new HashMap<String, String>();
	}

}
