/*
 * Holds typed references to the title, description, icon and call-to-action views of the
 * item_more_app layout, whose root is a CardView. The inflate overloads build the tree and hand
 * the root to bind. bind checks the four ids in a fixed order and returns a binding with every
 * field set, or throws an exception naming the first id that is absent.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class ItemMoreAppBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemMoreAppCta;

  @NonNull
  public final TextView itemMoreAppDescription;

  @NonNull
  public final ImageView itemMoreAppIcon;

  @NonNull
  public final TextView itemMoreAppTitle;

  private ItemMoreAppBinding(@NonNull CardView rootView, @NonNull TextView itemMoreAppCta,
      @NonNull TextView itemMoreAppDescription, @NonNull ImageView itemMoreAppIcon,
      @NonNull TextView itemMoreAppTitle) {
    this.rootView = rootView;
    this.itemMoreAppCta = itemMoreAppCta;
    this.itemMoreAppDescription = itemMoreAppDescription;
    this.itemMoreAppIcon = itemMoreAppIcon;
    this.itemMoreAppTitle = itemMoreAppTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new card rather than the parent; the card is then attached
    // explicitly, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_more_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreAppBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // The lookup order is cta, description, icon, title, so with several views absent only the
    // earliest in that order is named.
    missingId: {
      id = R.id.item_more_app_cta;
      TextView itemMoreAppCta = rootView.findViewById(id);
      if (itemMoreAppCta == null) {
        break missingId;
      }

      id = R.id.item_more_app_description;
      TextView itemMoreAppDescription = rootView.findViewById(id);
      if (itemMoreAppDescription == null) {
        break missingId;
      }

      id = R.id.item_more_app_icon;
      ImageView itemMoreAppIcon = rootView.findViewById(id);
      if (itemMoreAppIcon == null) {
        break missingId;
      }

      id = R.id.item_more_app_title;
      TextView itemMoreAppTitle = rootView.findViewById(id);
      if (itemMoreAppTitle == null) {
        break missingId;
      }

      // All four children were found; the cast then requires the root to be a CardView, or
      // ClassCastException is thrown.
      return new ItemMoreAppBinding((CardView) rootView, itemMoreAppCta, itemMoreAppDescription,
          itemMoreAppIcon, itemMoreAppTitle);
    }
    // getResourceName gives the package-qualified name, for example
    // "ro.lorlazo.lifecoach:id/item_more_app_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
