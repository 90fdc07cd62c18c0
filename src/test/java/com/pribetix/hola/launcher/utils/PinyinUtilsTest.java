/*
 * Checks PinyinUtils.getCharType on a digit, a Latin letter, a Han character and two other
 * characters. Also checks getInitial on two Han characters and on a symbol.
 */
package com.pribetix.hola.launcher.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PinyinUtilsTest {

    @Test
    public void charTypes() {
        assertEquals(CharType.NUM, PinyinUtils.getCharType('7'));
        assertEquals(CharType.ALPHABET, PinyinUtils.getCharType('q'));
        assertEquals(CharType.CHINESE, PinyinUtils.getCharType('\u4e2d'));
        assertEquals(CharType.ELSE, PinyinUtils.getCharType('@'));
        // An accented Latin letter is expected as ELSE, not ALPHABET.
        assertEquals(CharType.ELSE, PinyinUtils.getCharType('\u00e9'));
    }

    @Test
    public void initialOfChineseIsItsPinyinLetter() {
        assertEquals('Z', PinyinUtils.getInitial('\u4e2d'));
        assertEquals('B', PinyinUtils.getInitial('\u5317'));
        // A character that is not Han gets '?' as its initial.
        assertEquals('?', PinyinUtils.getInitial('@'));
    }
}
