/*
 * Checks under Robolectric that TextActivity takes its picture and article from the "type" extra.
 * Types 1 to 3 each give their own mipmap image and an article with a known opening. An intent
 * without the extra gives the same image and text as type 1.
 */
package com.gm.step.shencai.ui.mine

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.gm.step.shencai.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TextActivityTest {

    /**
     * Puts "type" in only when it is non-null, so open(null) tests a missing extra rather than a
     * stored null.
     */
    private fun open(type: Int?): TextActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TextActivity::class.java)
        type?.let { intent.putExtra("type", it) }
        return Robolectric.buildActivity(TextActivity::class.java, intent).setup().get()
    }

    /**
     * The drawable has no id to compare, so Robolectric's shadow reads back the resource id it was
     * created from.
     */
    private fun TextActivity.image() = shadowOf(findViewById<ImageView>(R.id.img).drawable).createdFromResId

    private fun TextActivity.text() = findViewById<TextView>(R.id.tv_content).text.toString()

    @Test
    fun typePicksTheArticleAndNoTypeShowsTheFirst() {
        // The image is asserted inside the map and only the text is kept, so articles[i] belongs
        // to type i + 1.
        val articles = listOf(1 to R.mipmap.text_img1, 2 to R.mipmap.text_img2, 3 to R.mipmap.text_img3).map { (type, image) ->
            open(type).also { assertEquals(image, it.image()) }.text()
        }
        assertTrue(articles[0].startsWith("“人”这个字"))
        assertTrue(articles[1].startsWith("不知什么时候"))
        assertTrue(articles[2].startsWith("张阿姨"))
        val plain = open(null)
        assertEquals(R.mipmap.text_img1, plain.image())
        // The whole text is compared, not just its start, so a missing type must fall back to
        // exactly article 1.
        assertEquals(articles[0], plain.text())
    }
}
