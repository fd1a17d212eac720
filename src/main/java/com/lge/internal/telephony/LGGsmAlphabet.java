package com.lge.internal.telephony;

import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;
import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains basic logic for 7-bit GSM character set (as used by SMS)
 * manipulation, including a lossy mapping of characters that are not in the
 * GSM tables to similar GSM characters.
 *
 * {@hide}
 */
public class LGGsmAlphabet {
    private static final String TAG = "GSM"; 
 
    /**
     * There is one replacement table per Unicode block, and lookupLossy7bitTable picks the table
     * from the character's range. An entry put into the wrong block's table is never found.
     */
    protected static final SparseIntArray charToGsmBasicLatin = new SparseIntArray();
    protected static final SparseIntArray charToGsmLatin1Supplement = new SparseIntArray();
    protected static final SparseIntArray charToGsmLatinExtendedA = new SparseIntArray();
    protected static final SparseIntArray charToGsmLatinExtendedB = new SparseIntArray();
    protected static final SparseIntArray charToGsmGreekCoptic = new SparseIntArray();
    protected static final SparseIntArray charToGsmCyrillic = new SparseIntArray();
    protected static final SparseIntArray charToGsmGeneralPunctuation = new SparseIntArray();

    /**
     * These are read by lookupLossy7bitTable and rewritten by setLossy7bitTableCondition at the
     * start of each lossy count or encode. They are shared by all callers and keep the last values
     * set.
     */
    private static boolean sIsSpanish = false;
    private static boolean sIsStrict = false;

