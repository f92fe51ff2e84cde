/*
 * TextView whose text colour is fixed to the pink colour resource.
 */
package com.nordero.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalmeno.medcare.R;

public class CustomTextView1 extends TextView {

    public CustomTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
          this.setTextColor(context.getResources().getColor(R.color.pink));
    }
}
