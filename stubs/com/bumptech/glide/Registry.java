// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderRegistry;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.provider.EncoderRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The components a module registers, kept in order under the shrunk names the app calls: a the model
 * loaders, b the encoders; j adds a transcoder, d a decoder in a bucket, h a decoder ahead of the
 * others, k a model loader factory.
 */
public final class Registry {
    public final ModelLoaderRegistry a = new ModelLoaderRegistry();
    public final EncoderRegistry b = new EncoderRegistry();
    public final List<Object[]> transcoders = new ArrayList<>();
    public final List<Object[]> decoders = new ArrayList<>();
    public final List<ModelLoaderFactory> factories = new ArrayList<>();

    public Registry j(Class<?> resourceClass, Class<?> transcodeClass, ResourceTranscoder<?, ?> transcoder) {
        transcoders.add(new Object[] {resourceClass, transcodeClass, transcoder});
        return this;
    }

    public Registry d(String bucket, Class<?> dataClass, Class<?> resourceClass, ResourceDecoder<?, ?> decoder) {
        decoders.add(new Object[] {dataClass, resourceClass, decoder});
        return this;
    }

    public Registry h(Class<?> dataClass, ResourceDecoder<?, ?> decoder) {
        decoders.add(0, new Object[] {dataClass, null, decoder});
        return this;
    }

    public Registry k(ModelLoaderFactory factory) {
        factories.add(factory);
        return this;
    }
}
