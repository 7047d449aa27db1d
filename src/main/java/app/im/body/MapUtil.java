package app.im.body;

/** Holds the one message API that PhotonImPlugin sets up. */
public interface MapUtil {
    PhotonImMessageApi messageApi = PhotonImMessageApi.INSTANCE;
}
