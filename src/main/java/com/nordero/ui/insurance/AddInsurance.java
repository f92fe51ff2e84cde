/*
 * Collects an insurance card's name, membership number, policy number, provider, approval validity
 * date and front image, checks them on submit, and posts them with the image file through
 * Apimanager. onClick handles four views: back, the image view (gallery pick), the validity text
 * (date picker) and submit. onActivityResult keeps the picked image's file path in imagepath, and
 * both the submit check and the request read it, so an image must be picked before a card can be
 * sent. The static isBack flag is set only on a reply containing "Success".
 */
package com.nordero.ui.insurance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.Apimanager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.Calendar;

/**
 * Adds an insurance card: posts its fields, then uploads the front image picked from the gallery.
 * On success isBack tells InsuranceHome to reload its list.
 */
public class AddInsurance extends Activity implements View.OnClickListener {
	/**
	 * Static and only ever set to true here; resetting it is up to the screen that reads it.
	 */
	public static boolean isBack = false;
	/**
	 * Request code that ties the gallery result in onActivityResult to the pick started in
	 * onClick.
	 */
	private static final int PICK_FROM_FILE = 3;
	private Activity activity;
	private ImageView back, imgLoad;
	private EditText etName, etNumber, edtPolicynum, providerName;
	private TextView txtValidity;
	private Button submit;
	/**
	 * Empty means no image has been picked yet; submit refuses to send while it stays empty.
	 */
	private String imagepath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancedetail);
		activity = this;
		SetTheme.setBaseBG(findViewById(R.id.relativeMAin), activity);
		Headermanager headermanager = new Headermanager(activity, getString(R.string.insurance));
		headermanager.getHeader((RelativeLayout) findViewById(R.id.relativeHeader), 1);
		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		etName = (EditText) findViewById(R.id.etName);
		etNumber = (EditText) findViewById(R.id.etNumber);
		edtPolicynum = (EditText) findViewById(R.id.edtPolicynum);
		providerName = (EditText) findViewById(R.id.providerName);
		txtValidity = (TextView) findViewById(R.id.txtValidity);
		imgLoad = (ImageView) findViewById(R.id.imgLoad);
		submit = (Button) findViewById(R.id.btnSave);
		submit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,
				R.drawable.loginbutton, R.drawable.loginbuttonpress));
		back.setOnClickListener(this);
		txtValidity.setOnClickListener(this);
		imgLoad.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v == imgLoad) {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_FROM_FILE);
		} else if (v == txtValidity) {
			// The date dialog opens on today's date.
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// DatePicker months start at 0, so month + 1 is written. The text joins year,
					// month and day with dashes, and month and day each pass through checkDigit.
					txtValidity.setText(year + "-" + Utils.checkDigit(month + 1) + "-" + Utils.checkDigit(day));
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
		} else if (v == submit) {
			// Finds the first blank field in screen order: name, number, policy, provider. For
			// example, with number and provider both blank, only number gets the error. Text made
			// only of spaces counts as blank.
			EditText blank = null;
			for (EditText field : new EditText[] { etName, etNumber, edtPolicynum, providerName })
				if (blank == null && field.getText().toString().trim().equals(""))
					blank = field;
			if (blank != null) {
				Utils.setErrorForEditText(blank, getString(R.string.FIELD_BLANK));
				// The watcher is attached to the same blank field, with the same message as the
				// error just set.
				Utils.textWatcherForEditText(blank, getString(R.string.FIELD_BLANK));
			} else if (txtValidity.getText().toString().equals("")) {
				// Validity is checked only once all four text fields are filled, and the image
				// only after that, so each tap shows one error.
				Utils.setErrorForTextView(txtValidity, getString(R.string.FIELD_BLANK));
			} else if (imagepath.equals("")) {
				Utils.showtoast(activity, getString(R.string.error_frontupload));
			} else {
				addInsuranceApi();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves the previous imagepath and preview unchanged.
		if (requestCode == PICK_FROM_FILE && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			// A fallback for non-content URIs. For a content URI, this path is replaced by the
			// media DATA column when the query finds a row.
			imagepath = uri.getPath();
			if ("content".equals(uri.getScheme())) {
				Cursor cursor = getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						imagepath = cursor.getString(0);
					}
					// The cursor is closed whether or not a row was found.
					cursor.close();
				}
			}
			// The preview is set from the URI itself, independent of the path resolved above.
			imgLoad.setImageURI(uri);
		}
	}

	private void addInsuranceApi() {
		String[] name = { "user_id", "name", "membership_number", "policy_no", "provider_name", "approval_validity" };
		String[] value = { AppPreferenceManager.getUSERID(activity), etName.getText().toString(),
				etNumber.getText().toString(), edtPolicynum.getText().toString(),
				providerName.getText().toString(), txtValidity.getText().toString() };
		// The image at imagepath is sent under the field name card_frontimage, along with the six
		// text fields, which pair up by index in name and value.
		Apimanager apimanager = new Apimanager("https://clinic.example/app/api/users/addinsurance", name, value,
				activity, true, "card_frontimage", imagepath, "", "");
		apimanager.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				if (data.contains("Success")) {
					isBack = true;
					// Closes without a result code; the caller learns of the new card through
					// isBack.
					finish();
				} else {
					// On failure the form stays filled, ready for another try.
					Utils.showtoast(activity, getString(R.string.common_error_message));
				}
			}
		});
		apimanager.execute();
	}
}
