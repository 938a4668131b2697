/*
 * Handles a date picked for a reminder by first asking for calendar read and write permissions. If
 * both are granted, it hides the function panel and replaces the previous reminder; otherwise it
 * shows a toast.
 */
package com.gm.step.shencai.ui.input

import android.Manifest
import com.jljz.ok.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.util.Date

class RemindDateListener(private val factory: RemindFragmentFactory) : (Date) -> Unit {


    override fun invoke(date: Date) {
        RxPermissions(factory.activity)
            .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            .subscribe(object : Consumer<Boolean> {

                // RxPermissions emits true here only when every requested permission is granted.
                override fun accept(granted: Boolean) {
                    if (granted) {
                        //设置提醒
                        factory.activity.hideFunc()
                        factory.activity.deleteRemind() //删除上次提醒
                        factory.activity.addRemind(date) //添加提醒
                    } else {
                        ToastUtils.showLong("请在权限设置中打开日历权限")
                    }
                }
            })
    }
}
