/*
 * Binds news entries (maps with title, content and image_url) to rows with two texts and an
 * optional image. The image URL goes to the shared ImageLoader unchanged, with no asset prefix, so
 * it must already be a URI the loader can handle.
 */
package com.garralix.mcpecenter.modmaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garralix.mcpecenter.modmaker.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Held by reference, so callers must call notifyDataSetChanged after changing it.
	 */
	private ArrayList<HashMap<String, String>> items;
	private static LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public NewsAdapter (Activity a, ArrayList<HashMap<String, String>> d) {
		this.activity = a;
		this.items = d;
		this.inflater = (LayoutInflater) this.activity.getSystemService(
				(Context.LAYOUT_INFLATER_SERVICE));
		this.imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Only a null convertView leads to inflation; every field is rebound below, so a reused
		// row shows only the current entry.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_news, null);
		}
		
		TextView titleView = (TextView) vi.findViewById(R.id.tv_title);
		TextView contentView = (TextView) vi.findViewById(R.id.tv_content);
		ImageView imageView = (ImageView) vi.findViewById(R.id.img_news);
		HashMap<String, String> item = this.items.get(position);
		titleView.setText(item.get("title"));
		contentView.setText(item.get("content"));
		// Each entry must carry image_url, even an empty one, because equals is called on it; an
		// empty value hides the image.
		if (item.get("image_url").equals("")) {
			imageView.setVisibility(View.GONE);
		} else {
			// A recycled row may have had its image hidden
			imageView.setVisibility(View.VISIBLE);
			this.imageLoader.displayImage(item.get("image_url"), imageView);
		}

		return vi;
	}
}
