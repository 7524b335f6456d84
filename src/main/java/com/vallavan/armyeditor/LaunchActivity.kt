package com.vallavan.armyeditor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.vallavan.armyeditor.billingv2.BillingViewModel
import com.vallavan.armyeditor.billingv2.MakePurchaseFragment
import com.vallavan.armyeditor.databinding.ActivityLaunchBinding

/**
 * The start: loads a base picture into MainActivity, or opens the purchase screen.
 */
class LaunchActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLaunchBinding
    private lateinit var billingViewModel: BillingViewModel

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { startActivity(Intent(this, MainActivity::class.java).setData(it)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.loadButton.setOnClickListener { pickImage.launch("image/*") }
        binding.buttonPurchase.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MakePurchaseFragment(), MakePurchaseFragment.TAG)
                .addToBackStack(MakePurchaseFragment.TAG)
                .commit()
        }

        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        billingViewModel.hideAdsLiveData.observe(this) {
            binding.adViewContainer.visibility = if (it?.entitled == true) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // A purchase may have been made or refunded while the app was away.
        billingViewModel.queryPurchases()
    }
}
