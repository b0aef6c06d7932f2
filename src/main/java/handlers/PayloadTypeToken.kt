package handlers

import com.google.gson.reflect.TypeToken

/** Gson type of a notification payload: a flat JSON object of strings. */
class PayloadTypeToken : TypeToken<Map<String, String>>()
