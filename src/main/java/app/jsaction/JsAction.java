/*
 * Turns a JSON object's "name" string into a list of actions, and runs an action. The string holds
 * entries separated by semicolons; each entry is matched by prefix to an action type, and its
 * parenthesised, quoted arguments become the args array. execute acts only on a three-argument
 * action and stores its second and third arguments as a key-value pair in the ReportType store for
 * the SDK context.
 */
package app.jsaction;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import ad.bridge.SdkContext;
import mapping.AppStatusMapper;
import report.ReportType;

public final class JsAction {
    public int actionType;
    public String[] args;

    public static ArrayList parseActions(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        if (jSONObject != null) {
            String optString = jSONObject.optString("name", "");
            // A null object, or a missing or empty name, produces no split and so an empty list.
            String[] split = !TextUtils.isEmpty(optString) ? optString.split(";") : null;
            for (int i = 0; split != null && i < split.length; i++) {
                String str = split[i];
                // The action type is the first one whose prefix the entry starts with; 1 means none
                int type = 1;
                if (!TextUtils.isEmpty(str)) {
                    // Candidates are tried in the order values(7) returns them, and the first
                    // prefix the entry starts with wins, so that order decides between overlapping
                    // prefixes.
                    int[] types = AppStatusMapper.values(7);
                    int length = types.length;
                    int j = 0;
                    while (j < length) {
                        int candidate = types[j];
                        String prefix = "";
                        switch (candidate) {
                            case 1:
                                prefix = "none";
                                break;
                            case 2:
                                prefix = "js://wappay";
                                break;
                            case 3:
                                prefix = "js://update";
                                break;
                            case 4:
                                prefix = "loc:openweb";
                                break;
                            case 5:
                                prefix = "loc:setResult";
                                break;
                            case 6:
                                break;
                            case 7:
                                prefix = "js://localWebPay";
                                break;
                            default:
                                throw null;
                        }
                        if (str.startsWith(prefix)) {
                            type = candidate;
                            break;
                        }
                        j++;
                    }
                }
                // Entries still at type 1 are dropped, so only recognised actions reach the result
                // list.
                if (type != 1) {
                    String str2 = split[i];
                    JsAction action = new JsAction();
                    action.actionType = type;
                    ArrayList arrayList2 = new ArrayList();
                    // 40 and 41 are the character codes of '(' and ')'; taking the last ')' keeps
                    // any inner parentheses inside the argument text.
                    int indexOf = str2.indexOf(40);
                    int lastIndexOf = str2.lastIndexOf(41);
                    // Without a well-ordered pair of parentheses, args stays null.
                    String[] strArr = null;
                    // Arguments are the quoted, comma-separated values between the parentheses
                    if (indexOf != -1 && lastIndexOf != -1 && lastIndexOf > indexOf) {
                        // Example: update('a', 'b') gives the inner text 'a', 'b', which splits on
                        // the quote-comma-quote separator into 'a and b'; trimming and stripping
                        // both kinds of quote leaves a and b. The -1 limit keeps trailing empty
                        // pieces.
                        for (String str3 : str2.substring(indexOf + 1, lastIndexOf).split("' *, *'", -1)) {
                            arrayList2.add(str3.trim().replaceAll("'", "").replaceAll("\"", ""));
                        }
                        strArr = (String[]) arrayList2.toArray(new String[0]);
                    }
                    action.args = strArr;
                    arrayList.add(action);
                }
            }
        }
        return arrayList;
    }

    public static void execute(JsAction action) {
        String[] strArr = action.args;
        // Only three-argument actions whose first argument matches the expected marker are
        // applied; any other action is ignored.
        if (strArr != null && strArr.length == 3 && TextUtils.equals("", strArr[0])) {
            ReportType store = ReportType.of(SdkContext.getInstance().context);
            // A blank key or value is skipped rather than stored.
            if (TextUtils.isEmpty(strArr[1]) || TextUtils.isEmpty(strArr[2])) {
                return;
            }
            store.set(strArr[1], strArr[2]);
        }
    }
}
