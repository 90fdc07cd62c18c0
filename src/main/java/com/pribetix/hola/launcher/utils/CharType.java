package com.pribetix.hola.launcher.utils;

/**
 * Class of the first character of an app title in the A-Z list.
 */
public enum CharType {
    /**
     * Set by PinyinUtils.getCharType: digits, basic Chinese ideographs, Latin letters, or anything
     * else.
     */
    NUM, CHINESE, ELSE, ALPHABET
}
