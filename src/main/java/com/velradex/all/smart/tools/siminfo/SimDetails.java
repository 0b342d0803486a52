package com.velradex.all.smart.tools.siminfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Per-slot SIM facts for SimInfo: carrier name, network type and serial number (ICCID). Slot 0 is
 * the first SIM. A slot without a SIM, or one the app may not read, gives an empty name, "Unknown"
 * type and a null serial.
 */
@SuppressLint({"NewApi", "MissingPermission"})
class SimDetails {
    /** Kept for the static getSerialNumber, which SimInfo calls without an instance. */
    private static Context appContext;
    private final TelephonyManager telephonyManager;

    SimDetails(Context context) {
        appContext = context.getApplicationContext();
        telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static SubscriptionInfo subscription(int slot) {
        if (appContext == null || Build.VERSION.SDK_INT < 22) {
            return null;
        }
        try {
            return SubscriptionManager.from(appContext).getActiveSubscriptionInfoForSimSlotIndex(slot);
        } catch (SecurityException e) {
            return null;
        }
    }

    String getCarrierName(int slot) {
        SubscriptionInfo info = subscription(slot);
        if (info != null && info.getCarrierName() != null) {
            return info.getCarrierName().toString();
        }
        // Before API 22 only the default SIM can be read.
        return slot == 0 && Build.VERSION.SDK_INT < 22 ? telephonyManager.getSimOperatorName() : "";
    }

    String getNetworkType(int slot) {
        SubscriptionInfo info = subscription(slot);
        int type;
        try {
            if (info != null && Build.VERSION.SDK_INT >= 24) {
                type = telephonyManager.createForSubscriptionId(info.getSubscriptionId()).getNetworkType();
            } else if (slot == 0) {
                type = telephonyManager.getNetworkType();
            } else {
                return "Unknown";
            }
        } catch (SecurityException e) {
            return "Unknown";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G (LTE)";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "Unknown";
        }
    }

    /** The number of SIM slots the device has. */
    int getSimCount() {
        return Build.VERSION.SDK_INT >= 23 ? telephonyManager.getPhoneCount() : 1;
    }

    boolean isDualSim() {
        return getSimCount() > 1;
    }

    static String getSerialNumber(int slot) {
        SubscriptionInfo info = subscription(slot);
        return info == null ? null : info.getIccId();
    }
}
