/*
 * Holds typed references to a colour swatch and a label in the item_rainbow_legend layout, whose
 * root is a LinearLayout. The inflate overloads pass the new root to bind. bind looks up both
 * children by id and returns a binding with both fields set, or throws an exception naming the
 * first missing id.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class ItemRainbowLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class in the layout can serve as the swatch.
   */
  @NonNull
  public final View itemRainbowLegendColor;

  @NonNull
  public final TextView itemRainbowLegendLabel;

  private ItemRainbowLegendBinding(@NonNull LinearLayout rootView,
      @NonNull View itemRainbowLegendColor, @NonNull TextView itemRainbowLegendLabel) {
    this.rootView = rootView;
    this.itemRainbowLegendColor = itemRainbowLegendColor;
    this.itemRainbowLegendLabel = itemRainbowLegendLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRainbowLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRainbowLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the new root rather than the parent. The root is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rainbow_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRainbowLegendBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // If the colour view is missing, the label is never looked up and id still names
    // item_rainbow_legend_color.
    missingId: {
      id = R.id.item_rainbow_legend_color;
      // Because the target type is View, this lookup fails only when no view with this id exists,
      // never because of the view's class.
      View itemRainbowLegendColor = rootView.findViewById(id);
      if (itemRainbowLegendColor == null) {
        break missingId;
      }

      id = R.id.item_rainbow_legend_label;
      TextView itemRainbowLegendLabel = rootView.findViewById(id);
      if (itemRainbowLegendLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root throws ClassCastException here.
      return new ItemRainbowLegendBinding((LinearLayout) rootView, itemRainbowLegendColor,
          itemRainbowLegendLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
