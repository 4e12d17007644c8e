/*
 * Holds direct references to the views of the routine details layout, so a screen reaches them as
 * typed fields instead of searching by id each time. The static inflate overloads build
 * R.layout.routine_details_fragment and hand its root to bind. bind looks up each of the fourteen
 * child views by id and builds the object through the private constructor. It throws an exception
 * naming the first id it cannot find, so a constructed holder never carries a null field, and
 * getRoot returns the NestedScrollView that the layout's top element must be.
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

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private; each public field is final and set exactly once.
 */
public final class RoutineDetailsFragmentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed through getRoot; bind casts the view it
   * is given to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView routineDetailsActionList;

  @NonNull
  public final ImageView routineDetailsBack;

  @NonNull
  public final Button routineDetailsBtnComplete;

  @NonNull
  public final CardView routineDetailsCardDescription;

  @NonNull
  public final CardView routineDetailsCardFrequency;

  @NonNull
  public final ImageView routineDetailsDeleteBtn;

  @NonNull
  public final TextView routineDetailsDescription;

  @NonNull
  public final ImageView routineDetailsEditBtn;

  @NonNull
  public final TextView routineDetailsFrequency;

  @NonNull
  public final RecyclerView routineDetailsHistoryList;

  @NonNull
  public final TextView routineDetailsHistorySubtitle;

  @NonNull
  public final ImageView routineDetailsImage;

  @NonNull
  public final ConstraintLayout routineDetailsRegionTop;

  @NonNull
  public final TextView routineDetailsTitle;

  /**
   * Only stores the views it is given and checks nothing itself, relying on bind to have rejected
   * any missing view before calling it.
   */
  private RoutineDetailsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView routineDetailsActionList, @NonNull ImageView routineDetailsBack,
      @NonNull Button routineDetailsBtnComplete, @NonNull CardView routineDetailsCardDescription,
      @NonNull CardView routineDetailsCardFrequency, @NonNull ImageView routineDetailsDeleteBtn,
      @NonNull TextView routineDetailsDescription, @NonNull ImageView routineDetailsEditBtn,
      @NonNull TextView routineDetailsFrequency, @NonNull RecyclerView routineDetailsHistoryList,
      @NonNull TextView routineDetailsHistorySubtitle, @NonNull ImageView routineDetailsImage,
      @NonNull ConstraintLayout routineDetailsRegionTop, @NonNull TextView routineDetailsTitle) {
    this.rootView = rootView;
    this.routineDetailsActionList = routineDetailsActionList;
    this.routineDetailsBack = routineDetailsBack;
    this.routineDetailsBtnComplete = routineDetailsBtnComplete;
    this.routineDetailsCardDescription = routineDetailsCardDescription;
    this.routineDetailsCardFrequency = routineDetailsCardFrequency;
    this.routineDetailsDeleteBtn = routineDetailsDeleteBtn;
    this.routineDetailsDescription = routineDetailsDescription;
    this.routineDetailsEditBtn = routineDetailsEditBtn;
    this.routineDetailsFrequency = routineDetailsFrequency;
    this.routineDetailsHistoryList = routineDetailsHistoryList;
    this.routineDetailsHistorySubtitle = routineDetailsHistorySubtitle;
    this.routineDetailsImage = routineDetailsImage;
    this.routineDetailsRegionTop = routineDetailsRegionTop;
    this.routineDetailsTitle = routineDetailsTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and the caller
   * must attach getRoot() somewhere itself.
   */
  @NonNull
  public static RoutineDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static RoutineDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still use it to build the
    // root's layout parameters while returning the layout's own top view rather than the parent.
    // bind needs that top view, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.routine_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds this layout's ids, including a view inflated elsewhere.
   * The lookup order below decides which id is reported when several views are absent.
   */
  @NonNull
  public static RoutineDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it, with id
    // still holding the id that failed; reaching the return inside means all fourteen views were
    // found.
    missingId: {
      id = R.id.routine_details_action_list;
      RecyclerView routineDetailsActionList = rootView.findViewById(id);
      if (routineDetailsActionList == null) {
        break missingId;
      }

      id = R.id.routine_details_back;
      ImageView routineDetailsBack = rootView.findViewById(id);
      if (routineDetailsBack == null) {
        break missingId;
      }

      id = R.id.routine_details_btnComplete;
      Button routineDetailsBtnComplete = rootView.findViewById(id);
      if (routineDetailsBtnComplete == null) {
        break missingId;
      }

      id = R.id.routine_details_card_description;
      CardView routineDetailsCardDescription = rootView.findViewById(id);
      if (routineDetailsCardDescription == null) {
        break missingId;
      }

      id = R.id.routine_details_card_frequency;
      CardView routineDetailsCardFrequency = rootView.findViewById(id);
      if (routineDetailsCardFrequency == null) {
        break missingId;
      }

      id = R.id.routine_details_delete_btn;
      ImageView routineDetailsDeleteBtn = rootView.findViewById(id);
      if (routineDetailsDeleteBtn == null) {
        break missingId;
      }

      id = R.id.routine_details_description;
      TextView routineDetailsDescription = rootView.findViewById(id);
      if (routineDetailsDescription == null) {
        break missingId;
      }

      id = R.id.routine_details_edit_btn;
      ImageView routineDetailsEditBtn = rootView.findViewById(id);
      if (routineDetailsEditBtn == null) {
        break missingId;
      }

      id = R.id.routine_details_frequency;
      TextView routineDetailsFrequency = rootView.findViewById(id);
      if (routineDetailsFrequency == null) {
        break missingId;
      }

      id = R.id.routine_details_history_list;
      RecyclerView routineDetailsHistoryList = rootView.findViewById(id);
      if (routineDetailsHistoryList == null) {
        break missingId;
      }

      id = R.id.routine_details_history_subtitle;
      TextView routineDetailsHistorySubtitle = rootView.findViewById(id);
      if (routineDetailsHistorySubtitle == null) {
        break missingId;
      }

      id = R.id.routine_details_image;
      ImageView routineDetailsImage = rootView.findViewById(id);
      if (routineDetailsImage == null) {
        break missingId;
      }

      id = R.id.routine_details_region_top;
      ConstraintLayout routineDetailsRegionTop = rootView.findViewById(id);
      if (routineDetailsRegionTop == null) {
        break missingId;
      }

      id = R.id.routine_details_title;
      TextView routineDetailsTitle = rootView.findViewById(id);
      if (routineDetailsTitle == null) {
        break missingId;
      }

      // The root itself must be a NestedScrollView, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new RoutineDetailsFragmentBinding((NestedScrollView) rootView,
          routineDetailsActionList, routineDetailsBack, routineDetailsBtnComplete,
          routineDetailsCardDescription, routineDetailsCardFrequency, routineDetailsDeleteBtn,
          routineDetailsDescription, routineDetailsEditBtn, routineDetailsFrequency,
          routineDetailsHistoryList, routineDetailsHistorySubtitle, routineDetailsImage,
          routineDetailsRegionTop, routineDetailsTitle);
    }
    // Turns the numeric id left over from the failed lookup into its resource name, so the
    // exception message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
