/*
 * Shows a free-trial offer dialog driven by the SKU list held in the activity-scoped
 * BillingViewModel. Only the entries flagged as default matter, and the first of them sets the
 * visible text and is the product bought on confirm. onViewCreated gets the view model first, then
 * builds the views, then wires the clicks, because later steps read billingViewModel. A
 * ValueAnimator started in onResume and cancelled in onPause scrolls a horizontal banner list
 * without stopping. A vertical list shows intro texts from IBillingConfigService, and closing the
 * dialog or being unable to buy ends the host activity with RESULT_OK.
 */
package mt.proxy.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails

import mt.database.entity.AugmentedSkuDetails
import mt.proxy.R
import mt.proxy.viewmodel.BillingViewModel
import mt.proxy.widget.LinearItemDecoration
import mt.service.billing.BillingIntentBuilder
import mt.service.billing.IBillingConfigService
import mt.service.billing.IBillingReportService
import mt.service.billing.anno.SubscriptionPeriod
import mt.util.DensityUtils
import mt.util.widget.SpecialTextView
import mt.util.widget.dialog.TranslucentDialog

import tv.athena.core.axis.Axis

@SuppressLint("ValidFragment")
class FreeSubscriptionDialog : TranslucentDialog(TranslucentDialog.TranslucentDialogConfig()), View.OnClickListener {
    /**
     * Recreated on every onResume and cancelled in onPause, so the banner moves only while the
     * dialog is resumed.
     */
    private var translateAnimatior: ValueAnimator? = null

    /**
     * Assigned in initView only when the fragment has an activity.
     */
    private lateinit var scollerAdapter: FreeSubscriptionScollerAdapter

    /**
     * Obtained with ViewModelProviders.of(activity), so it is the same instance the host activity
     * uses and sees the SKU data loaded there. It is set in initViewModel, and reading it before
     * that throws.
     */
    private lateinit var billingViewModel: BillingViewModel

