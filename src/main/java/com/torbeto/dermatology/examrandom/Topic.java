/*
 * Lists the test topics; each constant carries its plist asset path, display name, button image
 * path and question count. Declaration order matters. The chooser tags each toggle with its
 * ordinal and indexes topicSelected by it, and QuestionLoader maps flag ii back to values()[ii].
 */
package com.torbeto.dermatology.examrandom;

public enum Topic {

	/**
	 * The counts of all eight topics add up to 131 questions.
	 */
	BACKGROUND_KNOWLEDGE(
			"RandomTest/BackgroundKnowledge.plist",
			"Background Knowledge",
			"LearningZoneButtons/c.png", 21),

	EMERGENCY_DERMATOLOGY(
			"RandomTest/EmergencyDermatology.plist",
			"Emergency Dermatology",
			"LearningZoneButtons/d.png", 27),

	SKIN_INFECTIONS_INFESTATIONS(
			"RandomTest/SkinInfectionsAndInfestations.plist",
			"Skin Infection/Infestations",
			"LearningZoneButtons/e.png", 10),

	SKIN_CANCER(
			"RandomTest/SkinCancer.plist",
			"Skin Cancer",
			"LearningZoneButtons/f.png", 16),

	INFLAMMATORY_SKIN_CONDITIONS(
			"RandomTest/InflammatorySkinConditions.plist",
			"Inflammatory Skin Conditions",
			"LearningZoneButtons/g.png", 15),

	COMMON_IMPORTANT_PROBLEMS(
			"RandomTest/CommonImportantProblems.plist",
			"Common Important Problems",
			"LearningZoneButtons/h.png", 24),

	MANAGEMENT(
			"RandomTest/Management.plist",
			"Management",
			"LearningZoneButtons/i.png", 13),

	PRACTICAL_SKILLS(
			"RandomTest/PracticalSkills.plist",
			"Practical Skills",
			"LearningZoneButtons/j.png", 5);

	private String plistPath;
	private String topicName;
	private String imagePath;
	/**
	 * Used in the chooser's running total; QuestionLoader loads whatever entries the plist holds.
	 */
	private int questionCount;

	private Topic(String plistPath, String topicName, String imagePath, int questionCount) {
		this.plistPath = plistPath;
		this.topicName = topicName;
		this.imagePath = imagePath;
		this.questionCount = questionCount;
	}

	public String getPlistPath() {
		return plistPath;
	}
	public String getTopicName() {
		return topicName;
	}
	public String getImagePath() {
		return imagePath;
	}
	public int getQuestionCount() {
		return questionCount;
	}
}
