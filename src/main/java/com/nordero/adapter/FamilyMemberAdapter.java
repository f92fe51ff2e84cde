/*
 * Shows family members from a FamilyModel list, one row each. Every row shows the member's name
 * and takes a parity-based theme from SetTheme.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.model.FamilyModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class FamilyMemberAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private View view;
	private Context context;
	ArrayList<FamilyModel> familylist;
	private ImageView imgPicture;
	private TextView txtName;
	
	public FamilyMemberAdapter(Context context,ArrayList<FamilyModel> familylist)
	{
		this.context = context;
		this.familylist=familylist;
		
	}

	@Override
	public int getCount()
	{
		return familylist.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		// Every position yields null, so callers cannot get a member from the adapter.
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	

	@Override
	public View getView(int position, View pView, ViewGroup p)
	{
		
		if (null == pView)
		{
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_add_member, null);

		}
		else
		{
			view = pView;
		}
		
		RelativeLayout relativeMain = (RelativeLayout) view
				.findViewById(R.id.relativeMain);
		// Even positions, starting at 0, get the odd-row state.
		if (position % 2 == 0)
		{
			SetTheme.setOddRowStates(relativeMain, context);
		}
		else
		{
			SetTheme.setEvenRowStates(relativeMain, context);
		}
		

		txtName = (TextView) view.findViewById(R.id.txtcontentname);
		

		imgPicture=(ImageView)view.findViewById(R.id.imgPicture);
		
		
		/*
		 * Set data for fields
		 */
		txtName.setText(familylist.get(position).getName());
		
		return view;

	}

	

}
