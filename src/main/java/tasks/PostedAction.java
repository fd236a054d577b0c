/*
 * Decodes the picture file at fileName and sets it on the try-on activity's face image. A file
 * that cannot be decoded gives a null bitmap, which clears the image.
 */
package tasks;

import android.graphics.BitmapFactory;

import com.velvovik.vtplib.guihelper.eyeglassframe.EyeframeTryonActivity;

/** Type 10: loads the picture file into the try-on view. */
public class PostedAction implements Runnable {
    public final EyeframeTryonActivity activity;
    public final int type;
    public final String fileName;

    public PostedAction(EyeframeTryonActivity activity, int type, String fileName) {
        this.activity = activity;
        this.type = type;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        activity.faceImage.setImageBitmap(BitmapFactory.decodeFile(fileName));
    }
}
