/*
 * Holds typed references to the views of the fragment_army_setting_top layout: a ScrollView root
 * with eight ArmySettingRowView rows, row0 to row7, and seven border views, row0Border to
 * row6Border. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each of the fifteen children by id and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first id it could not find. Callers then
 * reach the views through the public fields and getRoot.
 */
package com.vallavan.armyeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallavan.armyeditor.ArmySettingRowView;
import com.vallavan.armyeditor.R;

/**
 * The constructor is private, so instances exist only through bind. Every field is final and set
 * once, so a binding refers to the same views for its whole life.
 */
public final class FragmentArmySettingTopBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * There is one border fewer than rows, so row7 has no matching border field.
   */
  @NonNull
  public final ArmySettingRowView row0;

  @NonNull
  public final View row0Border;

  @NonNull
  public final ArmySettingRowView row1;

  @NonNull
  public final View row1Border;

  @NonNull
  public final ArmySettingRowView row2;

  @NonNull
  public final View row2Border;

  @NonNull
  public final ArmySettingRowView row3;

  @NonNull
  public final View row3Border;

  @NonNull
  public final ArmySettingRowView row4;

  @NonNull
  public final View row4Border;

  @NonNull
  public final ArmySettingRowView row5;

  @NonNull
  public final View row5Border;

  @NonNull
  public final ArmySettingRowView row6;

  @NonNull
  public final View row6Border;

  @NonNull
  public final ArmySettingRowView row7;

  private FragmentArmySettingTopBinding(@NonNull ScrollView rootView,
      @NonNull ArmySettingRowView row0, @NonNull View row0Border, @NonNull ArmySettingRowView row1,
      @NonNull View row1Border, @NonNull ArmySettingRowView row2, @NonNull View row2Border,
      @NonNull ArmySettingRowView row3, @NonNull View row3Border, @NonNull ArmySettingRowView row4,
      @NonNull View row4Border, @NonNull ArmySettingRowView row5, @NonNull View row5Border,
      @NonNull ArmySettingRowView row6, @NonNull View row6Border,
      @NonNull ArmySettingRowView row7) {
    this.rootView = rootView;
    this.row0 = row0;
    this.row0Border = row0Border;
    this.row1 = row1;
    this.row1Border = row1Border;
    this.row2 = row2;
    this.row2Border = row2Border;
    this.row3 = row3;
    this.row3Border = row3Border;
    this.row4 = row4;
    this.row4Border = row4Border;
    this.row5 = row5;
    this.row5Border = row5Border;
    this.row6 = row6;
    this.row6Border = row6Border;
    this.row7 = row7;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArmySettingTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArmySettingTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns root itself rather than
    // parent; parent only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_army_setting_top, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArmySettingTopBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id first and breaks out on null, so lookups run in field order and the first
    // missing view ends the search; leaving the block normally means the return inside it was
    // skipped.
    missingId: {
      id = R.id.row0;
      ArmySettingRowView row0 = ViewBindings.findChildViewById(rootView, id);
      if (row0 == null) {
        break missingId;
      }

      id = R.id.row0Border;
      View row0Border = ViewBindings.findChildViewById(rootView, id);
      if (row0Border == null) {
        break missingId;
      }

      id = R.id.row1;
      ArmySettingRowView row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row1Border;
      View row1Border = ViewBindings.findChildViewById(rootView, id);
      if (row1Border == null) {
        break missingId;
      }

      id = R.id.row2;
      ArmySettingRowView row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row2Border;
      View row2Border = ViewBindings.findChildViewById(rootView, id);
      if (row2Border == null) {
        break missingId;
      }

      id = R.id.row3;
      ArmySettingRowView row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row3Border;
      View row3Border = ViewBindings.findChildViewById(rootView, id);
      if (row3Border == null) {
        break missingId;
      }

      id = R.id.row4;
      ArmySettingRowView row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.row4Border;
      View row4Border = ViewBindings.findChildViewById(rootView, id);
      if (row4Border == null) {
        break missingId;
      }

      id = R.id.row5;
      ArmySettingRowView row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.row5Border;
      View row5Border = ViewBindings.findChildViewById(rootView, id);
      if (row5Border == null) {
        break missingId;
      }

      id = R.id.row6;
      ArmySettingRowView row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.row6Border;
      View row6Border = ViewBindings.findChildViewById(rootView, id);
      if (row6Border == null) {
        break missingId;
      }

      id = R.id.row7;
      ArmySettingRowView row7 = ViewBindings.findChildViewById(rootView, id);
      if (row7 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; a root of another type throws
      // ClassCastException here.
      return new FragmentArmySettingTopBinding((ScrollView) rootView, row0, row0Border, row1,
          row1Border, row2, row2Border, row3, row3Border, row4, row4Border, row5, row5Border, row6,
          row6Border, row7);
    }
    // Only a break reaches this line. For example, if row0, row0Border and row1 are found but
    // row1Border is not, id is R.id.row1Border and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
