/*
 * Shows the in-app products in a two-column grid and starts a purchase when one is tapped.
 * onCreateView inflates the view binding. onViewCreated builds a SkuDetailsAdapter whose click
 * hook calls onPurchase and attaches it to the grid. It then gets a BillingViewModel scoped to
 * this fragment and observes two streams: the product list, which goes into the adapter, and the
 * donation event, which opens a dialog. A purchase goes through the ViewModel to the repository,
 * together with the host activity. onDestroyView drops the binding.
 */
package com.vallavan.armyeditor.billingv2

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallavan.armyeditor.R
import com.vallavan.armyeditor.billingv2.repo.localdb.AugmentedSkuDetails
import com.vallavan.armyeditor.databinding.FragmentMakePurchaseBinding

class MakePurchaseFragment : Fragment() {

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private var _binding: FragmentMakePurchaseBinding? = null
    private lateinit var billingViewModel: BillingViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMakePurchaseBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Create the adapter that starts a purchase when an SKU is clicked
        val adapter = object : SkuDetailsAdapter() {
            override fun onSkuDetailsClicked(item: AugmentedSkuDetails) {
                onPurchase(item)
            }
        }

        // Attach our adapter to the RecyclerView
        attachAdapterToRecyclerView(binding.inappInventory, adapter)

        // ViewModel
        // --------------------------------------------------------
        // Instantiate our ViewModel
        billingViewModel = ViewModelProvider(this)
            .get(BillingViewModel::class.java)

        // Observe the LiveData
        billingViewModel.inappSkuDetailsListLiveData.observe(
            viewLifecycleOwner,
            Observer { skuDetailsList -> skuDetailsList?.let { adapter.setSkuDetailsList(it) } }
        )
        // This LiveEvent observe call takes an extra "donate" argument besides the owner, and each
        // non-null message opens one dialog.
        billingViewModel.donateDoneEvent.observe(
            viewLifecycleOwner, "donate",
            Observer { message -> message?.let {
                showDialog(it)
            } }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be freed while the fragment instance
        // itself stays alive, for example on the back stack.
        _binding = null
    }

    /**
     * Extracting this boilerplate into a function
     */
    private fun attachAdapterToRecyclerView(
        recyclerView: RecyclerView,
        skuAdapter: SkuDetailsAdapter
    ) {
        recyclerView.apply {
            // Two columns, so five products fill three rows, with the last row half full.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = skuAdapter
        }
    }

    /**
     * On purchase button pressed this function is called
     */
    internal fun onPurchase(
        augmentedSkuDetails: AugmentedSkuDetails
    ) {
        // The cast throws if the fragment has no host activity when this is called; clicks only
        // arrive while the view exists.
        billingViewModel.makePurchase(activity as Activity, augmentedSkuDetails)
    }


    private fun showDialog(message: String) {
        // Uses the fragment's context, and the OK button has a null listener, so tapping it only
        // dismisses the dialog.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.purchase))
        builder.setMessage(message)
        builder.setIcon(R.drawable.icon)
        builder.setPositiveButton(getString(R.string.ok), null)
        builder.show()
    }

    companion object {
        const val TAG = "MakePurchaseFragment"
    }
}
