/*
 * Holds the parsed CaseScenarios.plist asset in one static array shared by every caller. load
 * fills it once and unload drops it.
 */
package com.torbeto.dermatology.examscenarios;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.torbeto.dermatology.Logger;

import java.io.InputStream;

public class ScenarioStore {
  
  private static NSArray plist;
  
  public static Scenario[] getAll() {
    if (plist == null) {
      throw new IllegalStateException("You needed to call setup(context) first.");
    }
    // Each call makes a fresh Scenario wrapper for every entry, in plist order.
    Scenario[] ret = new Scenario[plist.count()];
    for (int i=0; i<ret.length; i++) {
      ret[i] = new Scenario((NSDictionary) plist.objectAtIndex(i));
    }
    return ret;
  }

  public static void load(Context context) {
    if (plist == null) {
      try {
        InputStream plistStream = context.getAssets().open("CaseScenarios.plist");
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
