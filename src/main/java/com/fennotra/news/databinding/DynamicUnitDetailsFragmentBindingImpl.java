/*
 * Binds one VoxyUnit to the unit details screen. The constructor maps 18 views from the root and
 * calls invalidateAll to schedule a first bind. setUnit stores the unit, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later takes a snapshot of the dirty bits and clears them,
 * then derives the button text, the count line, the description, the title and the visibility of
 * vDynamic, and writes them to the views. mDirtyFlags is the only state shared between callers and
 * the bind pass, and every read or write of it is inside synchronized(this).
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennotra.news.R;

public class DynamicUnitDetailsFragmentBindingImpl extends DynamicUnitDetailsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of the views that carry no bound value to their slots 6 to 17 in the
        // bindings array. Slots 0 to 5 are not in this table; the constructor reads them as the
        // root and the five views that receive values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fennotra.news.R.id.vAppBar, 6);
        sViewsWithIds.put(com.fennotra.news.R.id.vCollapsing, 7);
        sViewsWithIds.put(com.fennotra.news.R.id.vBackground, 8);
        sViewsWithIds.put(com.fennotra.news.R.id.vToolbar, 9);
        sViewsWithIds.put(com.fennotra.news.R.id.vBackButton, 10);
        sViewsWithIds.put(com.fennotra.news.R.id.vAbilityCard, 11);
        sViewsWithIds.put(com.fennotra.news.R.id.vAbilityDescription, 12);
        sViewsWithIds.put(com.fennotra.news.R.id.vAbilityContainer, 13);
        sViewsWithIds.put(com.fennotra.news.R.id.vResourcesContainer, 14);
        sViewsWithIds.put(com.fennotra.news.R.id.vLessonPreviewTitle, 15);
        sViewsWithIds.put(com.fennotra.news.R.id.vLessonPreviewText, 16);
        sViewsWithIds.put(com.fennotra.news.R.id.vLessonPreviewList, 17);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public DynamicUnitDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, for slots 0 through 17. The second constructor
        // indexes it up to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DynamicUnitDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked. The casts must follow
        // the parameter order of DynamicUnitDetailsFragmentBinding's constructor; a slot given in
        // the wrong place fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root and the five bound views had their tags set for mapBindings to find them, so
        // the tags are cleared once the views are mapped.
        this.mboundView0.setTag(null);
        this.vButton.setTag(null);
        this.vCount.setTag(null);
        this.vDescription.setTag(null);
        this.vDynamic.setTag(null);
        this.vDynamicUnitTitle.setTag(null);
        setRootTag(root);
        // Without this call the views keep their layout defaults until setUnit is first called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced. Either bit passes
                // the 0x3 mask in executeBindings, so a full bind still runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only 0x1 and 0x2 ever reach this field; the branch bits 0x4 to 0x80 are set only on
            // the local copy inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "unit" variable
        if (3 == variableId) {
            // An object that is not a VoxyUnit throws a ClassCastException here, while null is
            // accepted.
            setUnit((com.fennotra.news.model.VoxyUnit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUnit(@Nullable com.fennotra.news.model.VoxyUnit unit) {
        this.mUnit = unit;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll, so the next pass still binds
            // everything.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // requestRebind schedules executeBindings rather than running it, so several calls to
        // setUnit before the next frame produce one bind of the last unit.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock. A setUnit that arrives
            // during the bind therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fennotra.news.model.VoxyUnit unit = mUnit;
        boolean unitIsStarted = false;
        java.lang.String displayName = null;
        java.lang.String type = null;
        int unitLessonsCount = 0;
        int unitAchievementTestsCount = 0;
        java.lang.String description = null;
        java.lang.String buttonText = null;
        boolean isDynamic = false;
        java.lang.String lessonsText = null;
        java.lang.String achievementsText = null;
        java.lang.String countText = null;
        java.lang.String notStartedText = null;
        int dynamicVisibility = 0;
        boolean unitIsComplete = false;

        // 0x3 means the unit changed (0x1) or invalidateAll ran (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null unit every value keeps its default: counts 0, strings null, started
                // false. The count line then shows the zero plural forms, and the button falls
                // into the not-started branch.
                if (unit != null) {
                    // read unit.achievementTestsCount
                    unitAchievementTestsCount = unit.getAchievementTestsCount();
                    // read unit.description
                    description = unit.getDescription();
                    // read unit.started
                    unitIsStarted = unit.isStarted();
                    // read unit.displayName
                    displayName = unit.getDisplayName();
                    // read unit.type
                    type = unit.getType();
                    // read unit.lessonsCount
                    unitLessonsCount = unit.getLessonsCount();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(unitIsStarted) {
                            // 0x8 records the started branch and 0x4 the not-started branch. Only
                            // 0x4 leads to reading unit.complete below.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read vCount.getResources().getQuantityString(R.plurals.num_achievements, unitAchievementTestsCount, unitAchievementTestsCount)
                achievementsText = vCount.getResources().getQuantityString(com.fennotra.news.R.plurals.num_achievements, unitAchievementTestsCount, unitAchievementTestsCount);
                // read vCount.getResources().getQuantityString(R.plurals.num_lessons, unitLessonsCount, unitLessonsCount)
                lessonsText = vCount.getResources().getQuantityString(com.fennotra.news.R.plurals.num_lessons, unitLessonsCount, unitLessonsCount);


                // A null type leaves isDynamic false, which hides vDynamic. The match is exact and
                // case-sensitive.
                if (type != null) {
                    // read unit.type.equals("dynamic")
                    isDynamic = type.equals("dynamic");
                }



                if((dirtyFlags & 0x3L) != 0) {
                    if(isDynamic) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                dynamicVisibility = isDynamic ? View.VISIBLE : View.GONE;
                // read ((lessons) + (" | ")) + (achievements)
                countText = lessonsText + " | " + achievementsText;
        }

        // Completion is read only for units that are not started, because a started unit always
        // shows continueText.
        if ((dirtyFlags & 0x4L) != 0) {



                if (unit != null) {
                    // read unit.complete
                    unitIsComplete = unit.isComplete();
                }


                if((dirtyFlags & 0x4L) != 0) {
                    if(unitIsComplete) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }




                // For example, a unit that is not started but is complete gets the completed
                // string; one that is neither gets the generate string.
                notStartedText = unitIsComplete ? vButton.getResources().getString(R.string.completed) : vButton.getResources().getString(R.string.generate);
        }

        if((dirtyFlags & 0x3L) != 0) {



                // Started takes priority over complete. notStartedText stays null for started
                // units, but that branch never uses it.
                buttonText = unitIsStarted ? vButton.getResources().getString(R.string.continueText) : notStartedText;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All five views are written together whenever 0x1 or 0x2 was set, even if only one
            // derived value changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vButton, buttonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vCount, countText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vDescription, description);
            this.vDynamic.setVisibility(dynamicVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vDynamicUnitTitle, displayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): unit
        flag 1 (0x2L): null
        flag 2 (0x4L): unit.started ? @string/continueText : (unit.complete ? @string/completed : @string/generate)
        flag 3 (0x8L): unit.started ? @string/continueText : (unit.complete ? @string/completed : @string/generate)
        flag 4 (0x10L): unit.type.equals("dynamic") ? View.VISIBLE : View.GONE
        flag 5 (0x20L): unit.type.equals("dynamic") ? View.VISIBLE : View.GONE
        flag 6 (0x40L): unit.complete ? @string/completed : @string/generate
        flag 7 (0x80L): unit.complete ? @string/completed : @string/generate
    flag mapping end*/
}
