/*
 * A GridLayout that keeps single-choice selection among its RadioButton children, however they are
 * arranged in the grid. The hierarchy listener gives each added direct RadioButton child an id if
 * it has none and attaches the shared change listener; removing the child detaches it. When a
 * button turns checked, the previous checked id is unchecked, the new id is recorded, and the
 * OnSelectionChangeListener is told. addView covers buttons already checked when added, and
 * check(id) selects from code.
 */
package com.ralvolor.mvp.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.RadioButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MultiLineRadioGroup extends GridLayout {

    @Nullable
    public OnSelectionChangeListener checkedListener;

    /**
     * -1 means no button is checked.
     */
    public int checkedId;

    @NotNull
    public final CompoundButton.OnCheckedChangeListener checkChangeListener;

    @NotNull
    public final HierarchyListener hierarchyListener;


    /**
     * While true, CheckedChangeListener ignores every callback. It is set around the group's own
     * uncheck calls.
     */
    public boolean suppressed;

    public MultiLineRadioGroup(
            @Nullable
            Context context,
            @Nullable
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        this.checkedId = -1;
        this.checkChangeListener = new CheckedChangeListener();
        this.hierarchyListener = new HierarchyListener();
        // The internal listener is installed through super, which is how every RadioButton child
        // gets wired as it is added.
        super.setOnHierarchyChangeListener((ViewGroup.OnHierarchyChangeListener)this.hierarchyListener);
    }

    public MultiLineRadioGroup(
            @Nullable
            Context context,
            @Nullable
            AttributeSet attrs
    ) {
        this(context, attrs, 0);
    }

    public final int getCheckedId() {
        return this.checkedId;
    }

    /**
     * Stores the id only: no button changes and no listener is notified.
     */
    public final void setMCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    /**
     * The listener is called on every call, including an unchanged id or -1.
     */
    private final void setCheckedId(int id) {
        int oldCheckedId = this.checkedId;
        this.checkedId = id;
        OnSelectionChangeListener listener = this.checkedListener;
        if (listener != null) {
            listener.onSelectionChanged(this, id);
        }

    }

    public final void check(int id) {
        // -1 always passes, so check(-1) unchecks the current button and reports -1. Checking the
        // id that is already checked does nothing.
        if (id == -1 || id != this.checkedId) {
            int previousId = this.checkedId;
            if (previousId != -1) {
                this.setButtonChecked(previousId, false);
            }

            if (id != -1) {
                this.setButtonChecked(id, true);
            }

            this.setCheckedId(id);
        }

    }

    public final void setButtonChecked(final int id, final boolean checked) {
        // findViewById searches the whole subtree. An id that matches no RadioButton is ignored.
        final View view = this.findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }

    }

    @Override
    public void addView(@Nullable View child, int index, @Nullable ViewGroup.LayoutParams params) {
        // A button added already checked fires no change event, so the selection is taken here,
        // before super.addView. The id is generated first so checkedId holds a real id. Example:
        // adding two checked buttons in turn leaves only the second checked, and it becomes
        // checkedId.
        if (child instanceof RadioButton && ((RadioButton) child).isChecked()) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            this.suppressed = true;
            final int previousId = this.checkedId;
            if (previousId != -1) {
                this.setButtonChecked(previousId, false);
            }

            this.suppressed = false;
            this.setCheckedId(((RadioButton) child).getId());
        }

        super.addView(child, index, params);
    }

    public final void setOnCheckedChangeListener(@NotNull OnSelectionChangeListener listener) {
        this.checkedListener = listener;
    }

    public final class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Nullable
        public ViewGroup.OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(@NotNull View parent, @NotNull View child) {
            // Only direct RadioButton children are wired, so buttons nested in another layout take
            // no part in the selection. The generated id lets setButtonChecked find them.
            if (parent == MultiLineRadioGroup.this && child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }

                ((RadioButton) child).setOnCheckedChangeListener(MultiLineRadioGroup.this.checkChangeListener);
            }

            ViewGroup.OnHierarchyChangeListener listener = this.delegate;
            if (listener != null) {
                listener.onChildViewAdded(parent, child);
            }

        }

        @Override
        public void onChildViewRemoved(@NotNull View parent, @NotNull View child) {
            // Detaching stops a removed button from changing this group's selection.
            if (parent == MultiLineRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            }

            ViewGroup.OnHierarchyChangeListener listener = this.delegate;
            if (listener != null) {
                listener.onChildViewRemoved(parent, child);
            }

        }

        public HierarchyListener() {}
    }

    public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        public CheckedChangeListener() {}

        @Override
        public void onCheckedChanged(
                @NotNull
                CompoundButton buttonView,
                boolean isChecked
        ) {
            // Only transitions to checked are handled. Uncheck callbacks, including those from
            // setButtonChecked(..., false), are ignored.
            if (!MultiLineRadioGroup.this.suppressed && isChecked) {
                MultiLineRadioGroup.this.suppressed = true;
                if (MultiLineRadioGroup.this.getCheckedId() != -1) {
                    MultiLineRadioGroup.this.setButtonChecked(MultiLineRadioGroup.this.getCheckedId(), false);
                }

                MultiLineRadioGroup.this.suppressed = false;
                final int id = buttonView.getId();
                MultiLineRadioGroup.this.setCheckedId(id);
            }

        }
    }

    public interface OnSelectionChangeListener {

        void onSelectionChanged(
                @NotNull MultiLineRadioGroup group,
                int checkedId
        );
    }
}
