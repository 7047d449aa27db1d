package trigger;

import util.TriggerError;

// Told when an MWC trigger fails
public interface TriggerCallback {
    void onTriggerError(TriggerError error);
}
