/*
 * Posts name/value pairs to one URL off the main thread while showing a caller-supplied progress
 * dialog, then hands the body to a listener. setDataDownloadListener must be called before execute
 * for a non-empty result to be delivered. With no internet the task returns "" and shows an
 * Internet_check toast. A thrown exception shows a common_error_message toast instead.
 */
package com.nordero.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.jalmeno.medcare.R;

public class ApiClass extends AsyncTask<Void, Integer, String> {
	InternetManager manager;
	String url;
	String[] name;
	String[] value;
	DataDownloadListener dataDownloadListener;
	CustomProgressDialog mProgressDialog;
	Context context;
	String response;
	/**
	 * Cleared in onPreExecute and set by doInBackground on any exception. onPostExecute checks it
	 * first, so an error outranks an empty result.
	 */
	private boolean isException = false;

	public ApiClass(String url, String[] name, String[] value,
			CustomProgressDialog mProgressDialog, Context context) {
		this.url = url;
		this.name = name;
		this.value = value;
		this.mProgressDialog = mProgressDialog;
		this.context = context;
	}

	public void setDataDownloadListener(
			DataDownloadListener dataDownloadListener) {
		this.dataDownloadListener = dataDownloadListener;
	}

	public interface DataDownloadListener {
		public void dataDownloadedSuccessfully(String data);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog.show();
		isException = false;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (Utils.checkInternet(context)) {
			manager = new InternetManager(url);
			try {
				response = manager.commonPostData(url, name, value);
				System.out.println("Api Class Response" + response);
			} catch (Exception e) {
				isException = true;
				e.printStackTrace();
			}
			return response;
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Any failure while dismissing is swallowed so the result is still routed.
			if (mProgressDialog.isShowing() && mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		if (!isException) {
			if (result.equals("")) {
				AlertManager.toastShort(context.getResources().getString(
						R.string.Internet_check), context);
			} else {
				dataDownloadListener.dataDownloadedSuccessfully(result);
			}
		} else {
			AlertManager.toastShort(context.getResources().getString(
					R.string.common_error_message), context);
		}

	}
}
