/*
 * Binds DepartmentModel entries to rows that each show a trimmed department name with a
 * parity-based theme. Each new row gets a ViewCache as its tag, and the cache looks up child views
 * on first use. A recycled row therefore returns its cached views instead of searching the view
 * tree again.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.model.DepartmentModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

/**
 * Adapter class for the department list.
 */
public class DepartmentAdapter extends BaseAdapter
{
  ArrayList<DepartmentModel> deptlist;
  Context context;
  LayoutInflater inflater;
  /**
   * Reset and reassigned on every getView call, so it only ever holds the cache of the row being
   * bound.
   */
  ViewCache viewCache;
  
  public DepartmentAdapter(Context context,ArrayList<DepartmentModel> deptlist)
  {
    this.context = context;
    this.deptlist = deptlist;
    inflater = LayoutInflater.from(context);
  }

 
@Override
public int getCount() {
	return deptlist.size();
}

@Override
public Object getItem(int position) {
	return deptlist.get(position);
}

@Override
public long getItemId(int position) {
	// The id is the position, so an item's id changes whenever the list order changes.
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	  View rowView = convertView;
	  viewCache = null;
	  if (rowView == null)
	  {
	      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      // Passing the parent with false applies the parent's layout parameters without attaching
	      // the row, because the list attaches it itself.
	      rowView = inflater.inflate(R.layout.custom_settings, parent, false);
	      viewCache = new ViewCache(rowView);
	      rowView.setTag(viewCache);
	  }
	  else
	  {
	      // The cast relies on every recycled row having come from this method with a ViewCache
	      // tag.
	      viewCache = (ViewCache) rowView.getTag();
	  }
	  RelativeLayout relativeMain = viewCache.getRelative();
      // Even positions, starting at 0, get the odd-row state.
      if (position % 2 == 0)
      {
          SetTheme.setOddRowStates(relativeMain, context);
      }
      else
      {
          SetTheme.setEvenRowStates(relativeMain, context);
      }

      TextView txtName = viewCache.getName();

      /* Set data into views */
      txtName.setText(deptlist.get(position).getDept().trim());
   

      return rowView;
  }

  
  /**
   * Holds one row's root view and its child views, each found on the first request and returned
   * from the field afterwards.
   */
  class ViewCache
  {
      View baseView;
      TextView txtDate;
      TextView txtName;
      RelativeLayout relativeMain;
      FrameLayout frames;
      Button btndelete;

      public ViewCache(View base) {
          this.baseView = base;
      }

 
      public TextView getName()
      {
          // If the lookup finds nothing, the field stays null and the search runs again on the
          // next call.
          if (txtName == null)
          {
              txtName = (TextView) baseView.findViewById(R.id.txtcontentname);
          }
          return txtName;
      }

      public RelativeLayout getRelative() {
          if (relativeMain == null)
          {
              relativeMain = (RelativeLayout) baseView.findViewById(R.id.relativeMain);
          }
          return relativeMain;
          
      }
     

      
  }

}
