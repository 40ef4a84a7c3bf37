/*
 * Hosts tab views in a horizontal tabContainer that fills this vertical bar, and tracks which tab
 * is selected in currentItemPosition. initView runs inside the constructor, so tabContainer and
 * the shared tabLayoutParams exist before any other method uses them. The selected index survives
 * configuration changes through SavedState. onSaveInstanceState packs currentItemPosition, and
 * onRestoreInstanceState moves the selected flag between tabContainer children before storing the
 * restored index. setCurrentItem selects a tab by posting a simulated click on the child at that
 * index.
 */
package com.ralvolor.mvp.ui.customView.botoomView;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;

public class BottomBar extends LinearLayoutCompat {

    /**
     * One instance is reused for every tab. With width 0 and weight 1, four tabs on a 1080 px row
     * each get 270 px.
     */
    public LinearLayoutCompat.LayoutParams tabLayoutParams;
    public LinearLayoutCompat tabContainer;

    /**
     * Index of the selected child of tabContainer. It starts at 0, and onRestoreInstanceState
     * deselects the child at this index when the restored index differs.
     */
    public int currentItemPosition = 0;

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new AccelerateDecelerateInterpolator();
        new ArrayList<>();
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        this.setOrientation(VERTICAL);


        tabContainer = new LinearLayoutCompat(context);
        tabContainer.setOrientation(HORIZONTAL);
        addView(tabContainer, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // each tab shares the available width equally
        tabLayoutParams = new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;

    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Selection flags change only when the restored index is different. Both indices must name
        // existing children, since getChildAt returns null outside the child range and setSelected
        // would then throw.
        if (currentItemPosition != ss.selectedPosition) {
            tabContainer.getChildAt(currentItemPosition).setSelected(false);
            tabContainer.getChildAt(ss.selectedPosition).setSelected(true);
        }
        currentItemPosition = ss.selectedPosition;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this.currentItemPosition);
    }

    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
    }

    public void setCurrentItem(final int position) {
        // Posting defers the click to the container's message queue, so tabs added earlier in the
        // same frame are in place. performClick runs whatever click listener the child has, as a
        // real tap would.
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                tabContainer.getChildAt(position).performClick();
            }
        });
    }

    /**
     * Stores the selected index after the superclass state. writeToParcel and the Parcel
     * constructor must write and read the int in the same order.
     */
    public static class SavedState extends View.BaseSavedState {
        public int selectedPosition;

        public SavedState(Parcel in) {
            super(in);
            this.selectedPosition = in.readInt();
        }

        public SavedState(Parcelable superState, int selectedPosition) {
            super(superState);
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.selectedPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


    public interface OnTabSelectedListener {
    }
}
