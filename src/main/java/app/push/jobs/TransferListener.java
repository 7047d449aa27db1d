/*
 * Single-method callback taking two UnbindEvent values and an int named from.
 */
package app.push.jobs;

public interface TransferListener {

    void onTransfer(UnbindEvent resolution, UnbindEvent target, int from);
}
