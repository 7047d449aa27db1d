package listener;

// Told when the dislike dialog opens or is cancelled
public interface DislikeCallback {
    void onShow();

    void onCancel();
}
