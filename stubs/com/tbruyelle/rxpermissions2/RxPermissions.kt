// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions is not served): asks Android for runtime permissions
// through the activity's result registry and emits the answers.
package com.tbruyelle.rxpermissions2

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.atomic.AtomicInteger

class RxPermissions(private val activity: () -> FragmentActivity) {

    constructor(activity: FragmentActivity) : this({ activity })
    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    /** One value: whether every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { answers -> answers.all { it.granted } }.toObservable()

    /** One Permission per asked permission; those already granted are not asked again. */
    fun requestEach(vararg permissions: String): Observable<Permission> {
        val host = activity()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(host, it) != android.content.pm.PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return Observable.fromIterable(permissions.map { Permission(it, true) })
        val answers = ReplaySubject.create<Permission>()
        val registry = host.activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = registry.register("rxpermissions#" + keys.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            permissions.forEach { answers.onNext(Permission(it, it !in missing || result[it] == true)) }
            answers.onComplete()
            launcher?.unregister()
        }
        launcher.launch(missing.toTypedArray())
        return answers
    }

    private companion object {
        val keys = AtomicInteger()
    }
}
