/*
 * Binds the rainbow edit layout, whose ConstraintLayout root holds eight required views, among
 * them a SeekBar and a RainbowView. inflate builds the tree from R.layout.rainbow_edit_fragment
 * and hands its root to bind. bind looks up each view by id in a fixed order and throws a
 * NullPointerException naming the first id not found. Otherwise it casts the root and passes it,
 * with the eight views, to the private constructor. Every field of an instance therefore points
 * into the tree that getRoot returns.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;
import ro.lorlazo.lifecoach.uicustom.rainbow.RainbowView;

public final class RainbowEditFragmentBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the passed view to ConstraintLayout, so any other root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rainbowEditBack;

  @NonNull
  public final Button rainbowEditBtnNext;

  @NonNull
  public final TextView rainbowEditCategoryDescription;

  @NonNull
  public final TextView rainbowEditCategoryTitle;

  /**
   * Non-null like every public field, because bind checks it before construction; the SeekBar type
   * is enforced at the lookup assignment.
   */
  @NonNull
  public final SeekBar rainbowEditSlider;

  @NonNull
  public final TextView rainbowEditTitle;

  @NonNull
  public final ConstraintLayout rainbowEditTopRegion;

  @NonNull
  public final RainbowView viewRainbow;

  /**
   * Private, so every instance comes from bind after all eight lookups have succeeded.
   */
  private RainbowEditFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rainbowEditBack, @NonNull Button rainbowEditBtnNext,
      @NonNull TextView rainbowEditCategoryDescription, @NonNull TextView rainbowEditCategoryTitle,
      @NonNull SeekBar rainbowEditSlider, @NonNull TextView rainbowEditTitle,
      @NonNull ConstraintLayout rainbowEditTopRegion, @NonNull RainbowView viewRainbow) {
    this.rootView = rootView;
    this.rainbowEditBack = rainbowEditBack;
    this.rainbowEditBtnNext = rainbowEditBtnNext;
    this.rainbowEditCategoryDescription = rainbowEditCategoryDescription;
    this.rainbowEditCategoryTitle = rainbowEditCategoryTitle;
    this.rainbowEditSlider = rainbowEditSlider;
    this.rainbowEditTitle = rainbowEditTitle;
    this.rainbowEditTopRegion = rainbowEditTopRegion;
    this.viewRainbow = viewRainbow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the root's layout parameters from the file are not applied by
   * this call.
   */
  @NonNull
  public static RainbowEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RainbowEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, because LayoutInflater.inflate would then return the
    // parent, and bind must get the inflated root itself.
    View root = inflater.inflate(R.layout.rainbow_edit_fragment, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RainbowEditFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The first check: if the back view and any later view are both missing, only
      // rainbow_edit_back is reported.
      id = R.id.rainbow_edit_back;
      ImageView rainbowEditBack = rootView.findViewById(id);
      if (rainbowEditBack == null) {
        break missingId;
      }

      id = R.id.rainbow_edit_btn_next;
      Button rainbowEditBtnNext = rootView.findViewById(id);
      if (rainbowEditBtnNext == null) {
        break missingId;
      }

      id = R.id.rainbow_edit_category_description;
      TextView rainbowEditCategoryDescription = rootView.findViewById(id);
      if (rainbowEditCategoryDescription == null) {
        break missingId;
      }

      id = R.id.rainbow_edit_category_title;
      TextView rainbowEditCategoryTitle = rootView.findViewById(id);
      if (rainbowEditCategoryTitle == null) {
        break missingId;
      }

      id = R.id.rainbow_edit_slider;
      // A view with this id that is not a SeekBar fails with a ClassCastException on this
      // assignment, not with the missing-view exception below.
      SeekBar rainbowEditSlider = rootView.findViewById(id);
      if (rainbowEditSlider == null) {
        break missingId;
      }

      id = R.id.rainbow_edit_title;
      TextView rainbowEditTitle = rootView.findViewById(id);
      if (rainbowEditTitle == null) {
        break missingId;
      }

      id = R.id.rainbow_edit_top_region;
      // findViewById also matches rootView itself, so a root carrying this id would satisfy this
      // lookup.
      ConstraintLayout rainbowEditTopRegion = rootView.findViewById(id);
      if (rainbowEditTopRegion == null) {
        break missingId;
      }

      id = R.id.view_rainbow;
      RainbowView viewRainbow = rootView.findViewById(id);
      if (viewRainbow == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast requires a ConstraintLayout
      // root element.
      return new RainbowEditFragmentBinding((ConstraintLayout) rootView, rainbowEditBack,
          rainbowEditBtnNext, rainbowEditCategoryDescription, rainbowEditCategoryTitle,
          rainbowEditSlider, rainbowEditTitle, rainbowEditTopRegion, viewRainbow);
    }
    // Reached only through a break; getResourceName turns the id of the failed lookup into a
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers never get a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
