// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.enums;

import java.util.HashMap;
import java.util.Map;

/** An ISO-639-2 language code as held in a lyrics frame (for example "eng"). */
public final class Language {

    private static final Map<String, Language> LANGUAGES = new HashMap<String, Language>();

    private final String code;

    private Language(String code) {
        this.code = code;
    }

    public static synchronized Language getLanguage(String code) {
        Language language = LANGUAGES.get(code);
        if (language == null) {
            language = new Language(code);
            LANGUAGES.put(code, language);
        }
        return language;
    }

    public String getCode() {
        return code;
    }
}
