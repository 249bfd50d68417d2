package com.google.ads.mediation.admob;

/** Stand-in of the AdMob adapter: the class that a request's network extras are meant for. */
public class AdMobAdapter {
}
