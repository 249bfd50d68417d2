/*
 * Adapts a Tappx interstitial to the AdNetwork interface for an NA activity. The constructor
 * creates the interstitial with auto-show off and starts the first load. Each dismissal queues the
 * next load, and each load failure schedules a retry 30 seconds later on a Timer. Timer tasks and
 * show reach the UI thread through the activity, which is held only weakly. destroy cancels
 * pending retries before releasing the interstitial.
 */
package com.bridatro.poker;

import com.tappx.sdk.android.Tappx;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

class TappxInterstitialAd extends AdNetwork{
    TappxInterstitial interstitial;
    WeakReference<NA> activityRef;
    Timer retryTimer;

    public TappxInterstitialAd(final NA activity){
	NA.logDebug("creating tappx interface");

	// Only a weak reference to the activity is kept for the Tappx listener
	activityRef = new WeakReference<>(activity);

	// Tell the Tappx SDK that the user has denied consent
	Tappx.getPrivacyManager(activity).denyPersonalInfoConsent();

	interstitial = new TappxInterstitial(activity, activity.getString(R.string.tappx_id));
	// With auto-show off, a loaded ad waits until show is called, so callers check isReady and
	// decide when to display it.
	interstitial.setAutoShowWhenReady(false);
	interstitial.setListener(new TappxInterstitialListener(){
		@Override
		public void onInterstitialClicked(TappxInterstitial i) {
		    NA.logDebug("Tappx: onInterstitialClicked");
		}

		@Override
		public void onInterstitialLoadFailed(TappxInterstitial i, TappxAdError err) {
		    NA.logDebug("Tappx: onInterstitialLoadFailed: " + err.name());

		    // Retry in a bit, on the one timer thread that destroy cancels
		    if(retryTimer == null) retryTimer = new Timer();
		    TimerTask retryTask = new TimerTask() {
			    @Override
			    public void run() {
				NA.logInfo("Tappx: requesting interstitial after delay");

				// Are we on the UI thread? No!
				NA activity = activityRef.get();
				// The activity may be gone by the time the timer fires, and then the retry is
				// dropped.
				if(activity == null) return;

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					    NA activity = activityRef.get();
					    if(activity == null) return;

					    // The activity is checked again on the UI thread, because it can die
					    // between the timer firing and this runnable running.
					    if(!activity.isActivityAlive()) return;

					    loadAd();
					}
				    });
			    }
			};
		    // The delay is 30000 ms, and each failure schedules one more retry on the same Timer.
		    retryTimer.schedule(retryTask, 30000);
		}

		@Override
		public void onInterstitialLoaded(TappxInterstitial i) {
		    NA.logDebug("Tappx: onInterstitialLoaded");
		}

		@Override
		public void onInterstitialShown(TappxInterstitial i) {
		    NA.logDebug("Tappx: onInterstitialShown");
		    activityRef.get().notifyInterstitialAdClosed(true);
		}

		@Override
		public void onInterstitialDismissed(TappxInterstitial i) {
		    NA.logDebug("Tappx: onInterstitialDismissed");

		    // Queue another ad
		    loadAd();
		}
	    });

	// Load an ad
	this.loadAd();
    }

    private void loadAd() {
	interstitial.loadAd();
    }

    @Override
    public int getType() {
	return -1;
    }

    @Override
    public boolean isInterstitial() {
	return true;
    }

    @Override
    public boolean isRewarded() {
	return false;
    }

    @Override
    public boolean isBanner() {
	return false;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void resume(){
    }

    @Override
    public void pause(){
    }

    @Override
    public void destroy(){
	// The timer is cancelled first, so no queued retry can call loadAd on an interstitial that has
	// been destroyed.
	if(retryTimer != null) {
	    retryTimer.cancel();
	    retryTimer.purge();
	    retryTimer = null;
	}

	interstitial.destroy();
    }

    @Override
    public boolean isReady(){
	return interstitial.isReady();
    }

    @Override
    public void show(){
	// Are we on the UI thread? No!
	NA activity = activityRef.get();
	// Without a live activity there is no way onto the UI thread, so show does nothing.
	if(activity == null) return;

	activity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    interstitial.show();
		}
	    });
    }
}
