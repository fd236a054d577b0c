package files;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files for sharing, under the cache directory the FileProvider exposes (res/xml/file_paths.xml). */
public class FileHelper {

    public static File createShareFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "shared");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("tryon_", ".png", dir);
    }

    /** Writes the bitmap as PNG; a null bitmap writes nothing. */
    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
