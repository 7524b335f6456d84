/*
 * Binds the fragment_make_purchase layout, whose LinearLayoutCompat root holds one required
 * RecyclerView, inappInventory. inflate builds the tree and hands its root to bind, which finds
 * the list by id or throws a NullPointerException naming that id.
 */
package com.vallavan.armyeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallavan.armyeditor.R;

public final class FragmentMakePurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView inappInventory;

  private FragmentMakePurchaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView inappInventory) {
    this.rootView = rootView;
    this.inappInventory = inappInventory;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns root, not parent, and root is what bind needs;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_make_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakePurchaseBinding bind(@NonNull View rootView) {
    // A missing list fails here, at bind time, with the id's resource name, rather than later when
    // the list is first used.
    int id = R.id.inapp_inventory;
    RecyclerView inappInventory = ViewBindings.findChildViewById(rootView, id);
    if (inappInventory == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayoutCompat root; any other root type throws ClassCastException.
    return new FragmentMakePurchaseBinding((LinearLayoutCompat) rootView, inappInventory);
  }
}
