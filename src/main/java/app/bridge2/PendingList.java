/*
 * Holds a single process-wide raw list, with no synchronization, that every user of the class
 * shares.
 */
package app.bridge2;

import java.util.ArrayList;

public abstract class PendingList {
    public final static ArrayList items = new ArrayList<>();
}
