/*
 * Saves and restores the last search the user ran (translation, book, testament and expression) in
 * its own private SharedPreferences file. The pattern matches the passage repository: callback
 * methods launch the suspend methods on a main-thread scope, and those methods switch to
 * Dispatchers.IO. The two enums are stored by constant name and rebuilt with valueOf. A missing or
 * unknown name falls back to a default.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.entity.LastSearchExecuted
import br.com.galmenix.biblia.utils.EnumConverter
import br.com.galmenix.biblia.utils.Expression
import br.com.galmenix.biblia.utils.Testament
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repository para guardar a última pesquisa executada
 *
 */
class LastSearchExecutedRepository(val context: Context) {

    //scope on the main thread, where the callbacks run
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * A separate file from the passage one, so the shared key names "translationId" and
     * "bookNumber" do not overwrite each other.
     */
    private val lastSearch = "lastSearch"

    fun saveLastSearch(
        translationId: Long,
        bookNumber: Int,
        testament: Testament,
        expression: Expression,
        onPostExecute: ((Boolean) -> Unit)? = null
    ) {
        scope.launch {
            val result = saveLastSearchSync(
                translationId,
                bookNumber,
                testament,
                expression
            )
            // Runs on the main thread; the result is always true because the save never reports
            // failure.
            onPostExecute?.invoke(result)
        }
    }

    fun getLastSearch(
        onPostExecute: (LastSearchExecuted) -> Unit
    ) {
        scope.launch {
            val res = getLastSearchSync()
            onPostExecute(res)
        }
    }

    suspend fun saveLastSearchSync(
        translationId: Long,
        bookNumber: Int,
        testament: Testament,
        expression: Expression
    ): Boolean {
        return withContext(Dispatchers.IO) {
            val editor = context.getSharedPreferences(lastSearch, Context.MODE_PRIVATE).edit()
            val converter = EnumConverter()

            editor.putLong("translationId", translationId)
            editor.putInt("bookNumber", bookNumber)
            // Only the constant's name is stored, so renaming a Testament or Expression constant
            // leaves old saved values unmatched at read time.
            editor.putString("testament", testament.name)
            editor.putString("expression", expression.name)

            editor.apply()
            true
        }
    }

    suspend fun getLastSearchSync(): LastSearchExecuted {
        return withContext(Dispatchers.IO) {
            val converter = EnumConverter()
            val editor = context.getSharedPreferences(lastSearch, Context.MODE_PRIVATE)

            val translationId = editor.getLong("translationId", 0L)
            val bookNumber = editor.getInt("bookNumber", 0)
            // A missing key gives "" here, which valueOf rejects below.
            val testament = editor.getString("testament", "") ?: ""
            val expression = editor.getString("expression", "") ?: ""

            LastSearchExecuted(
                translationId,
                bookNumber,
                try {
                    // valueOf throws for "" or an unknown name. For example, before any save the
                    // testament is "", which yields Testament.ALL.
                    Testament.valueOf(testament)
                } catch (e: Exception) {
                    Testament.ALL
                },
                try {
                    // For example, before any save the expression is "", which yields
                    // Expression.EXACT.
                    Expression.valueOf(expression)
                } catch (e: Exception) {
                    Expression.EXACT
                }
            )
        }
    }
}
