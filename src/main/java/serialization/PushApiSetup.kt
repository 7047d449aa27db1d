package serialization

import com.google.gson.Gson

/** The Gson that a custom type adapter's serialization context hands its values back to. */
class PushApiSetup(@JvmField val gson: Gson)
