package app.worker3;

/** Receives the face-verify result with the paired face frames it was taken from. */
public abstract class Callback2 {
    /** List of ToygerPairFaceInfo. */
    public Object pairFaceInfos;

    public abstract void onResult(String code, int rotation);
}
