package mt.proxy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import mt.proxy.databinding.FragmentFirstSubscriptionBinding
import mt.proxy.viewmodel.BillingViewModel

/** The head of the subscription page (first-subscription style): back and mute buttons. */
class FirstSubscriptionFragment : Fragment() {

    lateinit var binding: FragmentFirstSubscriptionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFirstSubscriptionBinding.inflate(inflater, container, false)
        binding.viewmodel = ViewModelProviders.of(requireActivity()).get(BillingViewModel::class.java)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.backImage.setOnClickListener { activity?.finish() }
        return binding.root
    }
}
