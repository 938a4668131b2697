package com.gm.step.shencai.ui.home

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Sets how far the content follows the finger while pulling; 1.0f follows it one to one. */
fun SmartRefreshLayout.鬚竈齇竈矡糴(rate: Float) {
    setDragRate(rate)
}

/** Ends the pull-to-refresh state. */
fun SmartRefreshLayout.鷙蠶龘籲龘矡鼕齇() {
    finishRefresh()
}

/** Ends the load-more state, if any. */
fun SmartRefreshLayout.鼕蠶鱅爩鬚蠶鬚() {
    finishLoadMore()
}
