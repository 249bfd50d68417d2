/*
 * Serves AdMob interstitial ads behind a consent step. The constructor asks the consent SDK for
 * the user's status: a known status calls initAds at once, and an unknown one loads a consent form
 * whose callbacks then call initAds. initAds records whether requests must carry the
 * non-personalized extra, initializes MobileAds and starts the interstitial load-and-retry cycle.
 * consentFormState is shared by the form callbacks, isReady, showConsentForm and consentStatus: -1
 * means no form in use, 0 loading, and 1 loaded and waiting. The host activity is held through a
 * weak reference, so methods fetch it each time and most of them return early when it is gone.
 */
package com.bridatro.poker;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class AdMobProvider extends AdNetwork {

    LinearLayout bannerContainer;
    AdView bannerView;
    PopupWindow bannerPopup;
    InterstitialAd interstitialAd;
	/**
	 * Set by initAds and cleared by destroy; once true, isReady reports ready without touching the
	 * consent flow.
	 */
	boolean adsInitialized = false;
	/**
	 * pauseBanner only pauses and dismisses the banner while this is true.
	 */
	boolean bannerVisible = false;
	/**
	 * Set when showBannerPopup succeeds inside reloadBanner; resumeAds only resumes and reloads
	 * the banner while it is true.
	 */
	boolean bannerShowing = false;
	/**
	 * Set when the consent status is unknown, so that a later isReady call can display the form
	 * once it has loaded; cleared when the form is shown or when initAds runs.
	 */
	boolean consentRequestPending = false;
    /**
     * Holds at most one pending interstitial retry; it is replaced on each load failure and
     * cancelled by destroy.
     */
    Timer retryTimer;
	WeakReference<NA> activityRef;
	/**
	 * Decided by initAds; when true, every banner and interstitial request carries the npa extra.
	 */
	private boolean nonPersonalized = false;
	/**
	 * Returned by hasConsent; set once the SDK returns a known status or a consent form finishes
	 * loading.
	 */
	private boolean consentKnown = false;
	private ConsentForm consentForm;
	public int consentFormState = -1;
	/**
	 * Asks onConsentFormLoaded to display the form as soon as it arrives; set by showConsentForm
	 * when no form is loaded, and cleared by displayConsentForm and cancelConsentForm.
	 */
	private boolean showFormWhenLoaded = false;
	boolean interstitialLoaded = false;

	AdMobProvider(NA activity) {
		NA.logDebug("initializing AdMob");
		activityRef = new WeakReference<NA>(activity);
		// Ads are started only from the consent callbacks, so nothing is requested until a consent
		// outcome or an error fallback arrives.
		requestConsentInfo();
	}


	/**
	 * Posted to the banner view by resumeAds, so the reload runs on that view's message queue
	 * after resume.
	 */
	final class ReloadBannerRunnable implements Runnable {
        public void run() {
            reloadBanner();
        }
	}

	/**
	 * Builds a new interstitial for the activity's ad unit, attaches its listener and starts the
	 * first load. Because initAds calls it, each consent outcome that reaches initAds replaces the
	 * previous interstitial object.
	 */
	private void initInterstitialAd() {
		final NA activity = activityRef.get();
		if(activity == null) return;

		NA.logInfo("initializing interstitial ad");
        interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_id));
		interstitialLoaded = false;
		interstitialAd.setAdListener(new AdListener() {
    		public void onAdClosed() {
                // The next ad starts loading before native code is told, so one can be ready for
                // the next showInterstitial; true reports the ad as watched.
                requestInterstitialAd();
				activity.notifyInterstitialAdClosed(true);
            }
            public void onAdFailedToLoad (int errorCode) {
            	NA.logInfo("onAdFailedToLoad. error: " + Integer.toString(errorCode));
            	interstitialLoaded = false;
                NA.logInfo("pending interstitial ad request");
            	// Cancel any earlier retry so that only one delayed request is outstanding.
            	if(retryTimer != null) {
                	retryTimer.cancel();
                	retryTimer.purge();
                	retryTimer = null;
                }
            	retryTimer = new Timer();  // At this line a new Thread will be created
            	TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() { // run on another thread
                        // run on ui thread
                        NA.logInfo("requesting interstitial after delay");
                        // The timer fires on its own thread, so the request is moved to the UI
                        // thread and skipped if the activity is finishing or destroyed.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if(!activity.isActivityAlive()) return;
                                requestInterstitialAd();
                            }
                        });
                    }
                };
                // Retry after 30 × 1000 = 30000 ms.
                retryTimer.schedule(timerTask, 30L * 1000L);
            }
            public void onAdLoaded() {
				NA.logInfo("onAdLoaded");
				interstitialLoaded = true;
            }
		});
 
        requestInterstitialAd();
	}

	private Bundle nonPersonalizedExtras() {
		Bundle extras = new Bundle();
		// The npa key set to "1" asks AdMob for non-personalized ads.
		extras.putString("npa","1");
		return extras;
	}

    private void requestConsentInfo() {
        final NA activity = activityRef.get();
        if(activity == null) return;

		ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
		for(int i = 0; i < testDeviceIds.length; ++i)
            consentInformation.addTestDevice(testDeviceIds[i]);
		
		String[] publisherIds = {activity.getString(R.string.AdMob_publisher_id)};
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
    		@Override
    		public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // PERSONALIZED and NON_PERSONALIZED start ads at once; UNKNOWN defers to the
                // consent form, and ads start only from the form callbacks.
                switch (consentStatus) {
                    case PERSONALIZED:
						NA.logInfo("Showing Personalized ads");
						consentKnown = true;
                    	initAds(true);
                        break;
                    case NON_PERSONALIZED:
                        NA.logInfo("Showing Non-Personalized ads");
						consentKnown = true;
                        initAds(false);
                        break;
                    case UNKNOWN:
						NA.logInfo("Requesting Consent");
						consentRequestPending = true;
						loadConsentForm();
                        break;
                }
            }

            // A failed lookup falls back to non-personalized ads and leaves consentKnown false.
            @Override
    		public void onFailedToUpdateConsentInfo(String errorDescription) {
                //Show non personalized ad
                initAds(false);
            }
        });
	}

	private void loadConsentForm() {
		final NA activity = activityRef.get();
		if (activity == null) return;

		// State 0 marks a load in progress: showConsentForm neither shows the form nor starts a
		// second load until a callback moves the state to 1 or -1.
		consentFormState = 0;
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(activity.getString(R.string.privacy_policy_url));
			consentForm = new ConsentForm.Builder(activity, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// Consent form loaded successfully.
						NA.logInfo("Requesting Consent: onConsentFormLoaded");
						consentKnown = true;
						consentFormState = 1;
						// Display now if showConsentForm asked for the form while it was still
						// missing.
						if(showFormWhenLoaded)
							displayConsentForm();
					}

					@Override
					public void onConsentFormOpened() {
						// Consent form was displayed.
						NA.logInfo("Requesting Consent: onConsentFormOpened");
					}

					@Override
					public void onConsentFormClosed(
                        ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						NA.logInfo("Requesting Consent: onConsentFormClosed");
						// An ad-free choice only logs and does not start ads; any other choice
						// starts them, with UNKNOWN treated as non-personalized.
						if (userPrefersAdFree) {
							NA.logInfo("Requesting Consent: User prefers AdFree");
						} else {
							NA.logInfo("Requesting Consent: Requesting consent again");
							switch (consentStatus) {
								case PERSONALIZED:
									initAds(true);
									break;
								case NON_PERSONALIZED:
									initAds(false);
									break;
								case UNKNOWN:
									initAds(false);
						}
					}
					// Back to -1 so that showConsentForm will load a fresh form next time.
					consentFormState = -1;
				}

				@Override
				public void onConsentFormError(String errorDescription) {
					NA.logInfo("Requesting Consent: onConsentFormError. Error - " + errorDescription);
					consentFormState = -1;
					// Consent form error.
					initAds(false);
				}
			})
			.withPersonalizedAdsOption()
			.withNonPersonalizedAdsOption()
			.build();
			consentForm.load();
		} catch (Exception e) {
			// A malformed privacy URL or a builder failure resets the state and falls back to
			// non-personalized ads.
			e.printStackTrace();
			consentFormState = -1;
			initAds(false);
		}
	}

    private void requestInterstitialAd() {
		// Stays false until onAdLoaded fires for this request.
		interstitialLoaded = false;
        AdRequest.Builder builder = new AdRequest.Builder();
        if(nonPersonalized)
          builder.addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras());
		addTestDevices(builder);
        interstitialAd.loadAd(builder.build());
    }

    /**
     * Requests a new banner under the same personalization rule as interstitials and shows it in
     * the popup. It does nothing unless both the view and the popup exist; window-token and null
     * failures clear bannerShowing and are sent as an analytics event instead of being thrown.
     */
    private void reloadBanner() {
        NA activity = activityRef.get();
        if(activity == null) return;

		NA.logInfo("resuming admob");
		try {
			if(bannerView == null || bannerPopup == null)
				return;
			AdRequest.Builder builder = new AdRequest.Builder();
            if(nonPersonalized)
    	 	  builder.addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras());
			addTestDevices(builder);

			bannerView.loadAd(builder.build());
			if(showBannerPopup()) {
				bannerPopup.update();
				bannerShowing = true;
			}
		} catch(WindowManager.BadTokenException e) {
			bannerShowing = false;
			NA.logWarning("resumeAdMob failed with BadTokenException");
			activity.FireBase_sendEvent("resumeAdMobFail", "BadTokenException", null);
		} catch(NullPointerException e) {
			bannerShowing = false;
			NA.logWarning("resumeAdMob failed with NullPointerException");
			activity.FireBase_sendEvent("resumeAdMobFail", "NullPointerException", null);
		}
    }

	private boolean showBannerPopup() {
		NA activity = activityRef.get();
		if(!activity.isActivityAlive())
			return false;
		try {
			// From Android N the popup gets an explicit y offset of decor height minus smart
			// banner height; for example, 1920 − 150 = 1770 places the banner flush with the
			// bottom. Older versions use bottom gravity.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
		        int[] loc = new int[2];
		        bannerContainer.getLocationInWindow(loc);
		        int h = activity.getWindow().getDecorView().getHeight();
		        int[] sizes = getSmartBannerSize();
		        bannerPopup.showAtLocation(bannerContainer, Gravity.NO_GRAVITY, 0, h - sizes[1]);
			}
			else
				bannerPopup.showAtLocation(bannerContainer, Gravity.BOTTOM, 0, 0);
			return true;
		} catch (WindowManager.BadTokenException e) {
			NA.logWarning("showAdMobPopupAtBottom failed with BadTokenException");
			activity.FireBase_sendEvent("showAdMobPopupAtBottom", "BadTokenException", null);
			return false;
		}
	}
	
	/**
	 * Clears the pending request before showing, so a later onConsentFormLoaded does not open the
	 * form a second time.
	 */
	private void displayConsentForm() {
	    showFormWhenLoaded = false;
		if(consentForm == null) {
			NA.logWarning("Consent form is null");
		} else
			consentForm.show();
	}
			
	@Override
	public void pauseBanner() {
		NA activity = activityRef.get();
		if(activity == null) return;
		
        activity.runOnUiThread(new Runnable() {
            public void run() {
				// Both the pause and the dismiss are skipped unless bannerVisible is true.
				if(!bannerVisible)
					return;
                bannerView.pause();
                bannerPopup.dismiss();
            }
        });
    }
	
	@Override
	public boolean hasConsent() {
		return consentKnown;
	}
	
	/**
	 * Called repeatedly through NA.pushInitAdMob. Until ads are initialized it returns false and,
	 * on the UI thread, shows a form that loaded while onConsentInfoUpdated left a consent request
	 * pending.
	 */
	@Override
	public boolean isReady() {
		if(adsInitialized) return true;
		
		NA activity = activityRef.get();
		if(activity == null) return false;
		
        activity.runOnUiThread(new Runnable() {
            public void run() {
				if(consentFormState == 1 && consentRequestPending) {
					consentRequestPending = false;
					displayConsentForm();
				}
            }
        });
		return false;
    }
	
	@Override
    public void resumeAds() {
		final NA activity = activityRef.get();		
		if(activity == null) return;
		// Work is queued on the main looper only when a banner was shown successfully; the
		// activity and the view are checked again when it runs.
		if (bannerShowing) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					NA.logInfo("resuming AdMob");
					if(activity.isActivityAlive() && bannerView != null) {
						bannerView.resume();
						bannerView.post(new ReloadBannerRunnable());
					}
				}
			});
		}
    }
	
 	@Override
 	public void showConsentForm() {
		NA activity = activityRef.get();
 		if(activity == null) return;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// State 1 shows the loaded form and -1 loads one and shows it when it arrives;
				// with state 0 nothing happens here, and the running load shows the form only if
				// showFormWhenLoaded was already set.
				if(consentFormState == 1)
					displayConsentForm();
				else if(consentFormState == -1) {
					showFormWhenLoaded = true;
					loadConsentForm();
				}
			}
		});
	}
	
	@Override
	public void showInterstitial() {
        final NA activity = activityRef.get();
        if(activity == null) return;
        
        activity.runOnUiThread(new Runnable() {
            public void run() {
            	// With no interstitial object, or none loaded, native code is told at once with
            	// false so it does not wait for a close.
            	if(interstitialAd == null) {
		    		activity.notifyInterstitialAdClosed(false);
            		return;
            	}
                if(interstitialAd.isLoaded()) {
                     interstitialAd.show();
                }
                else {
					// Push Notify poker that AdMob is not loaded:
					activity.notifyInterstitialAdClosed(false);
                }
            }
        });
        
	}
	
	/**
	 * Returns {width, height} in pixels of a smart banner for this activity, or null when the
	 * activity is finishing or destroyed.
	 */
	public int[] getSmartBannerSize() {
		NA activity = activityRef.get();
		if(!activity.isActivityAlive())
			return null;
		
		return new int[] {AdSize.SMART_BANNER.getWidthInPixels(activity), 
                AdSize.SMART_BANNER.getHeightInPixels(activity)};
	}

	@Override 
	public boolean isInterstitialLoaded() {
		return interstitialLoaded;
	}
	
	@Override
	public boolean isEeaUser() {
		NA activity = activityRef.get();
 		if(activity != null)
 			return ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
	   	return false;
    }

	private void initAds(boolean forPersonalizedAds) {
		NA activity = activityRef.get();
		if(activity == null) return;
                
        // The choice is stored before any request is built, so every later request uses the same
        // rule.
        nonPersonalized = !forPersonalizedAds;
  	    MobileAds.initialize(activity, activity.getString(R.string.AdMobAppId));
		adsInitialized = true;
		consentRequestPending = false;
		initInterstitialAd();
    }

	@Override
    public void destroy () {
		if(retryTimer != null) {
        	retryTimer.cancel();
        	retryTimer.purge();
        	retryTimer = null;
		}

        if(bannerView != null) {
	       bannerView.destroy();
	       bannerView = null;
	       bannerVisible = false;
	       bannerShowing = false;
    	}

		adsInitialized = false;
    }

	@Override
	public void cancelConsentForm() {
		// Only drops a pending show-on-load request; it does not close a form that is already on
		// screen.
		showFormWhenLoaded = false;
	}

	@Override
	public int consentStatus() { return consentFormState; }

	private void addTestDevices(AdRequest.Builder builder) {
        // Each request is marked with every id in testDeviceIds.
        for(int i = 0; i < testDeviceIds.length; ++i)
			builder.addTestDevice(testDeviceIds[i]);
	}
}
