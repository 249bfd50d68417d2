/*
 * Sets up Firebase analytics, crash reporting, Firestore and remote config, then serves them
 * through small wrappers. The constructor registers a map of config defaults and attaches a
 * completion listener to a task from the config object; that listener sets configFetched when the
 * task ends. getLong and getBoolean read config values by key. Each logEvent variant wraps at most
 * one key-value pair in a Bundle. setDocument and getDocument address one document by collection
 * and document id and report back through task listeners.
 */
package com.bridatro.poker;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.firestore.f;

import java.util.Map;
import java.util.TreeMap;

class FirebaseHelper {

    private FirebaseAnalytics analytics;
    private f firestore;
    private com.google.firebase.k.a_2 remoteConfig;
    boolean configFetched = false;

    public FirebaseHelper(Context context, boolean enableCrash) {
	FirebaseApp.a(context);

	analytics = FirebaseAnalytics.getInstance(context);

	FirebaseCrash.b(enableCrash);

	firestore = f.e();

	remoteConfig = com.google.firebase.k.a_2.c();
	// Defaults are keyed by name: int_int is a Long of 60, na is a Boolean false and tappx is an
	// Integer 0.
	TreeMap<String, Object> configDefaults = new TreeMap<>();
	configDefaults.put("int_int", new Long(60));
	configDefaults.put("na", new Boolean(false));
	configDefaults.put("tappx", 0);
	remoteConfig.a(configDefaults);

	remoteConfig.b().addOnCompleteListener(new OnCompleteListener<Void>() {
	    @Override
	    public void onComplete(Task<Void> task) {
		if (task.isSuccessful()) {
		    // Values are logged and the further remoteConfig call is made only when the task
		    // succeeded.
		    String text = "Config fetch complete. int_int: " + Long.toString(remoteConfig.b("int_int"));
		    text += ", na: " + Boolean.toString(remoteConfig.a("na"));
		    text += ", tappx: " + Boolean.toString(remoteConfig.a("tappx"));
		    NA.logDebug(text);

		    remoteConfig.a();
		} else {
		    NA.logDebug("Config fetch FAILED");
		}

		// This runs in both branches, so isConfigFetched turns true even after a failed task; it
		// marks completion, not success.
		configFetched = true;
	    }
	});
    }

    public long getLong(String key) {
	return remoteConfig.b(key);
    }

    /**
     * The whole text goes out as one crash_log analytics event under the full_text parameter.
     */
    void logCrash(String text) {
	Bundle params = new Bundle();
	params.putString("full_text", text);
	analytics.logEvent("crash_log", params);
    }

    public void logEvent(String name) {
	// Passing null params sends the event with no parameters.
	analytics.logEvent(name, null);
    }

    void logEventWithString(String name, String key, String value) {
	Bundle parameters = new Bundle();
	parameters.putString(key, value);
	analytics.logEvent(name, parameters);
    }

    void logEventWithInt(String name, String key, int value) {
	Bundle parameters = new Bundle();
	parameters.putInt(key, value);
	analytics.logEvent(name, parameters);
    }

    void logEventWithDouble(String name, String key, double value){
	Bundle parameters = new Bundle();
	parameters.putDouble(key, value);
	analytics.logEvent(name, parameters);
    }

    public boolean getBoolean(String key) {
	return remoteConfig.a(key);
    }

    public void setDocument(String collection, String document, Map<String, Object> data) {
	// Write the data to the given document
	firestore.a(collection).a(document).a(data)
	    .addOnSuccessListener(new OnSuccessListener<Void>() {
		@Override
		public void onSuccess(Void aVoid) {
		    NA.logInfo("DocumentSnapshot successfully written!");
		}
	    })
	    .addOnFailureListener(new OnFailureListener() {
		@Override
		public void onFailure(Exception e) {
		    NA.logWarning("Error writing document: " + e.getMessage());
		}
	    });
    }

    /**
     * The caller's listener gets the task result directly, and nothing is logged here, unlike in
     * setDocument.
     */
    public void getDocument(String collection, String document, OnCompleteListener<com.google.firebase.firestore.DocumentSnapshot> onCompleteListener) {
	firestore.a(collection).a(document).a().addOnCompleteListener(onCompleteListener);
    }

    public boolean isConfigFetched() {
	return configFetched;
    }
}
