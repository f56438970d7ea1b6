/*
 * Caches downloaded images in external app storage under play_sdk_cache/img_cache. Each file is
 * named by the MD5 of its URL, and finished downloads are tracked in a keys.json object that maps
 * that name to true. downloadImage runs one background task at a time: it fetches the image,
 * downsamples and rotates it, saves it again as JPEG, then marks it in keys.json. getCachedBitmap
 * decodes a file only once its key is marked. Both paths share getImageFile, getKeysFile and
 * hashKey, so they must agree on the same directory and naming.
 */
package com.callevex.book.sdk.manager.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.manager.CancelableTask;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.utils.HashUtils;
import com.callevex.book.sdk.utils.ImageUtils;
import com.callevex.book.sdk.utils.SdkLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * A single shared instance lives in ImageCacheHolder. downloadTask belongs to each instance, so
 * the one-at-a-time rule only holds among callers that use that same instance.
 */
public class ImageCache {

    public static class ImageCacheHolder{
        public static ImageCache INSTANCE = new ImageCache();

        public static ImageCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The last submitted download. It is kept so that downloadImage can refuse a new request while
     * this one has not finished.
     */
    public CancelableTask<String> downloadTask;

    public static ImageCache getInstance (){
        return ImageCacheHolder.getInstance();
    }

    /**
     * Builds play_sdk_cache/img_cache under the app's external files directory, creating each
     * level if it is missing, and returns the entry fileName inside it. The file itself is not
     * created here.
     */
    public File getImageFile(String fileName) {
        File file = BookSDk.getInstance().loadContext().getExternalFilesDir("play_sdk_cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, "img_cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, fileName);
    }

    /**
     * Looks up path by its hash in keys.json and decodes the full-size file only when that key is
     * marked true. An absent, empty or unreadable keys file counts as an empty object, so the
     * result is then null.
     */
    public Bitmap getCachedBitmap(String path){
        String name = hashKey(path);
        Bitmap bitmap;
        JSONObject jsonObject = readKeys(getKeysFile());
        if (jsonObject == null){
            jsonObject = new JSONObject();
        }
        if (jsonObject.optBoolean(name, false)){
            bitmap = BitmapFactory.decodeFile(getImageFile(name).getAbsolutePath());
        }else{
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Starts a background download of url, unless url is empty or an earlier download is still
     * running; in those cases the request is dropped, not queued. The cache file is named by the
     * URL alone, so a later call with a different reqWidth or reqHeight reuses the size stored
     * first.
     */
    public void downloadImage(final String url, final int reqWidth, final int reqHeight){
        if (TextUtils.isEmpty(url)){
            return;
        }
        // only one download runs at a time
        if (downloadTask != null && !downloadTask.isDone()){
            return;
        }
        downloadTask = new CancelableTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                FileOutputStream os = null;
                InputStream input = null;
                String filePath = null;
                try {
                    String fileName = hashKey(url);
                    File imgFile = getImageFile(fileName);
                    File keysFile = getKeysFile();
                    JSONObject jsonObject =readKeys(keysFile);
                    if (jsonObject == null){
                        jsonObject = new JSONObject();
                    }
                    // Already downloaded: the stored path is returned without touching the
                    // network.
                    if (jsonObject.optBoolean(fileName, false)){
                        return imgFile.getAbsolutePath();
                    }
                    URL connectUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
                    conn.setRequestMethod("GET");
                    // Connect and read each give up after 5000 ms. A timeout throws, is caught
                    // below, and the task yields null.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                    int res = conn.getResponseCode();
                    SdkLogger.debug("saveImg-getResponseCode:" + res);
                    // Any status other than 200 leaves filePath null and keys.json unchanged, so
                    // the next call tries again.
                    if (res == 200) {
                        input = conn.getInputStream();
                        os = new FileOutputStream(imgFile);
                        byte[] bytes = new byte[4096];
                        int count = -1;
                        while ((count = input.read(bytes)) != -1) {
                            os.write(bytes, 0, count);
                        }
                        os.flush();
                        // The raw stream is closed here because os is reassigned below. The
                        // finally block then closes only the JPEG stream.
                        os.close();
                        SdkLogger.debug("saveImg-outputStream:" + imgFile.length());
                        // re-decode the downloaded file scaled down and store it again as JPEG
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the dimensions, so no pixels are allocated.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                        // Its return value is not kept, so the sample size reaches the second
                        // decode only through options.
                        ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight);
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                        bitmap = ImageUtils.rotateByExif(bitmap, imgFile);
                        os = new FileOutputStream(imgFile);
                        // Overwrites the raw download with a JPEG at quality 80, so the cached
                        // file no longer holds the original bytes.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                        // The key is marked only after the file has been fully rewritten. A
                        // failure anywhere above skips this step, and the image is not reported as
                        // cached.
                        jsonObject.put(fileName, true);
                        writeKeys(keysFile, jsonObject);
                        filePath= imgFile.getAbsolutePath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The absolute path on success or on a cache hit, null otherwise.
                return filePath;
            }
        });
        // Runs on the shared executor from NetSpeedMonitor rather than on a dedicated thread.
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(downloadTask);
    }

    /**
     * Uses the same directory chain as getImageFile, so keys.json sits beside the image files.
     */
    public File getKeysFile(){
        File file = BookSDk.getInstance().loadContext().getExternalFilesDir("play_sdk_cache");
        if (!file.exists()){
            file.mkdirs();
        }
        file = new File(file, "img_cache");
        if (!file.exists()){
            file.mkdirs();
        }
        return new File(file, "keys.json");
    }

    /**
     * Reads the whole file and parses it as one JSON object; lines are joined without separators,
     * which JSON tolerates. A missing file, a read error, bad JSON or an empty file all give null,
     * so callers must treat null as having no cached keys.
     */
    public JSONObject readKeys(File file){
        BufferedReader bfr = null;
        JSONObject jsonObject = null;
        try {
            bfr = new BufferedReader(new FileReader(file));
            StringBuilder builderRead = new StringBuilder();
            String line;
            while ((line = bfr.readLine()) != null) {
                builderRead.append(line);
            }
            String keysString = builderRead.toString();
            if (!TextUtils.isEmpty(keysString)) {
                jsonObject = new JSONObject(keysString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bfr != null) {
                try {
                    bfr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    /**
     * Replaces the whole keys file with the text of jsonObject. It returns false if that text is
     * empty or if writing throws. The BufferedWriter holds the text until the close in finally
     * flushes it.
     */
    public boolean writeKeys(File file, JSONObject jsonObject) {
        boolean isSuccess = false;
        BufferedWriter bfw = null;
        String keysString = jsonObject.toString();
        if (TextUtils.isEmpty(keysString)) {
            return false;
        }
        try {
            bfw = new BufferedWriter(new FileWriter(file));
            bfw.write(keysString, 0, keysString.length());
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bfw != null) {
                try {
                    bfw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * The MD5 of the URL serves both as the image file name and as the key in keys.json.
     */
    public String hashKey(String key) {
        return HashUtils.md5(key);
    }

}
