/*
 * Callback contract for a file operation: a start signal, the resulting saved and cache files,
 * then a finish signal.
 */
package vitaly.turina.weather.callback;

import java.io.File;

public interface FileCallback {

    void onStart();

    void onFilesReady(File savedFile, File cacheFile);

    void onFinish();
}
