/*
 * Binds a native ad row layout whose root is a UnifiedNativeAdView from the Google Mobile Ads
 * library. It holds a call-to-action text, a frequency text, an image and a title, each found by
 * ID. Both inflate overloads end in bind, which needs all four children present and the root to be
 * a UnifiedNativeAdView.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import ro.lorlazo.lifecoach.R;

public final class ItemAdRoutineBinding implements ViewBinding {
  /**
   * Typed as UnifiedNativeAdView, and getRoot returns that type, so callers get the ad view
   * without a cast.
   */
  @NonNull
  private final UnifiedNativeAdView rootView;

  @NonNull
  public final TextView itemAdRoutineCta;

  @NonNull
  public final TextView itemAdRoutineFrequency;

  @NonNull
  public final ImageView itemAdRoutineImage;

  @NonNull
  public final TextView itemAdRoutineTitle;

  private ItemAdRoutineBinding(@NonNull UnifiedNativeAdView rootView,
      @NonNull TextView itemAdRoutineCta, @NonNull TextView itemAdRoutineFrequency,
      @NonNull ImageView itemAdRoutineImage, @NonNull TextView itemAdRoutineTitle) {
    this.rootView = rootView;
    this.itemAdRoutineCta = itemAdRoutineCta;
    this.itemAdRoutineFrequency = itemAdRoutineFrequency;
    this.itemAdRoutineImage = itemAdRoutineImage;
    this.itemAdRoutineTitle = itemAdRoutineTitle;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the ad view root, not the parent, reaches bind; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_ad_routine, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdRoutineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is cta, frequency, image, title, and the first missing one is the ID
      // reported.
      id = R.id.item_ad_routine_cta;
      TextView itemAdRoutineCta = rootView.findViewById(id);
      if (itemAdRoutineCta == null) {
        break missingId;
      }

      id = R.id.item_ad_routine_frequency;
      TextView itemAdRoutineFrequency = rootView.findViewById(id);
      if (itemAdRoutineFrequency == null) {
        break missingId;
      }

      id = R.id.item_ad_routine_image;
      ImageView itemAdRoutineImage = rootView.findViewById(id);
      if (itemAdRoutineImage == null) {
        break missingId;
      }

      id = R.id.item_ad_routine_title;
      TextView itemAdRoutineTitle = rootView.findViewById(id);
      if (itemAdRoutineTitle == null) {
        break missingId;
      }

      // The cast comes last, so a root of another type throws a ClassCastException even when all
      // four children exist.
      return new ItemAdRoutineBinding((UnifiedNativeAdView) rootView, itemAdRoutineCta,
          itemAdRoutineFrequency, itemAdRoutineImage, itemAdRoutineTitle);
    }
    // Reached only through a break, while id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
