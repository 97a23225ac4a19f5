/*
 * Backs the login screen layout with a data-binding class that has no variables and no bound
 * expressions, so its work is wiring view references. The constructor maps the inflated tree into
 * an 11-slot array and hands the slots to the superclass as typed views. It then marks the binding
 * dirty and requests a rebind. mDirtyFlags is the only changing state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under the object's lock.
 */
package com.fennotra.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;

public class LoginActivityBindingImpl extends LoginActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so the
        // ids use slots 1 to 10 and the array size passed below is 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vScroll, 1);
        sViewsWithIds.put(R.id.vEasterEggContainer, 2);
        sViewsWithIds.put(R.id.vToolbar, 3);
        sViewsWithIds.put(R.id.vLogoContainer, 4);
        sViewsWithIds.put(R.id.vLogo, 5);
        sViewsWithIds.put(R.id.vLoginToAccText, 6);
        sViewsWithIds.put(R.id.vLanguage, 7);
        sViewsWithIds.put(R.id.vFragmentContainer, 8);
        sViewsWithIds.put(R.id.vLoading, 9);
        sViewsWithIds.put(R.id.vDialogContainer, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor expects, not in slot order. For
        // example, slot 8 (vFragmentContainer) comes first and slot 3 (vToolbar) comes last.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (androidx.fragment.app.FragmentContainerView) bindings[10]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (com.fennotra.news.view.custom.LoadingView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ScrollView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag; setRootTag then attaches this binding to root so it can be looked
        // up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Reports every variable id as handled while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
