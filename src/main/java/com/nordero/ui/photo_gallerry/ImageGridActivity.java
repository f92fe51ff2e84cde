/*
 * Shows a grid of images whose URLs arrive in the IMAGES extra, loading each cell through
 * PhotosManager, under a header whose left button toggles the sliding menu. The back key is taken
 * over: with the menu closed it opens the menu, and with the menu open it shows the exit alert, so
 * back never closes the screen directly. A LOGOUT result from a screen started from here is passed
 * on to this screen's caller.
 */
package com.nordero.ui.photo_gallerry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.PhotosManager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

/**
 * Photo gallery: a grid of the image URLs passed in "com.nordero.ui.photo_gallerry.IMAGES".
 */
public class ImageGridActivity extends Activity implements View.OnClickListener {
	private ImageView splitImage;
	SlidingManager slidingManager;
	SlidingMenu slidingMenu;
	private String[] imageUrls;
	private PhotosManager photosManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_grid);
		// Read without a null check, so the extra must be present; the grid has one cell per URL.
		imageUrls = getIntent().getExtras().getStringArray(
				"com.nordero.ui.photo_gallerry.IMAGES");
		RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeHeader);
		Headermanager headermanager = new Headermanager(this, getResources()
				.getString(R.string.photo_gallery));
		headermanager.getHeader(header, 1);
		splitImage = headermanager.getLeftButton();
		splitImage.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		slidingManager = new SlidingManager(this);
		// The menu is tied to splitImage, so the button must be taken from the header before this
		// call.
		slidingMenu = slidingManager.initSlidingMenu(splitImage);
		// The cell size comes from dimension resources, truncated to whole pixels by the int cast.
		photosManager = new PhotosManager(this, "MobicareV6.0/gallery/IMAGE/",
				(int) getResources().getDimension(R.dimen.image_width),
				(int) getResources().getDimension(R.dimen.image_height), 0);
		((GridView) findViewById(R.id.gridView)).setAdapter(new ImageAdapter());
	}

	private class ImageAdapter extends BaseAdapter {
		public int getCount() {
			return imageUrls.length;
		}

		public Object getItem(int position) {
			return imageUrls[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as is, and DisplayImage is called again with the URL for
			// the new position.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = (ImageView) LayoutInflater.from(ImageGridActivity.this)
						.inflate(R.layout.item_grid_image, parent, false);
			}
			photosManager.DisplayImage(imageUrls[position], imageView);
			return imageView;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == splitImage) {
			slidingMenu.toggle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == IResultConstants.LOGOUT) {
			// The logout result is passed on to this screen's caller before closing.
			setResult(IResultConstants.LOGOUT);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				AlertManager.exitAlert(this,
						getResources().getString(R.string.exitMsg));
			} else {
				slidingMenu.toggle();
			}
			// The press is consumed in both cases, so the system's default back handling never
			// runs.
			return true;
		}
		// Other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
}
