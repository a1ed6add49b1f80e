/*
 * Checks a remote service for a newer app release and offers to download it.
 * checkStoragePermission either requests write-storage permission with request code 100 or starts
 * the fetch. A successful reply's version and URL go on the UI thread to presentUpgradePrompt,
 * which compares them with the installed versionName. When the remote version is newer, a dialog
 * lets the user hand the URL to BackgroundDownloader; otherwise the registered IUpdateHelptre
 * listener is told.
 */
package com.quarovan.rfc.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.quarovan.rfc.cloud.APICallBack;
import com.quarovan.rfc.cloud.ApiResponse;
import com.quarovan.rfc.cloud.Service;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.model.UpdateData;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class UpdateHelper
{
	private String currenetVersion;

	private Context callerContext;
	private Activity callerActivity;
    private IStartDown iStartDownlistener;
    private IUpdateHelptre listener;


    public UpdateHelper(Context callerContext, Activity callerActivity)
	{
		this.callerContext = callerContext;
		this.callerActivity = callerActivity;
	}

	/**
	 * When permission is missing, only the request is made here, so no update check runs on this
	 * call.
	 */
	public void checkStoragePermission()
	{
		if (ContextCompat.checkSelfPermission(callerContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(callerActivity,
					new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
					100);
		} else
		{
			doGetRequest();
		}
	}

	private void doGetRequest()
	{
		Service apiService = ServiceGenerator.createService(Service.class, "https://update.example:443/api/");
		Call call = apiService.getUpdate();
		call.enqueue(new APICallBack<ApiResponse<UpdateData>>() {
			@Override
			public void onSuccess(final Response<ApiResponse<UpdateData>> response) {
				Timber.e("获取的版本号：" + JsonHelper.getGson().toJson((response.body()).data));
				final UpdateData data = (response.body()).data;
				// A reply without data ends the check quietly: no dialog is shown and the listener
				// is not called.
				if(data == null){
					return ;
				}
				final String url = data.getUrl();
				final String version = data.getVersion();
				// Posting to runOnUiThread builds the dialog on the main thread, whichever thread
				// delivers the callback.
				callerActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Timber.e("获取版本信息成功：" + version+",url:"+url);
						//对比版本号
						presentUpgradePrompt(version, url);
					}
				});
			}

			@Override
			public void onFail(String s) {
				Timber.e("获取的版本号失败：" + s);
			}
		});
	}

	private void presentUpgradePrompt(final String liveVersion, final String apkUrl)
	{
		PackageInfo packageInfo = null;

		try
		{
			packageInfo = callerContext.getPackageManager().getPackageInfo(callerContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		currenetVersion = packageInfo.versionName;

		// For example, a live version of 1.10 against an installed 1.9 compares 10 with 9, giving
		// a positive result and showing the dialog. An equal or older live version takes the
		// listener branch instead.
		if (compareVersions(liveVersion, currenetVersion) > 0)
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(callerContext);

			// With cancelable set to false, the back key cannot dismiss the dialog, so only the
			// two buttons close it.
			builder.setMessage("发现新版本, 请尽快更新以确保正确运行!")
					.setCancelable(false)
					.setPositiveButton("更新",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									dialog.cancel();
									// 下载新版本
									grabUpdate(apkUrl);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									dialog.cancel();
								}
							});

			final AlertDialog alert = builder.create();
			alert.show();
		}else{
            // The listener fires only when no newer version exists. If no listener is set, nothing
            // happens.
            if(listener != null){
                listener.onClick();
            }
        }
	}
	/**
	 * Compares dotted versions part by part as numbers, a missing part counting as 0: 1.10 is
	 * newer than 1.9, and 1.0.1 newer than 1.0.
	 */
	private static int compareVersions(String a, String b)
	{
		String[] x = a.split("\\."), y = b.split("\\.");
		// The loop runs to the longer part count. Comparing "1.0.1" with "1.0", step 2 compares 1
		// with 0 and returns 1. A non-numeric part makes parseInt throw NumberFormatException.
		for (int i = 0; i < Math.max(x.length, y.length); i++)
		{
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
			{
				return d;
			}
		}
		return 0;
	}

    private void grabUpdate(final String url)
	{
		// Each tap on the update button starts a new BackgroundDownloader task for the given URL.
		new BackgroundDownloader(callerContext).execute(url);
	}
    public interface IStartDown{
        public void down(String str);
    }
    public void setIStartDownlistener(IStartDown downlistener){
        iStartDownlistener = downlistener;
    }
    public interface IUpdateHelptre{
        public void onClick();
    }
    public void setIUpdateHelptreListener(IUpdateHelptre listener){
        this.listener = listener;
    }
}
