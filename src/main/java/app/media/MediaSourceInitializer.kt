package app.media

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/** Sets a media extractor's or retriever's data source from a source object. */
interface MediaSourceInitializer {
    fun setDataSource(extractor: MediaExtractor, data: Any)
    fun setRetrieverSource(retriever: MediaMetadataRetriever, data: Any)
}
