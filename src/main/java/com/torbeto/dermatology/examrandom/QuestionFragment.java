/*
 * Shows one question at a time from the hosting RandomTestQAActivity's array, with its position
 * and previous, next and answer buttons. currentIndex is package-visible state that the three
 * click listeners change or read. The next and previous listeners call showQuestion after each
 * change and set the buttons' enabled state; this class sets that state once, when the view is
 * built. The index is saved in the instance bundle, so a recreated fragment resumes at the same
 * question.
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

//this fragment lays out a layout in an activity and when the answer
//button is clicked, it puts a new AnswerFragment in place
public class QuestionFragment extends Fragment {

	public QuestionFragment() {
	}

	/**
	 * Zero-based index into getQuestions(), kept within 0..getLastQuestionIndex() by disabling the
	 * buttons at the ends.
	 */
	int currentIndex;
	
	private TextView questionView;
	private TextView questionNumberView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		//questionFragment only works with a RandomTestQAActivity
		if (!(activity instanceof RandomTestQAActivity))
			throw new IllegalArgumentException("QuestionFrag must be attached to a RandomTestQAActivity");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts at the first question; a saved "QuestionNumber" read in onCreateView(...) takes precedence.
		currentIndex = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View questionView = inflater.inflate(R.layout.frag_random_test_question, null);

		this.questionView = (TextView) questionView.findViewById(R.id.frtqQuestion);
		this.questionNumberView = (TextView) questionView.findViewById(R.id.frtqQuestionNumber);

		// savedInstanceState is null when the view is only rebuilt after a return from the back
		// stack; the instance, and so currentIndex, is kept in that case.
		if (savedInstanceState != null)
			currentIndex = savedInstanceState.getInt("QuestionNumber");

		this.showQuestion();

		View previousButton = questionView.findViewById(R.id.frtqPrevious);
		View nextButton = questionView.findViewById(R.id.frtqNext);

		// With a single question both checks hold, and both buttons start disabled.
		if (currentIndex == 0)
			previousButton.setEnabled(false);

		if (currentIndex == this.getLastQuestionIndex())
			nextButton.setEnabled(false);

		// Each listener gets both buttons so it can re-enable the opposite one.
		previousButton.setOnClickListener(new PreviousClickListener(this, previousButton,nextButton));
		nextButton.setOnClickListener(new NextClickListener(this, nextButton,previousButton));
		questionView.findViewById(R.id.frtqAnswer).setOnClickListener(new AnswerClickListener(this));

		return questionView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key that onCreateView(...) restores from.
		outState.putInt("QuestionNumber", currentIndex);
	}

	/**
	 * Needs an attached activity and a non-empty array. For example, index 4 of 29 questions shows
	 * "5 of 29 Questions".
	 */
	final void showQuestion() {

		TestQuestion[] questions = ((RandomTestQAActivity)getActivity()).getQuestions();

		questionView.setText(questions[currentIndex].getQuestion());

		int count = questions.length;
		questionNumberView.setText((Integer.toString(currentIndex + 1) + " of " + Integer.toString(count) + " Questions"));
	}

	/**
	 * Array length minus one: 29 questions give 28, and an empty array gives -1.
	 */
	final int getLastQuestionIndex() {
		return ((RandomTestQAActivity)getActivity()).getQuestions().length - 1;
	}
}
