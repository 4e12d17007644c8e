/*
 * Wraps the feedback dialog layout: it inflates the layout or takes a view that already exists,
 * looks up eight required child views by ID, and keeps them in public final fields so callers
 * never repeat the lookups. Both inflate overloads end in bind, which is the only caller of the
 * private constructor. Each lookup that finds nothing stops binding with a NullPointerException
 * that names the ID, so every field of a returned instance is non-null.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.lorlazo.lifecoach.R;

public final class DialogFeedbackBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot, whose covariant return type gives callers a
   * ConstraintLayout without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogFeedbackBtnCancel;

  @NonNull
  public final TextView dialogFeedbackBtnSend;

  /**
   * The text field and its TextInputLayout are looked up as two separate views with two IDs, and
   * bind throws if either is absent.
   */
  @NonNull
  public final TextInputEditText dialogFeedbackEmailField;

  @NonNull
  public final TextInputLayout dialogFeedbackEmailLayout;

  @NonNull
  public final TextInputEditText dialogFeedbackInputField;

  @NonNull
  public final TextInputLayout dialogFeedbackInputLayout;

  @NonNull
  public final TextView dialogFeedbackTitle;

  @NonNull
  public final ImageView feedbackDialogLogo;

  /**
   * Private, so an instance is only built by bind after it has checked every argument for null.
   */
  private DialogFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogFeedbackBtnCancel, @NonNull TextView dialogFeedbackBtnSend,
      @NonNull TextInputEditText dialogFeedbackEmailField,
      @NonNull TextInputLayout dialogFeedbackEmailLayout,
      @NonNull TextInputEditText dialogFeedbackInputField,
      @NonNull TextInputLayout dialogFeedbackInputLayout, @NonNull TextView dialogFeedbackTitle,
      @NonNull ImageView feedbackDialogLogo) {
    this.rootView = rootView;
    this.dialogFeedbackBtnCancel = dialogFeedbackBtnCancel;
    this.dialogFeedbackBtnSend = dialogFeedbackBtnSend;
    this.dialogFeedbackEmailField = dialogFeedbackEmailField;
    this.dialogFeedbackEmailLayout = dialogFeedbackEmailLayout;
    this.dialogFeedbackInputField = dialogFeedbackInputField;
    this.dialogFeedbackInputLayout = dialogFeedbackInputLayout;
    this.dialogFeedbackTitle = dialogFeedbackTitle;
    this.feedbackDialogLogo = feedbackDialogLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns this layout's own root and not
    // the parent. When a parent is given, it only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    // If attachToParent is true with a null parent, this throws a NullPointerException, so callers
    // must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required IDs; findViewById searches the view itself
   * and all its descendants.
   */
  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break the code below knows which
    // view was missing.
    int id;
    // Lookups run in a fixed order and stop at the first null, so if several views are missing
    // only the first one's ID is reported.
    missingId: {
      id = R.id.dialog_feedback_btn_cancel;
      TextView dialogFeedbackBtnCancel = rootView.findViewById(id);
      if (dialogFeedbackBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_btn_send;
      TextView dialogFeedbackBtnSend = rootView.findViewById(id);
      if (dialogFeedbackBtnSend == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_email_field;
      TextInputEditText dialogFeedbackEmailField = rootView.findViewById(id);
      if (dialogFeedbackEmailField == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_email_layout;
      TextInputLayout dialogFeedbackEmailLayout = rootView.findViewById(id);
      if (dialogFeedbackEmailLayout == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_input_field;
      TextInputEditText dialogFeedbackInputField = rootView.findViewById(id);
      if (dialogFeedbackInputField == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_input_layout;
      TextInputLayout dialogFeedbackInputLayout = rootView.findViewById(id);
      if (dialogFeedbackInputLayout == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_title;
      TextView dialogFeedbackTitle = rootView.findViewById(id);
      if (dialogFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.feedback_dialog_logo;
      ImageView feedbackDialogLogo = rootView.findViewById(id);
      if (feedbackDialogLogo == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a root of the wrong type gives a
      // ClassCastException instead of the missing-ID message.
      return new DialogFeedbackBinding((ConstraintLayout) rootView, dialogFeedbackBtnCancel,
          dialogFeedbackBtnSend, dialogFeedbackEmailField, dialogFeedbackEmailLayout,
          dialogFeedbackInputField, dialogFeedbackInputLayout, dialogFeedbackTitle,
          feedbackDialogLogo);
    }
    // Reached only through a break. getResourceName gives a name like
    // "ro.lorlazo.lifecoach:id/dialog_feedback_title", so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, not later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
