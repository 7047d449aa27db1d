package faceverify;

import com.dtf.face.network.model.Meta;

/** The verification content as the server sent it; only its meta part is filled in again before upload. */
public class PushNotifyMessage {
    public Meta meta;
}
