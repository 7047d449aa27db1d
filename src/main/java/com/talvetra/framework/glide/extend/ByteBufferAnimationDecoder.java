package com.talvetra.framework.glide.extend;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.talvetra.framework.glide.extend.decode.FrameSeqDecoder;

import java.nio.ByteBuffer;

/** Decodes animated PNG data: a PNG whose animation control chunk (acTL) comes before its image data. */
public class ByteBufferAnimationDecoder implements ResourceDecoder<ByteBuffer, FrameSeqDecoder> {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    @Override
    public boolean handles(ByteBuffer source, Options options) {
        ByteBuffer buffer = source.duplicate();
        if (buffer.remaining() < PNG_SIGNATURE.length) {
            return false;
        }
        for (byte b : PNG_SIGNATURE) {
            if (buffer.get() != b) {
                return false;
            }
        }
        // Chunks: 4-byte length, 4-byte type, data, 4-byte CRC.
        while (buffer.remaining() >= 8) {
            int length = buffer.getInt();
            String type = new String(new byte[] {buffer.get(), buffer.get(), buffer.get(), buffer.get()}, java.nio.charset.StandardCharsets.US_ASCII);
            if (type.equals("acTL")) {
                return true;
            }
            if (type.equals("IDAT") || length < 0 || buffer.remaining() < length + 4) {
                return false;
            }
            buffer.position(buffer.position() + length + 4);
        }
        return false;
    }

    @Override
    public Resource<FrameSeqDecoder> decode(ByteBuffer source, int width, int height, Options options) {
        ByteBuffer buffer = source.duplicate();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new SimpleResource<>(new FrameSeqDecoder(data));
    }
}
