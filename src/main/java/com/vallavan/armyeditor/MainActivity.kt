package com.vallavan.armyeditor

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.vallavan.armyeditor.billingv2.BillingViewModel
import com.vallavan.armyeditor.databinding.ActivityMainBinding

/**
 * The editor: the loaded base, the units placed on it, the drawing over it, and their tools.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var billingViewModel: BillingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.loadImage.setImageURI(intent.data)

        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        billingViewModel.hideAdsLiveData.observe(this) {
            binding.adViewContainer.visibility = if (it?.entitled == true) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemUI(window)
    }
}
