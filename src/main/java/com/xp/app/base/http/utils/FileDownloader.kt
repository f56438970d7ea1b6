/*
 * Downloads a URL into a local file over HttpURLConnection, and can resume from the bytes already
 * on disk. downloadFile first calls fetchContentLength, which sends its own GET to read
 * Content-Length. That length decides whether the local file is complete, too large or partial. A
 * second connection, with a Range header when resuming, then streams the body into a
 * RandomAccessFile and reports progress. Exceptions are printed and swallowed, so callers only
 * ever see -1 or false.
 */
package com.xp.app.base.http.utils

import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL

object FileDownloader {

    @JvmStatic
    fun fetchContentLength(url: String): Long {
        var urlConnection: HttpURLConnection? = null
        var result: Long = -1
        try {
            val uri: URL = URL(url)
            urlConnection = uri.openConnection() as HttpURLConnection
            urlConnection.setRequestMethod("GET")
            // Asking for the identity encoding keeps the server from compressing the body, so
            // Content-Length matches the bytes later written to disk.
            urlConnection.addRequestProperty("Accept-Encoding", "identity")
            urlConnection.connect()

            val responseCode: Int = urlConnection.getResponseCode()
            if (responseCode < 200 || responseCode >= 300) {
                return result
            }

            result = try {
                val str: String? =
                    urlConnection.getHeaderField("content-length")
                // A missing header gives null here, and the !! throws; the catch turns that into
                // -1.
                str!!.toLong()
            } catch (ignored: Exception) {
                -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                urlConnection?.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return result
    }

    @JvmStatic
    fun downloadFile(filePath: String, url: String, isAppRe: Boolean, progress: (Long, Long) -> Unit): Boolean {
        var isSuccessed = false
        var byteCount: Long
        var reand: RandomAccessFile? = null
        var `is`: InputStream? = null
        var urlConnection: HttpURLConnection? = null

        try {
            val file = File(filePath) // 指定的文件名和路径
            // Without resume the file is emptied so writing starts at byte 0.
            if (!isAppRe) {
                try {
                    file.delete() // 删除文件
                    file.createNewFile() // 创建文件
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // "rwd" mode writes each content update synchronously to storage.
            reand = RandomAccessFile(file, "rwd")

            byteCount = try {
                file.length()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

            // 续传
            if (isAppRe) {
                reand.seek(byteCount)
            }

            // 读取文件总长度
            val totalByteCount: Long = fetchContentLength(url)
            // Example: 5000 bytes on disk and a Content-Length of 5000 leave nothing to fetch;
            // when the length is unknown (-1) these checks are skipped and the Range request is
            // sent anyway.
            if (isAppRe && byteCount > -1 && totalByteCount > 0 && byteCount == totalByteCount) {
                return true
            }
            if (isAppRe && byteCount > -1 && totalByteCount > 0 && byteCount > totalByteCount) {
                // 本地文件错误删除重新下载
                try {
                    file.delete() // 删除文件
                    file.createNewFile() // 创建文件
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // 重新打开新文件，从头开始写入
                reand.close()
                reand = RandomAccessFile(file, "rwd")
                byteCount = 0
            }

            val uri: URL = URL(url)
            urlConnection = uri.openConnection() as HttpURLConnection
            urlConnection.setRequestMethod("GET")
            urlConnection.readTimeout = 30000
            urlConnection.addRequestProperty("Accept-Encoding", "identity")
            if (isAppRe) {
                // Example: with 1000 bytes on disk this sends bytes=1000-, and progress counts up
                // from 1000.
                urlConnection.addRequestProperty("Range", "bytes=$byteCount-")
            }
            urlConnection.connect()
            val responseCode: Int = urlConnection.getResponseCode()

            // Both 200 and 206 are accepted here; a 200 to a Range request carries the whole body,
            // so the existing bytes are discarded and writing restarts at byte 0.
            if (responseCode !in 200..299) {
                return false
            }
            if (isAppRe && byteCount > 0 && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                reand.setLength(0)
                reand.seek(0)
                byteCount = 0
            }

            `is` = urlConnection.getInputStream()
            val buffer: ByteArray = ByteArray(4096)
            var len: Int
            while (((`is`.read(buffer)).also { len = it }) != -1) {
                byteCount += len.toLong()
                reand.write(buffer, 0, len)
                // totalByteCount may be -1 here when the server gave no usable length.
                progress(byteCount, totalByteCount)
            }
            isSuccessed = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                reand?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                `is`?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                urlConnection?.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return isSuccessed
    }
}
