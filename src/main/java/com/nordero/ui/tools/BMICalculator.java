/*
 * Computes body mass index from a height in centimetres and a weight typed into two fields, and
 * shows the result or an error in a text line. onCreate loads the layout, then initialiseUI wires
 * the header's left button to finish, its help button to a dialog of BMI categories, and the
 * submit button to this activity's onClick. onClick checks the fields in order, calls
 * bmicalculater and writes its string result. A NumberFormatException from parsing, or a zero
 * height, becomes the error text. A LOGOUT result from a child activity is passed up and closes
 * this one too.
 */
package com.nordero.ui.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.constants.IResultConstants;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

public class BMICalculator extends Activity implements OnClickListener,
		IResultConstants {
	private EditText height, weight, age;
	private TextView bmitxt;
	private Button submit;

	private Headermanager headermanager;
	private RelativeLayout header;
	/**
	 * Holds this activity so the header, theme and selector helpers can be given an Activity from
	 * inside the listeners.
	 */
	private Activity activity;
	private Intent intent;
	/**
	 * mDialog, mInflater and mView are replaced on each help tap, and the close listener dismisses
	 * whatever mDialog holds at that moment.
	 */
	private Dialog mDialog;
	private LayoutInflater mInflater;
	private View mView;
	RadioButton radioMale;
	RadioButton radioFemale;
	RadioGroup relativeGender;
	ImageView infobtn;
	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bmi_calculator);
		activity = this;
		initialiseUI();
	}

	/**
	 * Must run after setContentView, since every findViewById here reads the bmi_calculator
	 * layout.
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.bmi_calculator));
		headermanager.getHeader(header, 0);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		back = headermanager.getLeftButton();
		back.setVisibility(View.VISIBLE);
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		infobtn = headermanager.getRightButton();
		headermanager.setButtonRightSelector(R.drawable.help,
				R.drawable.helppress);
		infobtn.setVisibility(View.VISIBLE);

		infobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCustomDialog();

			}

		});

		radioMale = (RadioButton) findViewById(R.id.radioMale);
		radioFemale = (RadioButton) findViewById(R.id.radioFemale);

		SetTheme.setTextColor(radioMale, activity);
		SetTheme.setTextColor(radioFemale, activity);
		height = (EditText) findViewById(R.id.etHeight);
		weight = (EditText) findViewById(R.id.etWeight);
		age = (EditText) findViewById(R.id.etAge);

		bmitxt = (TextView) findViewById(R.id.txtYourBmiCount);

		submit = (Button) findViewById(R.id.imgComputeBmi);
		submit.setOnClickListener(this);
		submit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
						R.drawable.submitpress));
	}

	/**
	 * Each tap inflates a fresh bmi_categories view into a new untitled Dialog. The close image is
	 * looked up in that inflated view, not in the activity layout, because it lives in the dialog.
	 */
	private void showCustomDialog() {
		mInflater = (LayoutInflater) getBaseContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.bmi_categories, null);
		mDialog = new Dialog(BMICalculator.this, R.style.pregDialog);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(mView);

		mDialog.show();
		RelativeLayout layout = (RelativeLayout) mView
				.findViewById(R.id.relativebmi);
		ImageView imclose = (ImageView) mView.findViewById(R.id.imclose);
		imclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only submit registers this activity as its listener, so the identity test selects it.
		// The keyboard is hidden first using the age field's window token, which belongs to the
		// activity window that all the fields share.
		if (v == submit) {
			hideKeyBoard(activity, age);
			// Height is checked before weight, so when both are blank only height gets the
			// FIELD_BLANK error and the text watcher.
			if (height.getText().toString().equals("")) {
				Utils.setErrorForTextView(height,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForTextView(height,
						getResources().getString(R.string.FIELD_BLANK));
			} else if (weight.getText().toString().equals("")) {
				Utils.setErrorForTextView(weight,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForTextView(weight,
						getResources().getString(R.string.FIELD_BLANK));
			} else if (height.getText().toString().equals("")
					&& weight.getText().toString().equals("")) {
				Utils.setErrorForTextView(height,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForTextView(height,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.setErrorForTextView(weight,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForTextView(weight,
						getResources().getString(R.string.FIELD_BLANK));
			} else {
				// Both fields hold text here. Text that does not parse as a float (such as "." or
				// "-"), or a height of 0, gives no BMI: the result line asks for valid values.
				try {
					String bmi = bmicalculater(height.getText().toString(), weight
							.getText().toString());

					bmitxt.setText(getBaseContext().getString(R.string.your_bmi)
							+ " " + bmi);
				} catch (NumberFormatException e) {
					bmitxt.setText(R.string.error);
				}

			}
		}
	}

	/**
	 * Parses both strings as floats and returns String.valueOf of the float BMI. Example: height
	 * 175 and weight 70 give 1.75 m, which squares to 3.0625, and 70 / 3.0625 is about 22.857,
	 * printed with all the float's digits.
	 */
	private String bmicalculater(String height, String weight) {

		float heghtvalue = Float.parseFloat(height);
		float weightvalue = Float.parseFloat(weight);
		System.out.println("check w" + weightvalue);
		System.out.println("check height" + heghtvalue);
		// Height is taken as centimetres, so dividing by 100 gives metres. A height of 0 would make
		// the divisor 0, so it is refused like text that is no number.
		float h_inmeter = heghtvalue / 100;
		System.out.println("check h in meter" + h_inmeter);
		float h = h_inmeter * h_inmeter;
		System.out.println("check h" + h);
		// Testing the square rather than the input also catches heights so small that their square
		// rounds to 0 as a float.
		if (h == 0) {
			throw new NumberFormatException("height 0");
		}
		float bmi = weightvalue / h;
		System.out.println("bmi" + bmi);
		return String.valueOf(bmi);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LOGOUT comes from IResultConstants. Repeating it with setResult before finish hands the
		// same code on to the activity that started this one.
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}

	// hide keyBoard button click
	public static void hideKeyBoard(Context context, View v) {
		// Any view attached to the window supplies the token, and hideSoftInputFromWindow with
		// flags 0 closes the keyboard for that window.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
