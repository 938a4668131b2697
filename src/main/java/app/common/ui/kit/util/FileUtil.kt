package app.common.ui.kit.util

import android.graphics.Bitmap
import com.jljz.ok.utils.Utils
import java.io.File
import java.io.FileOutputStream

object FileUtil {

    /** Writes bitmap as a JPEG called name into the app's files folder and returns the file's path. */
    fun saveBitmap(bitmap: Bitmap, name: String): String {
        val file = File(Utils.getApp().filesDir, name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.absolutePath
    }
}
