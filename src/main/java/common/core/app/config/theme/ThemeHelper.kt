/*
 * Always gives AppTheme as the theme id.
 */
package common.core.app.config.theme

import com.gm.step.shencai.R

object ThemeHelper {
    fun getThemeId(): Int = R.style.AppTheme
}
