package mediation;

import java.util.Map;

// Controls a mediated ad
public interface MediationManager {
    void destroy();

    // The winning network's ECPM fields for the shown ad
    Map<String, Object> getShowEcpm();

    // Whether the SDK renders the ad from a template (express) instead of handing its material to the app
    default boolean isExpress() {
        return false;
    }
}
