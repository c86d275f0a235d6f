/*
 * Reads the installed app's versionName from the package manager using the context's own package
 * name; if that lookup throws NameNotFoundException, the callback receives an empty string
 * instead.
 */
package br.com.galmenix.biblia.ui.historical_context

import android.content.Context
import android.content.pm.PackageManager

class HistoricalContextUseCase(val context: Context): HistoricalContextContract.UseCaseImpl {
    override fun getVersionName(onPostExecute: (String) -> Unit) {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.also { versionName->
                onPostExecute(versionName)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            onPostExecute("")
        }
    }
}
