/*
 * Shows the month, title and description of one vaccination entry, picked by index from the list
 * passed in the starting intent. The header's back button closes the screen.
 */
package com.nordero.ui.vaccination;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.Headermanager;
import com.nordero.model.VaccinationListmodel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

/**
 * Shows one vaccine of the schedule, chosen by "pos" from the "arrays" list.
 */
public class VaccinationDetail extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_vaccinationfollowup);
		SetTheme.setBaseBG(findViewById(R.id.relativeMain), this);
		Headermanager headermanager = new Headermanager(this, getString(R.string.vaccination));
		headermanager.getHeader((RelativeLayout) findViewById(R.id.relativeHeader), 1);
		ImageView back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The caller must supply the whole list as a Serializable "arrays" extra.
		ArrayList<VaccinationListmodel> list = (ArrayList<VaccinationListmodel>) getIntent()
				.getSerializableExtra("arrays");
		// "pos" defaults to 0, so a missing index shows the first entry. Any index given must be
		// below the list's size, or get throws IndexOutOfBoundsException.
		VaccinationListmodel vaccine = list.get(getIntent().getIntExtra("pos", 0));
		((TextView) findViewById(R.id.txt_week)).setText(getString(R.string.month) + " " + vaccine.getWeek());
		((TextView) findViewById(R.id.txtQuestions)).setText(vaccine.getTitle());
		((TextView) findViewById(R.id.content)).setText(vaccine.getDescription());
	}
}
