/*
 * Declares the typed view holder for the routine edit layout on top of the data binding library's
 * ViewDataBinding, with a RoutineEditViewModel variable that the layout's expressions read. This
 * type only keeps the view fields and the mVm slot. Storing the view model and refreshing views
 * are left to a subclass that implements setVm. The static inflate and bind methods go through
 * ViewDataBinding's inflateInternal and bind with R.layout.routine_edit_fragment, and the
 * overloads without a component argument use DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.lorlazo.lifecoach.R;
import ro.lorlazo.lifecoach.routines.ui.edit.RoutineEditViewModel;

/**
 * Abstract so callers depend on this type while the binding machinery supplies the concrete
 * instance for the layout.
 */
public abstract class RoutineEditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView routineCardInputFrequencyInput;

  @NonNull
  public final TextInputEditText routineDescriptionInputField;

  @NonNull
  public final TextInputLayout routineDescriptionInputLayout;

  @NonNull
  public final RecyclerView routineEditActionsList;

  @NonNull
  public final FloatingActionButton routineEditAddAction;

  @NonNull
  public final ImageView routineEditBack;

  @NonNull
  public final Button routineEditBtnSave;

  @NonNull
  public final ImageView routineEditImage;

  @NonNull
  public final ConstraintLayout routineEditRegionTop;

  @NonNull
  public final TextView routineEditTitle;

  @NonNull
  public final TextView routineFrequencyInput;

  @NonNull
  public final TextInputEditText routineTitleInputField;

  @NonNull
  public final TextInputLayout routineTitleInputLayout;

  /**
   * Current view model, read by getVm and by the subclass when it binds; it stays null until setVm
   * is given a value.
   */
  @Bindable
  protected RoutineEditViewModel mVm;

  /**
   * Passes the binding component, root and count of observed fields to ViewDataBinding, then keeps
   * the views that the subclass has already located.
   */
  protected RoutineEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView routineCardInputFrequencyInput, TextInputEditText routineDescriptionInputField,
      TextInputLayout routineDescriptionInputLayout, RecyclerView routineEditActionsList,
      FloatingActionButton routineEditAddAction, ImageView routineEditBack, Button routineEditBtnSave,
      ImageView routineEditImage, ConstraintLayout routineEditRegionTop, TextView routineEditTitle,
      TextView routineFrequencyInput, TextInputEditText routineTitleInputField,
      TextInputLayout routineTitleInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.routineCardInputFrequencyInput = routineCardInputFrequencyInput;
    this.routineDescriptionInputField = routineDescriptionInputField;
    this.routineDescriptionInputLayout = routineDescriptionInputLayout;
    this.routineEditActionsList = routineEditActionsList;
    this.routineEditAddAction = routineEditAddAction;
    this.routineEditBack = routineEditBack;
    this.routineEditBtnSave = routineEditBtnSave;
    this.routineEditImage = routineEditImage;
    this.routineEditRegionTop = routineEditRegionTop;
    this.routineEditTitle = routineEditTitle;
    this.routineFrequencyInput = routineFrequencyInput;
    this.routineTitleInputField = routineTitleInputField;
    this.routineTitleInputLayout = routineTitleInputLayout;
  }

  /**
   * Implementations store the value in mVm and schedule a rebind; null is accepted, leaving the
   * bound views without a source.
   */
  public abstract void setVm(@Nullable RoutineEditViewModel vm);

  @Nullable
  public RoutineEditViewModel getVm() {
    return mVm;
  }

  /**
   * Inflates routine_edit_fragment under root, attaching it only when attachToRoot is true, with
   * the default binding component.
   */
  @NonNull
  public static RoutineEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoutineEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RoutineEditFragmentBinding>inflateInternal(inflater, R.layout.routine_edit_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static RoutineEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoutineEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RoutineEditFragmentBinding>inflateInternal(inflater, R.layout.routine_edit_fragment, null, false, component);
  }

  public static RoutineEditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoutineEditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id from the given root view; the
    // cast is needed because that call returns the general binding type.
    return (RoutineEditFragmentBinding)bind(component, view, R.layout.routine_edit_fragment);
  }
}
