package app.push.processor;

import android.content.Context;

import app.push.message.AppMessage;
import app.push.message.DataMessage;
import app.push.message.GotoData;

// Receives the messages PushUtils.parseIntent2 reads from an OPPO push intent
public interface PushMessageProcessor {
    void processMessage(Context context, AppMessage message);

    void processMessage(Context context, GotoData message);

    void processMessage(Context context, DataMessage message);
}