    static {
        charToGsmLatin1Supplement.put(0x00e1, 0x61); /* á */
        charToGsmLatin1Supplement.put(0x00e2, 0x61); /* â */
        charToGsmLatin1Supplement.put(0x00e3, 0x61); /* ã */
        charToGsmLatinExtendedA.put(0x0101, 0x61); /* ā */
        charToGsmLatinExtendedA.put(0x0103, 0x61); /* ă */
        charToGsmLatinExtendedA.put(0x0105, 0x61); /* ą */
        charToGsmLatinExtendedB.put(0x01ce, 0x61); /* ǎ */
        charToGsmLatinExtendedB.put(0x01df, 0x61); /* ǟ */
        charToGsmLatinExtendedB.put(0x01e1, 0x61); /* ǡ */
        charToGsmLatinExtendedB.put(0x01fb, 0x61); /* ǻ */
        charToGsmLatinExtendedB.put(0x0201, 0x61); /* ȁ */
        charToGsmLatinExtendedB.put(0x0203, 0x61); /* ȃ */
        charToGsmLatinExtendedB.put(0x0227, 0x61); /* ȧ */
        charToGsmLatinExtendedB.put(0x0180, 0x62); /* ƀ */
        charToGsmLatinExtendedB.put(0x0182, 0x62); /* Ƃ */
        charToGsmLatinExtendedB.put(0x0183, 0x62); /* ƃ */
        charToGsmLatinExtendedB.put(0x0184, 0x62); /* Ƅ */
        charToGsmLatinExtendedB.put(0x0185, 0x62); /* ƅ */
	// This is decided once at class load. Separately, lookupLossy7bitTable returns 0x09 for ç
	// whenever sIsSpanish is set, whatever this entry holds.
	if (LgeAutoProfiling.isSupportedFeature(null, "VIVO_UCS2GSM_Encoding")){   //VIVO specification - without cedilla - output byte 0x09
	        charToGsmLatin1Supplement.put(0x00e7, 0x09); /* ç */
	} else {
		charToGsmLatin1Supplement.put(0x00e7, 0x63); /* ç */
	}
        charToGsmLatinExtendedA.put(0x0107, 0x63); /* ć */
        charToGsmLatinExtendedA.put(0x0109, 0x63); /* ĉ */
        charToGsmLatinExtendedA.put(0x010b, 0x63); /* ċ */
        charToGsmLatinExtendedA.put(0x010d, 0x63); /* č */
        charToGsmLatinExtendedB.put(0x0188, 0x63); /* ƈ */
        charToGsmLatinExtendedA.put(0x010f, 0x64); /* ď */
        charToGsmLatinExtendedA.put(0x0111, 0x64); /* đ */
        charToGsmLatinExtendedB.put(0x018b, 0x64); /* Ƌ */
        charToGsmLatinExtendedB.put(0x018c, 0x64); /* ƌ */
        charToGsmLatinExtendedB.put(0x0221, 0x64); /* ȡ */
        charToGsmLatin1Supplement.put(0x00ea, 0x65); /* ê */
        charToGsmLatin1Supplement.put(0x00eb, 0x65); /* ë */
        charToGsmLatinExtendedA.put(0x0113, 0x65); /* ē */
        charToGsmLatinExtendedA.put(0x0115, 0x65); /* ĕ */
        charToGsmLatinExtendedA.put(0x0117, 0x65); /* ė */
        charToGsmLatinExtendedA.put(0x0119, 0x65); /* ę */
        charToGsmLatinExtendedA.put(0x011b, 0x65); /* ě */
        charToGsmLatinExtendedB.put(0x018f, 0x65); /* Ə */
        charToGsmLatinExtendedB.put(0x0190, 0x65); /* Ɛ */
        charToGsmLatinExtendedB.put(0x0205, 0x65); /* ȅ */
        charToGsmLatinExtendedB.put(0x0207, 0x65); /* ȇ */
        charToGsmLatinExtendedB.put(0x0229, 0x65); /* ȩ */
        charToGsmLatinExtendedB.put(0x0192, 0x66); /* ƒ */
        charToGsmLatinExtendedA.put(0x011d, 0x67); /* ĝ */
        charToGsmLatinExtendedA.put(0x011f, 0x67); /* ğ */
        charToGsmLatinExtendedA.put(0x0121, 0x67); /* ġ */
        charToGsmLatinExtendedA.put(0x0123, 0x67); /* ģ */
        charToGsmLatinExtendedB.put(0x01e5, 0x67); /* ǥ */
        charToGsmLatinExtendedB.put(0x01e7, 0x67); /* ǧ */
        charToGsmLatinExtendedB.put(0x01f5, 0x67); /* ǵ */
        charToGsmLatinExtendedA.put(0x0125, 0x68); /* ĥ */
        charToGsmLatinExtendedA.put(0x0127, 0x68); /* ħ */
        charToGsmLatinExtendedB.put(0x0195, 0x68); /* ƕ */
        charToGsmLatinExtendedB.put(0x021f, 0x68); /* ȟ */
        charToGsmLatin1Supplement.put(0x00ed, 0x69); /* í */
        charToGsmLatin1Supplement.put(0x00ee, 0x69); /* î */
        charToGsmLatin1Supplement.put(0x00ef, 0x69); /* ï */
        charToGsmLatinExtendedA.put(0x0129, 0x69); /* ĩ */
        charToGsmLatinExtendedA.put(0x012b, 0x69); /* ī */
        charToGsmLatinExtendedA.put(0x012f, 0x69); /* į */
        charToGsmLatinExtendedA.put(0x0131, 0x69); /* ı */
        charToGsmLatinExtendedB.put(0x0196, 0x69); /* Ɩ */
        charToGsmLatinExtendedB.put(0x01d0, 0x69); /* ǐ */
        charToGsmLatinExtendedB.put(0x0209, 0x69); /* ȉ */
        charToGsmLatinExtendedB.put(0x020b, 0x69); /* ȋ */
        charToGsmLatinExtendedA.put(0x0135, 0x6a); /* ĵ */
        charToGsmLatinExtendedB.put(0x01f0, 0x6a); /* ǰ */
        charToGsmLatinExtendedA.put(0x0137, 0x6b); /* ķ */
        charToGsmLatinExtendedB.put(0x0199, 0x6b); /* ƙ */
        charToGsmLatinExtendedB.put(0x01e9, 0x6b); /* ǩ */
        charToGsmLatinExtendedA.put(0x013a, 0x6c); /* ĺ */
        charToGsmLatinExtendedA.put(0x013c, 0x6c); /* ļ */
        charToGsmLatinExtendedA.put(0x013e, 0x6c); /* ľ */
        charToGsmLatinExtendedA.put(0x0140, 0x6c); /* ŀ */
        charToGsmLatinExtendedA.put(0x0142, 0x6c); /* ł */
        charToGsmLatinExtendedB.put(0x019a, 0x6c); /* ƚ */
        charToGsmLatinExtendedB.put(0x019c, 0x6d); /* Ɯ */
        charToGsmLatinExtendedA.put(0x0144, 0x6e); /* ń */
        charToGsmLatinExtendedA.put(0x0146, 0x6e); /* ņ */
        charToGsmLatinExtendedA.put(0x0148, 0x6e); /* ň */
        charToGsmLatinExtendedA.put(0x0149, 0x6e); /* ŉ */
        charToGsmLatinExtendedA.put(0x014b, 0x6e); /* ŋ */
        charToGsmLatinExtendedB.put(0x019e, 0x6e); /* ƞ */
        charToGsmLatinExtendedB.put(0x01f9, 0x6e); /* ǹ */
        charToGsmLatinExtendedB.put(0x0235, 0x6e); /* ȵ */
        charToGsmLatin1Supplement.put(0x00f3, 0x6f); /* ó */
        charToGsmLatin1Supplement.put(0x00f4, 0x6f); /* ô */
        charToGsmLatin1Supplement.put(0x00f5, 0x6f); /* õ */
        charToGsmLatinExtendedA.put(0x014d, 0x6f); /* ō */
        charToGsmLatinExtendedA.put(0x014f, 0x6f); /* ŏ */
        charToGsmLatinExtendedA.put(0x0151, 0x6f); /* ő */
        charToGsmLatinExtendedB.put(0x01a1, 0x6f); /* ơ */
        charToGsmLatinExtendedB.put(0x01d2, 0x6f); /* ǒ */
        charToGsmLatinExtendedB.put(0x01eb, 0x6f); /* ǫ */
        charToGsmLatinExtendedB.put(0x01ed, 0x6f); /* ǭ */
        charToGsmLatinExtendedB.put(0x020d, 0x6f); /* ȍ */
        charToGsmLatinExtendedB.put(0x020f, 0x6f); /* ȏ */
        charToGsmLatinExtendedB.put(0x022b, 0x6f); /* ȫ */
        charToGsmLatinExtendedB.put(0x022d, 0x6f); /* ȭ */
        charToGsmLatinExtendedB.put(0x022f, 0x6f); /* ȯ */
        charToGsmLatinExtendedB.put(0x0231, 0x6f); /* ȱ */
        charToGsmLatinExtendedA.put(0x0153, 0x6f); /* œ */
        charToGsmLatinExtendedB.put(0x01a5, 0x70); /* ƥ */
        charToGsmLatinExtendedA.put(0x0155, 0x72); /* ŕ */
        charToGsmLatinExtendedA.put(0x0157, 0x72); /* ŗ */
        charToGsmLatinExtendedA.put(0x0159, 0x72); /* ř */
        charToGsmLatinExtendedB.put(0x0211, 0x72); /* ȑ */
        charToGsmLatinExtendedB.put(0x0213, 0x72); /* ȓ */
        charToGsmLatinExtendedA.put(0x015b, 0x73); /* ś */
        charToGsmLatinExtendedA.put(0x015d, 0x73); /* ŝ */
        charToGsmLatinExtendedA.put(0x015f, 0x73); /* ş */
        charToGsmLatinExtendedA.put(0x0161, 0x73); /* š */
        charToGsmLatinExtendedB.put(0x01a8, 0x73); /* ƨ */
        charToGsmLatinExtendedB.put(0x0219, 0x73); /* ș */
        charToGsmLatinExtendedA.put(0x0163, 0x74); /* ţ */
        charToGsmLatinExtendedA.put(0x0165, 0x74); /* ť */
        charToGsmLatinExtendedA.put(0x0167, 0x74); /* ŧ */
        charToGsmLatinExtendedB.put(0x021b, 0x74); /* ț */
        charToGsmLatinExtendedB.put(0x01ab, 0x74); /* ƫ */
        charToGsmLatinExtendedB.put(0x01ad, 0x74); /* ƭ */
        charToGsmLatinExtendedB.put(0x0236, 0x74); /* ȶ */
        charToGsmLatin1Supplement.put(0x00fa, 0x75); /* ú */
        charToGsmLatin1Supplement.put(0x00fb, 0x75); /* û */
        charToGsmLatinExtendedA.put(0x0169, 0x75); /* ũ */
        charToGsmLatinExtendedA.put(0x016b, 0x75); /* ū */
        charToGsmLatinExtendedA.put(0x016d, 0x75); /* ŭ */
        charToGsmLatinExtendedA.put(0x016f, 0x75); /* ů */
        charToGsmLatinExtendedA.put(0x0171, 0x75); /* ű */
        charToGsmLatinExtendedA.put(0x0173, 0x75); /* ų */
        charToGsmLatinExtendedB.put(0x01b0, 0x75); /* ư */
        charToGsmLatinExtendedB.put(0x01d4, 0x75); /* ǔ */
        charToGsmLatinExtendedB.put(0x01d6, 0x75); /* ǖ */
        charToGsmLatinExtendedB.put(0x01d8, 0x75); /* ǘ */
        charToGsmLatinExtendedB.put(0x01da, 0x75); /* ǚ */
        charToGsmLatinExtendedB.put(0x01dc, 0x75); /* ǜ */
        charToGsmLatinExtendedB.put(0x0215, 0x75); /* ȕ */
        charToGsmLatinExtendedB.put(0x0217, 0x75); /* ȗ */
        charToGsmLatinExtendedB.put(0x01b4, 0x76); /* ƴ */
        charToGsmLatinExtendedA.put(0x0175, 0x77); /* ŵ */
        charToGsmLatin1Supplement.put(0x00fd, 0x79); /* ý */
        charToGsmLatin1Supplement.put(0x00ff, 0x79); /* ÿ */
        charToGsmLatinExtendedA.put(0x0177, 0x79); /* ŷ */
        charToGsmLatinExtendedB.put(0x0233, 0x79); /* ȳ */
        charToGsmLatinExtendedA.put(0x017a, 0x7a); /* ź */
        charToGsmLatinExtendedA.put(0x017c, 0x7a); /* ż */
        charToGsmLatinExtendedA.put(0x017e, 0x7a); /* ž */
        charToGsmLatinExtendedB.put(0x01b6, 0x7a); /* ƶ */
        charToGsmLatinExtendedB.put(0x0225, 0x7a); /* ȥ */


        // This is the only entry below 0x80. Other ASCII characters missing from the active tables
        // get -1, or a space in strict mode.
        charToGsmBasicLatin.put(0x0060, 0x27); /* ` */
        charToGsmLatin1Supplement.put(0x00c0, 0x41); /* À */
        charToGsmLatin1Supplement.put(0x00c1, 0x41); /* Á */
        charToGsmLatin1Supplement.put(0x00c2, 0x41); /* Â */
        charToGsmLatin1Supplement.put(0x00c3, 0x41); /* Ã */
        charToGsmLatinExtendedA.put(0x0100, 0x41); /* Ā */
        charToGsmLatinExtendedA.put(0x0102, 0x41); /* Ă */
        charToGsmLatinExtendedA.put(0x0104, 0x41); /* Ą */
        charToGsmLatinExtendedB.put(0x01cd, 0x41); /* Ǎ */
        charToGsmLatinExtendedB.put(0x01de, 0x41); /* Ǟ */
        charToGsmLatinExtendedB.put(0x01e0, 0x41); /* Ǡ */
        charToGsmLatinExtendedB.put(0x01fa, 0x41); /* Ǻ */
        charToGsmLatinExtendedB.put(0x0200, 0x41); /* Ȁ */
        charToGsmLatinExtendedB.put(0x0202, 0x41); /* Ȃ */
        charToGsmLatinExtendedB.put(0x0226, 0x41); /* Ȧ */
        charToGsmLatinExtendedB.put(0x0181, 0x42); /* Ɓ */
        charToGsmLatinExtendedA.put(0x0106, 0x43); /* Ć */
        charToGsmLatinExtendedA.put(0x0108, 0x43); /* Ĉ */
        charToGsmLatinExtendedA.put(0x010a, 0x43); /* Ċ */
        charToGsmLatinExtendedA.put(0x010c, 0x43); /* Č */
        charToGsmLatinExtendedB.put(0x0186, 0x43); /* Ɔ */
        charToGsmLatinExtendedB.put(0x0187, 0x43); /* Ƈ */
        charToGsmLatin1Supplement.put(0x00d0, 0x44); /* Ð */
        charToGsmLatinExtendedA.put(0x010e, 0x44); /* Ď */
        charToGsmLatinExtendedA.put(0x0110, 0x44); /* Đ */
        charToGsmLatinExtendedB.put(0x0189, 0x44); /* Ɖ */
        charToGsmLatinExtendedB.put(0x018a, 0x44); /* Ɗ */
        charToGsmLatin1Supplement.put(0x00c8, 0x45); /* È */
        charToGsmLatin1Supplement.put(0x00ca, 0x45); /* Ê */
        charToGsmLatin1Supplement.put(0x00cb, 0x45); /* Ë */
        charToGsmLatinExtendedA.put(0x0112, 0x45); /* Ē */
        charToGsmLatinExtendedA.put(0x0114, 0x45); /* Ĕ */
        charToGsmLatinExtendedA.put(0x0116, 0x45); /* Ė */
        charToGsmLatinExtendedA.put(0x0118, 0x45); /* Ę */
        charToGsmLatinExtendedA.put(0x011a, 0x45); /* Ě */
        charToGsmLatinExtendedB.put(0x018e, 0x45); /* Ǝ */
        charToGsmLatinExtendedB.put(0x0204, 0x45); /* Ȅ */
        charToGsmLatinExtendedB.put(0x0206, 0x45); /* Ȇ */
        charToGsmLatinExtendedB.put(0x0228, 0x45); /* Ȩ */
        charToGsmLatinExtendedB.put(0x0191, 0x46); /* Ƒ */
        charToGsmLatinExtendedA.put(0x011c, 0x47); /* Ĝ */
        charToGsmLatinExtendedA.put(0x011e, 0x47); /* Ğ */
        charToGsmLatinExtendedA.put(0x0120, 0x47); /* Ġ */
        charToGsmLatinExtendedA.put(0x0122, 0x47); /* Ģ */
        charToGsmLatinExtendedB.put(0x0193, 0x47); /* Ɠ */
        charToGsmLatinExtendedB.put(0x01e4, 0x47); /* Ǥ */
        charToGsmLatinExtendedB.put(0x01e6, 0x47); /* Ǧ */
        charToGsmLatinExtendedB.put(0x01f4, 0x47); /* Ǵ */
        charToGsmLatinExtendedA.put(0x0124, 0x48); /* Ĥ */
        charToGsmLatinExtendedA.put(0x0126, 0x48); /* Ħ */
        charToGsmLatinExtendedB.put(0x01f6, 0x48); /* Ƕ */
        charToGsmLatinExtendedB.put(0x021e, 0x48); /* Ȟ */
        charToGsmLatin1Supplement.put(0x00cc, 0x49); /* Ì */
        charToGsmLatin1Supplement.put(0x00cd, 0x49); /* Í */
        charToGsmLatin1Supplement.put(0x00ce, 0x49); /* Î */
        charToGsmLatin1Supplement.put(0x00cf, 0x49); /* Ï */
        charToGsmLatinExtendedA.put(0x0128, 0x49); /* Ĩ */
        charToGsmLatinExtendedA.put(0x012a, 0x49); /* Ī */
        charToGsmLatinExtendedA.put(0x012c, 0x49); /* Ĭ */
        charToGsmLatinExtendedA.put(0x012e, 0x49); /* Į */
        charToGsmLatinExtendedA.put(0x0130, 0x49); /* İ */
        charToGsmLatinExtendedB.put(0x0197, 0x49); /* Ɨ */
        charToGsmLatinExtendedB.put(0x01cf, 0x49); /* Ǐ */
        charToGsmLatinExtendedB.put(0x0208, 0x49); /* Ȉ */
        charToGsmLatinExtendedB.put(0x020a, 0x49); /* Ȋ */
        charToGsmLatinExtendedA.put(0x0134, 0x4a); /* Ĵ */
        charToGsmLatinExtendedA.put(0x0136, 0x4b); /* Ķ */
        charToGsmLatinExtendedA.put(0x0138, 0x4b); /* ĸ */
        charToGsmLatinExtendedB.put(0x0198, 0x4b); /* Ƙ */
        charToGsmLatinExtendedB.put(0x01e8, 0x4b); /* Ǩ */
        charToGsmLatinExtendedA.put(0x0139, 0x4c); /* Ĺ */
        charToGsmLatinExtendedA.put(0x013b, 0x4c); /* Ļ */
        charToGsmLatinExtendedA.put(0x013d, 0x4c); /* Ľ */
        charToGsmLatinExtendedA.put(0x013f, 0x4c); /* Ŀ */
        charToGsmLatinExtendedA.put(0x0141, 0x4c); /* Ł */
        charToGsmLatinExtendedA.put(0x0143, 0x4e); /* Ń */
        charToGsmLatinExtendedA.put(0x0145, 0x4e); /* Ņ */
        charToGsmLatinExtendedA.put(0x0147, 0x4e); /* Ň */
        charToGsmLatinExtendedA.put(0x014a, 0x4e); /* Ŋ */
        charToGsmLatinExtendedB.put(0x019d, 0x4e); /* Ɲ */
        charToGsmLatinExtendedB.put(0x01f8, 0x4e); /* Ǹ */
        charToGsmLatin1Supplement.put(0x00d2, 0x4f); /* Ò */
        charToGsmLatin1Supplement.put(0x00d3, 0x4f); /* Ó */
        charToGsmLatin1Supplement.put(0x00d4, 0x4f); /* Ô */
        charToGsmLatin1Supplement.put(0x00d5, 0x4f); /* Õ */
        charToGsmLatinExtendedA.put(0x014c, 0x4f); /* Ō */
        charToGsmLatinExtendedA.put(0x014e, 0x4f); /* Ŏ */
        charToGsmLatinExtendedA.put(0x0150, 0x4f); /* Ő */
        charToGsmLatinExtendedB.put(0x01a0, 0x4f); /* Ơ */
        charToGsmLatinExtendedB.put(0x01d1, 0x4f); /* Ǒ */
        charToGsmLatinExtendedB.put(0x01ea, 0x4f); /* Ǫ */
        charToGsmLatinExtendedB.put(0x01ec, 0x4f); /* Ǭ */
        charToGsmLatinExtendedB.put(0x020c, 0x4f); /* Ȍ */
        charToGsmLatinExtendedB.put(0x020e, 0x4f); /* Ȏ */
        charToGsmLatinExtendedB.put(0x022a, 0x4f); /* Ȫ */
        charToGsmLatinExtendedB.put(0x022c, 0x4f); /* Ȭ */
        charToGsmLatinExtendedB.put(0x022e, 0x4f); /* Ȯ */
        charToGsmLatinExtendedB.put(0x0230, 0x4f); /* Ȱ */
        charToGsmLatinExtendedA.put(0x0152, 0x4f); /* Œ */
        charToGsmLatinExtendedB.put(0x01a4, 0x50); /* Ƥ */
        charToGsmLatinExtendedB.put(0x01a6, 0x52); /* Ʀ */
        charToGsmLatinExtendedA.put(0x0154, 0x52); /* Ŕ */
        charToGsmLatinExtendedA.put(0x0156, 0x52); /* Ŗ */
        charToGsmLatinExtendedA.put(0x0158, 0x52); /* Ř */
        charToGsmLatinExtendedB.put(0x0210, 0x52); /* Ȑ */
        charToGsmLatinExtendedB.put(0x0212, 0x52); /* Ȓ */
        charToGsmLatinExtendedA.put(0x015a, 0x53); /* Ś */
        charToGsmLatinExtendedA.put(0x015c, 0x53); /* Ŝ */
        charToGsmLatinExtendedA.put(0x015e, 0x53); /* Ş */
        charToGsmLatinExtendedA.put(0x0160, 0x53); /* Š */
        charToGsmLatinExtendedB.put(0x01a7, 0x53); /* Ƨ */
        charToGsmLatinExtendedB.put(0x0218, 0x53); /* Ș */
        charToGsmLatinExtendedA.put(0x0162, 0x54); /* Ţ */
        charToGsmLatinExtendedA.put(0x0164, 0x54); /* Ť */
        charToGsmLatinExtendedA.put(0x0166, 0x54); /* Ŧ */
        charToGsmLatinExtendedB.put(0x01ac, 0x54); /* Ƭ */
        charToGsmLatinExtendedB.put(0x01ae, 0x54); /* Ʈ */
        charToGsmLatinExtendedB.put(0x021a, 0x54); /* Ț */
        charToGsmLatin1Supplement.put(0x00d9, 0x55); /* Ù */
        charToGsmLatin1Supplement.put(0x00da, 0x55); /* Ú */
        charToGsmLatin1Supplement.put(0x00db, 0x55); /* Û */
        charToGsmLatinExtendedA.put(0x0168, 0x55); /* Ũ */
        charToGsmLatinExtendedA.put(0x016a, 0x55); /* Ū */
        charToGsmLatinExtendedA.put(0x016c, 0x55); /* Ŭ */
        charToGsmLatinExtendedA.put(0x016e, 0x55); /* Ů */
        charToGsmLatinExtendedA.put(0x0170, 0x55); /* Ű */
        charToGsmLatinExtendedA.put(0x0172, 0x55); /* Ų */
        charToGsmLatinExtendedB.put(0x01b1, 0x55); /* Ʊ */
        charToGsmLatinExtendedB.put(0x01b2, 0x55); /* Ʋ */
        charToGsmLatinExtendedB.put(0x01d3, 0x55); /* Ǔ */
        charToGsmLatinExtendedB.put(0x01d5, 0x55); /* Ǖ */
        charToGsmLatinExtendedB.put(0x01d7, 0x55); /* Ǘ */
        charToGsmLatinExtendedB.put(0x01d9, 0x55); /* Ǚ */
        charToGsmLatinExtendedB.put(0x01db, 0x55); /* Ǜ */
        charToGsmLatinExtendedB.put(0x0214, 0x55); /* Ȕ */
        charToGsmLatinExtendedB.put(0x0216, 0x55); /* Ȗ */
        charToGsmLatinExtendedA.put(0x0174, 0x57); /* Ŵ */
        charToGsmLatin1Supplement.put(0x00dd, 0x59); /* Ý */
        charToGsmLatinExtendedA.put(0x0176, 0x59); /* Ŷ */
        charToGsmLatinExtendedA.put(0x0178, 0x59); /* Ÿ */
        charToGsmLatinExtendedB.put(0x01b3, 0x59); /* Ƴ */
        charToGsmLatinExtendedB.put(0x0232, 0x59); /* Ȳ */
        charToGsmLatinExtendedA.put(0x0179, 0x5a); /* Ź */
        charToGsmLatinExtendedA.put(0x017b, 0x5a); /* Ż */
        charToGsmLatinExtendedA.put(0x017d, 0x5a); /* Ž */
        charToGsmLatinExtendedB.put(0x01b5, 0x5a); /* Ƶ */
        charToGsmLatinExtendedB.put(0x0224, 0x5a); /* Ȥ */
        charToGsmGreekCoptic.put(0x0391, 0x41); /* Α */
        charToGsmGreekCoptic.put(0x0386, 0x41); /* Ά */
        charToGsmGreekCoptic.put(0x03b1, 0x41); /* α */
        charToGsmGreekCoptic.put(0x03ac, 0x41); /* ά */
        charToGsmGreekCoptic.put(0x0392, 0x42); /* Β */
        charToGsmGreekCoptic.put(0x03b2, 0x42); /* β */
        charToGsmGreekCoptic.put(0x0388, 0x45); /* Έ */
        charToGsmGreekCoptic.put(0x0395, 0x45); /* Ε */
        charToGsmGreekCoptic.put(0x03b5, 0x45); /* ε */
        charToGsmGreekCoptic.put(0x03ad, 0x45); /* έ */
        charToGsmGreekCoptic.put(0x0389, 0x48); /* Ή */
        charToGsmGreekCoptic.put(0x0397, 0x48); /* Η */
        charToGsmGreekCoptic.put(0x03b7, 0x48); /* η */
        charToGsmGreekCoptic.put(0x03ae, 0x48); /* ή */
        charToGsmGreekCoptic.put(0x0399, 0x49); /* Ι */
        charToGsmGreekCoptic.put(0x038a, 0x49); /* Ί */
        charToGsmGreekCoptic.put(0x03aa, 0x49); /* Ϊ */
        charToGsmGreekCoptic.put(0x03b9, 0x49); /* ι */
        charToGsmGreekCoptic.put(0x03af, 0x49); /* ί */
        charToGsmGreekCoptic.put(0x03ca, 0x49); /* ϊ */
        charToGsmGreekCoptic.put(0x039a, 0x4b); /* Κ */
        charToGsmGreekCoptic.put(0x03ba, 0x4b); /* κ */
        charToGsmGreekCoptic.put(0x039c, 0x4d); /* Μ */
        charToGsmGreekCoptic.put(0x03bc, 0x4d); /* μ */
        charToGsmGreekCoptic.put(0x039d, 0x4e); /* Ν */
        charToGsmGreekCoptic.put(0x03bd, 0x4e); /* ν */
        charToGsmGreekCoptic.put(0x039f, 0x4f); /* Ο */
        charToGsmGreekCoptic.put(0x038c, 0x4f); /* Ό */
        charToGsmGreekCoptic.put(0x03bf, 0x4f); /* ο */
        charToGsmGreekCoptic.put(0x03cc, 0x4f); /* ό */
        charToGsmGreekCoptic.put(0x03a1, 0x50); /* Ρ */
        charToGsmGreekCoptic.put(0x03c1, 0x50); /* ρ */
        charToGsmGreekCoptic.put(0x03a4, 0x54); /* Τ */
        charToGsmGreekCoptic.put(0x03c4, 0x54); /* τ */
        charToGsmGreekCoptic.put(0x03a7, 0x58); /* Χ */
        charToGsmGreekCoptic.put(0x03c7, 0x58); /* χ */
        charToGsmGreekCoptic.put(0x03a5, 0x59); /* Υ */
        charToGsmGreekCoptic.put(0x038e, 0x59); /* Ύ */
        charToGsmGreekCoptic.put(0x03ab, 0x59); /* Ϋ */
        charToGsmGreekCoptic.put(0x03c5, 0x59); /* υ */
        charToGsmGreekCoptic.put(0x03cd, 0x59); /* ύ */
        charToGsmGreekCoptic.put(0x03cb, 0x59); /* ϋ */
        charToGsmGreekCoptic.put(0x0396, 0x5a); /* Ζ */
        charToGsmGreekCoptic.put(0x03b6, 0x5a); /* ζ */
        // Unlike the entries above, these lowercase Greek letters map to septets below 0x20
        // instead of to a Latin letter.
        charToGsmGreekCoptic.put(0x03b4, 0x10); /* δ */
        charToGsmGreekCoptic.put(0x03c6, 0x12); /* φ */
        charToGsmGreekCoptic.put(0x03b3, 0x13); /* γ */
        charToGsmGreekCoptic.put(0x03bb, 0x14); /* λ */
        charToGsmGreekCoptic.put(0x03ce, 0x15); /* ώ */
        charToGsmGreekCoptic.put(0x03c9, 0x15); /* ω */
        charToGsmGreekCoptic.put(0x038f, 0x15); /* Ώ */
        charToGsmGreekCoptic.put(0x03c0, 0x16); /* π */
        charToGsmGreekCoptic.put(0x03c8, 0x17); /* ψ */
        charToGsmGreekCoptic.put(0x03c3, 0x18); /* σ */
        charToGsmGreekCoptic.put(0x03c2, 0x18); /* ς */
        charToGsmGreekCoptic.put(0x03b8, 0x19); /* θ */
        charToGsmGreekCoptic.put(0x03be, 0x1a); /* ξ */
	
	// These extra mappings exist only if the feature was on at class load. The same feature also
	// makes unmapped characters fall back to a space through sIsStrict.
	if (LgeAutoProfiling.isSupportedFeature(null, "gsm_strict_encoding")) {
        charToGsmGeneralPunctuation.put(0x201C, 0x22); /* “ */
        charToGsmGeneralPunctuation.put(0x2026, 0x2E); /* … */
	    charToGsmLatin1Supplement.put(0x00B0, 0x6F); /* ° */
	    charToGsmLatin1Supplement.put(0x00B6, 0x20); /* ¶ */
	    charToGsmLatin1Supplement.put(0x00B7, 0x2E); /* · */

	    // Cyrillic replacements exist only in strict mode; otherwise the Cyrillic table stays
	    // empty.
	    charToGsmCyrillic.put(0x0413, 0x13); /* Г */
	    charToGsmCyrillic.put(0x0424, 0x12); /* Ф */
	    charToGsmCyrillic.put(0x0401, 0x45); /* Ё */
	}
    }

