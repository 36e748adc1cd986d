package com.torbeto.dermatology.examscenarios;

import android.content.Context;

import com.a.a.d;
import com.a.a.g;
import com.a.a.l;
import com.torbeto.dermatology.Logger;

import java.io.InputStream;

public class ScenarioStore {
  
  /**
   * Shared by all activity instances until unload() clears it.
   */
  private static d plist;
  
  public static Scenario[] getAll() {
    if (plist == null) {
      throw new IllegalStateException("You needed to call setup(context) first.");
    }
    Scenario[] ret = new Scenario[plist.b()];
    for (int i=0; i<ret.length; i++) {
      ret[i] = new Scenario((g) plist.a(i));
    }
    return ret;
  }

  /**
   * Does nothing when already loaded. A parse or I/O failure is only logged, leaving plist null,
   * so getAll() throws.
   */
  public static void load(Context context) {
    if (plist == null) {
      try {
        InputStream plistStream = context.getAssets().open("CaseScenarios.plist");
        plist = (d) l.a(plistStream);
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
