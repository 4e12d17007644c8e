/*
 * Wraps the moods_card_fragment layout: a mood bar, its status text, a call-to-action button, a
 * text input, a progress bar and a coach tip, all under a CardView root. inflate inflates the
 * layout and passes the root to bind. bind checks the six ids in that order. It returns a binding
 * once all are present and throws NullPointerException for the first id that is absent.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;
import ro.lorlazo.lifecoach.uicustom.cards.CoachMessageView;
import ro.lorlazo.lifecoach.uicustom.mood.MoodBarView;

/**
 * Instances are created only through bind, so each field refers to a view that was found under the
 * root.
 */
public final class MoodsCardFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MoodBarView moodBar;

  @NonNull
  public final TextView moodBarStatus;

  @NonNull
  public final Button moodCardCta;

  /**
   * Typed as EditText, so the view with this id must be an EditText or a subclass of it, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText moodCardInput;

  @NonNull
  public final ProgressBar moodCardLoading;

  @NonNull
  public final CoachMessageView moodCoachTip;

  private MoodsCardFragmentBinding(@NonNull CardView rootView, @NonNull MoodBarView moodBar,
      @NonNull TextView moodBarStatus, @NonNull Button moodCardCta, @NonNull EditText moodCardInput,
      @NonNull ProgressBar moodCardLoading, @NonNull CoachMessageView moodCoachTip) {
    this.rootView = rootView;
    this.moodBar = moodBar;
    this.moodBarStatus = moodBarStatus;
    this.moodCardCta = moodCardCta;
    this.moodCardInput = moodCardInput;
    this.moodCardLoading = moodCardLoading;
    this.moodCoachTip = moodCoachTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoodsCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent. The caller gets a detached root and must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoodsCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching happens via addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.moods_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoodsCardFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If, say, mood_card_input is absent, the first three lookups succeed, the progress bar and
    // coach tip lookups are skipped, and id holds R.id.mood_card_input for the message.
    missingId: {
      id = R.id.mood_bar;
      // Assigned to the app's own MoodBarView type. A view with this id of another class throws
      // ClassCastException here.
      MoodBarView moodBar = rootView.findViewById(id);
      if (moodBar == null) {
        break missingId;
      }

      id = R.id.mood_bar_status;
      TextView moodBarStatus = rootView.findViewById(id);
      if (moodBarStatus == null) {
        break missingId;
      }

      id = R.id.mood_card_cta;
      Button moodCardCta = rootView.findViewById(id);
      if (moodCardCta == null) {
        break missingId;
      }

      id = R.id.mood_card_input;
      EditText moodCardInput = rootView.findViewById(id);
      if (moodCardInput == null) {
        break missingId;
      }

      id = R.id.mood_card_loading;
      ProgressBar moodCardLoading = rootView.findViewById(id);
      if (moodCardLoading == null) {
        break missingId;
      }

      id = R.id.mood_coach_tip;
      CoachMessageView moodCoachTip = rootView.findViewById(id);
      if (moodCoachTip == null) {
        break missingId;
      }

      // Reached only with all six views non-null. The root cast throws ClassCastException if the
      // layout root is not a CardView.
      return new MoodsCardFragmentBinding((CardView) rootView, moodBar, moodBarStatus, moodCardCta,
          moodCardInput, moodCardLoading, moodCoachTip);
    }
    // Resolves the failing id to its full resource name so the exception message names the view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
