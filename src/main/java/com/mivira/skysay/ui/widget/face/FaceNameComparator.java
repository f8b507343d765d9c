/*
 * Orders face file names numerically by the digits between a five-character prefix and a
 * four-character suffix.
 */
package com.mivira.skysay.ui.widget.face;

import java.util.Comparator;

public class FaceNameComparator implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        return Integer.valueOf(s1.substring(5, s1.length() - 4)) - Integer.valueOf(s2.substring(5, s2.length() - 4));
    }

}