    /**
     * Counts the septets needed for a string with the given tables.
     * With use7bitOnly set, characters missing from both tables are counted
     * as one septet if the lossy table can replace them.
     *
     * @return the septet count, or -1 if a character cannot be encoded
     */
    public static int countGsmSeptetsUsingTablesLossyAuto(CharSequence s,
            boolean use7bitOnly, int languageTable, int languageShiftTable) {
        int count = 0;
        int sz = s.length();
        char c;
        // Table codes index straight into GsmAlphabet's arrays, so a code outside them throws.
        SparseIntArray charToLanguageTable = charsToGsmTables()[languageTable];
        SparseIntArray charToShiftTable = charsToShiftTables()[languageShiftTable];

        // This must run before the loop because lookupLossy7bitTable reads the flags it sets.
        if (use7bitOnly)
            setLossy7bitTableCondition();
        for (int i = 0; i < sz; i++) {
            c = s.charAt(i);

            // The escape value itself is skipped and adds no septet.
            if (c == GsmAlphabet.GSM_EXTENDED_ESCAPE) {
                Rlog.w(TAG, "countGsmSeptets() string contains Escape character, skipping.");
                continue;
            }
            // A language-table character costs one septet. A shift-table character costs two: the
            // extra one here plus the shared increment below. A lossy replacement costs one.
            if (charToLanguageTable.get(c, -1) != -1) {
                // ok
            } else if (charToShiftTable.get(c, -1) != -1) {
                count += 1;
            } else {
                // Without lossy replacement, one character missing from both tables makes the
                // whole string unencodable.
                if (!use7bitOnly)
                    return -1;
                if (lookupLossy7bitTable(c) == -1)
                    return -1;
            }
            count++;
        }
        return count;

    }

