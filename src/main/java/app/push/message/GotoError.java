package app.push.message;

// A message of the OPPO push service; getType tells which (4098 app, 4103 data, 4105 command)
public abstract class GotoError {
    public int messageId;
    public String taskId;
    public String appPackage;

    public abstract int getType();
}
