/*
 * Wraps the activity_launch layout in one object that holds direct references to its root and four
 * required child views. Both inflate methods build the view tree and pass its root to bind. bind
 * looks up every child by id and either returns a fully filled holder or throws, naming the first
 * id it could not find. Callers then use the public final fields instead of repeated id lookups,
 * and getRoot when they need the whole tree.
 */
package com.vallavan.armyeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallavan.armyeditor.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Button buttonPurchase;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button loadButton;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * reference for null.
   */
  private ActivityLaunchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull Button buttonPurchase,
      @NonNull FrameLayout container, @NonNull Button loadButton) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.buttonPurchase = buttonPurchase;
    this.container = container;
    this.loadButton = loadButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, because inflating with true would return the parent
    // instead of the layout root. The parent still supplies layout params, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the first null breaks out with id still naming that view.
    // For example, if adViewContainer exists but button_purchase does not, control leaves with id
    // = R.id.button_purchase.
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.button_purchase;
      Button buttonPurchase = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchase == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loadButton;
      Button loadButton = ViewBindings.findChildViewById(rootView, id);
      if (loadButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityLaunchBinding((RelativeLayout) rootView, adViewContainer, buttonPurchase,
          container, loadButton);
    }
    // Turns the numeric id into its full resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
