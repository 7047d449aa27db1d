/*
 * Static helpers that build or configure Android platform objects in one call: a task description,
 * a weighted typeface, a camera session configuration and a decoder allocator setting.
 */
package android.compat;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class AndroidCompat {
    /**
     * Arguments are reordered: color comes first here but last in the constructor, and 0 is passed
     * for the int between label and color.
     */
    public static ActivityManager.TaskDescription createTaskDescription(int color, String str) {
        return new ActivityManager.TaskDescription(str, 0, color);
    }

    public static Typeface createTypeface(int weight, boolean italic) {
        return Typeface.create(Typeface.DEFAULT, weight, italic);
    }

    public static SessionConfiguration createSessionConfiguration(List outputs, ExecutorService executor, CameraCaptureSession.StateCallback callback) {
        return new SessionConfiguration(0, outputs, executor, callback);
    }

    public static void noOp() {

    }

    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(3);
    }
}
