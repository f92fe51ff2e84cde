package com.nordero.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.io.Serializable;

/**
 * Builds the shared title bar and keeps its views. Call getHeader before any method that touches
 * headerView, the heading, the buttons or the edit text; until then they are null.
 */
public class Headermanager implements Serializable {
	private Activity context;
	private RelativeLayout.LayoutParams relativeParams;
	private boolean isCancel=false;
	private LayoutInflater inflator;
	public  View headerView;
	private TextView mHeading;
	private ImageView mRight;
	private ImageView mLeft;
	private EditText edtText;
	private String headingText;
	private boolean isHome = false;
	private ImageView mLeftImage, mRightImage;
	private TextView mLeftText, mRightText;

	/**
	 * Class Constructor Contains following imports context : activity,
	 * headerText : String for header title
	 */
	public Headermanager(Activity context, String headerText) {
		setContext(context);
		inflator = LayoutInflater.from(context);
		headingText = headerText;
	}

	/**
	 * Leaves headingText null, so the heading starts empty until setTitle is called.
	 */
	public Headermanager(boolean isHome, Activity context) {
		setContext(context);
		inflator = LayoutInflater.from(context);
		this.isHome = isHome;

	}

	public TextView getLeftText() {
		return mLeftText;
	}

	public void setLeftText(TextView mLeftText) {
		this.mLeftText = mLeftText;
	}

	public TextView getRightText() {
		return mRightText;
	}

	public void setRightText(TextView rightText) {
		this.mRightText = rightText;
	}

	public ImageView getLeftImage() {
		return mLeftImage;
	}

	public void setLeftImage(ImageView mLeftImage) {
		this.mLeftImage = mLeftImage;
	}

	public ImageView getRightImage() {

		return mRightImage;

	}

	public void setRightImage(ImageView rightImage) {
		this.mRightImage = rightImage;

	}

  

