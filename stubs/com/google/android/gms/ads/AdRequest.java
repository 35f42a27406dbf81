package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (an ad service, not rebuilt). It carries nothing.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
