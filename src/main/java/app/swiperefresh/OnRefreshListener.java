/*
 * Callback run after a refresh animation ends while refreshing is on.
 */
package app.swiperefresh;

public interface OnRefreshListener {
    void onRefresh();
}
