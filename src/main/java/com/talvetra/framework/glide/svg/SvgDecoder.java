/*
 * Turns a raw input stream into a parsed SVG document wrapped as a Glide resource, so a later
 * transcoder can render it. Parse failures become IOException, the checked failure type the
 * decoder contract declares.
 */
package com.talvetra.framework.glide.svg;

import svg.SvgDocument;
import svg.SvgParseException;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

/**
 * Decodes an InputStream into an SVG.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, Resource> {
    /**
     * The requested width, height and options are ignored, and the document is parsed at its own
     * size.
     */
    @Nullable
    @Override
    public Resource decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            SvgDocument svg = SvgDocument.parse(source);
            return new SimpleResource(svg);
        } catch (SvgParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    /**
     * Claims every stream without reading it, so any stream offered to this decoder is parsed as
     * SVG.
     */
    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        return true;
    }
}
