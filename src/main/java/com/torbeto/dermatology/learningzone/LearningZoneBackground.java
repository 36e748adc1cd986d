/*
 * Read-only pair of a background kind and a string value, built by LearningZoneItem.getBackground;
 * the value is a colour string for SOLID_COLOUR and an image file name for IMAGE_PATH.
 */
package com.torbeto.dermatology.learningzone;

public class LearningZoneBackground
{
    private BackgroundType type;
    private String value;

    public LearningZoneBackground(BackgroundType type, String value)
    {
        this.type = type;
        this.value = value;
    }

    public BackgroundType getType()
    {
        return type;
    }

    public String getValue()
    {
        return value;
    }
}
