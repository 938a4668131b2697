package com.gm.step.shencai.bean

/** Asks the server for one config entry of this app and channel. */
class UpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
