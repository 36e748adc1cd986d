/*
 * Read-only view of one quiz dictionary that returns the question, image and answer entries as
 * strings.
 */
package com.torbeto.dermatology.exampicturequiz;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

public class PictureQuizItem
{
    
    private NSDictionary data;
    
    public PictureQuizItem(NSDictionary data)
    {
        this.data = data;
    }
    
    public String getQuestion()
    {
        return valueToString(data.objectForKey("Question"));
    }
    
    public String getImagePath()
    {
        // Image names are relative to the ExamZonePictureQuiz asset folder; a missing Image key
        // yields a path ending in the text null.
        return "ExamZonePictureQuiz/" + valueToString(data.objectForKey("Image"));
    }
    
    public String getAnswer()
    {
        return valueToString(data.objectForKey("Answer"));
    }
    
    private static String valueToString(NSObject value)
    {
        // A missing key gives null rather than throwing.
        return value == null ? null : value.toString();
    }
}
