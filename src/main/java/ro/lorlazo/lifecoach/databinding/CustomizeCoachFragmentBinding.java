/*
 * Binds the customize_coach_fragment layout, rooted in a LinearLayout, to seven children,
 * including a Material TextInputLayout and a TextInputEditText. The inflate overloads build the
 * view tree and pass it to bind. bind looks up each child in turn and breaks out at the first
 * null, keeping that child's id in id. Otherwise it builds an instance through the private
 * constructor. The one-argument inflate is a shorthand for a detached, parentless inflation.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.lorlazo.lifecoach.R;

public final class CustomizeCoachFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customizeCoachBack;

  @NonNull
  public final Button customizeCoachBtn;

  @NonNull
  public final ImageView customizeCoachImage;

  /**
   * Both the input and the TextInputLayout are kept. The input is looked up first, so if both are
   * absent the error names customize_coach_name_input.
   */
  @NonNull
  public final TextInputEditText customizeCoachNameInput;

  @NonNull
  public final TextInputLayout customizeCoachNameLayout;

  @NonNull
  public final LinearLayout customizeCoachRegionTop;

  @NonNull
  public final TextView customizeCoachTitle;

  private CustomizeCoachFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customizeCoachBack, @NonNull Button customizeCoachBtn,
      @NonNull ImageView customizeCoachImage, @NonNull TextInputEditText customizeCoachNameInput,
      @NonNull TextInputLayout customizeCoachNameLayout,
      @NonNull LinearLayout customizeCoachRegionTop, @NonNull TextView customizeCoachTitle) {
    this.rootView = rootView;
    this.customizeCoachBack = customizeCoachBack;
    this.customizeCoachBtn = customizeCoachBtn;
    this.customizeCoachImage = customizeCoachImage;
    this.customizeCoachNameInput = customizeCoachNameInput;
    this.customizeCoachNameLayout = customizeCoachNameLayout;
    this.customizeCoachRegionTop = customizeCoachRegionTop;
    this.customizeCoachTitle = customizeCoachTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizeCoachFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizeCoachFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView below does that when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.customize_coach_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizeCoachFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. The first null ends the block, so later
      // children are never searched.
      id = R.id.customize_coach_back;
      ImageView customizeCoachBack = rootView.findViewById(id);
      if (customizeCoachBack == null) {
        break missingId;
      }

      id = R.id.customize_coach_btn;
      Button customizeCoachBtn = rootView.findViewById(id);
      if (customizeCoachBtn == null) {
        break missingId;
      }

      id = R.id.customize_coach_image;
      ImageView customizeCoachImage = rootView.findViewById(id);
      if (customizeCoachImage == null) {
        break missingId;
      }

      id = R.id.customize_coach_name_input;
      TextInputEditText customizeCoachNameInput = rootView.findViewById(id);
      if (customizeCoachNameInput == null) {
        break missingId;
      }

      id = R.id.customize_coach_name_layout;
      TextInputLayout customizeCoachNameLayout = rootView.findViewById(id);
      if (customizeCoachNameLayout == null) {
        break missingId;
      }

      id = R.id.customize_coach_region_top;
      LinearLayout customizeCoachRegionTop = rootView.findViewById(id);
      if (customizeCoachRegionTop == null) {
        break missingId;
      }

      id = R.id.customize_coach_title;
      TextView customizeCoachTitle = rootView.findViewById(id);
      if (customizeCoachTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after all seven lookups, so a root of another type
      // throws ClassCastException here, not the missing-view exception.
      return new CustomizeCoachFragmentBinding((LinearLayout) rootView, customizeCoachBack,
          customizeCoachBtn, customizeCoachImage, customizeCoachNameInput, customizeCoachNameLayout,
          customizeCoachRegionTop, customizeCoachTitle);
    }
    // getResourceName gives "package:type/name", e.g.
    // "ro.lorlazo.lifecoach:id/customize_coach_title".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if every view is present except customize_coach_title, the block ends at the
    // last check and the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
