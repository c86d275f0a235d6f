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
     * Splits on commas only, so brackets and spaces written by toString stay in the items, and an
     * empty string yields one empty item.
     */
    @TypeConverter
    fun toList(value: String?): List<String> {

        return if (value != null) {
            try {
                value.split(",")
            } catch (e: ParseException) {
                e.printStackTrace()
                emptyList<String>()
            }
        } else {
            emptyList<String>()
        }
    }
}
