/*
 * Checks that the multi-SIM manager answers per SIM slot. It resolves the slot to its active
 * subscription and asks that subscription's TelephonyManager.
 */
package com.lge.telephony.msim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LGMSimTelephonyManagerTest {

    @Test
    public void eachSlotIsAnsweredByItsSubscription() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager phone = context.getSystemService(TelephonyManager.class);
        shadowOf(phone).setActiveModemCount(2);
        // Subscription 11 sits in slot 0 and 12 in slot 1, so slot 1 must resolve to 12.
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1).buildSubscriptionInfo());
        // The (Context, int) constructor is hidden, so it is called by reflection to give
        // subscription 12 its own manager.
        TelephonyManager second = ReflectionHelpers.callConstructor(TelephonyManager.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(int.class, 12));
        shadowOf(second).setNetworkOperatorName("Second Net");
        shadowOf(second).setSubscriberId("262011234567890");
        shadowOf(second).setSimOperator("26201");
        // Requests for subscription 12 now get the second manager, with its own operator name,
        // subscriber ID and SIM operator.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(12, second);

        LGMSimTelephonyManager msim = new LGMSimTelephonyManager(context);

        assertTrue(msim.isMultiSimEnabled());
        assertEquals(2, msim.getPhoneCount());
        assertEquals("Second Net", msim.getNetworkOperatorName(1));
        // The MSIN is the subscriber ID without the SIM operator's digits: 262011234567890 minus
        // the five digits of 26201 leaves 1234567890.
        assertEquals("1234567890", msim.getMSIN(1));
        assertEquals("262011234567890", LGMSimTelephonyManager.getDefault().getSubscriberId(1));
    }
}
