/*
 * Wraps the native FOTA library behind instance methods that mostly pass straight through to
 * Native and return its int codes. The path in m_PackagePath feeds PrepareUpdate, which falls back
 * to the default cache path when none is set. The three update entry points each derive a language
 * id from the default locale and call the same native DoUpdate with a different test-mode flag.
 * Callbacks registered here are stored in a static field of Native, so every instance of this
 * class shares them. RemovePackage works only on the default path.
 */
package com.lge.fota;

import android.util.Log;

import java.io.File;

public class DmcFotaInerface {
    private static final String TAG = "LGE_FOTA";
    /**
     * Used by PrepareUpdate when no path has been set, and always by RemovePackage.
     */
    private static final String m_DefaultPackagePath = "/cache/fota/dlpkgfile";

    /**
     * Null until SetPackagePath is called; setting it back to null restores the default path for
     * PrepareUpdate.
     */
    private String m_PackagePath = null;
    
    public int ReadUsd() {
            // Both arguments are fixed at zero; this method chooses no native mode or option
            // values.
            return Native.GetUsd(0, 0);
    }

    public int ClearUsd() {
        return Native.ClearUsd();
    }

    public int Validation(){
         return Native.ValidatePackage();
    }

    public int GetResult() {
        return Native.GetResult(0);
    }

    /**
     * Deletes only the file at the default path, even when SetPackagePath chose another, and
     * returns 0 whether the file was missing or the delete failed.
     */
    public int RemovePackage() {
         File f = new File(m_DefaultPackagePath);
        Log.d(TAG,"RemovePackage : " + f);

        if (f.exists()) {
            f.delete();
        }

        return 0;
    }

    public int PrepareUpdate() {

        if (m_PackagePath == null) {
             return Native.PrepareUpdate(m_DefaultPackagePath);
        } else {
             return Native.PrepareUpdate(m_PackagePath);
        }

    }

    /**
     * Normal update: the locale-derived language id with FOTA_TEST_MODE_NONE. DoDebugModeUpdate
     * and DoTargetValidation differ only in the flag they pass.
     */
    public int DoUpdate() {
        int language = GetLanguage();

        Log.d(TAG, "DoUpdate - language : " + language + ", Option : " + FOTA_TEST_MODE_NONE);
        return Native.DoUpdate(language, FOTA_TEST_MODE_NONE);
    }

    public int DoDebugModeUpdate() {
        int language = GetLanguage();

        Log.d(TAG, "DoUpdate - language : " + language + ", Option : " + FOTA_TEST_MODE_DEBUG_MODE);
        return Native.DoUpdate(language, FOTA_TEST_MODE_DEBUG_MODE);
    }

    public int DoTargetValidation() {
        int language = GetLanguage();

        Log.d(TAG, "DoTargetValidation - language : " + language);
        return Native.DoUpdate(language, FOTA_TEST_MODE_VERIFY_TARGET);
    }
	
    /**
     * The callback is held in a static field of Native, so it replaces any callback set through
     * another instance and stays until RemoveCallback.
     */
    public void SetCallback(DmcFotaNativeInterface FotaInterface) {
        Native.SetCallback(FotaInterface);
    }

    public void RemoveCallback() {
        Native.RemoveCallback();
    }


    public void SetPackagePath( String filename ) {

        m_PackagePath = filename;
    }

    /**
     * Maps the default locale's language code to one of the UI_*_LANG ids below, testing codes in
     * order and falling back to UI_ENGLISH_LANG for English and for any code not listed. Only
     * Chinese and Portuguese also look at the full locale string: for example, a pt_BR locale
     * gives 32, while pt_PT or a bare pt gives 17.
     */
    private int GetLanguage()
        {
            int lang = UI_ENGLISH_LANG;
            String language = java.util.Locale.getDefault().getLanguage();
            String language_country = java.util.Locale.getDefault().toString();

            Log.d(TAG, "Language : " + language);
            Log.d(TAG, "CountryCode : " + language_country);

            // defalut : UI_ENGLISH_LANG
            language.compareTo("en");

            if (language.compareTo("ko") == 0)
                lang = UI_KOREA_LANG;
            else if(language.compareTo("de") == 0)
                lang = UI_GERMAN_LANG;
            else if(language.compareTo("nl") == 0)
                lang = UI_DUTCH_LANG;
            else if(language.compareTo("cs") == 0)
                lang = UI_CZECH_LANG;
            else if(language.compareTo("hu") == 0)
                lang = UI_HUNGARIAN_LANG;
            else if(language.compareTo("hr") == 0)
                lang = UI_CROATIAN_LANG;
            else if(language.compareTo("pl") == 0)
                lang = UI_POLISH_LANG;
            else if(language.compareTo("sk") == 0)
                lang = UI_SLOVAK_LANG;
            else if(language.compareTo("tr") == 0)
                lang = UI_TURKISH_LANG;
            else if(language.compareTo("fr") == 0)
                lang = UI_FRENCH_LANG;
            else if(language.compareTo("it") == 0)
                lang = UI_ITALIAN_LANG;
            else if(language.compareTo("es") == 0)
                lang = UI_SPANISH_LANG;
            else if(language.compareTo("sv") == 0)
                lang = UI_SWEDISH_LANG;
            else if(language.compareTo("da") == 0)
                lang = UI_DANISH_LANG;
            else if(language.compareTo("ro") == 0)
                lang = UI_ROMANIAN_LANG;
            else if(language.compareTo("el") == 0)
                lang = UI_GREEK_LANG;
            else if(language.compareTo("zh") == 0) {
                // Only the exact string zh_CN counts as simplified; zh_TW, zh_HK or a bare zh all
                // give UI_TRADCHINESE_LANG (19), and so does a locale whose string carries a
                // script or variant, such as zh_CN_#Hans.
                if(language_country.compareTo("zh_CN") == 0)
                    lang = UI_SIMPLIFIEDCHINESE_LANG;
                else
                    lang = UI_TRADCHINESE_LANG;
            }
            else if(language.compareTo("fi") == 0)
                lang = UI_FINNISH_LANG;
            else if(language.compareTo("nb") == 0)
                lang = UI_NORVEGIAN_LANG;
            else if(language.compareTo("ru") == 0)
                lang = UI_RUSSIAN_LANG;
            else if(language.compareTo("uk") == 0)
                lang = UI_UKRAINIAN_LANG;
            else if(language.compareTo("ja") == 0)
                lang = UI_JAPANESE_LANG;
            else if(language.compareTo("bg") == 0)
                lang = UI_BULGARIAN_LANG;
            else if(language.compareTo("kk") == 0)
                lang = UI_KAZAKH_LANG;
            else if(language.compareTo("lv") == 0)
                lang = UI_LATVIAN_LANG;
            else if(language.compareTo("lt") == 0)
                lang = UI_LITHUANIAN_LANG;
            else if(language.compareTo("et") == 0)
                lang = UI_ESTONIAN_LANG;
            else if(language.compareTo("sl") == 0)
                lang = UI_SLOVENIAN_LANG;
            else if(language.compareTo("ca") == 0)
                lang = UI_CATALAN_LANG;
            else if(language.compareTo("pt") == 0) {
                 if(language_country.compareTo("pt_BR") == 0)
                    lang = UI_PORTUGUESE_BR_LANG;
                else
                     lang = UI_PORTUGUESE_LANG;
            }
            return lang;
        }

