/*
 * Wraps the item_native_ad layout, whose root FrameLayout is also exposed as itemAdFrame, so the
 * binding needs no child lookup. inflate builds the view and bind only checks for null and casts.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class ItemNativeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private rootView; getRoot() and this field always return one FrameLayout.
   */
  @NonNull
  public final FrameLayout itemAdFrame;

  private ItemNativeAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout itemAdFrame) {
    this.rootView = rootView;
    this.itemAdFrame = itemAdFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNativeAdBinding bind(@NonNull View rootView) {
    // Without a findViewById call there is nothing else to fail, so a null root is the only case
    // reported, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the frame field; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout itemAdFrame = (FrameLayout) rootView;

    return new ItemNativeAdBinding((FrameLayout) rootView, itemAdFrame);
  }
}
