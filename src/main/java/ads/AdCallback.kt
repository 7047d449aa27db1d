package ads

import android.util.SparseArray

/** Mediation callback of a video ad: receives each event as a keyed SparseArray. */
fun interface AdCallback {
    fun apply(values: SparseArray<Any>): Any?
}
