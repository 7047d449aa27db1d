/*
 * Runs a single lookup per subscribe call on the injected TaskExecutor and delivers its outcome to
 * the subscriber on the Android main thread. The mode fixed at construction decides how subscribe
 * reads its key and which callable computes the value. Every resulting Disposable goes into one
 * CompositeDisposable, so disposeAll can cancel them together.
 */
package app.subscribe

import app.checks.ArgumentChecks
import app.lookup.LookupCallable
import app.model.ResultModel
import app.push.core.ChatTypeV2
import app.push.core.EventDispatcher
import app.push.core.TaskExecutor
import app.repository.Repository
import app.subscriber.BaseCompletionSubscriber
import app.worker.CallableJob
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 内部定义一个CompositeDisposable
 * 用来管理Subscriber和Disposable
 */
class SubscriptionManager(val scheduler: TaskExecutor?, val dispatcher: EventDispatcher?) {
    var repository: Repository? = null
    val disposables: CompositeDisposable = CompositeDisposable()
    var mode: Int = 0
    constructor(
            repository: Repository, mode: Int
    ) : this(ChatTypeV2.taskExecutor(), ChatTypeV2.dispatcherLazy.value as EventDispatcher?) {
        this.mode = mode
        // Every branch stores the same repository, so mode only changes behaviour later, inside
        // subscribe, where 2 falls into the same branch as any other value above 1.
        when (mode) {
            0 -> {
                this.repository = repository
            }
            1 -> {
                this.repository = repository
            }
            2 -> {
                this.repository = repository
            }
            else -> {
                this.repository = repository
            }
        }
    }

    fun disposeAll() {
        // Once disposed, RxJava's CompositeDisposable disposes anything added later straight away,
        // so subscriptions made after this call are cancelled immediately.
        if (!this.disposables.isDisposed) this.disposables.dispose()
    }

    fun subscribe(subscriber: BaseCompletionSubscriber<*>, key: Any?) {
        // The subscriber must also be a Disposable because subscribeWith returns it and it is then
        // stored in disposables.
        ArgumentChecks.checkArgument(
               subscriber is Disposable, "subscriber cannot be cast to Disposable"
       )
        var flowable: Flowable<*>? =null
        when (this.mode) {
            0 ->{
                // A null key yields Flowable.empty, which only completes, and a key of the wrong
                // type throws ClassCastException here.
                val value = key as String?
                flowable = value?.let {
                    Flowable.fromCallable(LookupCallable(it, 0, repository))
                }?:Flowable.empty<Any>()
            }
            1 ->{
                val value = key as String?
                flowable = value?.let {
                    Flowable.fromCallable(LookupCallable(it, 1, repository))
                }?:Flowable.empty<Any>()
            }
            else ->{
                val value = key as ResultModel?
                flowable = value?.let {
                    Flowable.fromCallable(CallableJob(it, 4, repository))
                }?:Flowable.empty<Any>()
            }
        }
        val disposable = flowable!!.subscribeOn(Schedulers.from(this.scheduler!!))
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribeWith(subscriber as org.reactivestreams.Subscriber<Any?>) as Disposable
        this.disposables.add(disposable)
    }
}
