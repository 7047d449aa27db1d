package pushsdk;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.PushMessageHandler;

import java.util.ArrayList;
import java.util.List;

// A command result for the app (register, set-alias...): the command, its params, result code, reason and category
public class PushCommand {
    public String command;
    public List<String> params;
    public long resultCode;
    public String reason;
    public String category;
    public List<String> autoMarkPkgs;

    public static PushCommand create(String command, List<String> params, long resultCode, String reason, String category, List<String> autoMarkPkgs) {
        PushCommand result = new PushCommand();
        result.command = command;
        result.params = params;
        result.resultCode = resultCode;
        result.reason = reason;
        result.category = category;
        result.autoMarkPkgs = autoMarkPkgs;
        return result;
    }

    // Hands the command result to the app's PushMessageHandler
    public static void deliver(Context context, PushCommand command) {
        Intent intent = new Intent(context, PushMessageHandler.class);
        intent.setAction("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.putExtra("key_command", command.command);
        intent.putStringArrayListExtra("key_params", command.params == null ? null : new ArrayList<>(command.params));
        intent.putExtra("key_result_code", command.resultCode);
        intent.putExtra("key_reason", command.reason);
        intent.putExtra("key_category", command.category);
        PushMessageHandler.i(context, intent);
    }
}
