package br.com.galmenix.biblia.utils

/**
 * Converts enums to and from their constant names, falling back instead of throwing.
 */
class EnumConverter {
    /**
     * A null enum becomes the empty string rather than the text "null".
     */
    fun <T : Enum<T>> name(e: T?): String {
        return try {
            e?.name ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reified so the enum class is known at runtime; any name that matches no constant, including
     * an empty or wrongly cased one, yields default.
     */
    inline fun <reified T : Enum<T>> valueOf(expression: String, default: T): T {
        return try {
            java.lang.Enum.valueOf(T::class.java, expression)
        } catch (e: Exception) {
            default
        }
    }

    fun <T : Enum<T>> toString(e: T?): String = name(e)

    /**
     * An unset or unknown value gives Frame.UNDEFINED, so the app asks for the initial screen.
     */
    fun frameFromString(expression: String?): Frame = valueOf(expression ?: "", Frame.UNDEFINED)

    fun colorFromString(expression: String?): Color = valueOf(expression ?: "", Color.DEFAULT)
}
