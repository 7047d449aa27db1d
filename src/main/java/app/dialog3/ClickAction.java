/*
 * Dialog click listener with two shared instances, for actions 0 and 1. For either action, onClick
 * only reads BridgeConstants.trackerFlag and touches neither the dialog nor which, so closing is
 * left to the dialog itself.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.bridge.BridgeConstants;

public final class ClickAction implements DialogInterface.OnClickListener{
    /**
     * These can be shared because they hold no per-dialog state; any action value other than 0
     * takes the same branch as 1.
     */
    public final static ClickAction dismissAction = new ClickAction(0);
    public final static ClickAction cancelAction = new ClickAction(1);

    public final int action;
    public ClickAction(int action){
        this.action = action;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action){
            case 0: {
                int flag = BridgeConstants.trackerFlag;
                break;
            }
            case 1:
            default: {
                int flag = BridgeConstants.trackerFlag;
                break;
            }
        }
    }
}
