/*
 * The three cell layouts a learning-zone item can be drawn with.
 */
package com.torbeto.dermatology.learningzone;

public enum CellType
{
    LIST_CELL,
    DETAIL_TEXT,
    DETAIL_IMAGE;
}
