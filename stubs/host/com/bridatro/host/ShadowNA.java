package com.bridatro.host;

import com.bridatro.poker.NA;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in of the native game, libpoker, which is not in this repo: NA's two native methods.
 * Each call is printed on a line and kept, so a run or a test can read what the game was told.
 */
@Implements(NA.class)
public class ShadowNA extends ShadowNativeActivity {
    /** What the game was told; a test clears it. */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void onLevelStatsFetched(String gameId, int level, int totalUsers, int topUsers) {
        told("onLevelStatsFetched(" + gameId + ", " + level + ", " + totalUsers + ", " + topUsers + ")");
    }

    @Implementation
    protected static void onInterstitialAdClosed(long platformPointer, boolean adWatched) {
        told("onInterstitialAdClosed(" + platformPointer + ", " + adWatched + ")");
    }

    private static synchronized void told(String call) {
        System.out.println("native game: " + call);
        calls.add(call);
    }
}
