/*
 * Runs one post off the main thread and routes the body to a listener. The constructor used picks
 * one of three modes: a cache-backed post when dir is non-empty, a plain post, or a post followed
 * by an image upload when filename is non-empty. The progress dialog is created only when
 * isProgress is set. onPostExecute shows common_error_message for an exception or a null result
 * and Internet_check for "". Otherwise it calls the listener, which must be set before execute.
 */
package com.nordero.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.jalmeno.medcare.R;

import org.json.JSONObject;

public class Apimanager extends AsyncTask<Void, Integer, String> implements
		IJSONTagConstants, IResponseConstatant, IAPIConstants {

	InternetManager manager;
	String url;
	String[] name;
	String[] value;
	DataDownloadListener dataDownloadListener;
	CustomProgressDialog mProgressDialog;
	Context context;
	String response;
	/**
	 * Set in onPreExecute from filename, so it follows from the constructor used.
	 */
	boolean isImageUpload = false;
	private boolean isException = false;
	/**
	 * Stays "" unless the first constructor sets it. An empty dir selects the network path in
	 * doInBackground.
	 */
	String dir = "";
	String filetitle = "";
	String filename = "";
	String filename1 = "";
	String filetitle1 = "";
	boolean isProgress;

	public Apimanager(String url, String[] name, String[] value, Context context,
			boolean isProgress, String dir) {
		this.url = url;
		this.name = name;
		this.value = value;
		this.isProgress = isProgress;
		this.context = context;
		this.dir = dir;
	}

	public Apimanager(String url, String[] name, String[] value, Context context,
			boolean isProgress) {
		this.url = url;
		this.name = name;
		this.value = value;
		this.isProgress = isProgress;
		this.context = context;
		this.filetitle = "";
		this.filename = "";
	}

	public Apimanager(String url, String[] name, String[] value, Context context,
			boolean isProgress, String filetitle, String filename, String filetitle1,
			String filename1) {
		this.url = url;
		this.name = name;
		this.value = value;
		this.isProgress = isProgress;
		this.context = context;
		this.filetitle = filetitle;
		this.filename = filename;
		this.filename1 = filename1;
		this.filetitle1 = filetitle1;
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
		isException = false;
		if (filename.equalsIgnoreCase("")) {
			isImageUpload = false;
		} else {
			isImageUpload = true;
		}
		if (isProgress) {
			mProgressDialog = CustomProgressDialog.show(context, false);
			mProgressDialog.show();
		}
		isException = false;
	}

	@Override
	protected String doInBackground(Void... params) {
		// An empty dir takes the network path. A non-empty one goes straight to CommonPostCache
		// with no connectivity check.
		if (dir.equalsIgnoreCase("")) {
			if (Utils.checkInternet(context)) {
				manager = new InternetManager(url);
				try {
					if (isImageUpload == false) {
						response = manager.commonPostData(url, name, value);
						System.out.println("Api Class Response" + response);
					} else {
						// In upload mode the first post's response object needs a status matching
						// Success ignoring case and a non-empty insurance_id; only then is the
						// file sent with that id. An empty id sets isException, so the caller gets
						// the error toast even though the first post went through. The value
						// returned is still the first post's body, and the upload reply is only
						// printed.
						response = manager.commonPostData(url, name, value);
						JSONObject responseObject = new JSONObject(response)
								.getJSONObject("response");
						String status = responseObject.optString("status");
						String id = responseObject.optString("insurance_id");
						if (status != null
								&& status.equalsIgnoreCase(IResponseConstatant.RES_SUCCESS)) {

							if (!id.equalsIgnoreCase("")) {

								if (Utils.checkInternet(context)) {
									// These locals shadow the fields, so the upload sends
									// insurance_id alone.
									String[] name = new String[] {

									"insurance_id" };
									String[] value = new String[] { id };
									String uploadResponse = manager.imageUpload(filetitle,
											filename,
											"https://clinic-api.example/api/users/uploadinsuranceimage",
											name, value);
									System.out.println("Api Class Responseaza" + uploadResponse);
								}
							} else {
								isException = true;
							}
						}
						System.out.println("imagpathre" + filename);
						System.out.println("imagpathre1" + filename1);
						System.out.println("Api Class Response2" + response);
					}
				} catch (Exception e) {
					isException = true;
					e.printStackTrace();
				}
				return response;
			}
		} else {
			manager = new InternetManager(url);
			try {
				response = manager.CommonPostCache(context, dir, name, value);
				System.out.println("Api Class Response cache" + response);
			} catch (Exception e) {
				isException = true;
				e.printStackTrace();
			}
			return response;
		}
		// Reached only on the network path with no connection, which onPostExecute turns into the
		// Internet_check toast.
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (isProgress) {
			try {
				if (mProgressDialog.isShowing() && mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		if (!isException) {
			if (result != null) {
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
		} else {
			AlertManager.toastShort(context.getResources().getString(
					R.string.common_error_message), context);
		}
	}
}
