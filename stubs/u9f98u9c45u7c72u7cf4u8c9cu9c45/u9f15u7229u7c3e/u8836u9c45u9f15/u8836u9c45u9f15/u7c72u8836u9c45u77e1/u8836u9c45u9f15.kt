// Stand-in for the permission library ProtectActivity calls: one runtime permission, by its Android name.
package u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1

class u8836u9c45u9f15(val name: String)
