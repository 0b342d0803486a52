/*
 * Tests the SIM information screen and the SimDetails helper against Robolectric's telephony and
 * subscription shadows. Before each test, phone() grants READ_PHONE_STATE and sets up two phone
 * slots on LTE, with both subscription ids mapped to the same TelephonyManager. Each test then
 * sets the active subscriptions and reads the HTML that the activity loaded into its three
 * WebViews. The assertions match raw markup fragments, so they depend on the exact HTML the
 * activity builds.
 */
package com.velradex.all.smart.tools.siminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import com.velradex.all.smart.tools.R;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SimInfoTest {
    private Application app;
    private ShadowTelephonyManager telephony;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        telephony = shadowOf(manager);
        // The phone count of 2 makes the device dual-SIM, whatever number of SIMs is active.
        telephony.setPhoneCount(2);
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // Both subscription ids resolve to the same manager, so each SIM reports the LTE network
        // type set above.
        telephony.setTelephonyManagerForSubscriptionId(1, manager);
        telephony.setTelephonyManagerForSubscriptionId(2, manager);
    }

    /** The pages hold '#' (colours, USSD codes), which loadData without base64 takes as a fragment. */
    private static String page(SimInfo activity, int id) {
        // This returns the data of the last loadDataWithBaseURL call, or throws if that WebView
        // was never loaded.
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    private ActivityController<SimInfo> start() {
        // nothing in the app opens SimInfo, so it is started by its intent as the manifest declares it
        return Robolectric.buildActivity(SimInfo.class, new Intent().setClassName(app, SimInfo.class.getName())).setup();
    }

    @Test
    public void twoSimsShowTheirDetailsAndBothCarriersUssdTables() {
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Airtel").setIccId("8991000011112222").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("Vodafone IN").setIccId("8991000033334444").buildSubscriptionInfo()));
        try (ActivityController<SimInfo> c = start()) {
            String details = page(c.get(), R.id.text);
            // The SIM count comes from the two active subscriptions and appears inside the styled
            // table cell.
            assertTrue(details, details.contains("SIM count </b></font></td><td><font color='#1976d2' size='3'>2<"));
            assertTrue(details, details.contains("Airtel") && details.contains("Vodafone IN"));
            // NETWORK_TYPE_LTE is shown as "4G (LTE)".
            assertTrue(details, details.contains("SIM1 Network Type </b></font> </b></td><td><font>4G (LTE)<"));
            // Both ICC ids come from the subscription info and appear in the details page.
            assertTrue(details, details.contains("8991000011112222") && details.contains("8991000033334444"));
            // Each slot's carrier gets its own USSD table, the first in textg and the second in
            // textg2, each headed "Services of" followed by the carrier name.
            assertTrue(page(c.get(), R.id.textg).contains("Services of Airtel"));
            assertTrue(page(c.get(), R.id.textg2).contains("Services of Vodafone"));
        }
    }

    @Test
    public void noActiveSimShowsNoSimAndLeavesTheCarrierTablesEmpty() {
        try (ActivityController<SimInfo> c = start()) {
            String details = page(c.get(), R.id.text);
            // With no subscriptions, slot 1 is shown as "no sim".
            assertTrue(details, details.contains("SIM1 Network name </b> </font> </td><td><font>no sim"));
            // A null last load means the carrier table WebView was never loaded at all.
            assertNull(shadowOf((WebView) c.get().findViewById(R.id.textg)).getLastLoadDataWithBaseURL());
        }
    }

    @Test
    public void oneSimShowsItsDetailsWithoutThePrivilegedSerialPermission() {
        telephony.setReadPhoneStatePermission(false); // getSimSerialNumber needs a privileged app from API 29
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Airtel").setIccId("8991000011112222").buildSubscriptionInfo()));
        try (ActivityController<SimInfo> c = start()) {
            String details = page(c.get(), R.id.text);
            // With only slot 0 filled, the second slot shows "no sim".
            assertTrue(details, details.contains("SIM2 Network name  </b></font></td><td><font>no sim"));
            // The serial still appears without the permission, so the value shown here comes from
            // the subscription's ICC id.
            assertTrue(details, details.contains("8991000011112222"));
            assertTrue(page(c.get(), R.id.textg).contains("Services of Airtel"));
        } finally {
            // The permission is put back in finally, whatever the outcome of the test.
            telephony.setReadPhoneStatePermission(true);
        }
    }

    @Test
    public void simDetailsReadsEachSlot() {
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(1).setCarrierName("Jio 4G").setIccId("8991").buildSubscriptionInfo()));
        SimDetails details = new SimDetails(app);
        // Slot 0 has no subscription, so it gives an empty carrier name and a null serial.
        assertEquals("", details.getCarrierName(0));
        assertEquals("Jio 4G", details.getCarrierName(1));
        // The network type for slot 1 comes from the per-subscription manager set in phone().
        assertEquals("4G (LTE)", details.getNetworkType(1));
        assertNull(SimDetails.getSerialNumber(0));
        assertEquals("8991", SimDetails.getSerialNumber(1));
        // isDualSim is true because the phone count is 2, even with only one SIM active.
        assertTrue(details.isDualSim());
    }
}
