/*
 * Shows a single insurance card image, given by the imageUrl extra, through PhotoManager with the
 * ins_img_wdt and ins_img_ht dimension resources; the header's left button closes the screen.
 */
package com.nordero.ui.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.manager.Headermanager;
import com.nordero.manager.PhotoManager;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

/**
 * Shows an insurance card image ("imageUrl") on its own.
 */
public class DetailImageView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_detail_image_view);
		SetTheme.setBaseBG(findViewById(R.id.relativeInsDetail), this);
		Headermanager headermanager = new Headermanager(this, getString(R.string.insurancedetail));
		headermanager.getHeader((RelativeLayout) findViewById(R.id.relativeHeader), 1);
		ImageView back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The dimension resource ids themselves are passed, not pixel sizes, together with a path
		// string and 0.
		PhotoManager photoManager = new PhotoManager(this, "AHHins/IMAGE/", R.dimen.ins_img_wdt, R.dimen.ins_img_ht, 0);
		photoManager.DisplayImage(getIntent().getStringExtra("imageUrl"), (ImageView) findViewById(R.id.detailImage));
	}
}
