/*
 * Dialog shell that inflates a given layout and wires chosen child views to one click handler.
 * Public fields are read in onCreate, which runs when the dialog is first shown, so gravity,
 * animation, layout, click ids and outside-touch cancelling must be set before then. Each
 * registered view's click optionally dismisses the dialog and then goes to the
 * OnButtonClickListener.
 */
package ble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.zdj.R;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomDialog extends Dialog implements View.OnClickListener {
    /**
     * Empty by default so onCreate registers no views; null is also skipped.
     */
    public int[] ids = new int[]{};
    public OnButtonClickListener listener;
    /**
     * 0 selects the bottom_animation style; any other value is used as given.
     */
    public int animationStyle = 0;
    public int layoutId;
    public boolean dismissOnClick = true;
    public boolean cancelOnTouchOutside = true;
    /**
     * 0 means centered; any other value is passed to the window as-is.
     */
    public int gravity = 0;
    public List<View> clickableViews = new ArrayList<>();

    public CustomDialog(Context context, int layoutId) {
        super(context, R.style.Custom_Dialog_Style);
        this.layoutId = layoutId;

    }

    public CustomDialog(Context context, int layoutId, int[] clickIds) {
        super(context, R.style.Custom_Dialog_Style);
        this.layoutId = layoutId;
        this.ids = clickIds;

    }

    public CustomDialog(Context context, int layoutId, int[] clickIds, boolean dismissOnClick) {
        super(context, R.style.Custom_Dialog_Style);
        this.layoutId = layoutId;
        this.ids = clickIds;
        this.dismissOnClick = dismissOnClick;
    }

    public CustomDialog(Context context, int layoutId, int[] clickIds, boolean dismissOnClick, boolean cancelOnTouchOutside) {
        super(context, R.style.Custom_Dialog_Style);
        this.layoutId = layoutId;
        this.ids = clickIds;
        this.dismissOnClick = dismissOnClick;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置点击外边是否可以关闭
     */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        // Only takes effect if set before onCreate applies it.
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the listener runs with the dialog already closing.
        if (dismissOnClick) {
            dismiss();
        }
        if (listener != null) {
            listener.onButtonClick(this, v);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(CustomDialog builder, View clickView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.setGravity(gravity == 0 ? Gravity.CENTER : gravity);
        window.setWindowAnimations(animationStyle == 0 ? R.style.bottom_animation : animationStyle);
        setContentView(layoutId);
        int screenW = ScreenUtils.getScreenWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Leaves a dp33 margin on each side: with a 1080px screen and dp33 at 99px, the width is
        // 1080 - 198 = 882px.
        lp.width = screenW - getContext().getResources().getDimensionPixelOffset(R.dimen.dp33) * 2;

        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (ids != null) {
            // Every id must exist in the layout; each found view is also kept in clickableViews.
            for (int id : ids) {
                View v = findViewById(id);
                v.setOnClickListener(this);
                clickableViews.add(v);
            }
        }
    }

    /**
     * Provides no keyboard shortcut groups.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }
}
