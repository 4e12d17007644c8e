/*
 * Shows a routine's actions as editable rows. Each row's text field writes its edits straight back
 * into the matching ActionInfo in items. Its clear button reports the row's position to the
 * listener given to the constructor. update diffs the new list against the current one and then
 * replaces the contents, so the adapter keeps the same objects whose titles the fields edit.
 */
package ro.lorlazo.lifecoach.routines.ui.edit

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.utils.RecyclerViewItemClickListener
import ro.lorlazo.lifecoach.routines.data.ActionInfo
import ro.lorlazo.swissknife.list.RecyclerViewListAdapter
import ro.lorlazo.swissknife.list.SKListDiffUtilCallback
import ro.lorlazo.swissknife.list.getLayoutView

class RoutineActionsEditAdapter(private val mDeleteItemClickListener: RecyclerViewItemClickListener) :
    RecyclerViewListAdapter() {

    /**
     * Public so the caller can read the edited titles; the titles are set on the ActionInfo
     * objects themselves, so objects passed to update are changed in place.
     */
    val items: MutableList<ActionInfo> = mutableListOf()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemRoutineActionEditViewHolder(parent.getLayoutView(R.layout.item_routine_action_edit))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemRoutineActionEditViewHolder) {
            // One watcher per holder: the one from an earlier bind goes before the text is set.
            holder.inputField.removeTextChangedListener(holder.textWatcher)
            holder.inputField.setText(items[position].title)
            // The adapter removes nothing itself; the listener gets adapterPosition read at click
            // time, so it stays right after rows above have moved. With a single item left the
            // click does nothing, so at least one row is kept.
            holder.btnClear.setOnClickListener {
                if (items.size > 1) {
                    mDeleteItemClickListener.onItemClick(holder.adapterPosition)
                }
            }
            // Made after setText, so filling the field on bind does not trigger a write-back into
            // items.
            holder.textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Each edit is written back into items at the row's current position. This
                    // keeps the list in step with the input field; a row with no position has
                    // no item.
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        items[holder.adapterPosition].title = s.toString()
                    }
                }
            }
            // Kept on the holder so that the next bind of this holder can detach it.
            holder.inputField.addTextChangedListener(holder.textWatcher)
        }
    }

    fun update(newItems: List<ActionInfo>) {
        // Diffs against the old contents, which is why items is refilled only afterwards.
        val diff = DiffUtil.calculateDiff(SKListDiffUtilCallback(newItems, items))
        diff.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    private class ItemRoutineActionEditViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val inputLayout: TextInputLayout = view.findViewById(R.id.item_action_edit_input_layout)
        val inputField: TextInputEditText = view.findViewById(R.id.item_action_edit_input_field)
        val btnClear: ImageView = view.findViewById(R.id.item_action_edit_clear_btn)
        /**
         * Null until the holder is first bound.
         */
        var textWatcher: TextWatcher? = null
    }

}
