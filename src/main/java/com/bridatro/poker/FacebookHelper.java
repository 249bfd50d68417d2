/*
 * Forwards an NA activity's lifecycle and activity results to the Facebook SDK: the constructor
 * runs setup once, onResume and onPause pass the stored activity, and onActivityResult relays
 * results to the callback manager.
 */
package com.bridatro.poker;

import android.content.Intent;

import com.facebook.e0.g;
import com.facebook.l;

class FacebookHelper{
    private com.facebook.e_2 callbackManager;
    private NA activity;

    FacebookHelper(NA activity) throws Exception{
	this.activity = activity;

	try {
	    NA.logInfo("initializing fb");
	    l.c(activity.getApplicationContext());

	    NA.logInfo("activated in fb");
	    callbackManager = com.facebook.e_2.a_2.a();
	}catch (NoSuchFieldError e){
	    NA.logWarning("can't init fb sdk: NoSuchFieldError");
	    // Setup errors reach callers only as a bare Exception.
	    throw new Exception();
	}
    }

    public void clearActivity(){
	activity = null;
    }

    public void onResume(){
	g.b(activity);
    }

    public void onPause(){
	g.a(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
	if (callbackManager != null) {
	    callbackManager.onActivityResult(requestCode, resultCode, data);
	}
    }
}
