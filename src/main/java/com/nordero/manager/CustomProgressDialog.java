/*
 * Progress dialog built from the progress layout with the NewDialog style.
 */
package com.nordero.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmeno.medcare.R;

public class CustomProgressDialog extends Dialog 
{
	/**
	 * Static, so each show call points it at the newest dialog's text. Callers can change the
	 * loading message through it, but only the last dialog's label is reachable.
	 */
	public static TextView loadingTxt;

    /**
     * Constructor
     * 
     * @param context
     */
    public CustomProgressDialog(Context context) 
    {
        super(context, R.style.NewDialog );
    }

    /**
     * Dialog show method, which generates the progress dialog
     * @param context
     * @param cancelable
     * @return the created dialog
     */
    public static CustomProgressDialog show(Context context, boolean cancelable) 
    {
    	CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setCancelable(cancelable);
        View v	=	LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        loadingTxt	=	(TextView)v.findViewById(R.id.loadingTxt);
        dialog.addContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
}
