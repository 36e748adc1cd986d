/*
 * Shows one asset image in a pan/zoom view: newInstance stores the asset name in the arguments,
 * and onCreateView reads it back to load that image and set a corner-rounding filter.
 */
package com.torbeto.dermatology;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;

/**
 * A fragment for containing a single pan/zoom image
 */
public class PanZoomFragment extends Fragment {
	public static PanZoomFragment newInstance(String imageName) {
		PanZoomFragment fragment = new PanZoomFragment();
		Bundle arguments = new Bundle();
		arguments.putString("ImageName", imageName);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ui = inflater.inflate(R.layout.frag_pan_zoom, null);
		PanZoomImage imager = (PanZoomImage) ui.findViewById(R.id.panZoomImage);
		imager.setStartingScaleFillsScreen(false);

		InputStream bitmapStream;
		try {
			bitmapStream = getActivity().getAssets().open(getArguments().getString("ImageName"));
			// The view copies the whole stream into memory, so closing it right after is fine; a
			// failed open is only logged and the view stays blank.
			imager.setBitmap(bitmapStream);
			bitmapStream.close();
		} catch (IOException e) {
			Logger.logError("Error opening image for PanZoomFrag", e);
		}
		imager.setBitmapModifier(new RoundCornerModifier(this));
		return ui;
	}
}
