/*
 * Serializable pairing of a certificate version with an optional file path.
 */
package com.talvetra.quanquan.oaid

import java.io.Serializable

data class OAidCertInfo(val version: Int, val filePath: String?) : Serializable
