/*
 * Base class for index cards: all cards share one activity-scoped view model, and each card gets
 * an ID.
 */
package ro.lorlazo.lifecoach.index.cards

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ro.lorlazo.lifecoach.index.CardsSharedViewModel

open class CardFragment : Fragment {
    val cardsSharedViewModel: CardsSharedViewModel by activityViewModels()

    /**
     * The ID is the concrete subclass's simple name, for example AppShareCardFragment, so renaming
     * a class changes its ID.
     */
    fun getCardID(): String = javaClass.simpleName

    constructor() : super()

    constructor(@LayoutRes layout: Int) : super(layout)
}
