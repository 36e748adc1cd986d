/*
 * Two ways a learning-zone background can be given: a solid colour or an image path.
 */
package com.torbeto.dermatology.learningzone;

enum BackgroundType
{
    SOLID_COLOUR,
    IMAGE_PATH;
}
