/*
 * Pairs a pattern string with a format string, both set by the constructor and read through
 * package-private getters.
 */
package com.lge.telephony.utils;

class PatternPair {
    String msPattern;
    String msFormat;

    public PatternPair(String pattern, String format) {
        msPattern = pattern;
        msFormat = format;
    }

    String getPattern() {
        return msPattern;
    }

    String getFormat() {
        return msFormat;
    }

}