	/**
	 * Method to Set Visible.
	 */
	public void setVisible(View v) {
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Method to Set InVisible.
	 */
	public void setInvisible() {
		// Hides the header but keeps its space in the layout.
		headerView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Method to Set InVisible.
	 */
	public void setInvisible(View v) {
		v.setVisibility(View.INVISIBLE);
	}

	/**
	 * 
	 * 
	 * Call this method to draw header.
	 * @param type 
	 * 
	 */
	public int getHeader(RelativeLayout headerHolder , int type) {
		
		// Each call inflates a new header, adds it to headerHolder and replaces the stored views.
		// Calling it twice stacks two headers.
		initializeUI(type);
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerHolder.addView(headerView, relativeParams);
		
		return headerView.getId();
	}
	/**
	 * This variant hides the main header row and skips the theme colour.
	 */
	public int getHeader(RelativeLayout headerHolder, boolean isTrue , int type) {
		
		initializeUI(isTrue, type);
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerHolder.addView(headerView, relativeParams);
		
		return headerView.getId();
	}
	private void initializeUI(int type) {
		
		inflator = LayoutInflater.from(getContext());
		headerView = inflator.inflate(R.layout.common_header_single,
				null);
		RelativeLayout mainHeader=(RelativeLayout)headerView.findViewById(R.id.relative_main_header);
		RelativeLayout logoHeader = (RelativeLayout) headerView.findViewById(R.id.relative_logo_header);
		View view = headerView.findViewById(R.id.view);
		// set theme color
				SetTheme.setBaseTitle(mainHeader, context);
		// Type 0 and type 1 pick the logo background; any other value keeps the layout's own.
		if(type==0) {
			logoHeader.setBackgroundResource(R.drawable.titlebarcenter);
		} else  if(type==1) {
			logoHeader.setBackgroundResource(R.drawable.titlebarmenuleft);
		} 
		view.setBackgroundResource(R.drawable.line);
		mHeading = (TextView) headerView.findViewById(R.id.heading);
		mHeading.setText(headingText);
		mRight = (ImageView) headerView.findViewById(R.id.btn_right);
		mLeft = (ImageView) headerView.findViewById(R.id.btn_left);
		edtText = (EditText) headerView.findViewById(R.id.edtTxt_Header);
	}

	private void initializeUI(boolean isTrue, int type) {
		
		inflator = LayoutInflater.from(getContext());
		headerView = inflator.inflate(R.layout.common_header_single,
				null);
		RelativeLayout mainHeader = (RelativeLayout) headerView.findViewById(R.id.relative_main_header);
		RelativeLayout logoHeader = (RelativeLayout) headerView.findViewById(R.id.relative_logo_header);

		View view = headerView.findViewById(R.id.view);
		 // Here type 0 gives the menu-left bar and type 1 the plain bar, the reverse pairing of
		 // the one-argument version.
		 if(type==0) {
			logoHeader.setBackgroundResource(R.drawable.titlebarmenuleft);
		} else  if(type==1) {
			logoHeader.setBackgroundResource(R.drawable.titlebar);
		} 
		// Only the logo row stays visible in this variant.
		mainHeader.setVisibility(View.GONE);
		edtText = (EditText) headerView.findViewById(R.id.edtTxt_Header);
		mHeading = (TextView) headerView.findViewById(R.id.heading);
		mHeading.setText(headingText);
		mRight = (ImageView) headerView.findViewById(R.id.btn_right);
		mLeft = (ImageView) headerView.findViewById(R.id.btn_left);
	}
	/**
	 * Method to set the background resourse.
	 * @param backgroundResID
	 */
	public void setTitleBar(int backgroundResID) {
		headerView.setBackgroundResource(backgroundResID);
	}

	/**
	 * Method to set Title.
	 * @param heading
	 */
	public void setTitle(String heading) {
		mHeading.setText(heading);
	}
     
	/**
	 * Method to return the mLeftButton
	 * @return mLeft
	 */
	public ImageView getLeftButton() {
		return mLeft;
	}
	/**
	 * Method to set mLeftButton
	 * @param buttonLeft
	 */
	public void setLeftButton(ImageView buttonLeft) {
		mLeft = buttonLeft;
	}

	public ImageView getRightButton() {
		return mRight;
	}
	/**
     * Method to hide the heading and show the header edit text.
     * @return editText that is defined in the header layout.
     */
	public EditText getEditText() {
		// Swaps the title for the edit field. Nothing here switches it back.
		mHeading.setVisibility(View.GONE);
		edtText.setVisibility(View.VISIBLE);
		return edtText;
	}

	/**
	 * Shows the new field but leaves the heading visible.
	 */
	public void setEditText(EditText editText) {
		this.edtText = editText;
		this.setVisible(edtText);
	}
    /**
     * Method  to set the mRight button
     * @param buttonRight
     */
	public void setRightButton(ImageView buttonRight) {
		mRight = buttonRight;
	}
    /**
     * Method to set the image of right button.
     * @param normalStateResID : Normal image
     * @param pressedStateResID : Pressed image
     */
	public void setButtonRightSelector(int normalStateResID,
			int pressedStateResID) {
		// The button is made visible even if the layout hid it.
		mRight.setImageDrawable(getButtonDrawableByScreenCathegory(
				normalStateResID, pressedStateResID));
		setVisible(mRight);
	}
    /**
     * Method to set the image of left button.
     * @param normalStateResID : Normal image
     * @param pressedStateResID : Pressed image
     */
	public void setButtonLeftSelector(int normalStateResID,
			int pressedStateResID) {
		mLeft.setImageDrawable(getButtonDrawableByScreenCathegory(
				normalStateResID, pressedStateResID));
		setVisible(mLeft);
	}
    /**
     * Builds a state list drawable from the normal and pressed images.
     * 
     * @param normalStateResID
     * @param pressedStateResID
     * @return Drawable
     */
	public Drawable getButtonDrawableByScreenCathegory(int normalStateResID,
			int pressedStateResID) {

		// mutate() keeps changes to these drawables from reaching other users of the same
		// resources.
		Drawable state_normal = context.getResources()
				.getDrawable(normalStateResID).mutate();

		Drawable state_pressed = context.getResources()
				.getDrawable(pressedStateResID).mutate();

		StateListDrawable drawable = new StateListDrawable();
		// Order matters because the first matching state wins, so pressed must come before
		// enabled. A disabled button matches neither state and shows no image.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				state_pressed);
		drawable.addState(new int[] { android.R.attr.state_enabled },
				state_normal);

		return drawable;

	}
	public void setContext(Activity activity) {
		context = activity;
	}

	public Activity getContext() {
        return context;
    }
}
