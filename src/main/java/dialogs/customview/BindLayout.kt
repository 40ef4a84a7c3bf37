package dialogs.customview

import android.view.View
import androidx.annotation.LayoutRes
import com.afollestad.materialdialogs.customview.customView
import dialogs.BaseDialog

/** Sets the dialog's content from a layout or a view (material-dialogs' customView). */
fun BaseDialog.bindLayout(
    @LayoutRes viewRes: Int? = null,
    view: View? = null,
    scrollable: Boolean = false,
    noVerticalPadding: Boolean = false,
    horizontalPadding: Boolean = false,
    dialogWrapContent: Boolean = false
): BaseDialog = customView(viewRes, view, scrollable, noVerticalPadding, horizontalPadding, dialogWrapContent)
