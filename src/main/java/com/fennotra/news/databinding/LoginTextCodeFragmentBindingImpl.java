/*
 * Connects a layout holding a code text field, a submit button and a resend button to a data
 * binding that watches one observable ViewState. mapBindings first collects the views into slots
 * by id, and the private constructor hands them to the parent. Changes are recorded as bits in
 * mDirtyFlags: 0x1 when the watched state reports a change, and 0x2 after invalidateAll.
 * executeBindings later consumes those bits. Every read and write of the flags happens inside
 * synchronized(this), because change callbacks and rebinds can touch them from different call
 * paths.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennotra.news.R;

public class LoginTextCodeFragmentBindingImpl extends LoginTextCodeFragmentBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array built by mapBindings with 4 entries. Slot 0 is the
        // root, cast to LinearLayout below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vCodeText, 1);
        sViewsWithIds.put(R.id.vSubmit, 2);
        sViewsWithIds.put(R.id.vResend, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before the
     * binding is used.
     */
    private long mDirtyFlags = -1L;

    public LoginTextCodeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a four-slot array, using the id map above, before the
        // private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoginTextCodeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single case in
        // onFieldChange. The casts take slots 1, 3, 0 and 2, which by the id map are vCodeText,
        // vResend, the root and vSubmit.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        // The root's plain tag is cleared, setRootTag then records this binding on root, and
        // invalidateAll schedules the first pass.
        this.vRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is absorbed into the
                // full-invalidate bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          // Only variable id 5 is handled, by casting the value to ViewState; a non-null value of
          // another type throws ClassCastException, and any other id returns false.
          if (5 == variableId) {
            setViewState((com.fennotra.news.view.login.LoginGetStartedFragment.ViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable com.fennotra.news.view.login.LoginGetStartedFragment.ViewState viewState) {
        // Stores the value, null included, in mViewState; the dirty flags are left as they are.
        this.mViewState = viewState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the state object; any other index yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewState((com.fennotra.news.view.login.LoginGetStartedFragment.ViewState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewState(com.fennotra.news.view.login.LoginGetStartedFragment.ViewState viewState, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true so that a rebind follows; other field ids
        // leave the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here; clearing the bits is the whole pass, after which
            // hasPendingBindings returns false until the next change.
            mDirtyFlags = 0;
        }
    }
}
