package pushcore;

/** A small data item an app hands to the push service for upload: its channel, category, name and data. */
public class TinyDataItem {
    public String channel;
    public String category;
    public String name;
    public String data;
}
