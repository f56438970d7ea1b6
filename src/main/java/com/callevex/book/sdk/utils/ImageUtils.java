/*
 * Turns an image content Uri into a Base64 string of a downscaled, orientation-corrected,
 * compressed bitmap. encodeUri first tries encodeUriBytes, which copies the stream to a file and
 * goes through compressUri, and falls back to encodeUriViaDescriptor, which reads a file
 * descriptor through compressDescriptor. Both paths use calculateInSampleSize to pick a
 * power-of-two decode scale from the shared maxWidth, maxHeight and compressFormat fields, then
 * rotateByExif before compressing to bytes. Each path writes an intermediate file named "img", so
 * every call replaces the previous one.
 */
package com.callevex.book.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Mutable static targets shared by every encode call; changing them affects all later calls in
     * the process.
     */
    public static int maxWidth = 612;
    public static int maxHeight = 816;
    public static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public static String encodeUri(Context context, Uri uri) {
        String resp = null;
        try {
            resp = encodeUriBytes(context, uri);

            // An empty or null result from the stream path triggers the descriptor path; if both
            // fail, null is returned.
            if (TextUtils.isEmpty(resp)) {
                resp = encodeUriViaDescriptor(context, uri);
            }

            if (TextUtils.isEmpty(resp)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resp;
    }

    /**
     * 基于文件描述符获取图片Base64
     */
    public static String encodeUriViaDescriptor(Context context, Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileDescriptor fileDescriptor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
            fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            byte[] resp = compressDescriptor(context, fileDescriptor, maxWidth, maxHeight, compressFormat);
            if (resp == null || resp.length < 1) {
                // Thrown only to reach the catch below, which turns it into a null result.
                throw new RuntimeException("The uploaded image information is incorrect, please re-upload1");
            }
            String base64 = Base64Utils.encodeBase64(resp);
            if (TextUtils.isEmpty(base64)) {
                throw new RuntimeException("The uploaded image information is incorrect, please re-upload 2");
            }
            return base64;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                parcelFileDescriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 基于Uri转文件流获取图片Base64
     */
    public static String encodeUriBytes(Context context, Uri uri) {
        try {
            byte[] resp = compressUri(context, uri, maxWidth, maxHeight, compressFormat);
            if (resp == null || resp.length < 1) {
                Log.e("uriImg", "The uploaded image information is incorrect, please re-upload");
                return null;
            }
            String base64 = Base64Utils.encodeBase64(resp);
            if (!TextUtils.isEmpty(base64)) {
                return base64;
            }
            Log.e("uriImg", "The uploaded image information is incorrect, please re-upload1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] compressDescriptor(Context context,
                                            FileDescriptor fileDescriptor,
                                            int formatWidth,
                                            int formatHeight,
                                            Bitmap.CompressFormat format) {
        Bitmap bitmapOrg = null;
        Bitmap bitmap = null;
        Bitmap bitmapResp = null;
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight, so the size can be checked
            // without allocating the full bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            // 计算inSampleSize的值
            options.inSampleSize = calculateInSampleSize(options, formatWidth, formatHeight);

            // 根据inSampleSize来解码获得压缩的Bitmap对象
            options.inJustDecodeBounds = false;
            // Second decode with the chosen sample size returns a bitmap about 1/inSampleSize of
            // the original on each side.
            bitmapOrg = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            //将原图保存至文件
            File file = new File(context.getCacheDir(), "img");
            // The sampled bitmap is written to a cache-dir file at quality 75, and that file is
            // decoded again and passed to rotateByExif.
            fos = new FileOutputStream(file);
            bitmapOrg.compress(format, 75, fos);
            fos.flush();

            fos.close();

            Log.d("img", "loadImgForFileDescriptor:length: " + file.length());
            // The same size is logged in bytes, divided by 1024, and divided by 1024 again.
            Log.d("img", "loadImgForFileDescriptor: length:" + file.length() / 1024f + " KB");
            Log.d("img", "loadImgForFileDescriptor: length:" + file.length() / 1024f / 1024f + " W");

            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            bitmapResp = rotateByExif(bitmap, file);
            baos = new ByteArrayOutputStream();
            // The final bytes use quality 80 here, while compressUri uses 75.
            bitmapResp.compress(format, 80, baos);
            byte[] bytes = baos.toByteArray();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bitmapOrg.recycle();
                bitmap.recycle();
                bitmapResp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static byte[] compressUri(Context context, Uri uri, int formatWidth, int formatHeight, Bitmap.CompressFormat format) {
        Bitmap bitmapOrg = null;
        Bitmap bitmapResp = null;
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);

            // Copies the raw stream into the app's files directory so both the decode and the EXIF
            // read below work from a real file path.
            File file = new File(context.getFilesDir(), "img");
            fos = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((len = input.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();

            Log.d("img", "loadImgForUriToStream:length: " + file.length());
            Log.d("img", "loadImgForUriToStream: length:" + file.length() / 1024f + " KB");
            Log.d("img", "loadImgForUriToStream: length:" + file.length() / 1024f / 1024f + " W");

            // 图像压缩
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only decode, as in compressDescriptor, to learn the image size before
            // choosing a sample size.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            // 计算得到缩放值
            options.inSampleSize = calculateInSampleSize(options, formatWidth, formatHeight);

            // 重新读入图片，存入Bitmap
            // 再次解析图像并获取对应的数据
            options.inJustDecodeBounds = false;
            bitmapOrg = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            bitmapResp = rotateByExif(bitmapOrg, file);
            baos = new ByteArrayOutputStream();
            bitmapResp.compress(format, 75, baos);
            byte[] bytes = baos.toByteArray();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bitmapOrg.recycle();
                bitmapResp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Bitmap rotateByExif(Bitmap bitmapOrg, File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // A missing orientation tag reads as 0, which matches no branch and leaves the matrix
            // as identity.
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            Matrix matrix = new Matrix();

            // EXIF orientation 6 needs a 90° turn, 3 needs 180° and 8 needs 270°; mirrored
            // orientations are not handled.
            if (exifOrientation == 6) {
                matrix.postRotate(90);
            } else if (exifOrientation == 3) {
                matrix.postRotate(180);
            } else if (exifOrientation == 8) {
                matrix.postRotate(270);
            }
            Bitmap bitmapResp = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);

            return bitmapResp;
        } catch (Exception e) {
            e.printStackTrace();
            // If the EXIF read or the bitmap creation fails, the unrotated input is returned.
            return bitmapOrg;
        }
    }


    // 计算inSampleSize，用于压缩图片
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {

        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Images already within both limits keep a sample size of 1.
        if (width > reqWidth || height > reqHeight) {
            int inSampleSizeWidth = width;
            int inSampleSizeHeight = height;
            // Doubles while both sampled sides stay at or above their limits. Example: 4000x3000
            // with limits 612x816 goes 1→2 (3000≥816, 4000≥612), 2→4 (1500≥816, 2000≥612), then
            // stops because 750<816, giving 4 and a decode of 1000x750.
            while (inSampleSizeHeight / inSampleSize >= reqHeight
                    && inSampleSizeWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
