/*
 * Binds the view_army_setting_row layout: a ConstraintLayout root holding two Buttons, editButton
 * and setButton, and a RecyclerView, unitsRecyclerView. inflate creates the tree and passes its
 * root to bind, which looks the three up in that order. The binding is built only when none is
 * missing; otherwise bind throws a NullPointerException naming the first id not found.
 */
package com.vallavan.armyeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallavan.armyeditor.R;

public final class ViewArmySettingRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button editButton;

  @NonNull
  public final Button setButton;

  @NonNull
  public final RecyclerView unitsRecyclerView;

  private ViewArmySettingRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button editButton, @NonNull Button setButton,
      @NonNull RecyclerView unitsRecyclerView) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.setButton = setButton;
    this.unitsRecyclerView = unitsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArmySettingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArmySettingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root itself is returned and bound; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.view_army_setting_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArmySettingRowBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so that, after a break, it still holds the failed id.
    int id;
    missingId: {
      id = R.id.editButton;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.setButton;
      Button setButton = ViewBindings.findChildViewById(rootView, id);
      if (setButton == null) {
        break missingId;
      }

      id = R.id.unitsRecyclerView;
      RecyclerView unitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (unitsRecyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ViewArmySettingRowBinding((ConstraintLayout) rootView, editButton, setButton,
          unitsRecyclerView);
    }
    // For example, if editButton is found but setButton is not, id is R.id.setButton here and
    // unitsRecyclerView was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
