/*
 * Shares one Gson instance for turning objects into JSON, either as a string through gson() or as
 * an org.json JSONObject through holder.convert.
 */
package com.milafen.plankton.internal.helper

import com.google.gson.Gson
import org.json.JSONObject

object ImpressionConverter {
    private val gson = Gson()

    val holder = Holder()

    fun gson(): Gson = gson

    class Holder {
        /**
         * The JSONObject of the value's Gson form.
         */
        fun convert(value: Any): JSONObject = JSONObject(gson.toJson(value))
    }
}
