/*
 * Returns an index letter for a name: the first letter of the first pinyin reading when pinyin4j
 * recognises the first character, otherwise the character itself, upper-cased, with "#" for
 * anything outside A to Z. Example: "apple" gives "A" and "1abc" gives "#".
 */
package com.mivira.skysay.ui.widget;

public class SectionLetters {

    public static String getSectionLetter(String name) {
        // An empty name throws here.
        char first = name.charAt(0);
        String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(first);
        String ordinal;
        if (pinyins != null) ordinal = "" + pinyins[0].charAt(0);
        else ordinal = "" + first;

        return !"ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(ordinal.toUpperCase()) ? "#" : ordinal.toUpperCase();
    }

}
