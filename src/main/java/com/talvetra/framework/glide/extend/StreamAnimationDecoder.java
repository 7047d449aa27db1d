package com.talvetra.framework.glide.extend;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.talvetra.framework.glide.extend.decode.FrameSeqDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Decodes animated PNG streams by reading them whole and handing the bytes to the buffer decoder. */
public class StreamAnimationDecoder implements ResourceDecoder<InputStream, FrameSeqDecoder> {
    private final ByteBufferAnimationDecoder byteBufferDecoder;

    public StreamAnimationDecoder(ByteBufferAnimationDecoder byteBufferDecoder) {
        this.byteBufferDecoder = byteBufferDecoder;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        return byteBufferDecoder.handles(ByteBuffer.wrap(readAll(source)), options);
    }

    @Override
    public Resource<FrameSeqDecoder> decode(InputStream source, int width, int height, Options options) throws IOException {
        return byteBufferDecoder.decode(ByteBuffer.wrap(readAll(source)), width, height, options);
    }

    private static byte[] readAll(InputStream source) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = source.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
