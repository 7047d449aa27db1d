package app.path;

/** Receives the commands of a vector path one after another, as a path parser or a recorded path replays them. */
public interface PathHandler {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void quadTo(float x1, float y1, float x2, float y2);

    void arcTo(float rx, float ry, float xAxisRotation, boolean largeArc, boolean sweep, float x, float y);

    void close();
}
