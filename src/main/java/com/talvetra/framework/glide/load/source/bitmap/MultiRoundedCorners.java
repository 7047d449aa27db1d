package com.talvetra.framework.glide.load.source.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/** Rounds each corner with its own radius, after scaling the bitmap as the view's scale type does. */
public class MultiRoundedCorners extends BitmapTransformation {
    private final int topLeft;
    private final int topRight;
    private final int bottomRight;
    private final int bottomLeft;
    private final ImageView.ScaleType scaleType;

    public MultiRoundedCorners(int topLeft, int topRight, int bottomRight, int bottomLeft, ImageView.ScaleType scaleType) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        this.scaleType = scaleType;
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        float scaleX = outWidth / (float) toTransform.getWidth();
        float scaleY = outHeight / (float) toTransform.getHeight();
        float scale = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - toTransform.getWidth() * scale) / 2f, (outHeight - toTransform.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, outWidth, outHeight), new float[] {topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("MultiRoundedCorners" + topLeft + "," + topRight + "," + bottomRight + "," + bottomLeft + scaleType)
                .getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultiRoundedCorners)) {
            return false;
        }
        MultiRoundedCorners other = (MultiRoundedCorners) o;
        return topLeft == other.topLeft && topRight == other.topRight && bottomRight == other.bottomRight
                && bottomLeft == other.bottomLeft && scaleType == other.scaleType;
    }

    @Override
    public int hashCode() {
        return ((topLeft * 31 + topRight) * 31 + bottomRight) * 31 + bottomLeft;
    }
}
