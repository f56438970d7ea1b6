/*
 * Downloads files over HTTP or decodes base64 images, publishes them to shared device storage, and
 * reports the outcome of each item as JSON. processDownloads walks a JSON array of items. Each
 * item goes either through decodeBase64Bitmap and saveBitmap, or through downloadToMediaStore,
 * which calls downloadFile to fill a temporary file in the app's files directory. Both paths end
 * in copyToMediaStore: on API 29 and up it inserts a MediaStore row and streams the file into it,
 * and below that it copies the file into an external Pictures/Dorrezo folder. checkInside guards
 * supplied file names against escaping their directory, and NoSpaceException carries a free-space
 * failure up to the item's error code.
 */
package com.dorrezo.internal;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaDownloader {
    /**
     * Sends the media-scanner broadcast for the URI at once; any exception is swallowed so a scan
     * can never fail a save.
     */
    private static void broadcastMediaScan(Uri fileUri) {
        try {
            SdkContext.Singleton.getApplication().sendBroadcast(
                    new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
        } catch (Exception e) {
        }
    }

    /**
     * A null URI is ignored; otherwise the URI is wrapped in a CallbackTask tagged 5 and posted to
     * the main thread instead of being handled here.
     */
    private static void scheduleMediaScan(Uri fileUri) {
        if (fileUri == null) {
            return;
        }
        SdkContext.Singleton.postOnMain(new CallbackTask(fileUri, 5));
    }

    /**
     * Returns null on any failure: a null or malformed string throws and is caught, and
     * BitmapFactory itself returns null for bytes that are not an image.
     */
    public static Bitmap decodeBase64Bitmap(String base64Url) {
        Bitmap result = null;
        // With no comma indexOf gives -1, so the whole string is decoded; for
        // "data:image/png;base64,AAAA" only "AAAA" is.
        try {
            // skip an optional "data:...;base64," prefix
            byte[] bytes = Base64.decode(base64Url.substring(base64Url.indexOf(",") + 1), Base64.DEFAULT);
            result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Throws IOException when the file's canonical path, with ".." and links resolved, is not
     * under baseDir. Callers pass the directory joined with ".", which canonicalizes to the
     * directory itself, so a name like "../x" is rejected.
     */
    private static void checkInside(File file, File baseDir) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        // The trailing separator stops sibling prefixes: against base "/data/files",
        // "/data/filesX/a" would pass a plain prefix test, but against "/data/files/" it fails.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + file.getName());
        }
    }

    /**
     * With an empty name, both the temporary file and the published entry use "<millis>.jpg".
     * Otherwise the temporary file keeps fileName and the published name gets the millisecond
     * timestamp as a prefix, so "cat.jpg" becomes "<millis>cat.jpg".
     */
    public static Uri saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        String tempName;
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".jpg";
            tempName = fileName;
        } else {
            tempName = System.currentTimeMillis() + fileName;
        }
        OutputStream outputStream = null;
        File tempFile = new File(SdkContext.Singleton.getFilesDirPath(), fileName);
        // The check runs before the stream is opened, so a rejected name never creates a file.
        checkInside(tempFile, new File(SdkContext.Singleton.getFilesDirPath(), "."));
        try {
            outputStream = new FileOutputStream(tempFile);
            // Quality 100 gives the least lossy JPEG; the format is always JPEG, whatever
            // extension fileName carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The flush is required because the stream is closed only in finally, after
            // copyToMediaStore has already read the file.
            outputStream.flush();
            // A bitmap is always published as type "image", so on API 29 and up it lands under
            // Pictures.
            return copyToMediaStore("image", tempFile, tempName);
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }

    /**
     * A null item, from an array slot that was not an object, is dropped without being recorded
     * anywhere.
     */
    private static void addError(JSONObject item, int errorCode, JSONArray failed)
            throws JSONException {
        if (item != null) {
            item.put("err", errorCode);
            failed.put(item);
        }
    }

    /**
     * mediaType holds the source URL, as processDownloads passes it, and goes to downloadFile; the
     * content type from the response, not this argument, picks the destination. Returns null when
     * nothing was published.
     */
    public static Uri downloadToMediaStore(String displayName, String mediaType)
            throws IOException {
        Uri resultUri = null;
        File tempFile = null;
        try {
            String safeName;
            String fileName;
            if (TextUtils.isEmpty(displayName)) {
                // derive the name from the last path segment of the url
                String[] segments = mediaType.split("/");
                fileName = segments[segments.length - 1];
                // A last segment without a dot, e.g. "get?id=7", becomes "<millis>.jpg". One with
                // a dot is cut to its last 40 characters, which keeps the extension, and only the
                // published name gets the timestamp prefix.
                if (!fileName.contains(".")) {
                    fileName = System.currentTimeMillis() + ".jpg";
                    safeName = fileName;
                } else {
                    if (fileName.length() > 40) {
                        fileName = fileName.substring(fileName.length() - 40);
                    }
                    safeName = System.currentTimeMillis() + fileName;
                }
            } else {
                safeName = System.currentTimeMillis() + displayName;
                fileName = displayName;
            }
            File targetFile = new File(SdkContext.Singleton.getFilesDirPath(), fileName);
            // The same check stops "../" tricks in a supplied displayName before any network
            // access.
            checkInside(targetFile, new File(SdkContext.Singleton.getFilesDirPath(), "."));
            tempFile = targetFile;
            String type = downloadFile(mediaType, tempFile);
            resultUri = copyToMediaStore(type, tempFile, safeName);
        } finally {
            // The temporary copy is deleted on success and on failure alike, so only the published
            // entry remains.
            if (tempFile != null) {
                try {
                    tempFile.delete();
                } catch (Exception e) {
                }
            }
        }
        return resultUri;
    }

    /**
     * Returns the URI of the published entry, or null when the MediaStore insert or the pre-29
     * copy produces nothing.
     */
    private static Uri copyToMediaStore(String type, File sourceFile, String fileName)
            throws IOException {
        Uri resultUri;
        OutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        if (Build.VERSION.SDK_INT >= 29) {
            // Matching here is case-sensitive, unlike the pre-29 branch. downloadFile lowercases
            // its result and saveBitmap passes "image", and any other value, including "", goes to
            // Downloads.
            switch (type) {
                case "video":
                    String videoRelativePath = Environment.DIRECTORY_MOVIES
                            + "/"
                            + "Dorrezo";
                    ContentValues videoValues = new ContentValues();
                    videoValues.put("_display_name", fileName);
                    videoValues.put("relative_path", videoRelativePath);
                    resultUri = SdkContext.Singleton.getApplication()
                            .getContentResolver()
                            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
                    break;
                case "image":
                    String imageRelativePath = Environment.DIRECTORY_PICTURES
                            + "/"
                            + "Dorrezo";
                    ContentValues imageValues = new ContentValues();
                    imageValues.put("_display_name", fileName);
                    imageValues.put("relative_path", imageRelativePath);
                    resultUri = SdkContext.Singleton.getApplication()
                            .getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
                    break;
                default:

                    String downloadRelativePath = Environment.DIRECTORY_DOWNLOADS
                            + "/"
                            + "Dorrezo";
                    ContentValues downloadValues = new ContentValues();
                    downloadValues.put("_display_name", fileName);
                    downloadValues.put("relative_path", downloadRelativePath);
                    resultUri = SdkContext.Singleton.getApplication()
                            .getContentResolver()
                            .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, downloadValues);
                    break;
            }

            try {
                if (resultUri != null) {
                    scheduleMediaScan(resultUri);
                    outputStream = SdkContext.Singleton.getApplication()
                            .getContentResolver()
                            .openOutputStream(resultUri);
                    fileInputStream = new FileInputStream(sourceFile);
                    // When openOutputStream returns null nothing is copied, and resultUri is still
                    // returned.
                    if (outputStream != null) {
                        // Copies in 10 KB chunks until read reports -1 at end of file.
                        byte[] buffer = new byte[10240];

                        int bytesRead;
                        while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // On a failed copy the output is closed first, then the half-written MediaStore
                // row is deleted before the exception is rethrown. The caller sees the failure and
                // no partial entry stays; finally then closes both streams again quietly.
                IoUtils.closeQuietly(outputStream);
                SdkContext.Singleton.getApplication()
                        .getContentResolver()
                        .delete(resultUri, null, null);
                throw e;
            } finally {
                IoUtils.closeQuietly(fileInputStream);
                IoUtils.closeQuietly(outputStream);
            }

            return resultUri;
        } else {
            // Before API 29 every type, video included, lands in Pictures/Dorrezo.
            File pictureDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator
                    + "Pictures/Dorrezo");
            // The mkdirs result is not checked; a folder that still does not exist shows up as a
            // FileNotFoundException from the FileOutputStream below.
            if (!pictureDir.exists()) {
                pictureDir.mkdirs();
            }

            File targetFile = new File(pictureDir, fileName);
            // Here the caller-supplied name is joined to the external folder, so the containment
            // check is repeated against that folder.
            checkInside(targetFile, pictureDir);

            try {
                fileInputStream = new FileInputStream(sourceFile);
                outputStream = new FileOutputStream(targetFile);

                // Copies in 1 KB chunks, the same loop as the API 29 branch.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                IoUtils.closeQuietly(fileInputStream);
                IoUtils.closeQuietly(outputStream);
            }

            // Only a target that exists yields a file URI. The scan is scheduled for image or
            // video types only, compared case-insensitively.
            if (targetFile.exists()) {
                resultUri = Uri.fromFile(targetFile);
                if ("image".equalsIgnoreCase(type) || "video".equalsIgnoreCase(type)) {
                    scheduleMediaScan(resultUri);
                }
            } else {
                resultUri = null;
            }
        }
        return resultUri;
    }

    /**
     * Returns the top-level media type of the response, or "" when the URL is empty or the status
     * is not 200; the body is written to outputFile only on 200. Throws NoSpaceException or
     * IOException.
     */
    public static String downloadFile(String url, File outputFile) throws IOException {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String mediaType = "";

        try {
            if (!TextUtils.isEmpty(url)) {
                urlConnection = DorrezoApi.openConnection(url);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == 200) {
                    String contentLength = urlConnection.getHeaderField("Content-Length");
                    String contentType = urlConnection.getHeaderField("Content-Type");
                    // A missing or unparsable Content-Length skips the space check, and the
                    // download proceeds without it.
                    if (!TextUtils.isEmpty(contentLength)) {
                        try {
                            long needSize = Long.parseLong(contentLength);

                            File totalDisk = Environment.getExternalStorageDirectory();
                            StatFs statFs = new StatFs(totalDisk.getPath());
                            long blockSize = statFs.getBlockSizeLong();
                            long availableBlocks = statFs.getAvailableBlocksLong();
                            // Free space is block size times available blocks on primary external
                            // storage; e.g. 4096 × 1000 = 4,096,000 bytes rejects a Content-Length
                            // of 5,000,000.
                            if (blockSize * availableBlocks < needSize) {
                                DorrezoLog.warn("\u02bb\u02bf Download file error, url: "
                                        + url
                                        + ", error: no enough space");
                                throw new NoSpaceException();
                            }
                        } catch (NumberFormatException e) {
                        }
                    }

                    inputStream = urlConnection.getInputStream();
                    fileOutputStream = new FileOutputStream(outputFile);
                    // Only API 30 and up use the platform copy; API 29 and below go through
                    // IoUtils.copy.
                    if (Build.VERSION.SDK_INT > 29) {
                        android.os.FileUtils.copy(inputStream, fileOutputStream);
                    } else {
                        IoUtils.copy(inputStream, fileOutputStream);
                    }

                    // Closed here so the file is complete before the type is returned; the quiet
                    // close in finally repeats it harmlessly.
                    fileOutputStream.close();

                    // the media type is the part of Content-Type before the slash
                    try {
                        // For example, "image/jpeg" gives "image" and "VIDEO/MP4" gives "video",
                        // and a value with no slash is lowercased whole. A null header throws
                        // here, which leaves mediaType as "".
                        String[] contentTypes = contentType.split("/");
                        mediaType = contentTypes[0].toLowerCase();
                    } catch (Exception e) {
                        if (contentType != null) {
                            mediaType = contentType;
                        }
                    }

                    return mediaType;
                }
            }

            return "";
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(fileOutputStream);
            IoUtils.disconnectQuietly(urlConnection);

        }

    }

    /**
     * Each item's name, size, type and url fields drive one save. The item object itself is echoed
     * back under "saved" or "failed", and the callback gets null only when something outside the
     * per-item handling throws.
     */
    private static void processDownloads(JSONArray downloads, DownloadCallback callback) {
        try {
            JSONArray failedItems = new JSONArray();
            JSONArray savedItems = new JSONArray();
            int size = downloads.length();

            for (int i = 0; i < size; ++i) {
                JSONObject item = null;
                String url = null;

                // error codes: 1 = no space, 2 = base64 decode failed, 3 = download or save failed
                try {
                    // A slot that is not an object yields null, so the next line throws and the
                    // generic catch drops the item through addError.
                    item = downloads.optJSONObject(i);
                    String fileName = item.optString("name");
                    long fileSize = item.optLong("size");
                    // A missing or zero size skips this pre-check; downloadFile may still check
                    // against Content-Length.
                    if (fileSize > 0L) {
                        File totalDisk = Environment.getExternalStorageDirectory();
                        StatFs statFs = new StatFs(totalDisk.getPath());
                        long blockSize = statFs.getBlockSizeLong();
                        long availableBlocks = statFs.getAvailableBlocksLong();
                        if (blockSize * availableBlocks < fileSize) {
                            DorrezoLog.warn("\u02bb\u02bf download file error, no enough space, name: " + fileName);
                            addError(item, 1, failedItems);
                            continue;
                        }
                    }

                    String type = item.optString("type");
                    url = item.optString("url");
                    Uri savedUri;
                    if ("base64".equalsIgnoreCase(type)) {
                        // Removing url keeps the encoded image out of the item echoed in the
                        // result; the local url variable still holds it for decoding.
                        item.remove("url");
                        Bitmap bitmap = decodeBase64Bitmap(url);
                        if (bitmap == null) {
                            DorrezoLog.warn("\u02bb\u02bf base64 decode bitmap failed: " + fileName);
                            addError(item, 2, failedItems);
                            continue;
                        }
                        savedUri = saveBitmap(bitmap, fileName);
                    } else {
                        // Every type other than base64, whatever its string, is downloaded from
                        // url.
                        savedUri = downloadToMediaStore(fileName, url);
                    }

                    // copyToMediaStore returning null counts as failure code 3.
                    if (savedUri == null) {
                        addError(item, 3, failedItems);
                    } else {
                        savedItems.put(item);
                    }
                } catch (NoSpaceException e) {
                    DorrezoLog.warn("\u02bb\u02bf download file error, url: " + url + ", error: NoEnoughSpaceException");
                    addError(item, 1, failedItems);
                } catch (Exception e) {
                    DorrezoLog.warn("\u02bb\u02bf download file error, url: " + url + ", error: " + e.getMessage());
                    addError(item, 3, failedItems);
                }
            }

            // Each key is present only when its array is non-empty, so an empty input array yields
            // an empty object.
            if (callback != null) {
                JSONObject callbackJson = new JSONObject();
                if (failedItems.length() > 0) {
                    callbackJson.put("failed", failedItems);
                }
                if (savedItems.length() > 0) {
                    callbackJson.put("saved", savedItems);
                }

                callback.onResult(callbackJson);
            }

        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bb\u02bf", " download file error: "));
            if (callback != null) {
                callback.onResult(null);
            }
        }

    }

    /**
     * Sends the scan broadcast immediately, unlike the main-thread task that copyToMediaStore
     * schedules.
     */
    public static void scanMedia(Uri fileUri) {
        broadcastMediaScan(fileUri);
    }

    /**
     * Wraps the array and callback in a CallbackEvent tagged 8, hands it to the SDK executor and
     * returns at once.
     */
    public static void downloadFilesAsync(JSONArray downloads, DownloadCallback callback) {
        CallbackEvent event = new CallbackEvent(8, downloads, callback);
        SdkContext.Singleton.getHelper().execute(event);
    }

    /**
     * Runs on the calling thread and blocks through every download; on Android, HttpURLConnection
     * on the main thread throws NetworkOnMainThreadException.
     */
    public static void downloadFiles(JSONArray downloads, DownloadCallback callback) {
        processDownloads(downloads, callback);
    }

    /**
     * Unchecked, so it propagates out of downloadFile and downloadToMediaStore without a throws
     * clause.
     */
    public static class NoSpaceException extends RuntimeException {
    }

    /**
     * Receives the saved/failed object, or null after an unexpected failure.
     */
    public interface DownloadCallback {
        void onResult(JSONObject result);
    }
}
