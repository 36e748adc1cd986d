/*
 * Read-only wrapper over one scenario dictionary from the parsed property list, giving its title,
 * asset image path, scenario text and question and answer pairs. Each getter reads the dictionary
 * afresh, and a missing string key comes back as null through toStringOrNull.
 */
package com.torbeto.dermatology.examscenarios;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.io.Serializable;

public class Scenario implements Serializable {

  private NSDictionary data;
  
  public Scenario(NSDictionary itemData) {
    data = itemData;
  }

  public String getTitle() {
    return toStringOrNull(data.objectForKey("QuestionTitle"));
  }

  public String getImagePath() {
    return "ExamZoneScenarios/" + toStringOrNull(data.objectForKey("CaseImage"));
  }

  /**
   * Assumes itemChild is an array with at least one dictionary, because the scenario text is kept
   * on the first child and not on the scenario itself.
   */
  public String getDescription() {
    NSArray dictionaryArray = (NSArray) data.objectForKey("itemChild");
    NSDictionary dictionary = (NSDictionary) dictionaryArray.objectAtIndex(0);
    return toStringOrNull(dictionary.objectForKey("ScenarioText"));
  }

  /**
   * Returns two parallel arrays, with row 0 holding the questions and row 1 the answers, both
   * indexed by child position. With three children, ret[0][2] and ret[1][2] form the last pair.
   */
  public String[][] getQuestionsAndAnswers() {
    String[][] ret = new String[2][];
    NSArray children = (NSArray) data.objectForKey("itemChild");
    ret[0] = new String[children.count()];
    ret[1] = new String[children.count()];
    for (int j=0; j<children.count(); j++) {
      NSDictionary child = (NSDictionary) children.objectAtIndex(j);
      ret[0][j] = toStringOrNull(child.objectForKey("QuestionText"));
      ret[1][j] = toStringOrNull(child.objectForKey("AnswerText"));
    }
    return ret;
  }

  private static String toStringOrNull(NSObject elem) {
    return elem == null ? null : elem.toString();
  }

}
