/*
 * Shows the answer for one question index and wires a back button to AnswerBackClickListener.
 * newInstance passes the index in the argument bundle. The index points into the hosting
 * RandomTestQAActivity's question array, the same array QuestionFragment shows. The answer matches
 * the question only while that array keeps its order.
 */
package com.torbeto.dermatology.examrandom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbeto.dermatology.R;

public class AnswerFragment extends Fragment {
	public static AnswerFragment newInstance(int questionNumber) {
		AnswerFragment result = new AnswerFragment();
		
		Bundle args = new Bundle();
		// Arguments, unlike a plain field, are kept when the system recreates the fragment.
		args.putInt("AnswerNumber", questionNumber);
		result.setArguments(args);
		
		return result;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Fails at attach time rather than later at the cast in onCreateView.
		if (!(activity instanceof RandomTestQAActivity))
			throw new IllegalArgumentException("AnswerFrag must be attached to a RandomTestQAActivity");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View answerView = inflater.inflate(R.layout.frag_random_test_answer, null);
		
		TextView answerText = (TextView)answerView.findViewById(R.id.frtaAnswer);
	
		int questionNumber = getArguments().getInt("AnswerNumber");
		TestQuestion[] questions = ((RandomTestQAActivity)getActivity()).getQuestions();
		// Index 2, for example, shows the answer of the third question in the shuffled array.
		answerText.setText(questions[questionNumber].getAnswer());
		
		View backToQuestion = answerView.findViewById(R.id.frtaBackToQuestion);
		backToQuestion.setOnClickListener(new AnswerBackClickListener(this));
		
		return answerView;
	}
}
