package com.torbeto.dermatology.exampicturequiz;

import com.a.a.g;
import com.a.a.i;

/**
 * Wraps one quiz entry, and each getter looks up a fixed key.
 */
public class PictureQuizItem
{
    
    private g data;
    
    public PictureQuizItem(g data)
    {
        this.data = data;
    }
    
    public String getQuestion()
    {
        return valueToString(data.a((Object)"Question"));
    }
    
    public String getImagePath()
    {
        // Image names are relative to the ExamZonePictureQuiz asset folder.
        return "ExamZonePictureQuiz/" + valueToString(data.a((Object)"Image"));
    }
    
    public String getAnswer()
    {
        return valueToString(data.a((Object)"Answer"));
    }
    
    private static String valueToString(i value)
    {
        // A missing value comes back as null.
        return value == null ? null : value.toString();
    }
}
