package dialogs

import com.afollestad.materialdialogs.MaterialDialog

/** The app's dialog: material-dialogs' MaterialDialog under the name the code uses. */
typealias BaseDialog = MaterialDialog
