/*
 * Shows question-and-answer rows with an optional image and supports searching the question text.
 * The full list is kept in items and the shown list in filteredItems. getCount, getItem and
 * getView all read filteredItems, so positions refer to the filtered rows. The Filter builds its
 * result in performFiltering, which Android runs off the main thread, and publishResults swaps
 * that result in and notifies the list on the main thread.
 */
package com.garralix.mcpecenter.modmaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garralix.mcpecenter.modmaker.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionAdapter extends BaseAdapter implements Filterable {

	private Activity activity;
	private ArrayList<HashMap<String, String>> items;
	/**
	 * Starts as the same object as items, and goes back to it whenever the search text is empty.
	 */
	private ArrayList<HashMap<String, String>> filteredItems;
	private static LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public QuestionAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		this.activity = a;
		this.items = d;
		this.filteredItems = this.items;
		this.inflater = (LayoutInflater) this.activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return filteredItems.size();
	}

	public Object getItem(int position) {
		return filteredItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_question, null);
		}
		
		TextView questionView = (TextView) vi.findViewById(R.id.tv_question);
		TextView answerView = (TextView) vi.findViewById(R.id.tv_answer);
		ImageView imageView = (ImageView) vi.findViewById(R.id.img_question);
		HashMap<String, String> item = this.filteredItems.get(position);
		questionView.setText(item.get("question"));
		answerView.setText(item.get("answer"));
		// Each entry must carry image_url, even an empty one, because equals is called on it.
		if (item.get("image_url").equals("")) {
			imageView.setVisibility(View.GONE);
		} else {
			// A recycled row may have had its image hidden
			imageView.setVisibility(View.VISIBLE);
			this.imageLoader.displayImage(item.get("image_url"),
					imageView);
		}
		
		return vi;
	}

	@Override
	public Filter getFilter() {
		// Each call returns a new Filter; both of its callbacks read or write this adapter's
		// fields.
		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The cast matches what performFiltering stores in values: either items itself or
				// a new list of matches.
				filteredItems = (ArrayList<HashMap<String, String>>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// A null or empty constraint restores the whole list without copying it.
				if (constraint == null || constraint.length() == 0) {
					results.values = items;
					results.count = items.size();
				} else {
					ArrayList<HashMap<String, String>> filterList = new ArrayList<HashMap<String, String>>();
					for (HashMap<String, String> mapString : items) {
						if (mapString.get("question").toLowerCase().contains(constraint.toString().toLowerCase())) {
							filterList.add(mapString);
						}
					}
					results.values = filterList;
					results.count = filterList.size();
				}
				return results;
			}


		};
	}
}
