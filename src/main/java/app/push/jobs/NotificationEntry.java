/*
 * Pairs an integer id with an Android Notification in two final fields; toString shows only the
 * id, as "id:" followed by its value.
 */
package app.push.jobs;

import android.app.Notification;

public final class NotificationEntry {

    public final int id;

    public final Notification notification;

    public NotificationEntry(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }

    @Override
    public final String toString() {
        return "id:" + this.id;
    }
}
