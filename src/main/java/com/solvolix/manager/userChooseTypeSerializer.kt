/*
 * Stores a JSONObject in DataStore as its JSON text: reads collect every byte and parse it, and
 * writes emit the toString() bytes. Any read or parse failure yields an empty object instead of an
 * error.
 */
package com.solvolix.manager

import androidx.datastore.core.Serializer
import org.json.JSONObject
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.internal.f_2
import kotlin.math.max

object userChooseTypeSerializer: Serializer<JSONObject> {
    /**
     * This is a getter, so each access builds a new empty object.
     */
    override val defaultValue: JSONObject
        get() = JSONObject()

    override suspend fun readFrom(inputStream: InputStream): JSONObject {
        try {
            f_2.c1("读取序列化用户类型")
            // The starting capacity is the larger of 8192 and the bytes reported available, and
            // the stream still grows if more arrive.
            val size = max(8192, inputStream.available())
            val baos = java.io.ByteArrayOutputStream(size)
            val buf = ByteArray(8192)
            var len = inputStream.read(buf)
            while (len >= 0) {
                baos.write(buf, 0, len)
                len = inputStream.read(buf)
            }
            // Decodes as UTF-8, the same charset toByteArray() uses in writeTo.
            return JSONObject(String(baos.toByteArray()))
        } catch (e: Exception){
            e.printStackTrace()
        }
        return JSONObject()
    }

    override suspend fun writeTo(t: JSONObject, stream: OutputStream) {
        try {
            f_2.c1("存入序列化用户类型")
            // Write errors are logged and rethrown, so a failed write is reported to DataStore.
            stream.write(t.toString().toByteArray())
        }catch (e: Exception){
            e.printStackTrace()
            throw e
        }
    }

}
