package mt.proxy.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import mt.proxy.R

/** The free-trial dialog's banner: its pictures repeated without end, for the dialog to scroll. */
class FreeSubscriptionScollerAdapter(private val activity: Activity) : RecyclerView.Adapter<FreeSubscriptionScollerAdapter.Holder>() {
    private val images = intArrayOf(R.drawable.billing_banner_1, R.drawable.billing_banner_2, R.drawable.billing_banner_3)

    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.layout_second_subscription_head_image, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(images[position % images.size])
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
    }
}
