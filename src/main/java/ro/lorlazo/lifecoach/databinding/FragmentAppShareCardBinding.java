/*
 * Binds the app share card layout, whose root is itself a CardView. The binding exposes that root
 * twice, through getRoot() and through cardAppShareRoot, plus one icon that must be found by ID.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class FragmentAppShareCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView. bind assigns it from the cast root rather than from a lookup, so no
   * ID check guards it.
   */
  @NonNull
  public final CardView cardAppShareRoot;

  @NonNull
  public final ImageView iconAppShare;

  private FragmentAppShareCardBinding(@NonNull CardView rootView,
      @NonNull CardView cardAppShareRoot, @NonNull ImageView iconAppShare) {
    this.rootView = rootView;
    this.cardAppShareRoot = cardAppShareRoot;
    this.iconAppShare = iconAppShare;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppShareCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppShareCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_share_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppShareCardBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a CardView throws a
    // ClassCastException even when the icon is present.
    CardView cardAppShareRoot = (CardView) rootView;

    int id;
    missingId: {
      // The only view looked up here; a missing icon leads to the NullPointerException below.
      id = R.id.icon_app_share;
      ImageView iconAppShare = rootView.findViewById(id);
      if (iconAppShare == null) {
        break missingId;
      }

      // Casts rootView again, so both constructor arguments refer to the same CardView.
      return new FragmentAppShareCardBinding((CardView) rootView, cardAppShareRoot, iconAppShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
