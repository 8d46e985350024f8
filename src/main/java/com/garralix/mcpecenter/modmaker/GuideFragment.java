/*
 * Shows the guide screen, whose one button asks the system to open a video through an ACTION_VIEW
 * intent; onCreateView wires the button to this fragment's onClick, which dispatches by view id to
 * openVideo.
 */
package com.garralix.mcpecenter.modmaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class GuideFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_guide, container, false);
		Button btnVideo = (Button) rootView.findViewById(R.id.btnVideo);
		btnVideo.setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btnVideo: openVideo(); break;
		}
	}

	private void openVideo() {
		// The intent uses the vnd.youtube scheme, so it resolves only where an installed app
		// handles that scheme; elsewhere nothing opens.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://46qgZZMRhM8")));
		} catch (ActivityNotFoundException ex) {
			// A missing handler raises ActivityNotFoundException, which is caught and only logged,
			// so the tap leaves the guide screen as it was.
			ex.printStackTrace();
		}
	}
	
}
