/*
 * Holds the parsed quiz plist in one static field shared by the activity and all its fragments.
 * load parses the asset only while nothing is held, the accessors build fresh item wrappers from
 * the array on each call and throw if nothing is loaded, and release drops the array so the next
 * load parses again.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.torbeto.dermatology.Logger;

import java.io.InputStream;

public class PictureQuizData
{
    
    private static NSArray plist;
    
    public static PictureQuizItem[] getItems()
    {
        if (null == plist)
        {
            throw new IllegalStateException("You needed to call setup(context) first.");
        }
        
        int count = plist.count();
        
        PictureQuizItem items[] = new PictureQuizItem[count];
        
        for (int i = 0; i < items.length; i++)
        {
            // Each entry must be a dictionary, or the cast fails here.
            items[i] = new PictureQuizItem((NSDictionary)plist.objectAtIndex(i));
        }
        
        return items;
    }
    
    public static PictureQuizItem getItem(int index)
    {
        if (null == plist)
        {
            throw new IllegalStateException("You needed to call setup(context) first.");
        }
        
        // A new wrapper is made on every call, so callers need not keep items around.
        return new PictureQuizItem((NSDictionary)plist.objectAtIndex(index));
    }
    
    public static void load(Context context)
    {
        if (null == plist)
        {
            try
            {
                InputStream is = context.getAssets().open("PictureQuiz.plist");
                plist = (NSArray)PropertyListParser.parse(is);
                is.close();
            }
            catch (Exception e)
            {
                // A failed parse, including a root that is not an array, is only logged and leaves
                // plist null, so isLoaded stays false and the accessors throw later.
                Logger.logError("Error parsing Plist", e);
            }
        }
    }
    
    public static boolean isLoaded()
    {
        return null != plist;
    }
    
    public static void release()
    {
        plist = null;
    }
}
