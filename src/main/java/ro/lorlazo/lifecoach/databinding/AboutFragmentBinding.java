/*
 * Gives typed references to the views of the about_fragment layout, either by inflating that
 * layout or by wrapping a tree that is already inflated. Both inflate overloads end in bind, which
 * checks seven IDs under the root and wraps each of the five about-item entries in its own
 * AboutItemBinding. Only after all of that succeeds does bind call the private constructor, so an
 * instance never holds a null field.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class AboutFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five AboutItemBinding fields each wrap one entry built from the shared about_item layout.
   * The same child IDs therefore occur five times, and each set is told apart only by searching
   * inside that entry's own root.
   */
  @NonNull
  public final AboutItemBinding aboutItemAdsConsent;

  @NonNull
  public final AboutItemBinding aboutItemAppVersion;

  @NonNull
  public final AboutItemBinding aboutItemFeedback;

  @NonNull
  public final AboutItemBinding aboutItemPrivacy;

  @NonNull
  public final AboutItemBinding aboutItemShare;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final ConstraintLayout aboutTopRegion;

  private AboutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AboutItemBinding aboutItemAdsConsent, @NonNull AboutItemBinding aboutItemAppVersion,
      @NonNull AboutItemBinding aboutItemFeedback, @NonNull AboutItemBinding aboutItemPrivacy,
      @NonNull AboutItemBinding aboutItemShare, @NonNull TextView aboutTitle,
      @NonNull ConstraintLayout aboutTopRegion) {
    this.rootView = rootView;
    this.aboutItemAdsConsent = aboutItemAdsConsent;
    this.aboutItemAppVersion = aboutItemAppVersion;
    this.aboutItemFeedback = aboutItemFeedback;
    this.aboutItemPrivacy = aboutItemPrivacy;
    this.aboutItemShare = aboutItemShare;
    this.aboutTitle = aboutTitle;
    this.aboutTopRegion = aboutTopRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; use the three-argument form
    // when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the parent only supplies layout params and the
    // view is added by the next step. Passing true with a null parent makes parent.addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.about_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break skips the return and falls to the error below, with id still holding the ID that
    // was just looked up.
    missingId: {
      id = R.id.about_item_ads_consent;
      View aboutItemAdsConsent = rootView.findViewById(id);
      if (aboutItemAdsConsent == null) {
        break missingId;
      }
      // The item is bound from its own root, so its child lookups stay inside this entry. A
      // missing child makes AboutItemBinding.bind throw with that child's ID, not this method's.
      AboutItemBinding binding_aboutItemAdsConsent = AboutItemBinding.bind(aboutItemAdsConsent);

      id = R.id.about_item_app_version;
      View aboutItemAppVersion = rootView.findViewById(id);
      if (aboutItemAppVersion == null) {
        break missingId;
      }
      AboutItemBinding binding_aboutItemAppVersion = AboutItemBinding.bind(aboutItemAppVersion);

      id = R.id.about_item_feedback;
      View aboutItemFeedback = rootView.findViewById(id);
      if (aboutItemFeedback == null) {
        break missingId;
      }
      AboutItemBinding binding_aboutItemFeedback = AboutItemBinding.bind(aboutItemFeedback);

      id = R.id.about_item_privacy;
      View aboutItemPrivacy = rootView.findViewById(id);
      if (aboutItemPrivacy == null) {
        break missingId;
      }
      AboutItemBinding binding_aboutItemPrivacy = AboutItemBinding.bind(aboutItemPrivacy);

      id = R.id.about_item_share;
      View aboutItemShare = rootView.findViewById(id);
      if (aboutItemShare == null) {
        break missingId;
      }
      AboutItemBinding binding_aboutItemShare = AboutItemBinding.bind(aboutItemShare);

      id = R.id.about_title;
      TextView aboutTitle = rootView.findViewById(id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.about_top_region;
      ConstraintLayout aboutTopRegion = rootView.findViewById(id);
      if (aboutTopRegion == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other type throws ClassCastException here,
      // even though every lookup succeeded.
      return new AboutFragmentBinding((LinearLayout) rootView, binding_aboutItemAdsConsent,
          binding_aboutItemAppVersion, binding_aboutItemFeedback, binding_aboutItemPrivacy,
          binding_aboutItemShare, aboutTitle, aboutTopRegion);
    }
    // If both about_title and about_top_region are missing, only about_title is reported, because
    // lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
