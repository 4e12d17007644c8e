/*
 * Wraps the views of the mood history layout in typed fields, so callers reach them without
 * repeated lookups. Either inflate method builds the tree from
 * R.layout.profile_mood_history_fragment and hands its root to bind. bind finds ten required
 * descendants by id, throws a NullPointerException naming the first one that is absent, and
 * otherwise passes the root and all ten views to the private constructor. Because bind is the only
 * path to that constructor, every field of an instance refers to a view in the same tree, and
 * getRoot returns the LinearLayout that tree starts from.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;
import ro.lorlazo.lifecoach.uicustom.mood.MoodPieChart;

public final class ProfileMoodHistoryFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the given view to LinearLayout, so a layout with a root
   * of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned once, after bind has checked it is not null, as is each public field below.
   */
  @NonNull
  public final MoodPieChart chartMoodPie;

  @NonNull
  public final TextView moodChartCount;

  @NonNull
  public final TextView moodChartName;

  @NonNull
  public final LinearLayout moodEsContainer;

  @NonNull
  public final NestedScrollView moodHistoryContentContainer;

  @NonNull
  public final Button moodHistoryEsBtn;

  @NonNull
  public final RecyclerView moodHistoryList;

  @NonNull
  public final TextView moodHistoryTitle;

  @NonNull
  public final LinearLayout moodHistoryTopRegion;

  @NonNull
  public final ImageView moodHistoryViewBack;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ProfileMoodHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MoodPieChart chartMoodPie, @NonNull TextView moodChartCount,
      @NonNull TextView moodChartName, @NonNull LinearLayout moodEsContainer,
      @NonNull NestedScrollView moodHistoryContentContainer, @NonNull Button moodHistoryEsBtn,
      @NonNull RecyclerView moodHistoryList, @NonNull TextView moodHistoryTitle,
      @NonNull LinearLayout moodHistoryTopRegion, @NonNull ImageView moodHistoryViewBack) {
    this.rootView = rootView;
    this.chartMoodPie = chartMoodPie;
    this.moodChartCount = moodChartCount;
    this.moodChartName = moodChartName;
    this.moodEsContainer = moodEsContainer;
    this.moodHistoryContentContainer = moodHistoryContentContainer;
    this.moodHistoryEsBtn = moodHistoryEsBtn;
    this.moodHistoryList = moodHistoryList;
    this.moodHistoryTitle = moodHistoryTitle;
    this.moodHistoryTopRegion = moodHistoryTopRegion;
    this.moodHistoryViewBack = moodHistoryViewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters written on the root element are not applied
   * until the root is added to some container.
   */
  @NonNull
  public static ProfileMoodHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMoodHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater.inflate would return the
    // parent instead of the new root, and bind needs the new root.
    View root = inflater.inflate(R.layout.profile_mood_history_fragment, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMoodHistoryFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chart_mood_pie;
      // findViewById matches rootView itself or any descendant. The order of these checks decides
      // which id is reported when several views are missing: with all of them absent, the message
      // names chart_mood_pie.
      MoodPieChart chartMoodPie = rootView.findViewById(id);
      if (chartMoodPie == null) {
        break missingId;
      }

      id = R.id.mood_chart_count;
      TextView moodChartCount = rootView.findViewById(id);
      if (moodChartCount == null) {
        break missingId;
      }

      id = R.id.mood_chart_name;
      TextView moodChartName = rootView.findViewById(id);
      if (moodChartName == null) {
        break missingId;
      }

      id = R.id.mood_es_container;
      LinearLayout moodEsContainer = rootView.findViewById(id);
      if (moodEsContainer == null) {
        break missingId;
      }

      id = R.id.mood_history_content_container;
      NestedScrollView moodHistoryContentContainer = rootView.findViewById(id);
      if (moodHistoryContentContainer == null) {
        break missingId;
      }

      id = R.id.mood_history_es_btn;
      Button moodHistoryEsBtn = rootView.findViewById(id);
      if (moodHistoryEsBtn == null) {
        break missingId;
      }

      id = R.id.mood_history_list;
      RecyclerView moodHistoryList = rootView.findViewById(id);
      if (moodHistoryList == null) {
        break missingId;
      }

      id = R.id.mood_history_title;
      TextView moodHistoryTitle = rootView.findViewById(id);
      if (moodHistoryTitle == null) {
        break missingId;
      }

      id = R.id.mood_history_top_region;
      LinearLayout moodHistoryTopRegion = rootView.findViewById(id);
      if (moodHistoryTopRegion == null) {
        break missingId;
      }

      id = R.id.mood_history_view_back;
      ImageView moodHistoryViewBack = rootView.findViewById(id);
      if (moodHistoryViewBack == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast requires the root element of the
      // layout to be a LinearLayout.
      return new ProfileMoodHistoryFragmentBinding((LinearLayout) rootView, chartMoodPie,
          moodChartCount, moodChartName, moodEsContainer, moodHistoryContentContainer,
          moodHistoryEsBtn, moodHistoryList, moodHistoryTitle, moodHistoryTopRegion,
          moodHistoryViewBack);
    }
    // Reached only through a break, when id still holds the first id not found. For a missing
    // chart the message ends in a name like ro.lorlazo.lifecoach:id/chart_mood_pie.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never holds a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
