package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelix.mk.core.utils.globalevent.MKEventManager;

/**
 * Rebuilds a global event (kind 1) from a parcel, in the order MKEventManager.Event writes it.
 */
public final class EventCreator implements Parcelable.Creator<MKEventManager.Event> {
    public final int kind;

    public EventCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public MKEventManager.Event createFromParcel(Parcel source) {
        MKEventManager.Event event = new MKEventManager.Event(source.readString());
        event.destinationEvents = source.createStringArray();
        event.localEvent = source.readString();
        event.eventMessage = source.readHashMap(MKEventManager.class.getClassLoader());
        return event;
    }

    @Override
    public MKEventManager.Event[] newArray(int size) {
        return new MKEventManager.Event[size];
    }
}
