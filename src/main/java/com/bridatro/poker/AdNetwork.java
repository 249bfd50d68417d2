/*
 * Gives every ad provider one shape: showInterstitial, resumeAds, pauseBanner and
 * isInterstitialLoaded forward to show, resume, pause and isReady, so a provider implements
 * isReady and destroy and overrides only the hooks it needs. Every other member is a default that
 * does nothing or answers false or -1, and a provider without that feature keeps it.
 */
package com.bridatro.poker;

/**
 * Base of the ad providers that NA holds as adProvider. NA's calls hand on to the members that a
 * provider overrides; the consent members answer as NA does when there is no provider.
 */
abstract class AdNetwork {
    /**
     * Starts empty, and nothing in this class fills it.
     */
    String[] testDeviceIds = {};

    public abstract boolean isReady();

    public abstract void destroy();

    public void showInterstitial() {
        show();
    }

    public void resumeAds() {
        resume();
    }

    public void pauseBanner() {
        pause();
    }

    public boolean isInterstitialLoaded() {
        return isReady();
    }

    public void show() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public boolean hasConsent() {
        return false;
    }

    public boolean isEeaUser() {
        return false;
    }

    public int consentStatus() {
        return -1;
    }

    public void showConsentForm() {
    }

    public void cancelConsentForm() {
    }

    public int getType() {
        return -1;
    }

    public boolean isInterstitial() {
        return false;
    }

    public boolean isRewarded() {
        return false;
    }

    public boolean isBanner() {
        return false;
    }

    public void onForeground() {
    }

    public void onBackground() {
    }
}
