package app.push;

/** Pay-info bean of a Douyin payment: which cashier config applies to it. */
public class ActivityBinding {
    public Object configKey;
    public Object configSubKey;
}