    override fun getLayoutId(): Int {
        return R.layout.dialog_free_subscriotion
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sub_confirm_button -> {
                // Takes a one-time snapshot of the LiveData. If no value has been posted yet, the
                // tap does nothing. Default entries keep their list order, and the first one is
                // bought.
                billingViewModel.augmentedSkuDetailsLiveData.value?.let { augmentedSkuDetailList ->
                    val defaultSkuDetailList = mutableListOf<AugmentedSkuDetails>()
                    augmentedSkuDetailList
                            .filter { it.isDefault }
                            .forEach { defaultSkuDetailList.add(it) }
                    activity?.let { activity ->
                        if (defaultSkuDetailList.isNotEmpty()) {
                            // If billing is unsupported, or no default entry exists (the else
                            // below), the user gets a toast and the activity finishes with
                            // RESULT_OK, the same result as closing.
                            if (billingViewModel.isBillingSupport()) {
                                val intent = BillingIntentBuilder()
                                        .setSku(defaultSkuDetailList.first().sku)
                                        .build()
                                billingViewModel.makePurchase(activity, intent)
                                // Rebuilds the SkuDetails from the stored originalJson so the
                                // click report can send the SKU id together with its subscription
                                // period.
                                val skuDetails = SkuDetails(defaultSkuDetailList.first().originalJson)
                                Axis.getService(IBillingReportService::class.java)?.billingReport?.subcriptionClick(skuDetails.sku, SubscriptionPeriod.toHiidoData(activity, skuDetails.subscriptionPeriod))
                            } else {
                                //consider if the billing is not supported
                                Toast.makeText(activity, getString(R.string.can_not_purchase), Toast.LENGTH_SHORT).show()
                                activity.setResult(Activity.RESULT_OK)
                                activity.finish()
                            }
                        } else {
                            Toast.makeText(activity, getString(R.string.can_not_purchase), Toast.LENGTH_SHORT).show()
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }
                }
            }
            // Dismisses the dialog before finishing the host activity.
            R.id.image_close -> {
                dismiss()
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        translateAnimatior?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // A 16 ms duration repeated INFINITE times gives about one update per frame. The animated
        // 0..1 value is ignored, and each tick is used only as a scroll step.
        translateAnimatior = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 16
            repeatCount = ValueAnimator.INFINITE
            // Scroll the banner by at least one pixel on every frame
            val distance = 1.coerceAtLeast(DensityUtils.dp2px(0.5f))
            addUpdateListener {
                // The list is looked up again on each tick, and the step is skipped if it is not
                // found.
                view!!.findViewById<RecyclerView>(R.id.banner_recyclerview)?.scrollBy(distance, 0)
            }
            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because initView and initListener read billingViewModel.
        initViewModel()
        initView()
        initListener()
    }

    private fun initViewModel() {
        activity?.let {
            billingViewModel = ViewModelProviders.of(it).get(BillingViewModel::class.java)
        }
    }

    private fun initView() {
        activity?.let { activity ->
            billingViewModel.augmentedSkuDetailsLiveData.value?.let { augmentedSkuDetailList ->
                val defaultSkuDetailList = mutableListOf<AugmentedSkuDetails>()
                augmentedSkuDetailList
                    .filter { it.isDefault }
                    .forEach { defaultSkuDetailList.add(it) }
                // For a one-time (INAPP) default product that can be bought, the description and
                // the second confirm text are hidden.
                if (defaultSkuDetailList.isNotEmpty() && billingViewModel.isBillingSupport() && defaultSkuDetailList.first().type == BillingClient.SkuType.INAPP) {
                    view!!.findViewById<SpecialTextView>(R.id.sub_description)?.visibility = View.GONE
                    view!!.findViewById<SpecialTextView>(R.id.sub_confirm_text_2)?.visibility = View.GONE
                }
                // Show the price line for a Google Play product
                defaultSkuDetailList.firstOrNull()?.let { augmentedSkuDetails ->
                    if (augmentedSkuDetails.payType == "googlepay") {
                        // Only the first default entry is used, and only when its payType is
                        // "googlepay". Its SkuDetails is parsed from originalJson.
                        SkuDetails(augmentedSkuDetails.originalJson).also { skuDetails ->
                            val bottomText = view!!.findViewById<TextView>(R.id.sub_bottom_view)?.let { bottomViewText ->
                                when (skuDetails.type) {
                                    // One-time products get empty text, so the visibility change
                                    // below is skipped.
                                    BillingClient.SkuType.INAPP -> ""
                                    else -> {
                                        if (augmentedSkuDetails.isDefault) {
                                            // The line is built as prefix string, then price, then
                                            // formatted period, then suffix string. The year pair
                                            // of strings is used for default entries and the month
                                            // pair otherwise.
                                            getString(R.string.sub_detail_year_1) + skuDetails.price + SubscriptionPeriod.toString(activity, skuDetails.subscriptionPeriod) + getString(R.string.sub_detail_year_2)
                                        } else {
                                            getString(R.string.sub_detail_month_1) + skuDetails.price + SubscriptionPeriod.toString(activity, skuDetails.subscriptionPeriod) + getString(R.string.sub_detail_month_2)
                                        }
                                    }
                                }.let {
                                    bottomViewText.text = it
                                }
                                // The let returns the text just set, so bottomText is the composed
                                // string, or null when sub_bottom_view is missing.
                                bottomViewText.text
                            }
                            if (!bottomText.isNullOrEmpty()) {
                                view!!.findViewById<TextView>(R.id.sub_bottom_view)?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

            // The horizontal banner scrolled by the animator from onResume, with 10 dp transparent
            // gaps between items.
            val recyclerview = view!!.findViewById<RecyclerView>(R.id.banner_recyclerview)
            recyclerview?.setHasFixedSize(true)
            recyclerview?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            scollerAdapter = FreeSubscriptionScollerAdapter(activity)
            view!!.findViewById<RecyclerView>(R.id.banner_recyclerview)?.adapter = scollerAdapter
            val space = DensityUtils.dp2px(10f)
            val itemDecoration = LinearItemDecoration(space)
            itemDecoration.setColor(Color.TRANSPARENT)
            view!!.findViewById<RecyclerView>(R.id.banner_recyclerview)?.addItemDecoration(itemDecoration)
        }

        view!!.findViewById<RecyclerView>(R.id.content_recyclerview)?.let { recyclerview ->
            val textList = Axis.getService(IBillingConfigService::class.java)?.freeTryIntfoTextList?.toMutableList()
            val adapter = FreeTryIntroTextAdapter(textList)
            recyclerview.setHasFixedSize(true)
            recyclerview.layoutManager = LinearLayoutManager(recyclerview.context, RecyclerView.VERTICAL, false)
            recyclerview.adapter = adapter
            // 12 dp transparent spacing between intro text rows.
            val space = DensityUtils.dp2px(12f)
            val itemDecoration = LinearItemDecoration(space)
            itemDecoration.setColor(Color.TRANSPARENT)
            recyclerview.addItemDecoration(itemDecoration)
        }
    }

    private fun initListener() {
        // Both ids are dispatched by onClick through this dialog as the listener.
        view!!.findViewById<ImageView>(R.id.sub_confirm_button)?.setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.image_close)?.setOnClickListener(this)
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        super.show(manager, tag)
        // After the base show, marks the billing report with a source value, so the clicks
        // reported from this dialog carry it.
        Axis.getService(IBillingReportService::class.java)?.billingReport?.setFrom("7")
    }
}
