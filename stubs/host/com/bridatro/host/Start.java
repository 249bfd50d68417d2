package com.bridatro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.bridatro.poker.NA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the host, Robolectric, launches NA as a device launches an app, and the game's first
 * calls follow. Not part of the test run; `mvn -B -q test -Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // What a device has: an ANDROID_ID and Play services.
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a6c1e9b7d4058");
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, NA.class);
        // A device also calls onPostCreate and makes the window visible, as Host's setup does;
        // this start does neither.
        NA na = Robolectric.buildActivity(NA.class, launch).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("NA started, alive: " + na.isActivityAlive());
        System.out.println("config int_int: " + na.FireBase_getConfigLong("int_int")
            + ", tappx: " + na.FireBase_getConfigBoolean("tappx"));
        System.out.println("locale: " + na.getCurrentLocale() + ", SDK: " + na.androidSDKVersion());
        // The game polls for its ads; the first poll after the config fetch picks the service.
        for (int poll = 1; poll <= 3; poll++) {
            boolean ready = na.pushInitAdMob();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("pushInitAdMob poll " + poll + ": " + ready
                + ", consent form state " + na.EEAConsentFormStatus()
                + ", consent dialog shown: " + (ShadowDialog.getLatestDialog() != null));
        }
        na.FBDB_fetchLevelStats("holdem", 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
