/*
 * Turns the card_index layout into an object holding typed references to its root card and five
 * child views. Either inflate overload builds the view tree and hands its root to bind. bind looks
 * up each required child by id in a fixed order and stops at the first one that is missing. Only
 * when all five are found does the private constructor store them in final fields, so every
 * reference in a built instance is set. The root must be a CardView, because bind casts it.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class CardIndexBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout indexCardContent;

  @NonNull
  public final ImageView indexCardNoteImage;

  @NonNull
  public final TextView indexCardNoteText;

  @NonNull
  public final ConstraintLayout indexCardRootView;

  @NonNull
  public final TextView indexCardTitle;

  /**
   * Same object as rootView, exposed publicly under its own name, because bind passes the one cast
   * root for both parameters.
   */
  @NonNull
  public final CardView rootViewCardBg;

  private CardIndexBinding(@NonNull CardView rootView, @NonNull FrameLayout indexCardContent,
      @NonNull ImageView indexCardNoteImage, @NonNull TextView indexCardNoteText,
      @NonNull ConstraintLayout indexCardRootView, @NonNull TextView indexCardTitle,
      @NonNull CardView rootViewCardBg) {
    this.rootView = rootView;
    this.indexCardContent = indexCardContent;
    this.indexCardNoteImage = indexCardNoteImage;
    this.indexCardNoteText = indexCardNoteText;
    this.indexCardRootView = indexCardRootView;
    this.indexCardTitle = indexCardTitle;
    this.rootViewCardBg = rootViewCardBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no LayoutParams from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static CardIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so attaching happens only through addView below. A non-null parent
    // still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.card_index, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardIndexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.index_card_content;
      FrameLayout indexCardContent = rootView.findViewById(id);
      if (indexCardContent == null) {
        break missingId;
      }

      id = R.id.index_card_note_image;
      ImageView indexCardNoteImage = rootView.findViewById(id);
      if (indexCardNoteImage == null) {
        break missingId;
      }

      id = R.id.index_card_note_text;
      TextView indexCardNoteText = rootView.findViewById(id);
      if (indexCardNoteText == null) {
        break missingId;
      }

      id = R.id.index_card_root_view;
      ConstraintLayout indexCardRootView = rootView.findViewById(id);
      if (indexCardRootView == null) {
        break missingId;
      }

      id = R.id.index_card_title;
      TextView indexCardTitle = rootView.findViewById(id);
      if (indexCardTitle == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a CardView throws
      // ClassCastException here rather than the missing-view exception.
      CardView rootViewCardBg = (CardView) rootView;

      return new CardIndexBinding((CardView) rootView, indexCardContent, indexCardNoteImage,
          indexCardNoteText, indexCardRootView, indexCardTitle, rootViewCardBg);
    }
    // Yields the full resource name, e.g. "ro.lorlazo.lifecoach:id/index_card_title", so the
    // message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
