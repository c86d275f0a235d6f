/*
 * Reads this app's version name from the package manager and hands it to the callback
 * synchronously. If the package lookup fails, the callback receives an empty string instead.
 */
package br.com.galmenix.biblia.ui.about

import android.content.Context
import android.content.pm.PackageManager

class AboutUseCase(val context: Context): AboutContract.UseCaseImpl {

    override fun getVersionName(onPostExecute: (String) -> Unit) {
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            onPostExecute(pInfo.versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            onPostExecute("")
        }
    }

}
