// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.manager;

/** Tells its listener when the device goes on or off line. */
public interface ConnectivityMonitor {
    interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
