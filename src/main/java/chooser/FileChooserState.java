package chooser;

// Waits for the one result of a chooser
public class FileChooserState {
    public String result;

    public void complete(String result) {
        this.result = result;
    }
}
