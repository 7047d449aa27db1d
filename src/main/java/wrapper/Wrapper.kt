package wrapper

import java.io.Serializable

/** A value handed on inside a wrapper; CommonUtils.wrapAsSerializable picks the form that can cross a Bundle. */
interface Wrapper

/** Holds a wrapper that is not Serializable. */
class PlainWrapper(@JvmField val source: Wrapper) : Wrapper

/** Holds a wrapper that is Serializable. */
class SerializableWrapper(@JvmField val source: Wrapper) : Wrapper, Serializable
