/*
 * Gives typed references to the twelve views of the app_routine_details_fragment layout, whose
 * root is a NestedScrollView. Both inflate overloads build the tree and end in bind, which can
 * also wrap a tree inflated elsewhere. bind looks up the IDs one by one and stops at the first
 * that is not found. It only reaches the private constructor when all twelve exist, so every
 * public field is non-null and final.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class AppRoutineDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The action list is bound as found; nothing here gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView routineAppDetailsActionList;

  @NonNull
  public final TextView routineAppDetailsActions;

  @NonNull
  public final ImageView routineAppDetailsBack;

  @NonNull
  public final Button routineAppDetailsBtn;

  /**
   * The three CardView fields are the containers, while the matching TextView fields are the texts
   * inside them. Hiding a card and clearing its text are separate steps through separate fields.
   */
  @NonNull
  public final CardView routineAppDetailsCardActions;

  @NonNull
  public final CardView routineAppDetailsCardDescription;

  @NonNull
  public final CardView routineAppDetailsCardFrequency;

  @NonNull
  public final TextView routineAppDetailsDescription;

  @NonNull
  public final TextView routineAppDetailsFrequency;

  @NonNull
  public final ImageView routineAppDetailsImage;

  @NonNull
  public final ConstraintLayout routineAppDetailsRegionTop;

  @NonNull
  public final TextView routineAppDetailsTitle;

  private AppRoutineDetailsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView routineAppDetailsActionList,
      @NonNull TextView routineAppDetailsActions, @NonNull ImageView routineAppDetailsBack,
      @NonNull Button routineAppDetailsBtn, @NonNull CardView routineAppDetailsCardActions,
      @NonNull CardView routineAppDetailsCardDescription,
      @NonNull CardView routineAppDetailsCardFrequency,
      @NonNull TextView routineAppDetailsDescription,
      @NonNull TextView routineAppDetailsFrequency, @NonNull ImageView routineAppDetailsImage,
      @NonNull ConstraintLayout routineAppDetailsRegionTop,
      @NonNull TextView routineAppDetailsTitle) {
    this.rootView = rootView;
    this.routineAppDetailsActionList = routineAppDetailsActionList;
    this.routineAppDetailsActions = routineAppDetailsActions;
    this.routineAppDetailsBack = routineAppDetailsBack;
    this.routineAppDetailsBtn = routineAppDetailsBtn;
    this.routineAppDetailsCardActions = routineAppDetailsCardActions;
    this.routineAppDetailsCardDescription = routineAppDetailsCardDescription;
    this.routineAppDetailsCardFrequency = routineAppDetailsCardFrequency;
    this.routineAppDetailsDescription = routineAppDetailsDescription;
    this.routineAppDetailsFrequency = routineAppDetailsFrequency;
    this.routineAppDetailsImage = routineAppDetailsImage;
    this.routineAppDetailsRegionTop = routineAppDetailsRegionTop;
    this.routineAppDetailsTitle = routineAppDetailsTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRoutineDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent applies no container layout params to the scroll view root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRoutineDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, whatever attachToParent says. It is added by addView below
    // only when asked, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.app_routine_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRoutineDetailsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is reassigned before each lookup. A break therefore carries the ID of the view that was
    // not found to the error after this block.
    missingId: {
      id = R.id.routine_app_details_action_list;
      // Each assignment narrows the found view to the local's type. A view with a matching ID but
      // a different class throws ClassCastException rather than the missing-view error.
      RecyclerView routineAppDetailsActionList = rootView.findViewById(id);
      if (routineAppDetailsActionList == null) {
        break missingId;
      }

      id = R.id.routine_app_details_actions;
      TextView routineAppDetailsActions = rootView.findViewById(id);
      if (routineAppDetailsActions == null) {
        break missingId;
      }

      id = R.id.routine_app_details_back;
      ImageView routineAppDetailsBack = rootView.findViewById(id);
      if (routineAppDetailsBack == null) {
        break missingId;
      }

      id = R.id.routine_app_details_btn;
      Button routineAppDetailsBtn = rootView.findViewById(id);
      if (routineAppDetailsBtn == null) {
        break missingId;
      }

      // Each card is looked up in its own step, apart from the text inside it, so a layout that
      // drops a card fails here even when its text view still exists.
      id = R.id.routine_app_details_card_actions;
      CardView routineAppDetailsCardActions = rootView.findViewById(id);
      if (routineAppDetailsCardActions == null) {
        break missingId;
      }

      id = R.id.routine_app_details_card_description;
      CardView routineAppDetailsCardDescription = rootView.findViewById(id);
      if (routineAppDetailsCardDescription == null) {
        break missingId;
      }

      id = R.id.routine_app_details_card_frequency;
      CardView routineAppDetailsCardFrequency = rootView.findViewById(id);
      if (routineAppDetailsCardFrequency == null) {
        break missingId;
      }

      id = R.id.routine_app_details_description;
      TextView routineAppDetailsDescription = rootView.findViewById(id);
      if (routineAppDetailsDescription == null) {
        break missingId;
      }

      id = R.id.routine_app_details_frequency;
      TextView routineAppDetailsFrequency = rootView.findViewById(id);
      if (routineAppDetailsFrequency == null) {
        break missingId;
      }

      id = R.id.routine_app_details_image;
      ImageView routineAppDetailsImage = rootView.findViewById(id);
      if (routineAppDetailsImage == null) {
        break missingId;
      }

      id = R.id.routine_app_details_region_top;
      ConstraintLayout routineAppDetailsRegionTop = rootView.findViewById(id);
      if (routineAppDetailsRegionTop == null) {
        break missingId;
      }

      // The title is the last check. It is only reached after the eleven earlier IDs were found.
      id = R.id.routine_app_details_title;
      TextView routineAppDetailsTitle = rootView.findViewById(id);
      if (routineAppDetailsTitle == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed; any other root type throws
      // ClassCastException.
      return new AppRoutineDetailsFragmentBinding((NestedScrollView) rootView,
          routineAppDetailsActionList, routineAppDetailsActions, routineAppDetailsBack,
          routineAppDetailsBtn, routineAppDetailsCardActions, routineAppDetailsCardDescription,
          routineAppDetailsCardFrequency, routineAppDetailsDescription, routineAppDetailsFrequency,
          routineAppDetailsImage, routineAppDetailsRegionTop, routineAppDetailsTitle);
    }
    // If the description card and the image were both missing, the message would name
    // routine_app_details_card_description, since it is checked first and the image is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
