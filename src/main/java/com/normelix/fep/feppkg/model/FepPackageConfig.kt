package com.normelix.fep.feppkg.model

/** An offline package's config: [url] is the folder of its files under the package's directory. */
data class FepPackageConfig(val url: String?)
