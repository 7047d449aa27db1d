package app.push.core;

// A queued task and the group it belongs to (the key of ConcurrentRegistry.registry)
public class TaskEntry {
    public Object groupId;
}
