// Stand-in for the permission library ProtectActivity calls: builds the list of permissions to ask for.
package u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1

object u9b1au9b1au9dd9u8c9cu7c72 {
    @JvmStatic
    fun 鬚鬚鷙貜籲(vararg names: String): Array<u8836u9c45u9f15> = names.map { u8836u9c45u9f15(it) }.toTypedArray()
}
