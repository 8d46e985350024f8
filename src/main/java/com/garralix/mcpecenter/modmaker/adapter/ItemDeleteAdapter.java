/*
 * Lists custom items as rows with an id, name, type and asset icon, each with a delete button. The
 * button works on shared static state. It removes the row's index from MainActivity.items and
 * records the item id in ModEditorFragment.excludedNames. When the editor list has an adapter, it
 * also refreshes ModEditorFragment.itemAdapter and resizes ModEditorFragment.listItems. Removal
 * goes by index into MainActivity.items, not into the list passed here, so indexes in this adapter
 * must match that list.
 */
package com.garralix.mcpecenter.modmaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garralix.mcpecenter.modmaker.MainActivity;
import com.garralix.mcpecenter.modmaker.R;
import com.garralix.mcpecenter.modmaker.ModEditorFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemDeleteAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference; each map is expected to carry id, name, type, icon and texture.
     */
    private ArrayList<HashMap<String, String>> items;
    private static LayoutInflater inflater = null;
    private ImageLoader imageLoader;

    public ItemDeleteAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the row's map itself.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_custom_item, null);

        final TextView idItem = (TextView) vi.findViewById(R.id.itemId);
        final TextView nameItem = (TextView) vi.findViewById(R.id.itemName);
        final TextView typeItem = (TextView) vi.findViewById(R.id.itemType);
        final ImageView iconItem = (ImageView) vi.findViewById(R.id.imgIcon);
        final ImageButton btnDelete = (ImageButton) vi.findViewById(R.id.btnDelete);

        // Each map must carry an "icon" entry, even an empty one, because equals is called on it.
        final HashMap<String, String> item = items.get(position);
        idItem.setText(item.get("id"));
        nameItem.setText(item.get("name"));
        typeItem.setText(item.get("type"));

        // An empty icon falls back to the texture; either value becomes an asset path with ".png"
        // added.
        if (item.get("icon").equals(""))
            imageLoader.displayImage("assets://" + item.get("texture") + ".png", iconItem);
        else
            imageLoader.displayImage("assets://" + item.get("icon") + ".png", iconItem);

        // position is fixed when the row is bound. The click removes that index from
        // MainActivity.items and adds the id to excludedNames. The editor list is refreshed
        // and resized only once it has an adapter.
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An exception in any step is printed and stops the later steps, while the steps
                // already done stay applied.
                try {
                    MainActivity.items.remove(position);
                    // This runs after the removal, so a failed removal leaves excludedNames
                    // unchanged.
                    ModEditorFragment.excludedNames.add(item.get("id"));
                    if (ModEditorFragment.listItems.getAdapter() != null) {
                        ModEditorFragment.itemAdapter.notifyDataSetChanged();
                        ModEditorFragment.resizeListView(activity, ModEditorFragment.listItems);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return vi;
    }
}
