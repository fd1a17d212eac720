/*
 * Runs assisted dialing against the country data files in the test resources and a settings
 * provider served by the test itself. Setup order matters: first the provider and string resources
 * are installed, then the operator property and data file paths are set, then the phone type and
 * assist_dial settings are written, and only then is AssistedDialUtils.getInstance called. Each
 * dial then takes either the contact path, chosen by a setting, or the keypad path. The replaced
 * system Resources is static, so it is put back after the test.
 */
package com.lge.telephony.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.lge.telephony.LGSpecialNumberUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;

/**
 * Assisted dialing on a VZW CDMA phone whose reference country is the USA, roaming in Germany
 * (found by its SID in SIDRange.xml): the VZW rules, the Patterns.xml rules and the
 * international voice mail / 611 numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistedDialTest {

    /**
     * Captured at construction, before the test replaces the static field, so the original can be
     * restored.
     */
    private final Resources systemResources = Resources.getSystem();

    @After
    public void restoreSystemResources() {
        ReflectionHelpers.setStaticField(ShadowResources.class, "system", systemResources);
    }

    @Test
    public void dialStringsAreRewrittenForTheCountryRoamedIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Done first, because the assist_dial table queries go to the settings authority and the
        // country names come from the replaced resources.
        hostSettingsProviderAndStrings();
        SystemProperties.set("ro.build.target_operator", "VZW");
        // The data manager reads these paths, so they are set before any utility instance exists.
        AssistedDialDataManager.PATTERNPATH = resource("Patterns.xml");
        AssistedDialDataManager.AREACODEPATH = resource("AreaCode.xml");
        AssistedDialDataManager.SIDPATH = resource("SIDRange.xml");
        shadowOf(context.getSystemService(TelephonyManager.class))
                .setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        Settings.System.putInt(context.getContentResolver(), "assist_dial", 1);
        Settings.System.putString(context.getContentResolver(), "assist_dial_reference_country", "0");
        // The SID is looked up in SIDRange.xml; the current-country check further down shows that
        // it resolves to Germany.
        Settings.System.putInt(context.getContentResolver(), "assist_dial_ota_sid", 2250);
        // Area code used to complete a seven-digit number: 5551234 becomes 0012125551234.
        Settings.System.putString(context.getContentResolver(), "area", "212");

        AssistedDialUtils utils = AssistedDialUtils.getInstance(context);

        // VZW rules for numbers dialled from contacts; the empty country table is seeded first.
        assertEquals("0012125551234", dialFromContact(context, utils, "12125551234"));
        // The first contact dial leaves this setting at 1.
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), "assist_dial_new_number_check"));
        assertEquals("0012125551234", dialFromContact(context, utils, "5551234"));
        // Patterns.xml rules for numbers dialled from the keypad.
        assertEquals("004930123456", utils.getAssistedDialNumber("+4930123456"));
        // With or without the leading 1, the ten-digit number gets the same 001 prefix.
        assertEquals("0012125551234", utils.getAssistedDialNumber("12125551234"));
        assertEquals("0012125551234", utils.getAssistedDialNumber("2125551234"));
        assertEquals("9995551234", utils.getAssistedDialNumber("9995551234"));
        assertEquals("Germany", AssistedDialUtils.getAssistedDialCurrentCountry().getCountryName());

        TelephonyManager phone = TelephonyManager.getDefault();
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        shadowOf(phone).setNetworkOperator("26201");
        shadowOf(phone).setLine1Number("2125550100");
        // *86 becomes 001 followed by the Line1Number value.
        assertEquals("0012125550100", LGSpecialNumberUtils.convertInternationalVoiceMailNumber("*86"));
        assertEquals("0015555550100", LGSpecialNumberUtils.convertInternational611Number("*611"));
        // Out of service: neither a SID nor an MCC names a country, so the number is dialed as is.
        Settings.System.putInt(context.getContentResolver(), "assist_dial_ota_sid", 0);
        shadowOf(context.getSystemService(TelephonyManager.class)).setServiceState(new ServiceState());
        assertEquals("12125551234", dialFromContact(context, utils, "12125551234"));
    }

    /**
     * Sets the contact flag before every call, so each dial takes the contact path whatever an
     * earlier call left in the setting.
     */
    private static String dialFromContact(Context context, AssistedDialUtils utils, String number) {
        Settings.System.putInt(context.getContentResolver(), "assist_dial_from_contact", 1);
        return utils.getAssistedDialNumber(number);
    }

    private String resource(String name) throws Exception {
        // Turns the classpath resource into a file path for the data manager. new File(URI)
        // accepts only file URIs, so the resources must sit in a directory, not inside a jar.
        return new File(getClass().getResource("/assistdial/" + name).toURI()).getPath();
    }

    /**
     * The host's part: the settings provider's assist_dial table, and the framework resources
     * that name the countries (com.lge.internal.R strings, named here by their field).
     */
    private void hostSettingsProviderAndStrings() {
        Robolectric.setupContentProvider(AssistDialTable.class, "settings");
        // Replaces the static system Resources that Robolectric hands out. The subclass keeps the
        // original assets, metrics and configuration and overrides only getString.
        ReflectionHelpers.setStaticField(ShadowResources.class, "system", new Resources(
                systemResources.getAssets(), systemResources.getDisplayMetrics(),
                systemResources.getConfiguration()) {
            @Override
            public String getString(int id) {
                // Scans every R.string field on each call to find the one holding this ID.
                for (Field field : com.lge.internal.R.string.class.getFields()) {
                    if (ReflectionHelpers.getStaticField(field).equals(id)) {
                        // Only the Germany string has real text; any other ID returns its own
                        // field name.
                        return field.getName().equals("STR_res_GERMANY_NORMAL") ? "Germany" : field.getName();
                    }
                }
                // IDs outside R.string fail as the real Resources would.
                throw new NotFoundException("String resource ID #0x" + Integer.toHexString(id));
            }
        });
    }

    /**
     * The assist_dial table of the settings provider, with the selections the code makes: none,
     * "countryindex = N" and "mcc LIKE '%N%'".
     */
    public static class AssistDialTable extends ContentProvider {
        /**
         * Rows kept in insertion order, held only by this provider instance.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // matches() needs the whole selection to be one of the two forms, so any other
            // non-null selection returns no rows.
            Matcher where = Pattern.compile("countryindex = (\\d+)|mcc LIKE '%(\\d+)%'")
                    .matcher(selection == null ? "" : selection);
            for (ContentValues row : rows) {
                // Group 1 is set for the countryindex form, which compares the whole value;
                // otherwise group 2 must occur somewhere within the row's mcc string.
                if (selection == null || (where.matches() && (where.group(1) != null
                        ? row.getAsString("countryindex").equals(where.group(1))
                        : row.getAsString("mcc").contains(where.group(2))))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Columns the row lacks come back as null.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy, so later changes to the caller's values don't reach the table.
            rows.add(new ContentValues(values));
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The selection is ignored: every row is removed and the old count is returned.
            int count = rows.size();
            rows.clear();
            return count;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
