package app.push.message;

// A pass-through data message (type 4103)
public class DataMessage extends GotoError {
    public String content;
    public String description;
    public String appId;
    public String globalId;

    @Override
    public int getType() {
        return 4103;
    }
}
