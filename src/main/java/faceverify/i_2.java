package faceverify;

/** Told the face-verify result: a code and its message. */
public interface i_2 {
    void a(String code, String message);
}
