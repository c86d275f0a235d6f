/*
 * Shows the app's version name on the about screen. The fragment inflates its layout and
 * subscribes to the view model's version LiveData. It then asks the view model to load the
 * version, and each non-blank value emitted is written into the version TextView.
 */
package br.com.galmenix.biblia.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.ui.ViewModelFactory

class AboutFragment : Fragment() {

    private val aboutViewModel by viewModels<AboutViewModel> { ViewModelFactory(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel()
        aboutViewModel.getVersionName()
    }

    private fun setViewModel() {
        // The observer is bound to viewLifecycleOwner, so updates stop when the fragment's view is
        // destroyed and no second observer piles up when the view is recreated.
        aboutViewModel.versionNameData.observe(viewLifecycleOwner, Observer {
            // Blank strings are skipped and leave the TextView unchanged, such as the empty value
            // the use case sends when the package lookup fails.
            if (!it.isNullOrBlank()) {
                setView(it)
            }
        })
    }

    private fun setView(versionName: String) {
        val view = requireView()

        view.findViewById<TextView>(R.id.content_version_name).apply {
            text = versionName
        }
    }
}
