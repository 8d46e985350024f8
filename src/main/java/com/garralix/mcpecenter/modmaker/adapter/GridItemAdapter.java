/*
 * Fills the texture picker grid with one asset image per map. On tap, it stores the chosen texture
 * in static fields of CustomItemFragment and pops the back stack so that the previous screen can
 * read them.
 */
package com.garralix.mcpecenter.modmaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garralix.mcpecenter.modmaker.R;
import com.garralix.mcpecenter.modmaker.CustomItemFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class GridItemAdapter extends BaseAdapter {

	private Context context;
	private Activity activity;
	private ArrayList<HashMap<String, String>> items;
	private static LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public GridItemAdapter (Context c, Activity a, ArrayList<HashMap<String, String>> d) {
		this.context = c;
		this.activity = a;
		this.items = d;
		this.inflater = (LayoutInflater) this.activity.getSystemService(
				(Context.LAYOUT_INFLATER_SERVICE));
		// ImageLoader.getInstance returns the library's shared instance, which must be initialised
		// before displayImage is called.
		this.imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.grid_item, null);
		
		ImageView iconView = (ImageView) vi.findViewById(R.id.list_image);

		HashMap<String, String> item = this.items.get(position);
		final String type = item.get("type");
		final String thumb_url = item.get("thumb_url");
		final String texture_url = item.get("texture_url");
		if (thumb_url.equals("")) {
			this.imageLoader.displayImage("assets://"+ texture_url +".png",
					iconView);
		} else {
			this.imageLoader.displayImage("assets://"+ thumb_url +".png",
					iconView);
		}
		
		// A new listener is set on each bind, so a recycled view always reports the item it now
		// shows; the values it uses are captured as finals.
		iconView.setOnClickListener(new View.OnClickListener () {
			
			// The activity must be an AppCompatActivity for the cast before popBackStack; popping
			// returns to the previous back stack entry.
			public void onClick (View v) {
				// Remember the selected texture
				CustomItemFragment.mobType = type;
				// textureOverride receives thumb_url as it is, so it is empty when the entry had
				// no thumbnail.
				CustomItemFragment.textureOverride = thumb_url;
				CustomItemFragment.texturePath = texture_url;
				((android.support.v7.app.AppCompatActivity)activity).getSupportFragmentManager().popBackStack();
			}
		});

		return vi;
	}
}
