package dislike;

/** A dislike dialog's callback that is also told the reason the user picked. */
public interface DislikeCallback extends listener.DislikeCallback {
    void onDislikeSelected(String reason);
}
