/*
 * Starts the application: it sets up the utility library, registers activity tracking, and starts
 * Koin with one module holding a single database, a single repository built from that database's
 * two DAOs, and the two view models.
 */
package com.gm.step.shencai

import android.app.Application
import app.data.note.local.NoteDatabase
import app.data.note.local.repository.NoteRepository
import com.gm.step.shencai.util.ActivityUtil
import com.gm.step.shencai.vm.NoteViewModel
import com.gm.step.shencai.vm.SplashViewModel
import com.jljz.ok.utils.Utils
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class App : Application() {

    private val appModule = module {
        single { NoteDatabase.build(androidContext()) }
        // Both DAOs come from the same NoteDatabase single, so repository and database share one
        // instance.
        single { NoteRepository(get<NoteDatabase>().noteDao(), get<NoteDatabase>().categoryDao()) }
        viewModel { NoteViewModel(get()) }
        viewModel { SplashViewModel() }
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        registerActivityLifecycleCallbacks(ActivityUtil.getInstance())
        // One Koin per process; a host that creates the application again (as tests do) starts it anew.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }
}
