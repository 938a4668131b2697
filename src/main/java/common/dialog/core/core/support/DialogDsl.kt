/*
 * Holds a confirm dialog's texts and callbacks in a Builder filled one field at a time; DialogDsl
 * itself has no members.
 */
package common.dialog.core.core.support

/**
 * What a confirm dialog says and does; DialogHelper shows it.
 */
class DialogDsl {
    class Builder {
        var title: String? = null
        var message: String? = null
        /**
         * These defaults apply when the builder never sets the button texts, while the title and
         * message stay null.
         */
        var positiveText: String = "确定"
        var negativeText: String = "取消"
        var positiveCallback: (() -> Unit)? = null
        var negativeCallback: (() -> Unit)? = null

        fun title(text: String) { title = text }
        fun message(text: String) { message = text }
        fun positiveText(text: String) { positiveText = text }
        fun negativeText(text: String) { negativeText = text }
        fun positiveCallback(callback: () -> Unit) { positiveCallback = callback }
        fun negativeCallback(callback: () -> Unit) { negativeCallback = callback }
    }
}
