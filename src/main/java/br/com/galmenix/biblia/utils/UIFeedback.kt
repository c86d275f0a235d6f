/*
 * Keeps one shared AlertDialog and one ProgressDialog in a companion object so every caller writes
 * to the same instances. The public showDialog overloads funnel into a private showDialog that
 * reuses sDialog, built once by initDialog, and rewrites its title, message, cancelability and
 * cancel listener. showCustomDialog and showInputDialog instead build a new dialog each time,
 * dismissing the visible one before replacing sDialog. The progress dialog is created lazily by
 * getProgress. releaseVariables clears both references so the next call builds them from the
 * context then passed.
 */
package br.com.galmenix.biblia.utils

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import br.com.galmenix.biblia.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class UIFeedback {

    companion object {

        /**
         * Holds whichever dialog was built or shown last; it keeps the context it was built with
         * until it is replaced or releaseVariables clears it.
         */
        var sDialog: AlertDialog? = null

        var sProgressDialog: ProgressDialog? = null

        /**
         * Builds only when sDialog is null; a later call with a different context keeps the
         * existing dialog and its original context.
         */
        private fun initDialog(context: Context) {
            sDialog = if (sDialog == null)
                AlertDialog.Builder(context).create()
            else sDialog
        }

        fun showDialog(context: Context, title: String, message: String?, buttonOk: Boolean = false) {
            // With buttonOk a new non-cancelable dialog is built whose single OK button dismisses
            // it; without it the shared dialog is reused and stays cancelable.
            if (buttonOk) {
                showCustomDialog(
                    context = context, title = title, message = message, isCancelable = false,
                    buttonTitlePositive = context.getString(R.string.label_ok),
                    positiveListener = { dialogInterface, _ -> dialogInterface.dismiss() }
                )
            } else {
                // A resourceMessage of 0 means no string resource, so only message supplies the
                // text.
                showDialog(context, title, message, 0, true, null)
            }
        }

        fun showDialog(context: Context, message: Int) {
            showDialog(context, null, null, message, true, null)
        }

        fun showDialog(context: Context, message: String?) {
            showDialog(context, null, message, 0, true, null)
        }

        /**
         * A null isCancelable becomes true inside the private showDialog.
         */
        fun showDialog(context: Context, message: Int, isCancelable: Boolean?) {
            showDialog(context, null, null, message, isCancelable, null)
        }

        fun showDialog(context: Context, message: String?, cancelListener: DialogInterface.OnCancelListener?) {
            showDialog(context, null, message, 0, true, cancelListener)
        }

        /**
         * Either message or resourceMessage supplies the text; with a null message and
         * resourceMessage 0 the dialog shows no message.
         */
        private fun showDialog(
            context: Context,
            title: String?,
            message: String?,
            resourceMessage: Int,
            isCancelable: Boolean?,
            cancelListener: DialogInterface.OnCancelListener?
        ) {
            initDialog(context)

            // A null title leaves the title from an earlier call on the reused dialog in place.
            if (title != null)
                sDialog?.setTitle(title)

            sDialog?.setCancelable(isCancelable ?: true)
            // Message "Hi" wins over any resource; a null message with a non-zero resource loads
            // that string; both absent sets "".
            sDialog?.setMessage(message ?: if (resourceMessage == 0) "" else context.getString(resourceMessage))
            // Set on every call, so passing null removes a listener left by an earlier call on the
            // reused dialog.
            sDialog?.setOnCancelListener(cancelListener)

            // When the reused dialog is already on screen only its contents change; show is not
            // called again.
            if (sDialog?.isShowing == false)
                sDialog?.show()
        }

        fun showCustomDialog(
            context: Context,
            title: String?,
            message: String?,
            isCancelable: Boolean = true,
            view: View? = null,
            buttonTitlePositive: String? = null,
            buttonTitleCancel: String? = null,
            buttonTitleNeutral: String? = null,
            positiveListener: DialogInterface.OnClickListener? = null,
            cancelListener: DialogInterface.OnClickListener? = null,
            neutralListener: DialogInterface.OnClickListener? = null
        ) {
            // Each call gets a fresh builder; a button is added only when its listener is
            // non-null, so a title passed without a listener adds no button.
            val builder = AlertDialog.Builder(context)

            builder.setCancelable(isCancelable)
            message?.let { builder.setMessage(it) }

            positiveListener?.let {
                // The positive label falls back to the literal "OK", not the R.string.label_ok
                // resource that showDialog uses.
                builder.setPositiveButton(
                    buttonTitlePositive ?: "OK",
                    positiveListener
                )
            }

            cancelListener?.let {
                builder.setNegativeButton(
                    buttonTitleCancel ?: context.getString(R.string.label_cancel),
                    cancelListener
                )
            }

            neutralListener?.let {
                // The neutral label falls back to "*".
                builder.setNeutralButton(
                    buttonTitleNeutral ?: "*",
                    neutralListener
                )
            }

            // The dialog already showing is closed before the shared dialog is replaced, so
            // dialogs never stack and dismissDialog always reaches the one on screen.
            dismissDialog()
            sDialog = builder.create()

            // View and title are set on the created dialog rather than on the builder; a null
            // title leaves the dialog untitled.
            view?.let { sDialog?.setView(view) }
            title?.let { sDialog?.setTitle(it) }
            // Outside taps close the dialog only when isCancelable is true, matching the back-key
            // rule set on the builder.
            sDialog?.setCanceledOnTouchOutside(isCancelable)

            if (sDialog?.isShowing == false)
                sDialog?.show()
        }

        fun showInputDialog(
            context: Context,
            title: String?,
            message: String?,
            labelOk: String?,
            fieldText: String? = null,
            fieldContentText: String? = null,
            fieldHint: String? = null,
            fieldContentHint: String? = null,
            fieldsSize: Int = 2,
            onPostExecute: (Pair<String, String>) -> Unit
        ) {
            val inflater = LayoutInflater.from(context)
            // Inflated with no parent, so the view gets no parent layout params; the dialog hosts
            // it through setView.
            val view = inflater.inflate(R.layout.alert_input_text, null)

            val editText = view.findViewById<TextInputEditText>(R.id.tit_field)
            val textInputLayout = view.findViewById<TextInputLayout>(R.id.til_field)

            val editTextContent = view.findViewById<TextInputEditText>(R.id.tit_field_content)
            val textInputLayoutContent = view.findViewById<TextInputLayout>(R.id.til_field_content)

            // Prefilled texts and hints change the fields only when they are supplied.
            fieldText?.let { editText.setText(fieldText) }
            fieldContentText?.let { editTextContent.setText(fieldContentText) }

            fieldHint?.let { textInputLayout.hint = fieldHint }
            fieldContentHint?.let { textInputLayoutContent.hint = fieldContentHint }

            // Hiding the second field does not clear it: text prefilled through fieldContentText
            // is still returned as the second value.
            if (fieldsSize < 2)
                textInputLayoutContent.visibility = View.GONE

            val onClickConfirm = DialogInterface.OnClickListener { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()

                // Only blank input is replaced: "   " becomes "", while "  ab " is returned
                // untrimmed.
                val fieldTextValue = if (editText.text.isNullOrBlank()) "" else editText.text.toString()
                val fieldTextContentValue = if (editTextContent.text.isNullOrBlank()) "" else editTextContent.text.toString()
                // Runs after the dialog is dismissed and only on confirm; the cancel button just
                // closes the dialog and never invokes onPostExecute.
                onPostExecute.invoke(Pair(fieldTextValue, fieldTextContentValue))
            }

            val onClickNegative = DialogInterface.OnClickListener { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }

            // Non-cancelable, so neither the back key nor an outside tap closes it; the two
            // buttons are the only way out.
            showCustomDialog(
                context = context,
                title = title,
                message = message,
                isCancelable = false,
                view = view,
                buttonTitlePositive = labelOk ?: context.getString(R.string.btn_confirm),
                buttonTitleCancel =  context.getString(R.string.label_cancel),
                positiveListener = onClickConfirm,
                cancelListener = onClickNegative
            )
        }

        /**
         * Created once with a fixed message and no cancel; later contexts are ignored until
         * releaseVariables clears sProgressDialog.
         */
        private fun getProgress(context: Context?): ProgressDialog {
            if (sProgressDialog == null) {
                sProgressDialog = ProgressDialog(context)
                sProgressDialog?.setMessage("Aguarde...")
                sProgressDialog?.setCancelable(false)
            }

            // Non-null here because the block above assigns it whenever it was null.
            return sProgressDialog!!
        }

        fun showProgress(context: Context?) {
            // Calling again while it is visible still leaves one dialog on screen, since the same
            // instance is reused.
            getProgress(context).show()
        }

        fun dismissProgress() {
            // Does nothing when no progress dialog exists or it is hidden.
            if (sProgressDialog != null && sProgressDialog!!.isShowing) {
                sProgressDialog?.dismiss()
            }
        }

        fun showSnackbar() {

        }

        /**
         * Reaches only the dialog held in sDialog; the progress dialog is closed separately with
         * dismissProgress.
         */
        fun dismissDialog() {
            if (sDialog != null && sDialog!!.isShowing) {
                sDialog?.dismiss()
            }
        }

        /**
         * Drops the references without dismissing anything, so a dialog still on screen stays
         * there and later dismiss calls no longer reach it.
         */
        fun releaseVariables() {
            sDialog = null
            sProgressDialog = null
        }
    }

}
