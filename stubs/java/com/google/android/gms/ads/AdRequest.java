package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in of Google Mobile Ads' AdRequest: the extras and test devices of one request. */
public class AdRequest {
    final Map<String, Bundle> networkExtras;
    final List<String> testDevices;

    private AdRequest(Builder builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
        testDevices = new ArrayList<>(builder.testDevices);
    }

    @Override
    public String toString() {
        return "AdRequest{extras=" + networkExtras + ", testDevices=" + testDevices + "}";
    }

    public static class Builder {
        private final Map<String, Bundle> networkExtras = new HashMap<>();
        private final List<String> testDevices = new ArrayList<>();

        /**
         * Any class is accepted here, while the SDK's builder accepts only a
         * MediationExtrasReceiver class.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            networkExtras.put(adapter.getName(), extras);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
