/*
 * Shows the start screen with two buttons that each swap the content of frame_container for a new
 * fragment, either the mod editor or the guide. The click handler dispatches on view id, and each
 * transaction is added to the back stack under its tag, so pressing back returns to this screen.
 */
package com.garralix.mcpecenter.modmaker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class HomeFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		Button btnStart = (Button) rootView.findViewById(R.id.btnStart);
		Button btnGuide = (Button) rootView.findViewById(R.id.btnGuide);
		btnStart.setOnClickListener(this);
		btnGuide.setOnClickListener(this);
		
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btnStart: openEditor(); break;
			case R.id.btnGuide: openGuide(); break;
		}
	}

	private void openEditor() {
		Fragment fragment = new ModEditorFragment();
		FragmentTransaction ftrans = getActivity().getSupportFragmentManager().beginTransaction();
		ftrans.replace(R.id.frame_container, fragment, "TAG_EDITOR_FRAGMENT");
		// Recording the transaction lets popBackStack or the back key undo the replace and bring
		// this screen back.
		ftrans.addToBackStack("TAG_EDITOR_FRAGMENT");
		ftrans.commit();
	}
	
	private void openGuide() {
		Fragment fragment = new GuideFragment();
		FragmentTransaction ftrans = getActivity().getSupportFragmentManager().beginTransaction();
		ftrans.replace(R.id.frame_container, fragment, "TAG_GUIDE_FRAGMENT");
		ftrans.addToBackStack("TAG_GUIDE_FRAGMENT");
		ftrans.commit();
	}

}
