package app.push.message;

// A notification message (type 4098) with its delivery rules
public class AppMessage extends GotoError {
    public String content;
    public String title;
    public String rule;
    public String timeRanges;
    public int balanceTime;
    public long startDate;
    public long endDate;
    public int forcedDelivery;
    public int distinctByContent;

    @Override
    public int getType() {
        return 4098;
    }

    @Override
    public String toString() {
        return "AppMessage{messageId=" + messageId + ", taskId=" + taskId + ", appPackage=" + appPackage + ", title=" + title
                + ", content=" + content + ", timeRanges=" + timeRanges + ", startDate=" + startDate + ", endDate=" + endDate + "}";
    }
}
