/*
 * Native game activity that links the poker native library to Android services. It loads the
 * library, forwards lifecycle events to the ad provider and the Facebook helper, and exposes
 * methods that the native side calls for ads, Firebase config and analytics, Firestore level stats
 * and system intents. Ad setup is lazy: pushInitAdMob is polled, picks Tappx or AdMob from
 * Firebase remote config once the config is fetched, and then reports the provider's readiness.
 * Results go back through the two native callbacks, and interstitial closes carry the pointer
 * stored by initPlatformPointer.
 */
package com.bridatro.poker;

import android.app.NativeActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class NA extends NativeActivity {	
	/**
	 * Set before the provider is built, so pushInitAdMob starts at most one creation while the
	 * UI-thread runnable is still pending.
	 */
	boolean adInitRequested = false;
	/**
	 * Created in onCreate; the FireBase_send methods skip their work while it is null.
	 */
	FirebaseHelper firebase;
	/**
	 * Set when the activity is launched with the test loop intent; it stops pushInitAdMob from
	 * choosing an ad service from remote config.
	 */
	public boolean testLoopMode = false;
	/**
	 * Assigned on the UI thread by initAdProvider and cleared in onDestroy; the bridge methods
	 * copy it to a local before use.
	 */
	AdNetwork adProvider;
	/**
	 * Holds "tappx" or "AdMob" once chosen; stays null until pushInitAdMob reads remote config.
	 */
	String adServiceName;
	/**
	 * Native handle from initPlatformPointer, passed back unchanged in onInterstitialAdClosed; 0
	 * until it is set.
	 */
	private long platformPointer = 0;

	private FacebookHelper facebook;
	
	/**
	 * Provider construction is posted to the UI thread; the tappx service gets
	 * TappxInterstitialAd, and otherwise AdMobProvider is built.
	 */
	private void initAdProvider() {
		adInitRequested = true;
		final NA activity = this;
		runOnUiThread(new Runnable() {
    	    public void run() {
    	    	if(adServiceName == "tappx") {
    	    		adProvider = new TappxInterstitialAd(activity);
    	    	}
    	    	else {
    	    		adProvider = new AdMobProvider(activity);
    	    	}
    	    }
		});
	}

    static {
        // Loads libpoker.so when the class is first initialized, before any native method can be
        // called.
        System.loadLibrary("poker");
    }
    
    // Util function to compute md5 sum in hex format
    private static final String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();

            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
            		// Masking with 0xFF keeps negative bytes in 0..255; padding then turns "a" for
            		// 0x0a into "0a".
            		String h = Integer.toHexString(0xFF & digest[i]);
                	while (h.length() < 2) h = "0" + h;
                	hex.append(h);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
        	
        }
        return "";
    }
	/**
	 * -1 when no provider exists, the same value a provider uses for "no form in use".
	 */
	public int EEAConsentFormStatus() {
		AdNetwork provider = adProvider;
		if(provider != null)
			return provider.consentStatus();
		return -1;
	}
	
	
	/**
	 * Reads level_top_stats/<gameId>_<level> (for example "g1_3") and passes the counts to
	 * onLevelStatsFetched: the stored numbers when the document exists, 0 and 0 when it is
	 * missing, and -1 and -1 when the read fails or a field is unusable.
	 */
	public void FBDB_fetchLevelStats(String gameId, int level) {
	     String docId = gameId + "_" + Integer.toString(level);
	     OnCompleteListener<DocumentSnapshot> listener = new OnCompleteListener<DocumentSnapshot>() {
	         @Override
	         public void onComplete(Task<DocumentSnapshot> task) {
	        	 int totalUsers = -1;
	        	 int topUsers = -1;
	             if (task.isSuccessful()) {
	            	 DocumentSnapshot document = task.getResult();
	            	 if (document != null && document.exists())  {
	                     logInfo("DocumentSnapshot data: " + document.getData());
	                     Map<String, Object> data = document.getData();
	                     try {
		                     // Firestore returns integer fields as Long; a missing or non-Long
		                     // field throws, and topUsers is still -1 whenever that happens, so
		                     // both end as -1.
		                     totalUsers = ((Long) data.get("totalUsers")).intValue();
		                     topUsers = ((Long) data.get("topUsers")).intValue();
	                     }
	                     catch(Exception e) {
	                    	 totalUsers = -1;
	                     }
	                     
	            	 } else {
	                     logInfo("No such document");
	                     totalUsers = 0;
	                     topUsers = 0;
	                 }
	             } else {
	                 logInfo("get failed with " + task.getException().getMessage());
	             }
	             onLevelStatsFetched(gameId, level, totalUsers, topUsers);
	         }
	     };
	     firebase.getDocument("level_top_stats", docId, listener);
	}

	
	/**
	 * Records a level for this device in level_user_stats/<userId>, where userId is "and" followed
	 * by the MD5 hex of ANDROID_ID. The value is 3 when doubleRewarded and 0 otherwise, and the
	 * first value stored for a level is kept.
	 */
	public void FBDB_setLevelData(String gameId, int level, boolean doubleRewarded) {
		//get user id
	    final String userId = "and" + md5Hex(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));   
	    final String levelKey = gameId + "_" + Integer.toString(level);
	    final Integer levelValue = new Integer(doubleRewarded ? 3 : 0);
	   
	    OnCompleteListener<DocumentSnapshot> listener = new OnCompleteListener<DocumentSnapshot>() {
	        @Override
	        public void onComplete(Task<DocumentSnapshot> task) {
	            if (task.isSuccessful()) {
	            	DocumentSnapshot document = task.getResult();
	        		Map<String, Object> data;
	        		
	            	if (document != null && document.exists()) {
	                    logInfo("DocumentSnapshot data: " + document.getData());
	                    data = document.getData();
	                    // Existing keys are never overwritten; the whole map is written back with
	                    // the new key added.
	                    if(data.get(levelKey) == null) {
		                    data.put(levelKey, levelValue);
		                    firebase.setDocument("level_user_stats", userId, data);
	                    }
	            	} else {
	                    logInfo("No such document");
	                    // No document yet, so one is created that holds only this level.
	                    data = new TreeMap<String, Object>();
	                    data.put(levelKey, levelValue);
	                    firebase.setDocument("level_user_stats", userId, data);
	                }
	            } else {
	                logInfo("get failed with " + task.getException().getMessage());
	            }
	        }
	    };
	    firebase.getDocument("level_user_stats", userId, listener);
	}
 
    /**
     * The remote config getters use firebase without a null check, so they depend on onCreate
     * having run.
     */
    public boolean FireBase_getConfigBoolean(String key) {
		return firebase.getBoolean(key);
    }
    
    public long FireBase_getConfigLong(String key) {
		return firebase.getLong(key);
    }

    public void FireBase_sendCrash(String description) {
    	if(firebase == null)
    		return;
    	firebase.logCrash(description);
    }
    
    public void FireBase_sendEvent(String type) {
    	if(firebase == null)
    		return;
    	firebase.logEvent(type);
    }
    
    public void FireBase_sendEvent(String type, String parameter, String value) {
    	if(firebase == null)
    		return;
    	firebase.logEventWithString(type, parameter, value);
    }
    
    public void FireBase_sendEvent(String type, String parameter, int value) {
    	if(firebase == null)
    		return;
    	firebase.logEventWithInt(type, parameter, value);
    }
    
    public void FireBase_sendEvent(String type, String parameter, double value) {
    	if(firebase == null)
    		return;
    	firebase.logEventWithDouble(type, parameter, value);
    }

	public boolean isActivityAlive() {
		if(isFinishing())
			return false;
		// isDestroyed exists only from API 17 (JELLY_BEAN_MR1); below that, any activity that is
		// not finishing counts as alive.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
			return true;
		}
		else return false;
	}
	
	
    public int androidSDKVersion() {
    	return Build.VERSION.SDK_INT;
    }
    
    public void initFirebase() {
    	logDebug("initFireBase");
		firebase = new FirebaseHelper(this, true);
    	logDebug("initFireBase done");

    }
    
    public void initPlatformPointer(long pointer) {
    	platformPointer = pointer;
    }
    
    /**
     * Polled by native code; returns false until a provider exists and reports ready. Creation
     * starts on the first call where a service name is known, or once remote config is fetched
     * outside test loop mode.
     */
    public boolean pushInitAdMob() {
    	// Read once: onDestroy may null the field on the UI thread while native code polls.
    	AdNetwork provider = adProvider;
    	if (provider != null)
    		return provider.isReady();
    	if (!adInitRequested) {
    		if (adServiceName != null)
    			initAdProvider();
    		else if (firebase != null && firebase.isConfigFetched() && !testLoopMode) {
    			/* Firebase is ready, check adServiceName */
    			adServiceName = (firebase.getBoolean("tappx")) ? "tappx" : "AdMob";
    			logDebug("chose ad service: " + adServiceName);
    			initAdProvider();
    		}
    	}
    	return false;
    }

	
    
    public void notifyInterstitialAdClosed(boolean adWatched) {
  	  // The stored native pointer goes back with the result, so the native side can find its own
  	  // object.
  	  onInterstitialAdClosed(platformPointer, adWatched);
    }
    public void showInterstitialAd() {
    	AdNetwork provider = adProvider;
    	if(provider != null)
			provider.showInterstitial();
    }
 
    /**
     * Window flag changes are posted to the UI thread in both branches; only the null-window check
     * runs on the calling thread.
     */
    public void keepScreenOn (final boolean on) {
            if(getWindow() == null) {
                    logWarning("have no window");
                    return;
            }
            if (on) {
                    runOnUiThread(new Runnable() {
                            public void run() {
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                    });
            } else {
                    runOnUiThread(new Runnable() {
                            public void run() {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                    });
            }
    }

	
    /**
     * Throws ActivityNotFoundException if no app can open the URL.
     */
    public void openURL(String url)
    {
      startActivity(new Intent(
          Intent.ACTION_VIEW, Uri.parse(url)));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	logInfo("onActivityResult(" + requestCode + "," + resultCode + "," + data);
    	if(facebook != null)
    		facebook.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crash reporting and Firebase come first so that later steps can log and report. A test loop
     * launch turns on testLoopMode, and with Play services available the ad provider is created
     * here only if adServiceName is already set; otherwise pushInitAdMob creates it later.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
    	logInfo("NA::onCreate");
        super.onCreate(savedInstanceState);
		
		// Initialize Fabric with Crashlytics and its NDK kit.
		Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

		initFirebase();
		
        Intent i = getIntent();
        if(i != null) {
        	String action = i.getAction();
        	// Test loop launches use this action; the scenario extra is read and ignored.
        	if(action != null && action.equals("com.google.intent.action.TEST_LOOP")) {
        		// the scenario number is read but not used
        		i.getIntExtra ("scenario", 0);
        		testLoopMode = true;
        	}
        }
        

        // Volume keys control music volume
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        logInfo("Checking google play services availability");
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int av = api.isGooglePlayServicesAvailable(this);        
        if (av != ConnectionResult.SUCCESS) {
            logInfo("Google play services are unavailable");
        }
        else {
            logInfo("Google play services are available");


			if(adServiceName != null)
        		initAdProvider();
        }
        
        // A constructor failure leaves facebook null, and every later use checks for that.
        try {
        	facebook = new FacebookHelper(this); 
        } catch (java.lang.Exception e) {
        	logWarning("Facebook is unavailable");
        	facebook = null;
        }
        
        logInfo("OnCreate finished");
    }
    
    @Override
    public void onDestroy() {
    	logInfo("NA::onDestroy");
        // Ad resources are released before teardown; with the field null, the bridge methods
        // return their defaults.
        if(adProvider != null) {
            adProvider.destroy();
            adProvider = null;
        }
 
		if (facebook != null)
			facebook.clearActivity();

        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // Pause and resume are forwarded to the ad provider and Facebook before the superclass
        // call.
        if(adProvider != null)
				adProvider.pauseBanner();

		if (facebook != null)
			facebook.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
    	if(adProvider != null)
			adProvider.resumeAds();

		if (facebook != null)
			facebook.onResume();

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void showEEAGDPRConsent() {
    	AdNetwork provider = adProvider;
    	if(provider != null) provider.showConsentForm();
    }
    public void dismissConsentForm() {
    	AdNetwork provider = adProvider;
    	if(provider != null) provider.cancelConsentForm();
    }
    
    public boolean interstitialAdLoaded() {
    	AdNetwork provider = adProvider;
    	if(provider != null) return provider.isInterstitialLoaded();
    	return false;
    }
    
    public boolean isEEA() {
    	AdNetwork provider = adProvider;
    	if(provider != null) return provider.isEeaUser();
    	return false;
    }
    
    public boolean isEEAConsentLoaded() {
    	AdNetwork provider = adProvider;
    	if(provider != null) return provider.hasConsent();
    	return false;
    }
    
	public String getCurrentLocale() {
		return getResources().getConfiguration().locale.getLanguage();
	}
    
    static void logDebug(String msg) {
    }
	
    static void logWarning(String msg) {
    }
	
    static void logInfo(String msg) {
    }
    
    public void showRateAppDialog()
	{
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
	}
    
    /**
     * Receives the results of FBDB_fetchLevelStats on the Firestore callback thread.
     */
    private static native void onLevelStatsFetched(String gameId, int level,
                                                       int totalUsers, int topUsers);

	/**
	 * Called with platformPointer and whether the ad was watched; false also means that no ad
	 * could be shown.
	 */
	public static native void onInterstitialAdClosed(long platformPointer, boolean adWatched);
}
