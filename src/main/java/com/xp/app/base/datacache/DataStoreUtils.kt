/*
 * Wraps one app-wide Preferences DataStore in top-level suspend functions that save, read and
 * remove typed values by string key. Most functions reach the store through AppContextHolder's
 * context and the delegated dataStoreKey property, so they all share one file. Writes go through
 * edit, which applies each change as one atomic update. Reads take the first snapshot of the data
 * flow and replace read exceptions with empty preferences, so callers get a default value instead
 * of an exception.
 */
package com.xp.app.base.datacache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import base.AppContextHolder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * DataStore 工具类，提供常用的 DataStore 操作。
 */

// DataStore 的文件名
private const val DATASTORE_FILE_NAME = "novelbook_play_app_datastore"

/**
 * 获取 DataStore 实例（使用委托来延迟初始化 DataStore）。
 */
val Context.dataStoreKey: DataStore<Preferences> by preferencesDataStore(name = DATASTORE_FILE_NAME)

/**
 * 动态保存布尔类型数据。
 * key 数据的键。
 * value 要保存的布尔值。
 */
suspend fun saveBoolean(key: String, value: Boolean) {
    val preferencesKey = booleanPreferencesKey(key)
    // edit suspends until the new value has been written, so a getBoolean called after this
    // returns sees it.
    AppContextHolder.getContext().dataStoreKey.edit { preferences ->
        preferences[preferencesKey] = value
    }
}

/**
 * 动态获取布尔类型数据。
 * key 数据的键。
 * return Boolean 返回的布尔值。
 */
suspend fun getBoolean(key: String): Boolean {
    val preferencesKey = booleanPreferencesKey(key)
    // first() takes the current snapshot and stops collecting. A missing key yields false, so a
    // key that was never saved reads the same as a stored false.
    return AppContextHolder.getContext().dataStoreKey.data.catch { e ->
        // 忽略读取异常，按空数据返回默认值
        emit(emptyPreferences())
    }.map { preferences ->
        preferences[preferencesKey] ?: false
    }.first()
}

/**
 * 删除布尔类型数据。
 * key 数据的键。
 */
suspend fun removeBoolean(key: String) {
    val preferencesKey = booleanPreferencesKey(key)
    // Removing a key that is not present leaves the store unchanged and does not throw.
    AppContextHolder.getContext().dataStoreKey.edit { preferences ->
        preferences.remove(preferencesKey)
    }
}

/**
 * 动态保存整型数据。
 * value 要保存的整型值。
 */
suspend fun saveInt(value: Int) {
    // The key is fixed, so every saveInt call overwrites the same entry that getInt reads.
    val key = "is_first_launch"
    AppContextHolder.getContext().dataStoreKey.edit { preferences ->
        preferences[intPreferencesKey(key)] = value
    }
}

/**
 * 动态获取整型数据。
 * return Int 返回的整型值。
 */
suspend fun getInt(): Int {
    val preferencesKey = intPreferencesKey("is_first_launch")
    // A missing key yields -1, so -1 tells "never saved" apart from a saved value only while -1
    // itself is never saved.
    return AppContextHolder.getContext().dataStoreKey.data.catch { e ->
        // 忽略读取异常，按空数据返回默认值
        emit(emptyPreferences())
    }.map { preferences ->
        preferences[preferencesKey] ?: -1
    }.first()
}

/**
 * 动态保存字符串数据。
 * key 数据的键。
 * value 要保存的字符串值。
 */
suspend fun saveString(key: String, value: String) {
    val preferencesKey = stringPreferencesKey(key)
    AppContextHolder.getContext().dataStoreKey.edit { preferences ->
        preferences[preferencesKey] = value
    }
}

/**
 * 动态获取字符串数据。
 * key 数据的键。
 * return String 返回的字符串值。
 */
suspend fun getString(key: String): String? {
    val preferencesKey = stringPreferencesKey(key)
    // No default is substituted here, so null means the key is missing or the read failed.
    return AppContextHolder.getContext().dataStoreKey.data.catch { e ->
        // 忽略读取异常，按空数据返回默认值
        emit(emptyPreferences())
    }.map { preferences ->
        preferences[preferencesKey]
    }.first()
}

/**
 * 动态保存长整型数据。
 * key 数据的键。
 * value 要保存的长整型值。
 */
suspend fun saveLong(key: String, value: Long) {
    val preferencesKey = longPreferencesKey(key)
    AppContextHolder.getContext().dataStoreKey.edit { preferences ->
        preferences[preferencesKey] = value
    }
}

/**
 * 动态获取长整型数据。
 * key 数据的键。
 * return Long 返回的长整型值。
 */
suspend fun getLong(key: String): Long? {
    val preferencesKey = longPreferencesKey(key)
    // A missing key maps to -1, so this nullable result is not null even though its type allows
    // it.
    return AppContextHolder.getContext().dataStoreKey.data.catch { e ->
        // 忽略读取异常，按空数据返回默认值
        emit(emptyPreferences())
    }.map { preferences ->
        preferences[preferencesKey] ?: -1
    }.first()
}

/**
 * 动态保存浮点型数据。
 * key 数据的键。
 * value 要保存的浮点值。
 */
suspend fun saveFloat(key: String, value: Float) {
    val preferencesKey = floatPreferencesKey(key)
    AppContextHolder.getContext().dataStoreKey.edit { preferences ->
        preferences[preferencesKey] = value
    }
}

/**
 * 动态获取浮点型数据。
 * key 数据的键。
 * return Float 返回的浮点值。
 */
suspend fun getFloat(key: String): Float? {
    val preferencesKey = floatPreferencesKey(key)
    // As in getLong, a missing key gives -1f rather than null.
    return AppContextHolder.getContext().dataStoreKey.data.catch { e ->
        // 忽略读取异常，按空数据返回默认值
        emit(emptyPreferences())
    }.map { preferences ->
        preferences[preferencesKey] ?: -1f
    }.first()
}

/**
 * 获取 DataStore 中的所有数据。
 * context 应用上下文。
 * return List<String> 返回 "键:值" 形式的列表。
 */
suspend fun getDataStoreKeyAll(context: Context): List<String> {
    val keyList: MutableList<String> = mutableListOf()
    // There is no catch on this flow, so a read exception reaches the caller, unlike in the
    // getters above.
    val preferences = context.dataStoreKey.data.firstOrNull()
    if (preferences != null) {
        for (i in preferences.asMap().entries) {
            // The value is converted with its string form. For example, key "volume" with value 3
            // gives "volume:3". A name or string value that contains ":" makes the split point
            // ambiguous.
            keyList.add(i.key.name + ":" + i.value)
        }
    }
    return keyList
}
