/*
 * Binds a fixed list of RainbowArc items to legend rows. Each row shows the arc's color as a
 * swatch next to its title, and a tap hands the whole arc to the shared
 * RecyclerViewObjectItemClickListener. Only one holder class is ever created, so the type check in
 * onBindViewHolder just narrows the holder.
 */
package ro.lorlazo.lifecoach.index.cards.rainbow

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.utils.RecyclerViewObjectItemClickListener
import ro.lorlazo.lifecoach.uicustom.rainbow.RainbowArc
import ro.lorlazo.swissknife.list.getLayoutView

/**
 * Adapter for the rainbow legend list.
 */
class RainbowLegendAdapter(
    private val mItems: List<RainbowArc>,
    // click listener
    private val mObjectItemClickListener: RecyclerViewObjectItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RainbowLegendItemViewHolder(
            parent.getLayoutView(R.layout.item_rainbow_legend)
        )
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RainbowLegendItemViewHolder) {
            val rainbowArc = mItems[position]

            // colorResId is a resource id, so it is resolved against the row's context to get a
            // color int before painting the swatch.
            holder.itemColor.setBackgroundColor(ContextCompat.getColor(holder.itemColor.context, rainbowArc.colorResId))
            holder.itemLabel.setText(rainbowArc.titleResId)

            // The listener is replaced on every bind, so a recycled row reports the arc it
            // currently shows, not the one it held earlier.
            holder.itemView.setOnClickListener {
                mObjectItemClickListener.onItemClick(rainbowArc)
            }
        }
    }

    /**
     * View holder implementation.
     */
    private class RainbowLegendItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder and reused across binds, so binding does not call findViewById
         * again.
         */
        val itemColor: View = view.findViewById(R.id.item_rainbow_legend_color)
        val itemLabel: TextView = view.findViewById(R.id.item_rainbow_legend_label)
    }
}
