package analytics.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the analytics database: "config" keeps the server's tracking configs (EventStore.saveConfig
 * keeps the newest), "event" the tracked events until they are uploaded. [kind] 0 is this database.
 */
class ReportType(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    @JvmField val kind: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table if not exists config (_id integer primary key autoincrement, param text)")
        db.execSQL(
            "create table if not exists event (_id integer primary key autoincrement, " +
                EVENT_COLUMNS.joinToString(", ") { "$it text" } + ")"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Version 1 is the only schema so far.
    }

    companion object {
        /** The event columns that the upload reads back (besides _id). */
        @JvmField
        val EVENT_COLUMNS = listOf(
            "event_id", "user_id", "event_name", "page_name", "event_type", "client_timestamp", "lng", "lat",
            "ip", "app_name", "app_version", "app_build_version", "sdk_version", "platform", "platform_version",
            "device_brand", "device_model", "device_id", "guest_id", "kwargs", "ab_test_id", "refer", "s_alias",
            "s_class", "global_sequence", "a_oaid", "s_device_id", "s_session_id",
        )
    }
}
