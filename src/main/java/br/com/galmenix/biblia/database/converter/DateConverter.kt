package br.com.galmenix.biblia.database.converter

import androidx.room.TypeConverter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateConverter {

    /**
     * One formatter per converter instance; dates are stored as text in this pattern, for example
     * "2021-03-05 14:07:09". A DAO's queries run on several IO threads and SimpleDateFormat is
     * not thread-safe, so both conversions hold this converter's lock.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * A null date is stored as the current time, so null never reaches the database.
     */
    @Synchronized
    @TypeConverter
    fun toString(date: Date?): String {

        return if (date != null) {
            formatter.format(date)
        } else {
            formatter.format(Date())
        }
    }

    /**
     * Null or unparsable text reads back as the current time rather than failing.
     */
    @Synchronized
    @TypeConverter
    fun toDate(value: String?): Date {

        if (value != null) {
            try {
                return formatter.parse(value)!!
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return Date()

        } else {
            return Date()
        }
    }
}
