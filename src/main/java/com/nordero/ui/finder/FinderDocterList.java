/*
 * Lists the doctors handed over in the intent and opens a detail page for the tapped one. onCreate
 * reads the position, department name and serialized doctor list from the extras, then
 * initialiseUI attaches a Finderdocterlistadapter over that list. Tapping a row passes the row
 * index, the same list and the department name on to FinderDetailsPage.
 */
package com.nordero.ui.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.Finderdocterlistadapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.model.DepartmentModel;
import com.nordero.model.DoctoresListModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class FinderDocterList extends Activity implements IResultConstants,
		IAPIConstants, IJSONTagConstants, IResponseConstatant,
		AdapterView.OnItemClickListener, IIntentPassValues {
	private Activity activity;
	private Headermanager headermanager;
	private EditText edittext;
	private ListView listView;
	private RelativeLayout header;
	private CustomProgressDialog mProgressDialog;
	ArrayAdapter<String> deptlistadapter;
	ArrayAdapter<String> docterslistadapter;
	ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
	ArrayList<DoctoresListModel> docterslist;
	ArrayList<String> doctor;
	ArrayList<String> doctor_id;
	ArrayList<String> departmentl = new ArrayList<String>();
	ArrayList<String> departmentlid = new ArrayList<String>();
	int position;
	private Finderdocterlistadapter finderdocterlistadapter;
	private Intent intent;
	private String deptName;

	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finderdocterlist);
		extras = getIntent().getExtras();
		activity = this;

		// The list starts empty so that the size log and the adapter still have a list when no
		// extras arrive.
		docterslist = new ArrayList<DoctoresListModel>();
		if (extras != null) {
			position = extras.getInt("POSITION");
			deptName = extras.getString("DEPT_NAME");
			// The same PASSING_ARRAY, POSITION and DEPT_NAME keys are read back by
			// FinderDetailsPage.
			docterslist = (ArrayList<DoctoresListModel>) extras
					.getSerializable("PASSING_ARRAY");

		}
		System.out.println("checknew position" + position);
		System.out.println("checknew docterslistsizee" + docterslist.size());
		initialiseUI();

	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		headermanager = new Headermanager(activity, getBaseContext().getString(
				R.string.docterlist));
		headermanager.getHeader(header, 1);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		// This loop only logs each doctor's name and department and changes nothing.
		for (int i = 0; i < docterslist.size(); i++) {
			System.out.println("checknew docterslist"
					+ docterslist.get(i).getDoctersname());
			System.out.println("checknew dep id"
					+ docterslist.get(i).getDeptname());

		}

		// The adapter receives this same list instance, so row order matches list order and a
		// tapped row's index points into docterslist.
		finderdocterlistadapter = new Finderdocterlistadapter(
				activity, docterslist);
		listView.setAdapter(finderdocterlistadapter);

	}

	/**
	 * The position parameter shadows the field of the same name, so the tapped row index is sent,
	 * not the position received in the extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("", "doctors list list page----------" + docterslist.size());
		Intent intent = new Intent(FinderDocterList.this,
				FinderDetailsPage.class);
		intent.putExtra("POSITION", position);
		// The whole list goes on as a Serializable extra; for example, tapping the third row sends
		// POSITION 2, and the detail page shows docterslist.get(2).
		intent.putExtra("PASSING_ARRAY", docterslist);
		intent.putExtra("DEPT_NAME", deptName);
		startActivity(intent);
	}

}
