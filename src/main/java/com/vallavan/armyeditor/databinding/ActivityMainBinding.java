/*
 * Wraps the activity_main layout: the inflate methods build the tree, and bind collects twenty-two
 * required views under a RelativeLayout root into one holder. Several are the app's own view
 * classes (DrawView, ZoomableViewGroup) and others are toolkit types. bind checks them in a fixed
 * order and stops at the first one it cannot find. The holder keeps no state beyond these
 * references, so it lives as long as the views it points to, and all access goes through the
 * public final fields or getRoot.
 */
package com.vallavan.armyeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallavan.armyeditor.DrawView;
import com.vallavan.armyeditor.R;
import com.vallavan.armyeditor.ZoomableViewGroup;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppCompatImageButton armySettingButton;

  @NonNull
  public final ImageView bluePen;

  @NonNull
  public final RecyclerView bottomUnitsView;

  @NonNull
  public final Button copyButton;

  /**
   * Typed as the app's DrawView, so the view with id drawView in the layout must be that class or
   * a subclass.
   */
  @NonNull
  public final DrawView drawView;

  @NonNull
  public final ImageView eraser;

  @NonNull
  public final ImageView loadImage;

  @NonNull
  public final ImageView move;

  @NonNull
  public final RelativeLayout pensContainer;

  @NonNull
  public final Button previewButton;

  @NonNull
  public final ImageView redPen;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final FrameLayout settingsContainer;

  @NonNull
  public final TextView spellsSpaceText;

  @NonNull
  public final TextView troopsSpaceText;

  @NonNull
  public final ImageView undo;

  @NonNull
  public final ImageView whitePen;

  @NonNull
  public final ImageView yellowPen;

  /**
   * Likewise tied to the app's ZoomableViewGroup class.
   */
  @NonNull
  public final ZoomableViewGroup zoomableViewGroup;

  /**
   * Only stores the references. Every argument has already been checked for null by bind, which is
   * the sole caller.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppCompatImageButton armySettingButton,
      @NonNull ImageView bluePen, @NonNull RecyclerView bottomUnitsView,
      @NonNull Button copyButton, @NonNull DrawView drawView, @NonNull ImageView eraser,
      @NonNull ImageView loadImage, @NonNull ImageView move, @NonNull RelativeLayout pensContainer,
      @NonNull Button previewButton, @NonNull ImageView redPen, @NonNull ImageView redo,
      @NonNull Button saveButton, @NonNull Button settingsButton,
      @NonNull FrameLayout settingsContainer, @NonNull TextView spellsSpaceText,
      @NonNull TextView troopsSpaceText, @NonNull ImageView undo, @NonNull ImageView whitePen,
      @NonNull ImageView yellowPen, @NonNull ZoomableViewGroup zoomableViewGroup) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.armySettingButton = armySettingButton;
    this.bluePen = bluePen;
    this.bottomUnitsView = bottomUnitsView;
    this.copyButton = copyButton;
    this.drawView = drawView;
    this.eraser = eraser;
    this.loadImage = loadImage;
    this.move = move;
    this.pensContainer = pensContainer;
    this.previewButton = previewButton;
    this.redPen = redPen;
    this.redo = redo;
    this.saveButton = saveButton;
    this.settingsButton = settingsButton;
    this.settingsContainer = settingsContainer;
    this.spellsSpaceText = spellsSpaceText;
    this.troopsSpaceText = troopsSpaceText;
    this.undo = undo;
    this.whitePen = whitePen;
    this.yellowPen = yellowPen;
    this.zoomableViewGroup = zoomableViewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that bind received, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind relies
    // on. A non-null parent only contributes layout params here.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field-name order. Only the first missing view is reported, so a layout
    // missing both eraser and undo fails naming eraser. Each lookup writes its id into the shared
    // variable before searching, which is what lets the code after the block name the failure.
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.armySettingButton;
      // The lookup's result type is inferred from the variable, so a view with this id that is not
      // an AppCompatImageButton causes ClassCastException here instead of a null break.
      AppCompatImageButton armySettingButton = ViewBindings.findChildViewById(rootView, id);
      if (armySettingButton == null) {
        break missingId;
      }

      id = R.id.bluePen;
      ImageView bluePen = ViewBindings.findChildViewById(rootView, id);
      if (bluePen == null) {
        break missingId;
      }

      id = R.id.bottomUnitsView;
      RecyclerView bottomUnitsView = ViewBindings.findChildViewById(rootView, id);
      if (bottomUnitsView == null) {
        break missingId;
      }

      id = R.id.copyButton;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.drawView;
      // The same inference applies: a plain View with id drawView would throw ClassCastException,
      // not the missing-view exception.
      DrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.eraser;
      ImageView eraser = ViewBindings.findChildViewById(rootView, id);
      if (eraser == null) {
        break missingId;
      }

      id = R.id.loadImage;
      ImageView loadImage = ViewBindings.findChildViewById(rootView, id);
      if (loadImage == null) {
        break missingId;
      }

      id = R.id.move;
      ImageView move = ViewBindings.findChildViewById(rootView, id);
      if (move == null) {
        break missingId;
      }

      id = R.id.pensContainer;
      RelativeLayout pensContainer = ViewBindings.findChildViewById(rootView, id);
      if (pensContainer == null) {
        break missingId;
      }

      id = R.id.previewButton;
      Button previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.redPen;
      ImageView redPen = ViewBindings.findChildViewById(rootView, id);
      if (redPen == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      Button settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The resource id is settings_container while the field is settingsContainer, so a failure
      // message shows the underscored resource name.
      id = R.id.settings_container;
      FrameLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.spellsSpaceText;
      TextView spellsSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (spellsSpaceText == null) {
        break missingId;
      }

      id = R.id.troopsSpaceText;
      TextView troopsSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (troopsSpaceText == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.whitePen;
      ImageView whitePen = ViewBindings.findChildViewById(rootView, id);
      if (whitePen == null) {
        break missingId;
      }

      id = R.id.yellowPen;
      ImageView yellowPen = ViewBindings.findChildViewById(rootView, id);
      if (yellowPen == null) {
        break missingId;
      }

      id = R.id.zoomableViewGroup;
      // This is the last check. Reaching the next statement means all twenty-two lookups returned
      // non-null.
      ZoomableViewGroup zoomableViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (zoomableViewGroup == null) {
        break missingId;
      }

      // Casts the root, which throws ClassCastException if activity_main's top element is not a
      // RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, adViewContainer, armySettingButton,
          bluePen, bottomUnitsView, copyButton, drawView, eraser, loadImage, move, pensContainer,
          previewButton, redPen, redo, saveButton, settingsButton, settingsContainer,
          spellsSpaceText, troopsSpaceText, undo, whitePen, yellowPen, zoomableViewGroup);
    }
    // Runs only after a break. It resolves the id left by the failed step into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
