package ro.lorlazo.lifecoach

import androidx.lifecycle.ViewModel

/**
 * Empty view model with no state, obtained by MainActivity through viewModels().
 */
class MainActivityViewModel : ViewModel()