    /**
     * Returns the encoding details of a string for the 7-bit GSM alphabet,
     * trying every enabled locking and single shift table.
     *
     * @param s the string to encode
     * @param use7bitOnly replace codepoints that can't be encoded in
     *         the tables with similar characters from the lossy table
     * @return the encoding details, or null if the string cannot be encoded
     */
    public static GsmAlphabet.TextEncodingDetails countGsmSeptetsLossyAuto(CharSequence s,
            boolean use7bitOnly) {
        // With no national tables enabled only the default pair is possible, so the simpler count
        // is used.
        if (enabledSingleShiftTables().length + enabledLockingShiftTables().length == 0) {
            return countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(s, use7bitOnly);
        }

        int highestEnabledSingleShiftCode = highestEnabledSingleShiftCode();

        List<LanguagePairCount> languageCounts =
                new ArrayList<LanguagePairCount>(enabledLockingShiftTables().length + 1);
        // The default pair is always first. On equal results earlier pairs are kept, because the
        // comparisons in the selection are strict.
        languageCounts.add(new LanguagePairCount(0));  // Default 7-bit alphabet tables
        for (int table : enabledLockingShiftTables()) {
            // don't add the default table, avoid counting chars twice
            if (table != 0 && !languageTables()[table].isEmpty()) {
                languageCounts.add(new LanguagePairCount(table));
            }
        }

        if (use7bitOnly)
            setLossy7bitTableCondition();
        int sz = s.length();
        for (int i = 0; i < sz && !languageCounts.isEmpty(); i++) {
            char c = s.charAt(i);

            if (c == GsmAlphabet.GSM_EXTENDED_ESCAPE) {
                Rlog.w(TAG, "countGsmSeptets() string contains Escape character, ignoring!");
                continue;
            }

            // Each pair keeps one count per single shift table. A count of -1 marks a combination
            // that already failed on an earlier character, and it stays -1.
            for (LanguagePairCount lpc : languageCounts) {
                if (charsToGsmTables()[lpc.languageCode].get(c, -1) != -1) {
                    // character is in the language's table, so count 1 septet for this table
                    // for each shift table
                    for (int table = 0; table <= highestEnabledSingleShiftCode; table++) {
                        if (lpc.septetCounts[table] != -1) {
                            lpc.septetCounts[table] += 1;
                        }
                    }
                } else {
                    // char is not in the language table; try the shift tables and then
                    // the lossy table
                    for (int table = 0; table <= highestEnabledSingleShiftCode; table++) {
                        // if we can't encode the character with this character's shift table,
                        // set this loop's count to invalid.
                        if (lpc.septetCounts[table] != -1) {
                            // A shift-table hit costs two septets, escape plus code. A lossy
                            // replacement costs one and is also counted as unencodable, so
                            // selection can prefer fewer replacements.
                            if (charsToShiftTables()[table].get(c, -1) != -1) {
                                // this is in the shift table, so 2 septets for this
                                lpc.septetCounts[table] += 2;
                            } else if (use7bitOnly && lookupLossy7bitTable(c) != -1) {
                                lpc.septetCounts[table] += 1;
                                lpc.unencodableCounts[table] += 1;
                            } else {
                                lpc.septetCounts[table] = -1;
                            }
                        }
                    }
                }
            }
        }
        GsmAlphabet.TextEncodingDetails value =countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(
                use7bitOnly, highestEnabledSingleShiftCode, languageCounts);
        // Integer.MAX_VALUE is left only when no pair covered every character.
        if (value.msgCount == Integer.MAX_VALUE) return null;
        return value;
    }

