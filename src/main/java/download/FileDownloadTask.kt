/*
 * Downloads a URL into a file on a background thread and tells the callback on the UI thread.
 * doInBackground copies the stream and returns a Boolean result, and onPostExecute calls
 * onDownloaded only when that result is true.
 */
package download

import android.os.AsyncTask
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class FileDownloadTask(val url: String, val outputFile: File, val callback: DownloadCallback) : AsyncTask<Any?, Any?, Any?>() {

    interface DownloadCallback {
        fun onDownloaded(file: File)
    }

    override fun doInBackground(vararg args: Any?): Any {
        try {
            val url = URL(url)
            val connec = url.openConnection()
            val lengthOfFile = connec.contentLength
            val copied = connec.getInputStream().use { input ->
                FileOutputStream(outputFile).use { fileOutputStream ->
                    val count = input.copyTo(fileOutputStream)
                    fileOutputStream.flush()
                    count
                }
            }
            // A negative content length means the size is unknown, so the check is skipped;
            // otherwise a short copy, such as 900 of 1000 bytes, counts as a failure.
            if (lengthOfFile >= 0 && copied != lengthOfFile.toLong()) {
                return false
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    override fun onPostExecute(value: Any?) {
        if (value as Boolean) callback.onDownloaded(outputFile)
    }
}
