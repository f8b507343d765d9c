/*
 * Converts text to pinyin through pinyin4j, using one lower-case, toneless output format held by a
 * lazily created shared instance. Each char is looked up on its own. Chinese characters become
 * their first listed reading, and anything pinyin4j returns no reading for is copied through
 * unchanged.
 */
package com.mivira.skysay.utils.comparator;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese characters in pinyin (lower case, no tones) for name search.
 */
public class PinyinHelper {

    /**
     * Created on the first getInstance call; the synchronized getter keeps it to a single
     * instance.
     */
    private static PinyinHelper instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        // With these settings a reading is plain lower-case letters, with no tone marks and no
        // tone digits.
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /** Each character's first reading; other characters are kept as they are. */
    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        // Null input gives an empty string.
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            if (readings != null && readings.length > 0) {
                // Only the first of several readings is used, so each character contributes
                // exactly one spelling.
                sb.append(readings[0]);
            } else {
                // Latin letters, digits and punctuation get no reading and are kept as they are;
                // for example "a李" becomes "ali".
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
