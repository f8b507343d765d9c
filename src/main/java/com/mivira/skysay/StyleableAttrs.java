package com.mivira.skysay;

/**
 * Attribute sets read by the custom views by position; the order is that of res/values/attrs.xml.
 */
public final class StyleableAttrs {

    public static final int[] CircleIndicator = R.styleable.CircleIndicator;

    public static final int[] ParallaxView = R.styleable.ParallaxView;

    public static final int[] RectImageView = R.styleable.RectImageView;

    public static final int[] Scanner = R.styleable.Scanner;

    private StyleableAttrs() {
    }
}
