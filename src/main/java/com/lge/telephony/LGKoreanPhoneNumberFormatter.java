package com.lge.telephony;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;

import com.android.i18n.phonenumbers.AsYouTypeFormatter;
import com.android.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Formats a Korean number in place as it is typed, with the national grouping (for example
 * "0212345678" becomes "02-1234-5678").
 */
public class LGKoreanPhoneNumberFormatter {

    public static void format(Editable text) {
        AsYouTypeFormatter formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter("KR");
        String formatted = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                formatted = formatter.inputDigit(c);
            }
        }
        if (formatted != null) {
            text.replace(0, text.length(), formatted);
        }
    }
}
