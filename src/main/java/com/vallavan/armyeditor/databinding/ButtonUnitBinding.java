/*
 * Binds the button_unit layout: a RelativeLayout root holding image buttons, an image, a text
 * view, two ConstraintLayouts, a plain touch View and nine Guidelines, eighteen children in all.
 * inflate builds the tree, and bind finds each child by id and fails on the first one missing. The
 * Guidelines are required exactly like the visible views. After bind returns, every field is
 * non-null, and the holder keeps no other state.
 */
package com.vallavan.armyeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallavan.armyeditor.R;

public final class ButtonUnitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Guideline fields are held like any other child, so removing a guideline from the layout
   * makes bind throw even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageButton minusButton;

  @NonNull
  public final Guideline minusEndGuideline;

  @NonNull
  public final Guideline numBottomGuideline;

  @NonNull
  public final Guideline numEndGuideline;

  @NonNull
  public final ImageButton plusButton;

  @NonNull
  public final Guideline plusStartGuideline;

  @NonNull
  public final ImageView spellCircle;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Declared as plain View, so any view class carrying the touchView id satisfies bind.
   */
  @NonNull
  public final View touchView;

  @NonNull
  public final Guideline trashBottomGuideline;

  @NonNull
  public final ImageButton trashButton;

  @NonNull
  public final ImageView unitImage;

  @NonNull
  public final ConstraintLayout unitImageContainer;

  @NonNull
  public final ConstraintLayout unitMainLayout;

  /**
   * An AppCompatTextView rather than a TextView. A plain TextView with this id would fail the
   * lookup with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView unitNumText;

  /**
   * Receives the eighteen lookups in the same order bind performs them. Every argument is already
   * known to be non-null.
   */
  private ButtonUnitBinding(@NonNull RelativeLayout rootView, @NonNull Guideline bottomGuideline,
      @NonNull Guideline endGuideline, @NonNull ImageButton minusButton,
      @NonNull Guideline minusEndGuideline, @NonNull Guideline numBottomGuideline,
      @NonNull Guideline numEndGuideline, @NonNull ImageButton plusButton,
      @NonNull Guideline plusStartGuideline, @NonNull ImageView spellCircle,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline, @NonNull View touchView,
      @NonNull Guideline trashBottomGuideline, @NonNull ImageButton trashButton,
      @NonNull ImageView unitImage, @NonNull ConstraintLayout unitImageContainer,
      @NonNull ConstraintLayout unitMainLayout, @NonNull AppCompatTextView unitNumText) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.minusButton = minusButton;
    this.minusEndGuideline = minusEndGuideline;
    this.numBottomGuideline = numBottomGuideline;
    this.numEndGuideline = numEndGuideline;
    this.plusButton = plusButton;
    this.plusStartGuideline = plusStartGuideline;
    this.spellCircle = spellCircle;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.touchView = touchView;
    this.trashBottomGuideline = trashBottomGuideline;
    this.trashButton = trashButton;
    this.unitImage = unitImage;
    this.unitImageContainer = unitImageContainer;
    this.unitMainLayout = unitMainLayout;
    this.unitNumText = unitNumText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that inflate returns this layout's root, not the parent. That root
    // is what bind expects.
    View root = inflater.inflate(R.layout.button_unit, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must also pass a non-null parent, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonUnitBinding bind(@NonNull View rootView) {
    int id;
    // id records the view being searched for at each step. For example, if the first eight lookups
    // succeed and spellCircle is absent, the break leaves id = R.id.spellCircle and the exception
    // names it. Views checked later, even if also missing, are never reported on that call.
    missingId: {
      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.minusButton;
      ImageButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.minusEndGuideline;
      Guideline minusEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (minusEndGuideline == null) {
        break missingId;
      }

      id = R.id.numBottomGuideline;
      Guideline numBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (numBottomGuideline == null) {
        break missingId;
      }

      id = R.id.numEndGuideline;
      Guideline numEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (numEndGuideline == null) {
        break missingId;
      }

      id = R.id.plusButton;
      ImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.plusStartGuideline;
      Guideline plusStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (plusStartGuideline == null) {
        break missingId;
      }

      id = R.id.spellCircle;
      ImageView spellCircle = ViewBindings.findChildViewById(rootView, id);
      if (spellCircle == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.touchView;
      // Because the target type is View, this lookup can fail only by returning null, never by a
      // type mismatch.
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.trashBottomGuideline;
      Guideline trashBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (trashBottomGuideline == null) {
        break missingId;
      }

      id = R.id.trashButton;
      ImageButton trashButton = ViewBindings.findChildViewById(rootView, id);
      if (trashButton == null) {
        break missingId;
      }

      id = R.id.unitImage;
      ImageView unitImage = ViewBindings.findChildViewById(rootView, id);
      if (unitImage == null) {
        break missingId;
      }

      id = R.id.unitImageContainer;
      ConstraintLayout unitImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitImageContainer == null) {
        break missingId;
      }

      id = R.id.unitMainLayout;
      ConstraintLayout unitMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitMainLayout == null) {
        break missingId;
      }

      id = R.id.unitNumText;
      // This is the last check. Passing it means the holder below can be built with all eighteen
      // references.
      AppCompatTextView unitNumText = ViewBindings.findChildViewById(rootView, id);
      if (unitNumText == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException for any other root type.
      return new ButtonUnitBinding((RelativeLayout) rootView, bottomGuideline, endGuideline,
          minusButton, minusEndGuideline, numBottomGuideline, numEndGuideline, plusButton,
          plusStartGuideline, spellCircle, startGuideline, topGuideline, touchView,
          trashBottomGuideline, trashButton, unitImage, unitImageContainer, unitMainLayout,
          unitNumText);
    }
    // Reached only through a break. It converts the failed id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
