/*
 * Builds the screen for one quiz question: a numbered title, the image, the question text, and two
 * ways onward. Tapping the image opens it in the pan-and-zoom view and the answer button flips to
 * the answer for the same index; both replace this fragment and keep it on the back stack.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbeto.dermatology.BitmapRounder;
import com.torbeto.dermatology.FullWidthImage;
import com.torbeto.dermatology.R;
import com.torbeto.dermatology.Logger;

import java.io.IOException;
import java.io.InputStream;

public class QuestionFragment extends Fragment
{
    
    public static QuestionFragment newInstance(int which)
    {
        QuestionFragment frag = new QuestionFragment();
        Bundle bundle = new Bundle();
        // The key "Which" differs in case from the "which" key AnswerFragment uses; each class
        // reads back only its own.
        bundle.putInt("Which", which);
        frag.setArguments(bundle);
        return frag;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_picture_quiz_question, null);
        
        int number = getArguments().getInt("Which");
        
        TextView txtTitle = (TextView)view.findViewById(R.id.pqqTitle);
        // The index is zero-based, so index 0 is titled Question 1, matching the list rows.
        txtTitle.setText("Question " + (number + 1));
        
        // Throws IllegalStateException if the shared quiz data is not loaded.
        PictureQuizItem item = PictureQuizData.getItem(number);
        
        // Load image
        
        FullWidthImage iv = (FullWidthImage)view.findViewById(R.id.pqqImage);
        
        String imagePath = item.getImagePath();
        loadImage(iv, imagePath);
        
        TextView txtQuestion = (TextView)view.findViewById(R.id.pqqQuestion);
        txtQuestion.setText(item.getQuestion());
        
        // The same asset path is passed on so the pan-and-zoom view can load the image itself.
        iv.setOnClickListener(new ImageClickListener(this, imagePath));
        
        // The zero-based index is passed through unchanged so the answer matches this question.
        view.findViewById(R.id.pqqAnswerButton).setOnClickListener(new AnswerButtonListener(this, number));
        
        return view;
    }
    
    /**
     * Unlike the list thumbnail, this decodes the asset at full size, then rounds the corners and
     * rotates portrait images the same way before handing the result to the view.
     */
    private void loadImage(FullWidthImage iv, String imagePath)
    {
        try
        {
            InputStream is = getActivity().getAssets().open(imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            
            bitmap = BitmapRounder.roundCorners(bitmap, 10.0F, getActivity());
            
            // Portrait images are shown rotated to landscape
            if (bitmap.getHeight() > bitmap.getWidth())
            {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                // Rounding before rotating still leaves all four corners rounded, and the swap
                // turns a 600 by 900 image into 900 by 600.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            
            iv.setBitmap(bitmap);
        }
        catch (IOException ioe)
        {
            // On a read failure the image view gets no bitmap and the rest of the screen still
            // shows.
            Logger.logError("Error decoding bitmap in " + getClass().toString(), ioe);
        }
    }
}
