/*
 * Downloads an update package and hands it to the system installer. The constructor builds a
 * horizontal progress dialog that cannot be cancelled, along with a Handler for the calling
 * thread. When the URL is non-empty, it shows the dialog and queues a DownloadTask on
 * ExecutorHelper. That task writes the file named by apkName under external storage and reports
 * back through onDownloadFinished or onDownloadFailed. Both callbacks post to the Handler, so
 * closing the dialog and starting the install intent or failure toast run on the thread that built
 * this object.
 */
package com.selsarix.app.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.selsarix.app.R;
import com.selsarix.app.common.ExecutorHelper;
import com.selsarix.app.utils.ToastUtil;

import java.io.File;

/**
 * 自动更新
 */
public class AppUpdater {

	private Context context;
	private Handler handler;
	private String downloadUrl;
	ProgressDialog progressDialog;
	/**
	 * Shared with DownloadTask, which writes the download under this name in external storage;
	 * installApk opens the same path.
	 */
	String apkName;

	public AppUpdater(Context context, String downloadUrl) {
		this.context = context;
		this.downloadUrl = downloadUrl;
		initDialog();
		startDownloadIfUrl();
	}

	private void initDialog() {
		handler = new Handler();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_dialog_style));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(false);
		apkName = "ExampleApp.apk";
	}

	private void startDownloadIfUrl() {
		progressDialog.setMessage("正在下载新版本，请稍后:");
		if (!TextUtils.isEmpty(downloadUrl)) {
			download(downloadUrl);
		}
	}

	private void download(String url) {
		progressDialog.show();
		ExecutorHelper.execute(new DownloadTask(this, url));
	}

	final void onDownloadFinished() {
		handler.post(new InstallApkRunnable(this));
	}

	final void onDownloadFailed() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressDialog.cancel();
				ToastUtil.showShortToast(context, "下载失败");
			}
		});
	}

	void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
