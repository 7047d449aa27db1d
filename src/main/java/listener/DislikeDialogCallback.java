package listener;

// Told which dislike reason the user picked
public interface DislikeDialogCallback {
    void onDislikeClicked(String reason);
}
