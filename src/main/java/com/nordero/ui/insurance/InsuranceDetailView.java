/*
 * Shows one insurance record and lets the user delete it. On creation it reads the insurance id
 * passed in the "insId" extra and, when online, posts the user id and that id to the detail
 * service. Each record in the reply is parsed into a model, which also fills the text fields and
 * loads the card image. Tapping a card image opens DetailImageView with that image's URL, and the
 * save button asks for confirmation before posting a delete request. A successful delete sets a
 * static flag that InsuranceHome reads when it resumes, then closes this screen.
 */
package com.nordero.ui.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IUrlConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.PhotoManager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.model.InsuranceDetailModel;
import com.nordero.model.InsuranceListModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDetailView extends Activity implements
		View.OnClickListener, IUrlConstants, IJSONTagConstants,IAPIConstants
{

	private ImageView back, insuranceImg,insuranceImgBack;
	private Button submit,cancel;
	private TextView policyNo, providerName, validity,cardNo,txtName,txtFamily,txtClass;
	private Bundle bundle;
	AlertDialog.Builder builder;
	private Activity activity;
	private PhotoManager photoManager;
	private RelativeLayout header;
	private Headermanager headermanager;

	private CustomProgressDialog mProgressDialog;

	ArrayAdapter<String> adapter;
	AlertDialog dialog;
	private Intent intent;


	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_FILE = 3;
	private Uri mImageCaptureUri;
	private static int SELECTED = 1;
	private String imagepath = "";
	private InsuranceDetailModel insDetailmodel;
	/**
	 * Filled by the detail reply. Only onCreate starts that request, so this list holds the
	 * records of a single response.
	 */
	ArrayList<InsuranceDetailModel>insuranceDetail= new ArrayList<>();
	String[] items;
	String filepath="";
	SimpleDateFormat simpleDateFormat;
	/**
	 * Shared across screens through the class. It is set true only after a delete reply containing
	 * "Success". InsuranceHome reads it in onResume to decide whether to reload its list, then
	 * resets it.
	 */
	public static boolean cancelSuccess=false;
	/**
	 * Comes from the "insId" extra and identifies the record in both the detail and the delete
	 * request.
	 */
	String insID="";
	/**
	 * urlOne is set to the front card image URL in setData. Each URL is passed as the "imageUrl"
	 * extra when its image view is tapped.
	 */
	String urlOne,urlTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_insurancedetail);
		activity = this;
		// initialiseUI must run first: setBackgroundImage and setListeners use the buttons it
		// looks up, and the request needs the progress dialog it creates.
		initialiseUI();
		setBackgroundImage();
		setListeners();
		bundle = getIntent().getExtras();
		// Extras are null when the screen is started without any, and insID then keeps its initial
		// value.
		if (bundle != null)
		{
			insID = bundle.getString("insId");
		}
		if(Utils.checkInternet(activity)) {
			getInsuranceDetailApi();
		}else{
			Utils.showtoast(activity,getString(R.string.Internet_check));
		}

	}

	/**
	 * to initialise components
	 */
	private void initialiseUI()
	{
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative,activity);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getBaseContext()
				.getString(R.string.insurancedetail));
		headermanager.getHeader(header, 1);

		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);


		submit = (Button) findViewById(R.id.btnSave);
		cancel = (Button) findViewById(R.id.btnCancel);
		insuranceImg = (ImageView) findViewById(R.id.imginsurance);
		insuranceImgBack = (ImageView) findViewById(R.id.imginsurance1);

		// The progress dialog is shown at once and handed to every ApiClass request this screen
		// makes. Its label is set through a static field right after show().
		mProgressDialog=  CustomProgressDialog.show(InsuranceDetailView.this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		cardNo = (TextView) findViewById(R.id.cardNoData);
		policyNo = (TextView) findViewById(R.id.txtPolicy1);
		providerName = (TextView) findViewById(R.id.providerNameData);
		validity = (TextView) findViewById(R.id.validityData);

		txtName = (TextView) findViewById(R.id.txtName1);
		txtClass = (TextView) findViewById(R.id.txtClass1);
		txtFamily = (TextView) findViewById(R.id.txtFamily1);

	}

	/**
	 * to set background images
	 */
	private void setBackgroundImage()
	{

		submit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,
						R.drawable.loginbutton));
		cancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,
						R.drawable.loginbuttonpress));
	}

	/**
	 * to set listeners
	 */
	private void setListeners()
	{
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		insuranceImg.setOnClickListener(this);
		insuranceImgBack.setOnClickListener(this);

	}
	private void getInsuranceDetailApi()
	{
		// name and value are parallel arrays: name[i] is sent with value[i], so both must keep the
		// same order and length.
		String[] name={"user_id","insurance_id"};
		String[] value={AppPreferenceManager.getUSERID(this),insID};


		ApiClass apiClass = new ApiClass("https://clinic.example/app/api/users/getinsurancedetails",name,value,mProgressDialog,this);
		// Runs with the raw reply string. A null reply skips parsing. A JSONException stops at the
		// failing record, keeps the records already added and shows no message.
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String result) {
				System.out.println("response=55" + result);
				if (result != null) {
					JSONObject object = null;
					try {
						object = new JSONObject(result);
						JSONObject response = object.getJSONObject("response");

						JSONArray insuranceDetailArray = response.getJSONArray("insurancedetail");

						// Every record passes through getObjectValues, which also calls setData.
						// With several records the screen ends up showing the last one.
						for (int i = 0; i < insuranceDetailArray.length(); i++)
						{
							JSONObject Object = insuranceDetailArray.getJSONObject(i);
							insuranceDetail.add(getObjectValues(Object));
							System.out.println("insuranceDetail  "+insuranceDetail);
						}




					} catch (JSONException e) {
						e.printStackTrace();
					}


				}

			}
		});
		apiClass.execute();
	}
	/**
	 * A null model leaves every view as it was. The validity date is reformatted by
	 * Utils.convertWithDateFirst before display.
	 */
	private void setData(InsuranceDetailModel insuranceDetail){
		if(insuranceDetail!=null){
			cardNo.setText(insuranceDetail.getCardNo().toString());
			txtName.setText(insuranceDetail.getName());
			txtClass.setText(insuranceDetail.getClasss());
			policyNo.setText(insuranceDetail.getPolicyNo());
			providerName.setText(insuranceDetail.getProvidername().toString());
			validity.setText(Utils.convertWithDateFirst(insuranceDetail.getAprovalValidity().toString()));

			txtFamily.setText(insuranceDetail.getFamilymemeber());

				urlOne = insuranceDetail.getCardImageFront().toString();
				// A new PhotoManager is built on each call with a cache folder and the image size
				// resources. DisplayImage then loads each URL into its view.
				photoManager = new PhotoManager(activity, "AHHins/IMAGE/",
						R.dimen.ins_img_wdt, R.dimen.ins_img_ht, 0);
				photoManager.DisplayImage(urlOne, insuranceImg);
				photoManager.DisplayImage(urlTwo, insuranceImgBack);


		}
	}

	/**
	 * getString throws JSONException for any missing key, which aborts this record and the rest of
	 * the loop. Only family_member is read with optString, which yields an empty string when the
	 * key is absent.
	 */
	private InsuranceDetailModel getObjectValues( JSONObject Object) throws JSONException {
		insDetailmodel = new InsuranceDetailModel();
	System.out.println("Object   "+Object.getString("approval_validity"));
		insDetailmodel.setAprovalValidity(Object.getString("approval_validity"));
		insDetailmodel.setCardImageFront(Object.getString("card_frontimage"));
		insDetailmodel.setId(Object.getString("id"));
		insDetailmodel.setMrNo(Object.getString("mr_no"));
		insDetailmodel.setName(Object.getString("name"));
		insDetailmodel.setProvidername(Object.getString("provider_name"));
		insDetailmodel.setCardNo(Object.getString("membership_number"));
		String familyStr=Object.optString("family_member");
		// Example: "family_member": "" or no key at all stores "Self", while "Spouse" is stored as
		// given.
		if(familyStr.length()==0){
			insDetailmodel.setFamilymemeber("Self");
		}else {
			insDetailmodel.setFamilymemeber(Object.optString("family_member"));
		}
		insDetailmodel.setApprovalNo(Object.getString("approval_no"));
		insDetailmodel.setLanguageType(Object.getString("language_type"));
		insDetailmodel.setPolicyNo(Object.getString("policy_no"));
		insDetailmodel.setStatus(Object.getString("status"));
		insDetailmodel.setUserId(Object.getString("user_id"));
		insDetailmodel.setApprovalDate(Object.getString("approval_date"));
		insDetailmodel.setClasss(Object.getString("class"));

		// Besides building the model, this fills the on-screen fields, so parsing and display
		// happen in one step.
		setData(insDetailmodel);
		return insDetailmodel;

	}

	@Override
	public void onClick(View v) {{
		// A single listener serves all five views, so it tells them apart by reference.
		if (v == back) {
			finish();

		}else if (v == submit)
		{
			// The internet check comes before the dialog, so confirmation is shown only when the
			// delete can be sent.
			if(Utils.checkInternet(this)) {
				deletealert();
			}else{
				Utils.showtoast(this,getString(R.string.Internet_check));
			}
		}
		else if(v==cancel){
			finish();
		}else if (v==insuranceImg){
			 // Both image taps reuse the intent field and differ only in the URL extra.
			 intent = new Intent(InsuranceDetailView.this, DetailImageView.class);
			 intent.putExtra("imageUrl",urlOne);
			startActivity(intent);

		}else if (v==insuranceImgBack){
			 intent = new Intent(InsuranceDetailView.this, DetailImageView.class);
			 intent.putExtra("imageUrl",urlTwo);
			startActivity(intent);

		}
	}
	}

	/**
	 * The request is asynchronous and the method always returns null. The outcome reaches other
	 * screens only through cancelSuccess.
	 */
	private ArrayList<InsuranceListModel> deleteInsuranceApi(){

		String[] name={"user_id","insurance_id"};
		String[] value={AppPreferenceManager.getUSERID(this),insID};


		ApiClass apiClass = new ApiClass("https://clinic.example/app/api/users/deleteinsurance",name,value,mProgressDialog,this);
		System.out.println("deleteInsuranceApi");
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String result) {
				System.out.println("response="+result);
				// The flag is cleared before the reply is checked, so a failed or null reply never
				// leaves an earlier true value.
				cancelSuccess=false;
				if (result != null) {
					// This is a substring test: any reply text containing "Success", such as
					// {"status":"Success"}, counts as deleted.
					if(result.contains("Success")){
						cancelSuccess=true;
						finish();
					}else {
						Utils.showtoast(InsuranceDetailView.this,getString(R.string.common_error_message));
					}


				}

			}
		});
		apiClass.execute();

		return null;
	}
	/**
	 * The dialog cannot be dismissed with back, so the user must pick Yes or No. Yes starts the
	 * asynchronous delete and closes the dialog. The screen finishes later, from the reply
	 * callback.
	 */
	private void deletealert(){


		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set dialog message
		alertDialogBuilder
				.setMessage(activity.getString(R.string.deleteMsg))
				.setCancelable(false)
				.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						deleteInsuranceApi();

						dialog.cancel();

					}
				})
				.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

		// create alert dialog
		final AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();



	}


}