    /**
     * Picks the locking and single shift table pair that needs the fewest segments,
     * preferring fewer lossy replacements when use7bitOnly is set.
     * @return the best encoding details; msgCount is Integer.MAX_VALUE if no pair fits
     */
    private static GsmAlphabet.TextEncodingDetails countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(boolean use7bitOnly,
                                                           int highestCode, List<LanguagePairCount> languageCounts) {
        GsmAlphabet.TextEncodingDetails ted = new GsmAlphabet.TextEncodingDetails();
        ted.msgCount = Integer.MAX_VALUE;
        ted.codeUnitSize = 1;
        // This starts at the maximum so the first usable pair is always accepted.
        int lastUnencodableCount = Integer.MAX_VALUE;

        for (LanguagePairCount lpc : languageCounts) {
            for (int i = 0; i <= highestCode; i++) {
                int septetCount = lpc.septetCounts[i];
                if (septetCount == -1) {
                    // this table didn't cover the entire message
                    continue;
                }
                int headerSeptets;
                // Header cost in septets for the shift-table information elements. For one table,
                // 5 septets (35 bits) hold 4 header octets (32 bits). For both tables, 8 septets
                // hold 7 octets (56 bits). The default pair needs no header.
                if (lpc.languageCode != 0 && i != 0) {
                    // both a locking shift and a single shift table
                    headerSeptets = 8;
                } else if (lpc.languageCode == 0 && i == 0) {
                    // no adjustment needed
                    headerSeptets = 0;
                } else {
                    // one shift table, but not both
                    headerSeptets = 5;
                }

                int segmentSeptets;
                int segments;
                int octetsRemaining;
                // Once header plus text exceeds 160 septets the message is split, and every
                // segment carries the header plus 6 more septets for concatenation. A header of 0
                // is first raised to 1 for the length octet. Example: 161 default septets give 7
                // header septets, 153 per segment, 2 segments and 145 septets left. One shift
                // table gives 149 per segment and both give 146.
                if (septetCount + headerSeptets > 160) {
                    if (headerSeptets == 0) {
                        headerSeptets = 1;
                    }
                    // add 6 to count UDHL size (1) + UDH size (5) for user data
                    headerSeptets += 6;
                    segmentSeptets = 160 - headerSeptets;
                    // This is ceiling division. The last segment may be partly empty, and
                    // octetsRemaining is that unused room.
                    segments = (septetCount + segmentSeptets - 1) / segmentSeptets;
                    octetsRemaining =
                            (segments * segmentSeptets) - septetCount;
                } else {
                    // we can fit it all in 1 segment now!

                    octetsRemaining = 160 - headerSeptets - septetCount;
                    segments = 1;
                }


                int unencodableCount = lpc.unencodableCounts[i];

                // With use7bitOnly the number of lossy replacements is the first sort key. A pair
                // needing more replacements is skipped even if it saves segments, and one needing
                // fewer wins even if it costs more segments. Only equal counts fall through to the
                // segment and free-space comparison.
                if (use7bitOnly && unencodableCount > lastUnencodableCount) {
                    continue;
                } else if (use7bitOnly && unencodableCount < lastUnencodableCount) {
                    // fewer replaced characters always wins
                } else if (segments < ted.msgCount
                        || (segments == ted.msgCount &&
                            octetsRemaining > ted.codeUnitsRemaining)) {
                    // we found the new minimum, fall through
                } else {
                    // the count for this table combo was no better than what we already had
                    continue;
                }

                ted.msgCount = segments;
                ted.codeUnitCount = septetCount;
                ted.codeUnitsRemaining = octetsRemaining;
                ted.languageTable = lpc.languageCode;
                ted.languageShiftTable = i;
                // Later pairs are compared against the replacement count of the pair just chosen.
                lastUnencodableCount = unencodableCount;
            }
        }
        return ted;
    }

