package converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room type converters: string lists are stored as JSON text.
 */
class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String): List<String>? =
        gson.fromJson(value, object : TypeToken<List<String>>() {}.type)

    @TypeConverter
    fun toJson(list: List<String>): String = gson.toJson(list)
}
