// Stand-in for the permission library ProtectActivity calls: the answer to a request.
package u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229

import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u8836u9c45u9f15 as Permission

interface u8836u9c45u9f15 {
    /** Some were refused: perms are the refused ones. */
    fun onPermissionDenied(perms: Array<out Permission>)

    /** Every permission asked for is granted. */
    fun onAllPermissionOk(allPerms: Array<out Permission>)
}