    /**
     * Counts with the default tables only, for when no national tables are enabled. Returns null
     * if the string cannot be encoded.
     */
    private static GsmAlphabet.TextEncodingDetails countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(
        CharSequence s, boolean use7bitOnly) {
        GsmAlphabet.TextEncodingDetails ted = new GsmAlphabet.TextEncodingDetails();
        int septets = countGsmSeptetsUsingTablesLossyAuto(s, use7bitOnly, 0, 0);
        if (septets == -1) {
            return null;
        }
        ted.codeUnitSize = 1;
        ted.codeUnitCount = septets;
        // Beyond 160 septets each segment holds 153, and adding 152 rounds up. Example: 161
        // septets give 2 segments and 145 septets left.
        if (septets > 160) {
            // 153 septets per segment once a concatenation header is needed
            ted.msgCount = (septets + 152) / 153;
            ted.codeUnitsRemaining = (ted.msgCount * 153) - septets;
        } else {
            ted.msgCount = 1;
            ted.codeUnitsRemaining = 160 - septets;
        }
        ted.codeUnitSize = 1;
        return ted;
    }

    /**
     * To get sEnabledSingleShiftTables array of GsmAlphabet class
     *
     * @return the 7-bit shift table IDs for entries in sLanguageShiftTables
     * that should be searched during encoding and decoding
     */
    public static int[] getEnabledSingleShiftTablesLG(){
        // This returns GsmAlphabet's own array reference, so writing into it changes that array.
        return enabledSingleShiftTables();
    }

