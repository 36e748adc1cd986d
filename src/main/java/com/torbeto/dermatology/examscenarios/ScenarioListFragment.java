/*
 * Builds the scenario browser: one tall cell per scenario from ScenarioStore, each with its title,
 * a reduced rounded thumbnail and a click listener that opens the matching detail fragment. The
 * store must already be loaded, which ScenariosActivity does in onCreate before it adds this
 * fragment; otherwise getAll throws.
 */
package com.torbeto.dermatology.examscenarios;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbeto.dermatology.BitmapRounder;
import com.torbeto.dermatology.Logger;
import com.torbeto.dermatology.R;

import java.io.InputStream;

public class ScenarioListFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Scenario[] scenarios = ScenarioStore.getAll();

    View root = inflater.inflate(R.layout.frag_scenarios_list, null);
    TextView title = (TextView) root.findViewById(R.id.fragScenariosTitle);
    title.setText("Case Scenarios Browser");
    
    ViewGroup innerContainer = (ViewGroup) root.findViewById(R.id.fragScenariosContainer);
    for (int i=0; i<scenarios.length; i++) {
      final View v = inflater.inflate(R.layout.list_cell_tall, null);
      // ScenarioClickListener reads this boxed position back to pick scenarios[i].
      v.setTag(i);

      // The first and last cells get the rounded-end selectors. With a single scenario the first
      // test wins, so that cell gets the top style.
      if (i == 0) {
        v.setBackgroundResource(R.drawable.list_cell_top_selector);
      } else if (i == scenarios.length - 1) {
        v.setBackgroundResource(R.drawable.list_cell_bottom_selector);
      } else {
        v.setBackgroundResource(R.drawable.list_cell_middle_selector);
      }
      
      TextView label = (TextView) v.findViewById(R.id.listCellText);
      label.setText(scenarios[i].getTitle());
      ImageView image = (ImageView) v.findViewById(R.id.listCellColourSquare);
      try {
        InputStream is = this.getActivity().getAssets().open(scenarios[i].getImagePath());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // An inSampleSize of 4 divides each dimension by four, so an 800x600 asset decodes to
        // 200x150.
        opts.inSampleSize = 4; // thumbnails only need a quarter of the resolution
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        is.close();
        Bitmap rounded = BitmapRounder.roundCorners(bitmap, 10, this.getActivity());
        image.setImageBitmap(rounded);
      } catch (Exception e) {
        Logger.logError("Error decoding bitmap in " + this.getClass().toString(), e);        
      }
      
      // Every cell shares the same array, and only the tag tells the listener which scenario to
      // open.
      v.setOnClickListener(new ScenarioClickListener(this, scenarios));
      
      innerContainer.addView(v);
    }
    
    return root;
  }
}
