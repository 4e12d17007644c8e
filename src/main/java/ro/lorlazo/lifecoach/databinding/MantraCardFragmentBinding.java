/*
 * Wraps the mantra_card_fragment layout, a CardView root with a CoachMessageView and a text view,
 * in typed references. inflate inflates the layout and passes the root to bind. bind looks up the
 * coach message first and the text second. It throws NullPointerException naming the first id not
 * found, or returns a binding holding both views.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;
import ro.lorlazo.lifecoach.uicustom.cards.CoachMessageView;

public final class MantraCardFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as the app's own CoachMessageView. A view with this id of any other class makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CoachMessageView cardMantraCoachMessage;

  @NonNull
  public final TextView cardMantraText;

  private MantraCardFragmentBinding(@NonNull CardView rootView,
      @NonNull CoachMessageView cardMantraCoachMessage, @NonNull TextView cardMantraText) {
    this.rootView = rootView;
    this.cardMantraCoachMessage = cardMantraCoachMessage;
    this.cardMantraText = cardMantraText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MantraCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller receives a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MantraCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent triggers addView instead, which throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.mantra_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MantraCardFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If the coach message view is missing, id stays R.id.card_mantra_coach_message, and the text
    // lookup is skipped entirely.
    missingId: {
      id = R.id.card_mantra_coach_message;
      CoachMessageView cardMantraCoachMessage = rootView.findViewById(id);
      if (cardMantraCoachMessage == null) {
        break missingId;
      }

      id = R.id.card_mantra_text;
      TextView cardMantraText = rootView.findViewById(id);
      if (cardMantraText == null) {
        break missingId;
      }

      // Only reached with both views found. The cast throws ClassCastException if the root is not
      // a CardView.
      return new MantraCardFragmentBinding((CardView) rootView, cardMantraCoachMessage,
          cardMantraText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
