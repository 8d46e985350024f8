/*
 * Shows a grid of texture choices whose source depends on the "texture_type" argument.
 * onCreateView inflates the layout and finds the grid. setupGrid then picks a raw XML resource and
 * a column count for that type and calls loadTextureList. loadTextureList reads the resource,
 * turns each "entry" element into a map of name, type, thumb_url and texture_url, and attaches a
 * GridItemAdapter over that list.
 */
package com.garralix.mcpecenter.modmaker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garralix.mcpecenter.modmaker.adapter.GridItemAdapter;
import com.garralix.mcpecenter.modmaker.util.XmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TextureListFragment extends Fragment {
	
	private GridView gridView;
	private GridItemAdapter adapter;
	
	/**
	 * Rows handed to GridItemAdapter; the same list object is cleared and refilled on each load.
	 */
	private ArrayList<HashMap<String, String>> textureList = new ArrayList<HashMap<String, String>>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_texture_list, container, false);
		gridView = (GridView) rootView.findViewById(R.id.gridItem);
		
		// Must follow findViewById, since setupGrid sets the column count and the adapter on
		// gridView.
		setupGrid();
		
		return rootView;
	}
	
	private void setupGrid () {
		// The argument must be present; a type matching no case loads nothing and leaves the grid
		// without an adapter.
		String type = getArguments().getString("texture_type");
		switch (type) {
			case "ARMOR_TEXTURE":
				loadTextureList(R.raw.texture_armor);
				// Full armor and mob textures use 3 columns; icons and block or weapon textures
				// use 6.
				gridView.setNumColumns(3);
				break;
				
			case "ARMOR_ICON":
				loadTextureList(R.raw.icon_armor);
				gridView.setNumColumns(6);
				break;
				
			case "MOB_TEXTURE":
				loadTextureList(R.raw.texture_mob);
				gridView.setNumColumns(3);
				break;
				
			case "MOB_ICON":
				loadTextureList(R.raw.icon_mob);
				gridView.setNumColumns(6);
				break;
				
			case "BLOCK_TEXTURE":
				loadTextureList(R.raw.texture_block);
				gridView.setNumColumns(6);
				break;
				
			case "WEAPON_TEXTURE":
				loadTextureList(R.raw.texture_weapon);
				gridView.setNumColumns(6);
				break;
		}
	}
	
	protected void loadTextureList (int file) {
		// Clearing first keeps entries from an earlier load out of the new list.
		textureList.clear();
		XmlParser xmlParser = new XmlParser();
		InputStream is = getResources().openRawResource(file);
		StringBuilder contents = new StringBuilder();
		int read;
		byte[] b = new byte[1024];
		// Read the whole raw XML resource into a string
		try {
			while ((read = is.read(b)) >=0 ) 
				contents.append(new String (b, 0, read, "UTF-8"));
		} catch (IOException e) {
			// A read failure is printed, and parsing goes on with whatever bytes were read so far.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String xml = contents.toString();
		Document doc = xmlParser.parseXml(xml);
		// Every "entry" element in the document becomes one row, in document order; each map holds
		// what XmlParser.getValue returns for the four child names.
		NodeList nodeList = doc.getElementsByTagName("entry");
		for (int i =0; i < nodeList.getLength(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			Element element = (Element) nodeList.item(i);
			map.put("name", xmlParser.getValue (element, "name"));
			map.put("type", xmlParser.getValue (element, "type"));
			map.put("thumb_url", xmlParser.getValue (element, "thumb_url"));
			map.put("texture_url", xmlParser.getValue (element, "texture_url"));
			textureList.add(map);
		}
		// A new adapter is built on each load from the hosting activity, so the fragment must be
		// attached when this runs.
		adapter = new GridItemAdapter (getActivity().getApplicationContext(), getActivity(), textureList);
		gridView.setAdapter(adapter);
	}
	
}
