/*
 * Renders a decoded SVG document into a Picture and wraps it as a PictureDrawable resource. The
 * output size comes from the root's width, with height taken from the viewBox aspect ratio, then
 * the explicit height, then the width itself. A root with no width renders at a fixed 512 by 512.
 */
package com.talvetra.framework.glide.svg;

import svg.ConversationDataA;
import svg.MessageType;
import svg.ServerType;
import svg.SvgDocument;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.resource.SimpleResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Convert an SVG into a PictureDrawable.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder {
    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The cast assumes the incoming resource came from SvgDecoder, which wraps an SvgDocument.
        SvgDocument svg = (SvgDocument) toTranscode.get();
        MessageType root = svg.root;

        Picture picture;

        ServerType width = root.width;
        if (width != null) {
            float scale = width.value();

            float height;

            ConversationDataA viewBox = root.viewBox;
            if (viewBox != null) {
                // Keeps the viewBox aspect ratio at the given width: width 100 with a 200 by 50
                // viewBox gives 50 * 100 / 200 = 25.
                height = viewBox.viewBoxHeight * scale / viewBox.viewBoxWidth;
            } else {
                ServerType heightType = root.height;
                if (heightType != null) {
                    height = heightType.value();
                } else {
                    height = scale;
                }
            }
            // Math.ceil rounds fractional sizes up before the int cast, so a width of 100.4
            // renders 101 pixels wide.
            picture = svg.renderToPicture((int) Math.ceil(scale), (int) Math.ceil(height));
        } else {
            picture = svg.renderToPicture(512, 512);
        }
        PictureDrawable drawable = new PictureDrawable(picture);

        return new SimpleResource(drawable);
    }
}
