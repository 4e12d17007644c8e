/*
 * Binds the content_card_mood layout to seven child views under a ConstraintLayout root: text
 * views, a mood bar, a frame, a button, an edit text and a progress bar. Either inflate overload
 * builds the tree and hands the root to bind. bind resolves the children one by one in a fixed
 * order and throws naming the first one absent. Otherwise the private constructor stores them all,
 * so every field of a built instance is non-null.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;
import ro.lorlazo.lifecoach.uicustom.mood.MoodBarView;

public final class ContentCardMoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so callers get TextView methods without a cast. A view with this id that is
   * not a TextView makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnMoodHistory;

  @NonNull
  public final MoodBarView indexMoodBar;

  @NonNull
  public final FrameLayout indexMoodCardContent;

  @NonNull
  public final Button indexMoodCardCta;

  @NonNull
  public final EditText indexMoodCardInput;

  @NonNull
  public final ProgressBar indexMoodCardLoading;

  @NonNull
  public final TextView indexMoodCardMessage;

  private ContentCardMoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMoodHistory, @NonNull MoodBarView indexMoodBar,
      @NonNull FrameLayout indexMoodCardContent, @NonNull Button indexMoodCardCta,
      @NonNull EditText indexMoodCardInput, @NonNull ProgressBar indexMoodCardLoading,
      @NonNull TextView indexMoodCardMessage) {
    this.rootView = rootView;
    this.btnMoodHistory = btnMoodHistory;
    this.indexMoodBar = indexMoodBar;
    this.indexMoodCardContent = indexMoodCardContent;
    this.indexMoodCardCta = indexMoodCardCta;
    this.indexMoodCardInput = indexMoodCardInput;
    this.indexMoodCardLoading = indexMoodCardLoading;
    this.indexMoodCardMessage = indexMoodCardMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCardMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes get no container LayoutParams, and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCardMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attaching happens only through addView below, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_card_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCardMoodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so when several children are missing the exception names btn_mood_history
      // whenever it is among them.
      id = R.id.btn_mood_history;
      TextView btnMoodHistory = rootView.findViewById(id);
      if (btnMoodHistory == null) {
        break missingId;
      }

      id = R.id.index_mood_bar;
      MoodBarView indexMoodBar = rootView.findViewById(id);
      if (indexMoodBar == null) {
        break missingId;
      }

      id = R.id.index_mood_card_content;
      FrameLayout indexMoodCardContent = rootView.findViewById(id);
      if (indexMoodCardContent == null) {
        break missingId;
      }

      id = R.id.index_mood_card_cta;
      Button indexMoodCardCta = rootView.findViewById(id);
      if (indexMoodCardCta == null) {
        break missingId;
      }

      id = R.id.index_mood_card_input;
      EditText indexMoodCardInput = rootView.findViewById(id);
      if (indexMoodCardInput == null) {
        break missingId;
      }

      id = R.id.index_mood_card_loading;
      ProgressBar indexMoodCardLoading = rootView.findViewById(id);
      if (indexMoodCardLoading == null) {
        break missingId;
      }

      id = R.id.index_mood_card_message;
      TextView indexMoodCardMessage = rootView.findViewById(id);
      if (indexMoodCardMessage == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows all seven lookups, so a wrong root type surfaces as
      // ClassCastException only after every child has been found.
      return new ContentCardMoodBinding((ConstraintLayout) rootView, btnMoodHistory, indexMoodBar,
          indexMoodCardContent, indexMoodCardCta, indexMoodCardInput, indexMoodCardLoading,
          indexMoodCardMessage);
    }
    // The message carries the full name, e.g. "ro.lorlazo.lifecoach:id/index_mood_card_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
