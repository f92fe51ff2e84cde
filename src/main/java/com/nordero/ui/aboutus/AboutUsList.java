/*
 * Fetches the list of centers from a remote endpoint on a background task, shows it in a list, and
 * opens AboutUsDetailPage for a tapped row. onCreate sets up the views and then starts
 * AboutUSAsync. onPreExecute shows a progress dialog and creates an empty aboutUsList.
 * doInBackground calls callApiFunctionality, which fills that list and may set the task's
 * isException flag. onPostExecute dismisses the dialog, reports an error if needed, and binds the
 * list through CommonListAdapter. ItemClick passes the whole list plus the tapped position, so the
 * detail page indexes into the same entries the row showed.
 */
package com.nordero.ui.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.CommonListAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.Utils;
import com.nordero.model.AboutUsModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AboutUsList screen
 * 
 */
public class AboutUsList extends Activity implements IResultConstants,
		IAPIConstants, IJSONTagConstants, IIntentConstants
{
	private Headermanager headermanager;
	private RelativeLayout header;
	private Activity activity;
	private Intent intent;
	private CustomProgressDialog progressDialog;
	private CommonListAdapter aboutUsAdapter;
	private ArrayList<AboutUsModel> aboutUsList;
	private ListView lstAboutus;
	private AboutUSAsync aboutUSAsync;
	InternetManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_list);
		activity = this;
		initialiseUI();
		// The field is assigned before execute because callApiFunctionality sets
		// aboutUSAsync.isException through it.
		aboutUSAsync = new AboutUSAsync();
		// Started after initialiseUI, since onPostExecute binds the adapter to lstAboutus.
		aboutUSAsync.execute();
	}

	/**
	 * Sets up the header and the list.
	 */
	private void initialiseUI()
	{
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.about_us));
		headermanager.getHeader(header, 1);
		lstAboutus = (ListView) findViewById(R.id.lstAboutus);
		lstAboutus.setOnItemClickListener(new ItemClick());
	}

	/**
	 * Runs on the background thread through doInBackground. Posts one empty key/value pair and
	 * appends each entry of the "response" array to aboutUsList. A failed call or a reply that
	 * does not parse sets isException, so onPostExecute shows the error and closes the screen.
	 */
	private void callApiFunctionality()
	{
		String names[] =
		{ "" };
		String values[] =
		{ "" };
		String result = null;

		String url = "https://clinic-api.example/clinic/api/users/aboutlist";
		manager = new InternetManager(url);
		try
		{
			result = manager.commonPostData(url, names, values);
			System.out.println("Api Class Response" + result);
			if (result != null)
			{
				try
				{
					// The reply must be a JSON object holding a "response" array. Otherwise a
					// JSONException is thrown and isException is set.
					JSONObject jsonObject = new JSONObject(result);
					JSONArray valueArray = jsonObject
							.getJSONArray("response");
					// Each entry needs all six keys. A missing key makes getString throw, which
					// stops the loop; entries already added stay in the list.
					for (int i = 0; i < valueArray.length(); i++)
					{
						AboutUsModel returnObj = new AboutUsModel();
						JSONObject finalobj = valueArray.getJSONObject(i);
						returnObj.setCentername(finalobj.getString("centername"));
						returnObj.setProfile(finalobj.getString("profile"));
						returnObj.setTel(finalobj.getString("tel"));
						returnObj.setFax(finalobj.getString("fax"));
						returnObj.setEmail(finalobj.getString("email"));
						returnObj.setWeb(finalobj.getString("web"));
						aboutUsList.add(returnObj);
					}

				} catch (JSONException e)
				{
					aboutUSAsync.isException = true;
					e.printStackTrace();
				}
			} else
			{
				aboutUSAsync.isException = true;
			}
		} catch (Exception e)
		{
			aboutUSAsync.isException = true;
			e.printStackTrace();
		}

	}

	class ItemClick implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			intent = new Intent(activity, AboutUsDetailPage.class);
			intent.putExtra("position", position);
			// Sends the whole list rather than one entry, so the detail page looks up the row by
			// the position put just above.
			intent.putExtra("aboutus", aboutUsList);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}
	}

	private class AboutUSAsync extends AsyncTask<Void, Integer, Void>
	{
		/**
		 * Written on the background thread by callApiFunctionality and read in onPostExecute,
		 * which runs on the UI thread after doInBackground returns.
		 */
		boolean isException = false;
		String response;

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (isException == true)
			{
				// finish only schedules the screen to close; the lines below still run and bind
				// whatever entries were parsed.
				AlertManager.toast(getString(R.string.common_error_message), activity);
				activity.finish();
			}
			aboutUsAdapter = new CommonListAdapter(activity, aboutUsList);
			lstAboutus.setAdapter(aboutUsAdapter);

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			Utils.checkInternetAndFinish(activity);
			progressDialog = CustomProgressDialog.show(activity, true);
			CustomProgressDialog.loadingTxt.setText(R.string.loading);
			progressDialog.show();
			// Created on the UI thread before doInBackground starts, so each run of the task
			// appends to a new, empty list.
			aboutUsList = new ArrayList<AboutUsModel>();

		}

		@Override
		protected Void doInBackground(Void... params)
		{
			callApiFunctionality();
			return null;
		}

	}
}
