// Stand-in for a launcher type ProtectActivity declares a field of (it never launches through it).
package u9b1au8836u77e1u7cf4.u8836u9c45u9f15

interface u8c9cu9dd9u7cf4u9f98u8836u9f15u9b1au7c72u7ac8<I>
