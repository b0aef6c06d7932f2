package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** JSON through Gson. */
class JsonCodec {
    private val gson = Gson()

    fun encode(value: Any?): String = gson.toJson(value)

    /** Null for a null or empty text. */
    fun <T> parse(text: String?, type: Type): T? {
        if (text.isNullOrEmpty()) return null
        return gson.fromJson<T>(text, type)
    }
}
