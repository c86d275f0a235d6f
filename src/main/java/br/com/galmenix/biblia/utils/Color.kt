/*
 * Named colour choices; DEFAULT is what EnumConverter returns for unknown names.
 */
package br.com.galmenix.biblia.utils

enum class Color {
    DEFAULT,
    ROSE,
    GREEN,
    BLUE,
    PINK,
    CIAN,
    VIOLET,
    BROWN
}
