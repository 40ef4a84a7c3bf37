/*
 * Shows whether a charging pile needs a firmware update and lets the user either start an offline
 * upgrade from a package already on the device or download that package over FTP first.
 * newInstance packs a LatestVersionBean and three strings into the arguments, and initPage unpacks
 * them; this must run before doBusiness, which reads the lateinit bean. doBusiness switches
 * between the status text and the action button, and showUpdateInfo fills in the version details
 * and decides where the package file should be. The button asks for storage permission, then
 * installOrDownload either opens UpgradeFragment or shows a download dialog. When a download
 * finishes, the version is fetched again and doBusiness reruns, so the button is restyled.
 */
package app.firmware.upgrade

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.example.zdj.R
import com.ralvolor.mvp.global.base.BaseFragment
import com.ralvolor.mvp.model.LatestVersionBean
import com.ralvolor.mvp.util.FTPDownloadTask
import com.ralvolor.mvp.util.FileUtils
import com.ralvolor.mvp.util.ToastUtil
import com.ralvolor.mvp.util.setOnNoMultiClick

import app.api.ApiRequests
import app.ui.binding.UpDownBinding

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.functions.Consumer

import java.io.File

class PileUpdateFragment : BaseFragment() {

    private lateinit var binding: UpDownBinding

    /**
     * Filled only by initPage from the "UPDATE_DATA" argument; reading it before then throws,
     * since it is lateinit.
     */
    private lateinit var latestVersionBean: LatestVersionBean

    /**
     * Null until showUpdateInfo builds it; installOrDownload reads it with !!, so it relies on
     * that order.
     */
    private var apkFile: File? = null
    private var pileCode: String? = null
    private var bleName: String? = null
    private var pileName: String? = null

