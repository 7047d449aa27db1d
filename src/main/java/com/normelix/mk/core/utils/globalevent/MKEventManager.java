package com.normelix.mk.core.utils.globalevent;

import parcel.EventCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Global events of the web container, sent across processes as parcels.
 */
public final class MKEventManager {

    public static class Event implements Parcelable {
        /**
         * The creator must read fields in exactly the order writeToParcel writes them.
         */
        public static final Parcelable.Creator<Event> CREATOR = new EventCreator(1);

        /** 源事件 */
        public String localEvent;
        /** 事件名称 */
        public String eventName;
        /** 事件Msg */
        public Map<String, Object> eventMessage;
        /** 目标本地事件数组 */
        public String[] destinationEvents;

        public Event() {
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Write order is name, destinations, source event, message. Changing it breaks
            // unparcelling.
            dest.writeString(eventName);
            dest.writeStringArray(destinationEvents);
            dest.writeString(localEvent);
            dest.writeMap(eventMessage);
        }

        public Event(String eventName) {
            this.eventName = eventName;
        }

        public final JSONObject toJsonObject() {
            JSONObject jsonObject = new JSONObject();
            try {
                // A null value makes JSONObject drop the key, so null fields are absent, not null.
                jsonObject.put("event_name", eventName);
                String dstLocalEvent = "";
                if (destinationEvents != null) {
                    // Example: {"a","b","c"} gives "a|b|c", a single element is used as is, and null
                    // or empty gives "".
                    if (destinationEvents.length > 1) {
                        StringBuilder dstLocal = new StringBuilder();
                        for (int i = 0, len = destinationEvents.length; i < len; i++) {
                            if (i != 0) {
                                dstLocal.append('|');
                            }
                            dstLocal.append(destinationEvents[i]);
                        }
                        dstLocalEvent = dstLocal.toString();
                    } else if (destinationEvents.length > 0) {
                        dstLocalEvent = destinationEvents[0];
                    }
                }
                jsonObject.put("dst_l_evn", dstLocalEvent);
                jsonObject.put("l_evn", localEvent);
                // A null map becomes the JSON text "null", which the JSONObject constructor rejects
                // with JSONException.
                jsonObject.put("event_msg", new JSONObject(new Gson().toJson(eventMessage)));
            } catch (JSONException e) {
                // Keys added before the failure remain, so a partial object is returned, never null.
                Log.e("MKEventManager", "", e);
            }
            return jsonObject;
        }

        @Override
        public final String toString() {
            return toJsonObject().toString();
        }
    }
}
