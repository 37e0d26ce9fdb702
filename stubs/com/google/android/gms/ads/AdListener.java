// Stand-in for the ads SDK, which is not served: the callbacks that the app overrides.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdOpened callback.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
