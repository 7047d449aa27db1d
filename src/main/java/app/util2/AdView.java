package app.util2;

import android.view.View;

import mediation.MediationManager;

// A loaded express ad: its view and its mediation controls
public interface AdView {
    View getAdView();

    MediationManager getMediationManager();
}
