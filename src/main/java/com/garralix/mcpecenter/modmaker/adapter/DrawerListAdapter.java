/*
 * Binds a list of ModItem objects to drawer rows, each showing an icon and a name, plus a version
 * label for active items.
 */
package com.garralix.mcpecenter.modmaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralix.mcpecenter.modmaker.R;
import com.garralix.mcpecenter.modmaker.model.ModItem;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so changes made elsewhere show up after notifyDataSetChanged.
	 */
	private ArrayList<ModItem> items;

	public DrawerListAdapter (Context context, ArrayList<ModItem> navDrawerItems){
		this.context = context;
		this.items = navDrawerItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);		
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the item, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; every field is set below, so a
		// reused row carries nothing over.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		TextView txtVersion = (TextView) convertView.findViewById(R.id.counter);

		// getIndex is used as a drawable resource id.
		imgIcon.setImageResource(items.get(position).getIndex());
		txtTitle.setText(items.get(position).getName());

		if (items.get(position).isActive()) {
			txtVersion.setText(items.get(position).getVersion());
			txtVersion.setVisibility(View.VISIBLE);
		} else {
			// Hiding the label on inactive items keeps a recycled row from showing another item's
			// version.
			txtVersion.setVisibility(View.GONE);
		}

		return convertView;
	}
}
