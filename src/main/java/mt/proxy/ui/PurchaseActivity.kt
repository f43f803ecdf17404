package mt.proxy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import mt.database.entity.AugmentedSkuDetails
import mt.proxy.R
import mt.proxy.databinding.ActivityPurchaseBinding
import mt.proxy.viewmodel.BillingViewModel
import mt.service.billing.BillingIntent
import mt.service.billing.BillingIntentBuilder
import mt.service.billing.IBillingProxyService
import tv.athena.core.axis.Axis

/**
 * The subscription page: the configured SKUs with their store prices, the buy button, the
 * subscription policy; a pending subscription shows its dialog.
 */
@Route(path = "/billing/subcription")
class PurchaseActivity : FragmentActivity() {

    lateinit var binding: ActivityPurchaseBinding
    private lateinit var billingViewModel: BillingViewModel
    private val adapter = SkuAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel::class.java)
        binding.viewmodel = billingViewModel
        binding.lifecycleOwner = this

        val billingIntent = intent.getParcelableExtra<BillingIntent>(EXTRA_BILLING_INTENT)
        adapter.selectedSku = billingIntent?.sku

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.sub_fragment_top, FirstSubscriptionFragment())
                .commit()
        }
        binding.purchaseRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.purchaseRecyclerview.adapter = adapter
        billingViewModel.augmentedSkuDetailsLiveData.observe(this, Observer { list ->
            adapter.submit(list ?: emptyList())
        })

        val billing = Axis.getService(IBillingProxyService::class.java)
        binding.subPolicy.text = billing?.getSubscriptionPolicy(this) ?: ""
        billing?.pendingOrderLiveData()?.observe(this, Observer { sku ->
            if (!sku.isNullOrEmpty()) {
                billing.showPendingDialog(this, sku)
            }
        })

        binding.purchaseButton.setOnClickListener {
            val sku = adapter.selectedSku ?: return@setOnClickListener
            billingViewModel.makePurchase(this, BillingIntentBuilder()
                .setSku(sku)
                .setFrom(billingIntent?.from ?: "")
                .build())
        }
    }

    /** One row per SKU: title and price; a click selects it for the buy button. */
    class SkuAdapter : RecyclerView.Adapter<SkuAdapter.Holder>() {
        val items = mutableListOf<AugmentedSkuDetails>()
        var selectedSku: String? = null

        fun submit(list: List<AugmentedSkuDetails>) {
            items.clear()
            items.addAll(list)
            if (selectedSku == null || list.none { it.sku == selectedSku }) {
                selectedSku = (list.firstOrNull { it.isDefault } ?: list.firstOrNull())?.sku
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.billing_item_sku, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.title.text = item.title
            holder.price.text = item.price
            holder.itemView.isSelected = item.sku == selectedSku
            holder.itemView.setOnClickListener {
                selectedSku = item.sku
                notifyDataSetChanged()
            }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.sku_title)
            val price: TextView = view.findViewById(R.id.sku_price)
        }
    }

    companion object {
        /** The extra PlayBillingServiceImpl puts the BillingIntent in. */
        const val EXTRA_BILLING_INTENT = "parcelableExtend"
    }
}
