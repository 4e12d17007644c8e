/*
 * Binds a small LinearLayout dialog with two text views, exit and OK. They are looked up by ID in
 * bind, which both inflate overloads call after inflating the layout.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class FeedbackAskDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackAskBtnExit;

  @NonNull
  public final TextView feedbackAskBtnOk;

  private FeedbackAskDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackAskBtnExit, @NonNull TextView feedbackAskBtnOk) {
    this.rootView = rootView;
    this.feedbackAskBtnExit = feedbackAskBtnExit;
    this.feedbackAskBtnOk = feedbackAskBtnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackAskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned view is detached; the caller must place getRoot() in a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackAskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_ask_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackAskDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Exit is looked up before OK, so if both are missing only the exit ID is reported.
      id = R.id.feedback_ask_btn_exit;
      TextView feedbackAskBtnExit = rootView.findViewById(id);
      if (feedbackAskBtnExit == null) {
        break missingId;
      }

      id = R.id.feedback_ask_btn_ok;
      TextView feedbackAskBtnOk = rootView.findViewById(id);
      if (feedbackAskBtnOk == null) {
        break missingId;
      }

      // Casting the root comes after both lookups; a root of another type throws a
      // ClassCastException here.
      return new FeedbackAskDialogBinding((LinearLayout) rootView, feedbackAskBtnExit,
          feedbackAskBtnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
