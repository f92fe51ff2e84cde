/*
 * Shows a detail screen whose header text is the "text" string from the launching intent's extras,
 * which EduHomeView fills with the tapped list item.
 */
package com.nordero.ui.education;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalmeno.medcare.R;

public class EduDetailed extends Activity{

	String text;
	Bundle extras;
	TextView txtHeader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edudetailed);
		txtHeader=(TextView)findViewById(R.id.txtHeader);
		extras = getIntent().getExtras();
		text = extras.getString("text");
		txtHeader.setText(text);
	}

}