    /**
     * To get sEnabledLockingShiftTables array of GsmAlphabet class
     *
     * @return the 7-bit locking shift table IDs for entries in sLanguageTables
     * that should be searched during encoding and decoding
     */
    public static int[] getEnabledLockingShiftTablesLG(){
        // This returns GsmAlphabet's own array reference, so writing into it changes that array.
        return enabledLockingShiftTables();
    }

    /**
     * Returns the lossy replacement septet for c, or -1 if none. It reads sIsSpanish and
     * sIsStrict, so setLossy7bitTableCondition must run first.
     */
    protected static int lookupLossy7bitTable(char c) {
        int ret = -1;
 
        // Ranges follow Unicode blocks, and characters in the gaps (0x0250-0x036F, 0x0500-0x1FFF,
        // 0x2070 and above) find no table. The Spanish ç check comes before the Latin-1 range, so
        // it overrides the table entry.
        if (c < 0x0080)
            ret = charToGsmBasicLatin.get(c, -1);
        else if (c == 0x00E7 && sIsSpanish)
            ret = 0x09; /* ç */
        else if (c > 0x007F && c < 0x0100)
            ret = charToGsmLatin1Supplement.get(c, -1);
        else if (c > 0x00FF && c < 0x0180)
            ret = charToGsmLatinExtendedA.get(c, -1);
        else if (c > 0x017F && c < 0x0250)
            ret = charToGsmLatinExtendedB.get(c, -1);
        else if (c > 0x036F && c < 0x0400)
            ret = charToGsmGreekCoptic.get(c, -1);
        else if (c > 0x03FF && c < 0x0500)
            ret = charToGsmCyrillic.get(c, -1);
        else if (c > 0x1FFF && c < 0x2070)
            ret = charToGsmGeneralPunctuation.get(c, -1);

        // In strict mode any character with no lossy entry becomes a space. This method then never
        // returns -1, and lossy counting cannot fail.
        if (sIsStrict && ret == -1)
            return 0x20;  /* SPACE */

        return ret;
    }

    /**
     * Recomputes sIsSpanish and sIsStrict from the current SIM operator and feature setting.
     */
    private static void setLossy7bitTableCondition() {
        String operator = TelephonyManager.getDefault().getSimOperator();

        // Both flags are computed from false each time so a value from an earlier call or SIM does
        // not carry over.
        boolean isSpanish = false;
        boolean isStrict = false;

        // The first three digits of the SIM operator are the mobile country code. At least five
        // digits are required before it is compared.
        if (operator != null && operator.length() >= 5
                && TextUtils.equals(operator.substring(0, 3), "214"))
            isSpanish = true;

         // The feature is read on every call, while the extra strict table entries are added only
         // once when the class loads.
         if (LgeAutoProfiling.isSupportedFeature(null, "gsm_strict_encoding"))
            isStrict = true;

        sIsSpanish = isSpanish;
        sIsStrict = isStrict;
    }


    /**
     * Converts a string into a 7-bit packed array with an optional user data header.
     * Lossy replacement is used only when persist.gsm.sms.forcegsm7 is "0".
     * @param data the content to encode
     * @param header header header octets to include before GSM data. Can be null
     *               or a 0-length array for no header.
     * @return a byte array containing the septets
     */
    public static byte[] stringToGsm7BitPackedWithHeader(String data,
            byte[] header, int languageTable, int languageShiftTable) throws EncodeException {

        boolean use7bit = true;

        // The property defaults to "1", which keeps use7bit true and allows no lossy replacement.
        // Only "0" turns replacement on.
        String value = SystemProperties.get("persist.gsm.sms.forcegsm7","1");
        if (value.equals("0"))
            use7bit = false;

         if (header == null || header.length == 0) {
            return stringToGsm7BitPacked(data, 0, use7bit, languageTable,
                                         languageShiftTable);
        }
        // One extra octet is added for the header length byte, then rounded up to whole septets.
        // Example: a 6-octet header gives 7 octets, 56 bits, 8 septets. A 5-octet header gives 48
        // bits and 7 septets with one fill bit.
        int headerBits = (header.length + 1) * 8;
        int headerSeptets = (headerBits + 6) / 7;

        byte[] ret = stringToGsm7BitPacked(data, headerSeptets, use7bit,languageTable,
                    languageShiftTable);
        // ret[0] holds the total septet count, so the header length goes in ret[1] and the header
        // octets start at ret[2]. They fill the room reserved by the leading header septets.
        ret[1] = (byte) header.length;
        System.arraycopy(header, 0, ret, 2, header.length);
        return ret;
    }

    /**
     * Convert a string into a 7-bit packed char array
     * <p/>
     * see "7.1.2.1  GSM-Default Alphabet and Extension Table" of TS 23.038
     *
     * @param headerSeptets number of septets to reserve for header
     * @param use7bit false to replace characters missing from the tables
     *                with similar characters from the lossy table
     * @param languageTable table containing character to gsm char mapping
     * @param languageShiftTable table containing character to gsm shift char mapping
     * @return a byte array containing the septets, with headerSeptets of
     *         leading 0s and a leading length indicator.
     *
     * @throws EncodeException if a character is unencodable or the payload
     *         exceeds 255 septets
     */
    public static byte[] stringToGsm7BitPacked(String data, int headerSeptets,boolean use7bit,
            int languageTable, int languageShiftTable) throws EncodeException {

        // use7bit true means no lossy replacement, hence the negation. This count must match what
        // the loop below writes.
        int septets = countGsmSeptetsUsingTablesLossyAuto(data, !use7bit, languageTable, languageShiftTable);
        if (septets == -1) {
            throw new EncodeException(
                    "countGsmSeptetsUsingTables(): unencodable char");
        }
        int length = septets + headerSeptets ;
        // The length is stored in one byte at ret[0], so 255 septets, header included, is the most
        // it can describe.
        if (length > 255) {
            throw new EncodeException("Payload cannot exceed 255 septets");
        }
        // One length byte plus the septets rounded up to whole octets. Example: 160 septets are
        // 1120 bits, which is 140 octets, so 141 bytes.
        byte[] ret = new byte[(((length * 7) + 7) / 8) + 1];
        SparseIntArray charToLanguageTable = charsToGsmTables()[languageTable];
        SparseIntArray charToShiftTable = charsToShiftTables()[languageShiftTable];        
        int septetPos = headerSeptets * 7;

        // The flags must be set before lookupLossy7bitTable is called in the loop.
        if (!use7bit)
            setLossy7bitTableCondition();

        // headerSeptets is reused here as the running septet position. The loop stops after length
        // septets, so it never writes past the array sized from the count.
        for (int i = 0, sz = data.length(); i < sz && headerSeptets < length; i++) {

            char c = data.charAt(i);
            int v = charToLanguageTable.get(c, -1);
            if (v == -1) {
                if ((v = charToShiftTable.get(c, -1)) == -1) {
                    if (!use7bit) {
                        v = lookupLossy7bitTable(c);
                    }
                    if (v == -1)
                        throw new EncodeException("stringToGsm7BitPacked(): unencodable char");
                } else {
                    // A shift-table character takes two septets, the escape followed by its code,
                    // matching the two counted for it by the counting methods.
                    packSmsChar(ret, septetPos,
                        GsmAlphabet.GSM_EXTENDED_ESCAPE);
                    septetPos += 7;
                    headerSeptets++;
                }
            }
            packSmsChar(ret, septetPos, v);
            headerSeptets++;
            septetPos += 7;
            
        }
        // This is the total septet count including the header septets, not only the text.
        ret[0] = (byte) length ;
        return ret;
    }

