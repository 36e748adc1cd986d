/*
 * Holds the parsed LearningZone.plist asset in one static array and finds items in its tree by
 * comma-separated index paths such as 2,0,3.
 */
package com.torbeto.dermatology.learningzone;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.torbeto.dermatology.Logger;

import java.io.InputStream;

public class ZoneStore {
  private static NSArray plist;
  
  public static LearningZoneItem[] getAll() {
    if (plist == null) {
      throw new IllegalStateException("You need to call setup(context) before this.");
    }
    LearningZoneItem[] ret = new LearningZoneItem[plist.count()];
    for (int i=0; i<plist.count(); i++) {
      // Each top-level item is keyed by its own index as a string, which is the first step of
      // every path.
      ret[i] = new LearningZoneItem(i+"", (NSDictionary) plist.objectAtIndex(i));
    }
    return ret;
  }

  /**
   * For 2,0,3 it wraps root entry 2, then takes child 0 of that entry, then child 3 of that child.
   * Each step must parse as an int and be in range, so an empty string throws
   * NumberFormatException.
   */
  public static LearningZoneItem getByPath(String index) {
    String[] path = index.split(",");
    LearningZoneItem item = null;
    for (int i=0; i<path.length; i++) {
      int p = Integer.parseInt(path[i]);
      if (i == 0) {
        item = new LearningZoneItem(p+"", (NSDictionary) plist.objectAtIndex(p));
      } else {
        LearningZoneItem[] children = item.getChildren();
        item = children[p];
      }
    }
    return item;
  }
  
  public static void load(Context context) {
    if (plist == null) {
      try {
        InputStream plistStream = context.getAssets().open("LearningZone.plist");
        plist = (NSArray) PropertyListParser.parse(plistStream);
        plistStream.close();
      } catch (Exception e) {
        Logger.logError("Error parsing Plist", e);
      }
    }
  }

  public static boolean isLoaded() {
    return plist != null;
  }
  
  public static void unload() {
    plist = null;
  }
}
