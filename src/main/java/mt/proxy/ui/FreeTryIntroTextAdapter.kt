package mt.proxy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mt.proxy.R

/** The free-trial dialog's intro lines, one row each; none without a list. */
class FreeTryIntroTextAdapter(private val texts: MutableList<String>?) : RecyclerView.Adapter<FreeTryIntroTextAdapter.Holder>() {

    override fun getItemCount(): Int = texts?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.billing_item_intro_text, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = texts?.get(position)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.intro_text)
    }
}
