/*
 * Binds the inventory_item layout: a CardView root with a Guideline, an image, and title,
 * description and price text views. inflate creates the tree and passes its root to bind. bind
 * resolves all five children by id in a fixed order and only then builds the binding. The first
 * child not found is named in a NullPointerException. The guideline is required like the others,
 * so removing it from the layout makes bind throw.
 */
package com.vallavan.armyeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallavan.armyeditor.R;

public final class InventoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView skuDescription;

  @NonNull
  public final AppCompatImageView skuImage;

  @NonNull
  public final AppCompatTextView skuPrice;

  @NonNull
  public final AppCompatTextView skuTitle;

  private InventoryItemBinding(@NonNull CardView rootView, @NonNull Guideline guideline,
      @NonNull AppCompatTextView skuDescription, @NonNull AppCompatImageView skuImage,
      @NonNull AppCompatTextView skuPrice, @NonNull AppCompatTextView skuTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.skuDescription = skuDescription;
    this.skuImage = skuImage;
    this.skuPrice = skuPrice;
    this.skuTitle = skuTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; root is returned and bound, and with attachToParent
    // true parent must be non-null for addView.
    View root = inflater.inflate(R.layout.inventory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryItemBinding bind(@NonNull View rootView) {
    // id outlives the labeled block so the exception after it can name the id that broke out.
    int id;
    // The order is guideline, description, image, price, title. So if both sku_image and sku_title
    // are absent, the error reports sku_image and sku_title is never looked up.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.sku_description;
      AppCompatTextView skuDescription = ViewBindings.findChildViewById(rootView, id);
      if (skuDescription == null) {
        break missingId;
      }

      id = R.id.sku_image;
      AppCompatImageView skuImage = ViewBindings.findChildViewById(rootView, id);
      if (skuImage == null) {
        break missingId;
      }

      id = R.id.sku_price;
      AppCompatTextView skuPrice = ViewBindings.findChildViewById(rootView, id);
      if (skuPrice == null) {
        break missingId;
      }

      id = R.id.sku_title;
      AppCompatTextView skuTitle = ViewBindings.findChildViewById(rootView, id);
      if (skuTitle == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root type throws ClassCastException.
      return new InventoryItemBinding((CardView) rootView, guideline, skuDescription, skuImage,
          skuPrice, skuTitle);
    }
    // Only a break reaches this line; getResourceName turns the int id back into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
