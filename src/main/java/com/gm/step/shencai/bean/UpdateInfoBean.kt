package com.gm.step.shencai.bean

/** The version config: the newest version's name, what it brings, where to get it, and whether it is a must. */
class UpdateInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
