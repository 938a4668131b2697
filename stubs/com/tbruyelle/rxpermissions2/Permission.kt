// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions is not served): one permission's answer.
package com.tbruyelle.rxpermissions2

data class Permission(val name: String, val granted: Boolean)
