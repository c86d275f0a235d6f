package br.com.galmenix.biblia.database.converter

import androidx.room.TypeConverter
import java.text.ParseException

/**
 * Joins on write with the list's toString, for example [a, b] becomes "[a, b]"; null becomes an
 * empty string.
 */
class ListStringConverter {

    @TypeConverter
    fun toString(list: List<String>?): String {
        return list?.toString() ?: ""
    }

    /**
     * Reverses toString: drops the brackets and splits on the ", " between items; an empty string
     * or "[]" yields an empty list.
     */
    @TypeConverter
    fun toList(value: String?): List<String> {

        return if (value != null) {
            try {
                if (value.isEmpty() || value == "[]") emptyList() else value.removeSurrounding("[", "]").split(", ")
            } catch (e: ParseException) {
                e.printStackTrace()
                emptyList<String>()
            }
        } else {
            emptyList<String>()
        }
    }
}
