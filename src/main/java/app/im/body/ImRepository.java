package app.im.body;

/** Holds the one send API setup that PhotonImPlugin uses. */
public interface ImRepository {
    ImRepositorySetup setupApi = ImRepositorySetup.INSTANCE;
}
