package com.lorradex.fl;

import ads.MediationHandle;

/** A loaded reward video ad, with its mediation manager. */
public interface k_2 {
    MediationHandle getMediationManager();
}
