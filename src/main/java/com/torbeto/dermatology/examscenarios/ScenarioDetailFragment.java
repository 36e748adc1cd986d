/*
 * Fragment that shows one scenario: its title, a corner-rounded image from the assets, the
 * scenario text, and one question row per child with its answer. The scenario travels in the
 * arguments bundle set by newInstance, so onCreateView can read it back even after the system
 * recreates the fragment. Each question row gets its own AnswerToggleListener, bound to that row's
 * answer view.
 */
package com.torbeto.dermatology.examscenarios;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbeto.dermatology.BitmapRounder;
import com.torbeto.dermatology.FullWidthImage;
import com.torbeto.dermatology.Logger;
import com.torbeto.dermatology.R;

import java.io.InputStream;

public class ScenarioDetailFragment extends Fragment {

  public static ScenarioDetailFragment newInstance(Scenario scenario) {
    ScenarioDetailFragment frag = new ScenarioDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable("Scenario", scenario);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Requires a fragment built through newInstance. Otherwise getArguments returns null and this
    // line throws.
    Scenario scenario = (Scenario) this.getArguments().getSerializable("Scenario");
    
    View root = inflater.inflate(R.layout.frag_scenarios_detail, null);

    ViewGroup innerContainer = (ViewGroup) root.findViewById(R.id.fragScenariosContainer);
    
    TextView title = (TextView) root.findViewById(R.id.fragScenariosTitle);
    title.setText(scenario.getTitle());
    FullWidthImage image = (FullWidthImage) innerContainer.findViewById(R.id.fragScenariosImage);
    // A failure while opening, decoding or rounding the image is only logged. The image view stays
    // as inflated, and the rest of the page is still filled in.
    try {
      int radius = 10;
      InputStream is = this.getActivity().getAssets().open(scenario.getImagePath());
      Bitmap b = BitmapFactory.decodeStream(is);
      is.close();
      // DENSITY_NONE keeps the bitmap from being rescaled for screen density when it is drawn.
      b.setDensity(Bitmap.DENSITY_NONE);
      b = BitmapRounder.roundCorners(b, radius, this.getActivity());
      image.setBitmap(b);
    } catch (Exception e) { 
      Logger.log("Error decoding bitmap in " + this.getClass().toString());
    }
    TextView description = (TextView) innerContainer.findViewById(R.id.fragScenariosDescription);
    description.setText(scenario.getDescription());
    
    String[][] questions = scenario.getQuestionsAndAnswers();
    // questions[0].length equals the number of children, so the rows appear in the order of the
    // plist children.
    for (int i=0; i<questions[0].length; i++) {
      View qa = inflater.inflate(R.layout.scenario_q_and_a, null);
      TextView question = (TextView) qa.findViewById(R.id.scenarioQuestion);
      question.setText(questions[0][i]);
      TextView answer = (TextView) qa.findViewById(R.id.scenarioAnswer);
      answer.setText(questions[1][i]);
      
      question.setOnClickListener(new AnswerToggleListener(this, answer));
      
      innerContainer.addView(qa);
    }
    
    return root;
  }
  
}
