/*
 * Keeps the routine edit views in step with a RoutineEditViewModel in both directions. Setting the
 * view model, a change in its title, description or frequency LiveData, or invalidateAll each sets
 * a bit in mDirtyFlags and asks for a rebind. executeBindings later takes those bits, refreshes
 * only the views they touch and re-registers observers on the LiveData it reads. In the other
 * direction, text watchers on the title and description fields push typed text back into the view
 * model's LiveData. Each read or write of the dirty bits happens under a lock on this object,
 * because the notification paths and the binding pass share them.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.lorlazo.lifecoach.BR;
import ro.lorlazo.lifecoach.R;

/**
 * Bit layout of mDirtyFlags: 0x1 title LiveData, 0x2 description LiveData, 0x4 frequency LiveData,
 * 0x8 view model variable, 0x10 full invalidation.
 */
public class RoutineEditFragmentBindingImpl extends RoutineEditFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots of the bindings array filled by mapBindings. Slots 5 to 13 are found
     * by these ids, while slots 0 to 4 are the root and the four expression-bound views, which are
     * matched by their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.routine_edit_region_top, 5);
        sViewsWithIds.put(R.id.routine_edit_back, 6);
        sViewsWithIds.put(R.id.routine_edit_image, 7);
        sViewsWithIds.put(R.id.routine_title_input_layout, 8);
        sViewsWithIds.put(R.id.routine_description_input_layout, 9);
        sViewsWithIds.put(R.id.routine_card_input_frequency_input, 10);
        sViewsWithIds.put(R.id.routine_edit_actions_list, 11);
        sViewsWithIds.put(R.id.routine_edit_add_action, 12);
        sViewsWithIds.put(R.id.routine_edit_btn_save, 13);
    }
    /**
     * The root view from slot 0, held so its marker tag can be cleared after mapping.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener routineDescriptionInputFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change in the description field. It reads the field's text as a String
        // and stores it with setValue on vm.description; when the view model or its description
        // LiveData is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of vm.description.get()
            //         is vm.description.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(routineDescriptionInputField);
            // localize variables for thread safety
            // vm
            ro.lorlazo.lifecoach.routines.ui.edit.RoutineEditViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.description
            androidx.lifecycle.MutableLiveData<java.lang.String> vmDescription = null;
            // vm.description != null
            boolean vmDescriptionJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmDescription = vm.getDescription();

                vmDescriptionJavaLangObjectNull = (vmDescription) != (null);
                if (vmDescriptionJavaLangObjectNull) {

                    vmDescription.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the description listener for the title field, writing into vm.title under the same
     * null checks.
     */
    private androidx.databinding.InverseBindingListener routineTitleInputFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.title.get()
            //         is vm.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(routineTitleInputField);
            // localize variables for thread safety
            // vm.title != null
            boolean vmTitleJavaLangObjectNull = false;
            // vm
            ro.lorlazo.lifecoach.routines.ui.edit.RoutineEditViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.title
            androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmTitle = vm.getTitle();

                vmTitleJavaLangObjectNull = (vmTitle) != (null);
                if (vmTitleJavaLangObjectNull) {

                    vmTitle.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // General
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans root into 14 slots, indices 0 through 13, using the tags of
     * expression-bound views and the id table above.
     */
    public RoutineEditFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 local fields are the title, description and frequency LiveData, watched under local
     * ids 0, 1 and 2; the casts give each slot its view type in the parent constructor's order.
     */
    private RoutineEditFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the marker tags that let mapBindings find these views, now that they are located.
        this.mboundView0.setTag(null);
        this.routineDescriptionInputField.setTag(null);
        this.routineEditTitle.setTag(null);
        this.routineFrequencyInput.setTag(null);
        this.routineTitleInputField.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Schedules the first full bind, so the views show the view model state and the text
        // watchers get installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setVm((ro.lorlazo.lifecoach.routines.ui.edit.RoutineEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ro.lorlazo.lifecoach.routines.ui.edit.RoutineEditViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmFrequency((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        // Only the whole-value notification BR._all marks the title bit; any other field id is
        // ignored and returns false, as in the two handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDescription(androidx.lifecycle.MutableLiveData<java.lang.String> VmDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFrequency(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmFrequency, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDescriptionGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmFrequencyGet = 0;
        java.lang.String vmTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmFrequency = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDescription = null;
        java.lang.Integer vmFrequencyGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        ro.lorlazo.lifecoach.routines.ui.edit.RoutineEditViewModel vm = mVm;
        java.lang.String vmGetPageTitleInt0 = null;
        int vmGetPageTitle0 = 0;

        // 0x1f covers all five bits, so every read is skipped when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Registering slot 0 with the LiveData just read moves the observer to the
                    // current instance after a view model change; a null value stops observing
                    // that slot.
                    updateLiveDataRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.description
                        vmDescription = vm.getDescription();
                    }
                    updateLiveDataRegistration(1, vmDescription);


                    if (vmDescription != null) {
                        // read vm.description.get()
                        vmDescriptionGet = vmDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.frequency
                        vmFrequency = vm.getFrequency();
                    }
                    updateLiveDataRegistration(2, vmFrequency);


                    if (vmFrequency != null) {
                        // read vm.frequency.get()
                        vmFrequencyGet = vmFrequency.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.frequency.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmFrequencyGet = androidx.databinding.ViewDataBinding.safeUnbox(vmFrequencyGet);
            }


            if ((dirtyFlags & 0x18L) != 0) {
                    // pageTitle() supplies a string resource id, which getString then resolves
                    // through the root's context into the header text.
                    if (vm != null) {
                        // read vm.pageTitle()
                        vmGetPageTitle0 = vm.pageTitle();
                    }


                    // read getString(vm.pageTitle())
                    vmGetPageTitleInt0 = getRoot().getContext().getString(vmGetPageTitle0);
            }
        }
        // Each view is written only when its own LiveData bit, the view model bit or the full bit
        // is set, using the values read above.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.routineDescriptionInputField, vmDescriptionGet);
        }
        // Watchers are attached only on a full invalidation, not on each view model change; each
        // field keeps one listener that reads the current mVm whenever text changes.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.routineDescriptionInputField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, routineDescriptionInputFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.routineTitleInputField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, routineTitleInputFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.routineEditTitle, vmGetPageTitleInt0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.routineFrequencyInput.setText(androidxDatabindingViewDataBindingSafeUnboxVmFrequencyGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.routineTitleInputField, vmTitleGet);
        }
    }

}
