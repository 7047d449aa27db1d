package pushcore;

import java.util.HashMap;

// A notification action of the push client (client_info_update, pull...) with its extras
public class NotificationAction {
    public String appId;
    public String type;
    public String id;
    public String packageName;
    public HashMap<String, String> extra;
    public boolean requireAck = true;

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }
}
