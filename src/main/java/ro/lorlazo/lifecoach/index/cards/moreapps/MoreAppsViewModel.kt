/*
 * Exposes the repository's app list as LiveData and asks the repository to load apps once, when
 * this view model is created.
 */
package ro.lorlazo.lifecoach.index.cards.moreapps

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import ro.lorlazo.swissknife.apps.MoreApp
import ro.lorlazo.swissknife.apps.MoreAppsRepository

class MoreAppsViewModel(private val app: Application) : AndroidViewModel(app) {

    private val repository = MoreAppsRepository.getInstance(app)

    val moreApps: LiveData<List<MoreApp>> = repository.moreApps

    init {
        repository.loadApps()
    }
}