    companion object {
        /**
         * The four argument keys must match the ones initPage reads back.
         */
        fun newInstance(
            latestVersionBean: LatestVersionBean,
            pileCode: String,
            bleName: String,
            pileName: String
        ): PileUpdateFragment {
            return PileUpdateFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("UPDATE_DATA", latestVersionBean)
                    putString("pile_code", pileCode)
                    putString("ble_name", bleName)
                    putString("pile_name", pileName)
                }
            }
        }
    }

    override fun destoryBinding() {
    }

    /**
     * When isNeedUpdate is true, the status text is hidden, the action button is shown and the
     * details are filled in. Otherwise only the status text shows, and the button stays hidden and
     * unusable.
     */
    override fun doBusiness() {
        val latestVersionBean = latestVersionBean
        binding.tvVerStatus.visibility = if (latestVersionBean.isNeedUpdate) View.GONE else View.VISIBLE
        binding.goCheck.visibility = if (latestVersionBean.isNeedUpdate) View.VISIBLE else View.GONE
        if (latestVersionBean.isNeedUpdate) {
            showUpdateInfo(latestVersionBean)
        }
    }

    override fun getContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UpDownBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initListener() {
        binding.toolBar.setNavigationOnClickListener {
            onBackClick(binding.toolBar)
        }
        // Both views send their clicks to onWidgetClick, which chooses what to do by view id.
        binding.help.setOnClickListener(this)
        binding.goCheck.setOnClickListener(this)
    }

    override fun initPage(savedInstanceState: Bundle?) {
        arguments?.let { args ->
            latestVersionBean = args.getSerializable("UPDATE_DATA") as LatestVersionBean
            pileCode = args.getString("pile_code")
            bleName = args.getString("ble_name")
            pileName = args.getString("pile_name")
        }
    }

    /**
     * The request goes through RxLife bound to this fragment. Its result or error is passed on to
     * onLatestVersionLoaded or onLatestVersionError.
     */
    private fun loadLatestVersion() {
        showLoading()
        ApiRequests.getLatestVersion(pileCode)
            .to(RxLife.to(this))
            .subscribe(
                Consumer { data ->
                    onLatestVersionLoaded(data)
                },
                Consumer { throwable ->
                    onLatestVersionError(throwable)
                }
            )
    }

    override fun onWidgetClick(view: View?) {
        when (view?.id) {
            R.id.tv_help -> start(HelpFragment.FACTORY.newInstance())
            R.id.go_check -> requestStoragePermission()
        }
    }

    /**
     * Asks only for MANAGE_EXTERNAL_STORAGE. The download or install flow starts only once every
     * requested permission is granted.
     */
    private fun requestStoragePermission() {
        XXPermissions.with(this).run {
            permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        installOrDownload()
                    }
                }

                // A permanent denial also opens the system permission screen. A one-time denial
                // just shows a toast, so the user can tap again.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    if (never) {
                        ToastUtil.showToast("权限被拒绝，无法下载升级包！请手动开启权限")
                        XXPermissions.startPermissionActivity(this@PileUpdateFragment, permissions)
                        return
                    }
                    ToastUtil.showToast("权限被拒绝，无法下载升级包！")
                }
            })
        }
    }

    private fun showUpdateInfo(data: LatestVersionBean) {
        latestVersionBean = data
        binding.verName.text = data.pileTypeName
        binding.verSize.text = data.fileSize
        binding.content.text = "版本更新内容：\n${data.versionDesc}"
        // The package name is pileCode followed by versionNo under the APK base path. For example,
        // pileCode "P01" and versionNo "v1.2" give "P01v1.2". A null pileCode becomes the text
        // "null" in the name.
        apkFile = File(FileUtils.getAPKbasePath() + File.separator + pileCode + data.versionNo)
        binding.goCheck.run {
            // If the file already exists, the button is styled for an offline upgrade. Otherwise
            // it is styled for downloading the package.
            if (apkFile?.exists() == true) {
                text = "离线升级"
                background = activity?.getDrawable(R.drawable.private_pile_status_update_shape)
                setTextColor(activity?.resources!!.getColor(R.color.colorPrimary))
            } else {
                text = "下载升级包"
                background = activity?.getDrawable(R.drawable.private_pile_status_charge_shape)
                setTextColor(activity?.resources!!.getColor(R.color.white))
            }
        }
    }

    private fun installOrDownload() {
        // goCheck is shown only in the doBusiness branch that calls showUpdateInfo first, so
        // apkFile is set by the time this runs.
        if (apkFile!!.exists()) {
            start(
                UpgradeFragment.FACTORY.newInstance(
                    pileCode ?: "",
                    apkFile?.path ?: "",
                    bleName ?: "",
                    latestVersionBean.versionNo.replace("v", "")
                )
            )
        } else {
            val context: Context = requireContext()
            val dialog = MaterialDialog(context).apply {
                //使用下载弹窗的自定义布局
                customView(R.layout.dialog_download, null, false, true)
                // Taps outside the dialog do not close it. Its own buttons dismiss it.
                cancelOnTouchOutside(false)
                val tv_title: TextView = findViewById(R.id.tv_title)
                val tvSure: TextView = findViewById(R.id.tv_commit)
                val tvCancel: TextView = findViewById(R.id.tv_cancel)
                val tvUserCancel: TextView = findViewById(R.id.tv_know)
                val tv_content: TextView = findViewById(R.id.tv_content)
                val progressBar: ProgressBar = findViewById(R.id.progressBar)
                val clProgress: ConstraintLayout = findViewById(R.id.cl_progress)
                // A dim amount of 0 leaves the screen behind the dialog undimmed.
                window!!.setDimAmount(0f)
                val info = resources.getString(R.string.download_des).format(
                    pileName,
                    latestVersionBean.versionNo
                )
                tv_content.text = info
                val ip: String = latestVersionBean.ftpServerPath
                //得到端口
                val port: String = latestVersionBean.ftpServerPort
                // Integer.valueOf throws NumberFormatException if the port text is not a decimal
                // integer, and that happens before the dialog is shown.
                val intPort: Int = Integer.valueOf(port)
                //得到用户名
                val userName: String = latestVersionBean.ftpServerUser
                //得到密码
                val password: String = latestVersionBean.ftpServerPassword
                //得到远程文件路径
                val remotePath: String = latestVersionBean.versionDownloadPath + File.separator + latestVersionBean.fileName
                //得到本地下载路径
                val localPath: String = File.separator + pileCode + latestVersionBean.versionNo

                // The task is created together with the dialog but runs only when the confirm
                // button is tapped.
                val ftpDownloadTask =
                    FTPDownloadTask(
                        ip,
                        intPort,
                        userName,
                        password,
                        remotePath,
                        localPath,
                        object : FTPDownloadTask.DownloadListener {
                            override fun onProgress(percentComplete: Int) {
                                progressBar.progress = percentComplete
                            }

                            // This runs whatever the outcome. The dialog closes, and reloading the
                            // version leads back through doBusiness and showUpdateInfo, which
                            // restyles the button based on whether the file now exists.
                            override fun onFinish(isComplete: Boolean?, filePath: String?) {
                                this@apply.dismiss()
                                loadLatestVersion()
                            }

                        })
                // Confirming switches the dialog into progress mode: confirm and cancel are
                // hidden, and only the user-cancel button stays. The download then starts.
                tvSure.setOnNoMultiClick {
                    onMultiClick { v ->
                        tv_title.text = "下载升级包"
                        tv_content.text = "下载中，请勿退出APP，且保持网络状态稳定"
                        clProgress.visibility = android.view.View.VISIBLE
                        tvUserCancel.visibility = android.view.View.VISIBLE
                        tvSure.visibility = android.view.View.GONE
                        tvCancel.visibility = android.view.View.GONE
                        ftpDownloadTask.execute()
                    }
                }
                tvCancel.setOnNoMultiClick {
                    onMultiClick { v ->
                        dismiss()
                    }
                }
                // Cancels the running task with interruption allowed, then closes the dialog.
                tvUserCancel.setOnNoMultiClick {
                    onMultiClick { v ->
                        ftpDownloadTask.cancel(true)
                        dismiss()
                    }
                }
            }
            dialog.show()
        }
    }

    private fun onBackClick(view: View?) {
        pop()
    }


    /**
     * A non-null result reruns doBusiness with the bean already held by this fragment. A null
     * result shows a toast.
     */
    private fun onLatestVersionLoaded(data: LatestVersionBean?) {
        dismissLoading()
        if (data != null) {
            doBusiness()
        } else {
            ToastUtils.showLong("暂未查询到设备信息！")
        }
    }

    /**
     * Errors are passed to the base class's showErrorMsg.
     */
    private fun onLatestVersionError(throwable: Throwable?) {
        showErrorMsg(throwable)
    }

}
