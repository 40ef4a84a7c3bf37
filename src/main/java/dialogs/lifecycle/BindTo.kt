package dialogs.lifecycle

import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import dialogs.BaseDialog

/** Dismisses the dialog when owner is destroyed (material-dialogs' lifecycleOwner). */
fun BaseDialog.bindTo(owner: LifecycleOwner): BaseDialog = lifecycleOwner(owner)
