package com.torbeto.dermatology.examscenarios;

import com.a.a.d;
import com.a.a.g;
import com.a.a.i;

import java.io.Serializable;

public class Scenario implements Serializable {

  private g data;
  
  public Scenario(g itemData) {
    data = itemData;
  }

  public String getTitle() {
    return toStringOrNull(data.a((Object) "QuestionTitle"));
  }

  public String getImagePath() {
    // A missing CaseImage gives the path "ExamZoneScenarios/null" through string concatenation.
    return "ExamZoneScenarios/" + toStringOrNull(data.a((Object) "CaseImage"));
  }

  public String getDescription() {
    // Only the first itemChild entry supplies the description, so itemChild must not be empty.
    d dictionaryArray = (d) data.a((Object) "itemChild");
    g dictionary = (g) dictionaryArray.a(0);
    return toStringOrNull(dictionary.a((Object) "ScenarioText"));
  }

  public String[][] getQuestionsAndAnswers() {
    String[][] ret = new String[2][];
    d children = (d) data.a((Object) "itemChild");
    ret[0] = new String[children.b()];
    ret[1] = new String[children.b()];
    for (int j=0; j<children.b(); j++) {
      g child = (g) children.a(j);
      ret[0][j] = toStringOrNull(child.a((Object) "QuestionText"));
      ret[1][j] = toStringOrNull(child.a((Object) "AnswerText"));
    }
    return ret;
  }

  /**
   * Turns an absent key into null instead of a NullPointerException.
   */
  private static String toStringOrNull(i elem) {
    return elem == null ? null : elem.toString();
  }

}
