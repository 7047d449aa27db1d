package pushcore;

/** The id an id service answered; null when it answered none. */
public class IdResult {
    public String value;
}
