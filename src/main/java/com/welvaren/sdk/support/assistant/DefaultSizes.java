/*
 * Mutable static heights shared by the process; FloatProperty.fromJson replaces them with parsed
 * values above 10.
 */
package com.welvaren.sdk.support.assistant;

public class DefaultSizes {

    public static float floatIconHeight  = 50;

    public static float btnMenuHeight    = 44;
    public static float hiddenShareHeight    = 56;
    public static float btnShareHeight    = 56;
    public static float hiddenCloseHeight    = 48;
    public static float btnCloseHeight    = 48;

}
