/*
 * Shows the app's version name in the about layout. Once the view exists, it builds the ViewModel
 * through the shared factory, subscribes to its version-name LiveData and then asks it to load the
 * name. Each non-blank value goes into the content_version_name text view.
 */
package br.com.galmenix.biblia.ui.historical_context

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.ui.ViewModelFactory

class HistoricalContextFragment : Fragment() {

    private lateinit var historicalContextViewModel: HistoricalContextViewModel
    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_about, container, false).also {
            this.rootView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel must be built and observed before the load is requested, so the published
        // value reaches this observer.
        setViewModel()
        historicalContextViewModel.getVersionName()
    }

    private fun setViewModel(){
        context?.let { context_ ->
            val factory = ViewModelFactory(context_)
            historicalContextViewModel = ViewModelProvider(this, factory).get(HistoricalContextViewModel::class.java)
            historicalContextViewModel.versionNameData.observe(viewLifecycleOwner, Observer {
                // An empty name, which the use case sends when the package lookup fails, leaves
                // the text view as laid out.
                if(!it.isNullOrBlank()) setView(it)
            })
        }
    }

    private fun setView(versionName: String) {
        requireView().findViewById<TextView>(R.id.content_version_name).text = versionName
    }
}
