/*
 * Binds the fragment_army_setting_edit layout: a ConstraintLayout root with two RecyclerViews, two
 * AppCompat buttons, an image button, a nested ConstraintLayout and a plain border View. inflate
 * builds the tree, and bind looks up all seven children in field order. It either returns a fully
 * filled holder or throws naming the first missing id. Fields are public and final, so users read
 * the views directly and cannot reassign them.
 */
package com.vallavan.armyeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallavan.armyeditor.R;

public final class FragmentArmySettingEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so any view class with the border id satisfies the lookup.
   */
  @NonNull
  public final View border;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final RecyclerView selectUnits;

  @NonNull
  public final RecyclerView selectedUnits;

  @NonNull
  public final ConstraintLayout selectedUnitsContainer;

  /**
   * The id trashButton also appears in ButtonUnitBinding. Each binding searches only the tree it
   * is given, so the shared id causes no mix-up as long as the right root is passed in.
   */
  @NonNull
  public final AppCompatImageButton trashButton;

  /**
   * Private. Instances come only from bind, after every reference has been checked.
   */
  private FragmentArmySettingEditBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton saveButton,
      @NonNull RecyclerView selectUnits, @NonNull RecyclerView selectedUnits,
      @NonNull ConstraintLayout selectedUnitsContainer, @NonNull AppCompatImageButton trashButton) {
    this.rootView = rootView;
    this.border = border;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.selectUnits = selectUnits;
    this.selectedUnits = selectedUnits;
    this.selectedUnitsContainer = selectedUnitsContainer;
    this.trashButton = trashButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArmySettingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArmySettingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets this layout's root rather than the parent it may be added to.
    View root = inflater.inflate(R.layout.fragment_army_setting_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArmySettingEditBinding bind(@NonNull View rootView) {
    int id;
    // Steps run in field order with id updated first. For example, with border and cancelButton
    // found but saveButton absent, the break leaves id = R.id.saveButton and the later four views
    // are never checked.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      // Typed AppCompatButton here, while ActivityMainBinding reads an id named saveButton as
      // Button. Each lookup's cast matches only its own layout.
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.selectUnits;
      RecyclerView selectUnits = ViewBindings.findChildViewById(rootView, id);
      if (selectUnits == null) {
        break missingId;
      }

      id = R.id.selectedUnits;
      RecyclerView selectedUnits = ViewBindings.findChildViewById(rootView, id);
      if (selectedUnits == null) {
        break missingId;
      }

      id = R.id.selectedUnitsContainer;
      ConstraintLayout selectedUnitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedUnitsContainer == null) {
        break missingId;
      }

      id = R.id.trashButton;
      AppCompatImageButton trashButton = ViewBindings.findChildViewById(rootView, id);
      if (trashButton == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new FragmentArmySettingEditBinding((ConstraintLayout) rootView, border, cancelButton,
          saveButton, selectUnits, selectedUnits, selectedUnitsContainer, trashButton);
    }
    // Runs only after a failed lookup. It turns that id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
