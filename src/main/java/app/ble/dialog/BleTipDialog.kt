/*
 * Builds and shows a tip dialog from a custom layout, bound to the given fragment's lifecycle.
 * show builds the dialog, stores it in the shared field and wires the cancel and commit views.
 * Commit can save a preference, reports an analytics event picked by type, then opens
 * LocalPileListFragment from the parent fragment, or from the fragment itself if it has none.
 */
package app.ble.dialog

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.charge.ui.LocalPileListFragment
import com.example.zdj.R
import com.umeng.analytics.MobclickAgent
import com.ralvolor.mvp.global.base.SupportFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import utils.PrefsUtil
import java.lang.ref.WeakReference

object BleTipDialog {

    /**
     * Holds the most recently built dialog; each show call replaces it.
     */
    var dialog: MaterialDialog? = null

    @JvmStatic
    fun show(fragment: Fragment, type: Int) {
        dialog = WeakReference(MaterialDialog(fragment.requireContext()).apply {
            customView(R.layout.dialog_ble_tip, noVerticalPadding = true)
        }).get()
        dialog!!.apply {
            cancelable(true)
            // Ties the dialog to the fragment's lifecycle so the library dismisses it when that
            // lifecycle ends.
            lifecycleOwner(fragment)
        }
        // A detached or removing fragment returns here; the dialog stays built and stored but is
        // never shown.
        if (fragment.isDetached || fragment.isRemoving) return
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog!!.window!!.setDimAmount(0f)
        val current = dialog!!
        // The layout must contain all three ids, otherwise the non-null assertions throw.
        val tvCommit = current.findViewById<TextView>(R.id.tv_commit)!!
        val tvCancel = current.findViewById<TextView>(R.id.tv_cancel)!!
        val cbTip = current.findViewById<CheckBox>(R.id.cb_tip)!!

        tvCancel.setOnClickListener { v: View? -> onCancel(current, v) }
        tvCommit.setOnClickListener { v: View? ->
            onCommit(
                cbTip,
                current,
                type,
                fragment,
                v
            )
        }
        current.show()
    }

    private fun onCancel(dialog: MaterialDialog, v: View?) {
        dialog.dismiss()
    }

    // type selects the analytics event reported before opening the local pile list
    private fun onCommit(cbTip: CheckBox, dialog: MaterialDialog, type: Int, fragment: Fragment, v: View?) {
        if (cbTip.isChecked) {
            // Only a checked box writes true; an unchecked box leaves any earlier value unchanged.
            PrefsUtil.getInstance().put("show_local", true)
        }
        dialog.dismiss()
        // A type outside 0..3 reports no event but still opens the list.
        when (type) {
            0 -> MobclickAgent.onEvent(dialog.context, "key_ble_login")
            1 -> MobclickAgent.onEvent(dialog.context, "key_ble_my")
            2 -> MobclickAgent.onEvent(dialog.context, "key_ble_list")
            3 -> MobclickAgent.onEvent(dialog.context, "key_ble_detail")
        }
        // Whichever fragment starts the list must be a SupportFragment, or the cast throws.
        if (fragment.parentFragment == null) (fragment as SupportFragment).start(
            LocalPileListFragment()
        ) else (fragment.parentFragment as SupportFragment).start(LocalPileListFragment())
    }

}
