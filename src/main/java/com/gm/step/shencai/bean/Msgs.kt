package com.gm.step.shencai.bean

/** Posted on EventBus: 123 day look, 124 night look. */
data class WallMsg(val msg: Int)

/** Posted on EventBus by the password screens: 1 refresh, 2 password cleared, 3 fingerprint flag changed. */
data class FromLoginMsg(val tag: Int)
