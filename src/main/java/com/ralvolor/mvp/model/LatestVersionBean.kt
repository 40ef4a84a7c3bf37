/*
 * Holds one version record as an immutable value: file, FTP server and download details, version
 * numbers and a need-update flag, with equality, hashing and copy generated from every constructor
 * property.
 */
package com.ralvolor.mvp.model

import java.io.Serializable

/**
 * Being Serializable, every property value must itself be serializable when the object is written,
 * which matters for the fields typed Any or List<Any>.
 */
data class LatestVersionBean(
    val checkedStatus: Any,
    val checkedStatusName: String,
    val checkedTime: Any,
    val createdByName: String,
    val createdWhen: Any,
    val custNo: String,
    val fileName: String,
    val fileSize: String,
    val flag: Any,
    val ftpServerPassword: String,
    val ftpServerPath: String,
    val ftpServerPort: String,
    val ftpServerUser: String,
    val id: String,
    val isDel: String,
    val lastModifiedByName: String,
    val lastModifiedWhen: Any,
    val manufactorId: String,
    val otaServerIpPort: String,
    val pile: List<Any>,
    val pileNo: List<Any>,
    val pileTypeName: String,
    val remark: String,
    val softVersion: String,
    val versionDesc: String,
    val versionDownloadPath: String,
    val versionNo: String,
    val isNeedUpdate: Boolean
) : Serializable
