package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

import stubs.Device;

/**
 * Stand-in of the Consent SDK's form: a plain dialog with three choices (personalized ads,
 * non-personalized ads, ad-free). The choice of ads is stored on the device. Loading fails when
 * the device has no active network.
 */
public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
    }

    public void load() {
        final boolean online = Device.online(context);
        Device.post(() -> {
            loaded = online;
            if (online)
                listener.onConsentFormLoaded();
            else
                listener.onConsentFormError("Could not load the consent form: no network");
        });
    }

    public void show() {
        if (!loaded) {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
            return;
        }
        String[] choices = {"Personalized ads", "Non-personalized ads", "Ad-free"};
        new AlertDialog.Builder(context)
            .setTitle("Ads and your data: " + privacyUrl)
            .setCancelable(false)
            .setItems(choices, (dialog, which) -> {
                ConsentStatus status = which == 0 ? ConsentStatus.PERSONALIZED
                    : which == 1 ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.UNKNOWN;
                if (status != ConsentStatus.UNKNOWN)
                    ConsentInformation.getInstance(context).store(status);
                listener.onConsentFormClosed(status, which == 2);
            })
            .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** The form here always offers both kinds of ads and ad-free. */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        /**
         * Ignored here, like withPersonalizedAdsOption; in the Consent SDK each option adds its
         * choice to the form, and a choice that was not added is not offered.
         */
        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
