package com.google.ads.consent;

/** Stand-in of the Consent SDK's ConsentStatus. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
