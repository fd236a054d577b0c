package projection;

import android.graphics.Matrix;

/** A view that maps picture points to view points. */
public interface ProjectionProvider {
    Matrix getProjectionMatrix();
}
