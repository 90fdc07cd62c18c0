package com.pribetix.hola.launcher.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Classes a character for the A-Z list and gives the pinyin initial of a Chinese character.
 */
public class PinyinUtils {

    public static CharType getCharType(char c) {
        if (c >= '0' && c <= '9') {
            return CharType.NUM;
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return CharType.ALPHABET;
        }
        // Only the basic CJK Unified Ideographs block; extension and compatibility ideographs
        // count as ELSE.
        if (c >= '\u4e00' && c <= '\u9fa5') {
            return CharType.CHINESE;
        }
        return CharType.ELSE;
    }

    /**
     * Upper-case initial of the first pinyin reading, or '?' when the character has none.
     */
    public static char getInitial(char c) {
        // Null for characters without a reading; a character with several readings gives several,
        // and the first is used.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin == null || pinyin.length == 0 || pinyin[0].length() == 0) {
            return '?';
        }
        return Character.toUpperCase(pinyin[0].charAt(0));
    }
}