    //FOTA_TEST_MODE
    static final  int FOTA_TEST_MODE_NONE = 0x00000000;
    /**
     * Bit flags for the TestMode argument of Native.DoUpdate; the methods here pass only NONE,
     * DEBUG_MODE and VERIFY_TARGET.
     */
    static final  int FOTA_TEST_MODE_SAVE_LOG = 0x00000001;
    static final  int FOTA_TEST_MODE_SAVE_USD = 0x00000010;
    static final  int FOTA_TEST_MODE_PRINT_LOG = 0x00000100;
    static final  int FOTA_TEST_MODE_DISPLAY_LOG = 0x00001000;
    static final  int FOTA_TEST_MODE_DEBUG_MODE = 0x00100000;
    static final  int FOTA_TEST_MODE_VERIFY_TARGET = 0x00010000;

    //LANG ID
        static final  int UI_ENGLISH_LANG = 0;
        /**
         * Ids passed as the LangID argument of Native.DoUpdate; each is a fixed number, so
         * changing one alters what the native side receives.
         */
        static final  int UI_KOREA_LANG = 1;
        static final  int UI_GERMAN_LANG = 2;
        static final  int UI_DUTCH_LANG = 3;
        static final  int UI_CZECH_LANG = 4;
        static final  int UI_HUNGARIAN_LANG = 5;
        static final  int UI_CROATIAN_LANG = 6;
        static final  int UI_POLISH_LANG = 7;
        static final  int UI_SLOVAK_LANG = 8;
        static final  int UI_TURKISH_LANG = 9;
        static final  int UI_FRENCH_LANG = 10;
        static final  int UI_ITALIAN_LANG = 11;
        static final  int UI_SPANISH_LANG = 12;
        static final  int UI_SWEDISH_LANG = 13;
        static final  int UI_DANISH_LANG = 14;
        static final  int UI_ROMANIAN_LANG = 15;
        static final  int UI_GREEK_LANG = 16;
        static final  int UI_PORTUGUESE_LANG = 17;
        static final  int UI_BULGARIAN_LANG = 18;
        static final  int UI_TRADCHINESE_LANG = 19;
        static final  int UI_SIMPLIFIEDCHINESE_LANG = 20;
        static final int UI_FINNISH_LANG = 21;
        static final int UI_NORVEGIAN_LANG = 22;
        static final int UI_RUSSIAN_LANG = 23;
        static final int UI_UKRAINIAN_LANG = 24;
        static final  int UI_KAZAKH_LANG = 25;
        static final int UI_LATVIAN_LANG = 26;
        static final int UI_LITHUANIAN_LANG = 27;
        static final int UI_ESTONIAN_LANG = 28;
        static final int UI_SLOVENIAN_LANG = 29;
        static final int UI_CATALAN_LANG = 30;
        static final int UI_JAPANESE_LANG = 31;
        static final int UI_PORTUGUESE_BR_LANG = 32;

	/**
	 * Calls the native autotest with session and image type 0, discards its result, and always
	 * returns 0.
	 */
	public int DoAutotest() {
        	
        	Native.DoAutotest(0, 0);
        	
        	return 0;
        }
	
	/**
	 * Returns 0 regardless of the native return value.
	 */
	public int DumpImage(int session, int image_type) {
		
		Native.DumpImage(session, image_type);
		
		return 0;
	}
	/**
	 * Returns the string straight from the native library.
	 */
	public String UpdateAgentV(){
		return Native.UpdateAgentV();
	}


}