  /**
   * To Unpack 7-bit data to ascii string
   * Unknown or empty tables fall back to the default tables.
   */
    public static String gsm7BitPackedToString(byte[] pdu, int offset,
            int lengthSeptets, int numPaddingBits, int gsiv,
            int gssiv) {

        StringBuilder ret = new StringBuilder(lengthSeptets);

        int prevCharWasEscape = 0;
        int bitOffset;
        int septetOffset;
        int septet;
        int bytePos;
        int nextBit;
        String languageTable; 
        String languageShiftTable; 
        
        // An out-of-range table code falls back to the default instead of failing.
        if (gsiv < 0 || gsiv >= languageTables().length) {
            Rlog.w(TAG, "unknown language table " + gsiv +
                    ", using default");
            gsiv = 0;
        }
        if (gssiv < 0 || gssiv >= languageShiftTables().length) {
            Rlog.w(TAG, "unknown single shift table " + gssiv
                    + ", using default");
            gssiv = 0;
        }
        try {

            languageTable = languageTables()[gsiv];
            languageShiftTable = languageShiftTables()[gssiv];

            // An empty table string means no table is defined for that code.
            if (languageTable.isEmpty()) {
                Rlog.w(TAG, "no language table for code " + gsiv +
                        ", using default");
                languageTable = languageTables()[0];
            }
            if (languageShiftTable.isEmpty()) {
                Rlog.w(TAG, "no single shift table for code " +
                        gssiv + ", using default");
                languageShiftTable = languageShiftTables()[0];
            }

            for (int i = 0; i < lengthSeptets; i++) {
                // Septet i starts at bit 7*i after the padding bits. Example: i = 3 with no
                // padding starts at bit 21, which is byte 2, bit 5. Three bits come from byte 2
                // and four from byte 3.
                bitOffset = (7 * i) + numPaddingBits;
                septetOffset = bitOffset / 8;
                nextBit = bitOffset % 8;
                bytePos = offset + septetOffset;

                // Reading past the end of the PDU yields septet 0x1 instead of throwing.
                if (bytePos >= pdu.length) {
                    septet = 0x1;
                } else {
                    // Bytes are signed, so the shift can bring in sign bits; the mask keeps only
                    // the low seven.
                    septet = (pdu[bytePos] >> nextBit) & 0x7f;
                }

                // With nextBit 0 or 1, all seven bits lie in the current byte. Otherwise the mask
                // keeps the 8 - nextBit bits taken from this byte. Example: nextBit 5 gives mask
                // 0x07.
                if (nextBit > 1) {
                    // bits come from the next byte
                    int mask = 0x7f >> (nextBit - 1);
                    septet &= mask;

                    bytePos++;

                    // A septet cut off by the end of the PDU keeps only the low bits read so far.
                    if (bytePos >= pdu.length) {
                        // ignore it
                    } else {
                        septet |= (pdu[bytePos] << (8 - nextBit)) & 0x7f;
                    }
                }

                // Two escapes in a row decode as a space. A shift entry that is a space means
                // nothing is defined there, so the language table character is used. An escape as
                // the last septet appends nothing.
                if (prevCharWasEscape != 0) {
                    if (septet == GsmAlphabet.GSM_EXTENDED_ESCAPE) {
                        ret.append(' ');
                    } else {
                        char c = languageShiftTable.charAt(septet);

                        if (c == ' ') {
                            ret.append(languageTable.charAt(septet));
                        } else {
                            ret.append(c);
                        }
                    }
                    prevCharWasEscape = 0;
                } else if (septet == GsmAlphabet.GSM_EXTENDED_ESCAPE) {
                    /*
                     * This character is still part of the extension table
                     * We'll append it when we process the next character
                     */
                    prevCharWasEscape = 1;
                } else {
                    ret.append(languageTable.charAt(septet));
                }
            }
        } catch (RuntimeException ex) {
            Rlog.e(TAG, "Error GSM 7 bit packed: ", ex);
            return "It is a wrong formatted message";
        }

        return ret.toString();
    }


    /*
     * GsmAlphabet's tables, its table-pair counter and packSmsChar are private in the platform's
     * GsmAlphabet; these read them (and build its counter) through reflection.
     */
    private static Object gsmAlphabetField(String name) {
        try {
            java.lang.reflect.Field field = GsmAlphabet.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GsmAlphabet." + name, e);
        }
    }

    private static SparseIntArray[] charsToGsmTables() {
        return (SparseIntArray[]) gsmAlphabetField("sCharsToGsmTables");
    }

    private static SparseIntArray[] charsToShiftTables() {
        return (SparseIntArray[]) gsmAlphabetField("sCharsToShiftTables");
    }

    private static int[] enabledSingleShiftTables() {
        return (int[]) gsmAlphabetField("sEnabledSingleShiftTables");
    }

    private static int[] enabledLockingShiftTables() {
        return (int[]) gsmAlphabetField("sEnabledLockingShiftTables");
    }

    private static int highestEnabledSingleShiftCode() {
        return (Integer) gsmAlphabetField("sHighestEnabledSingleShiftCode");
    }

    private static String[] languageTables() {
        return (String[]) gsmAlphabetField("sLanguageTables");
    }

    private static String[] languageShiftTables() {
        return (String[]) gsmAlphabetField("sLanguageShiftTables");
    }

    private static void packSmsChar(byte[] packedChars, int bitOffset, int value) {
        try {
            java.lang.reflect.Method method = GsmAlphabet.class.getDeclaredMethod("packSmsChar",
                    byte[].class, int.class, int.class);
            method.setAccessible(true);
            method.invoke(null, packedChars, bitOffset, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GsmAlphabet.packSmsChar", e);
        }
    }

    /** GsmAlphabet's septet counts of one locking table against each single shift table. */
    private static final class LanguagePairCount {
        final int languageCode;
        final int[] septetCounts;
        final int[] unencodableCounts;

        LanguagePairCount(int code) {
            try {
                Class<?> type = Class.forName(GsmAlphabet.class.getName() + "$LanguagePairCount");
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor(int.class);
                constructor.setAccessible(true);
                Object count = constructor.newInstance(code);
                java.lang.reflect.Field septets = type.getDeclaredField("septetCounts");
                java.lang.reflect.Field unencodable = type.getDeclaredField("unencodableCounts");
                septets.setAccessible(true);
                unencodable.setAccessible(true);
                languageCode = code;
                septetCounts = (int[]) septets.get(count);
                unencodableCounts = (int[]) unencodable.get(count);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("GsmAlphabet.LanguagePairCount", e);
            }
        }
    }
}
