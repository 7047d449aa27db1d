package com.lorradex.fl;

import ads.MediationHandle;

/** A loaded splash ad, with its mediation manager. */
public interface SplashAd {
    MediationHandle getMediationManager();
}
