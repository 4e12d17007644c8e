// Stand-in for Firebase Storage's UploadTask: the task of an upload to the Storage stand-in,
// finished when returned; its listeners run on the main thread like any Task's.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/**
 * Unlike Firebase's UploadTask, this stub has no pause, resume, cancel or progress listeners, and
 * its TaskSnapshot carries no transfer data.
 */
class UploadTask internal constructor(private val task: Task<TaskSnapshot>) : Task<UploadTask.TaskSnapshot>() {

    /** The state of a finished upload. */
    class TaskSnapshot internal constructor()

    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> {
        task.addOnSuccessListener(listener)
        return this
    }

    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> {
        task.addOnSuccessListener(activity, listener)
        return this
    }

    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> {
        task.addOnSuccessListener(executor, listener)
        return this
    }

    override fun addOnFailureListener(listener: OnFailureListener): Task<TaskSnapshot> {
        task.addOnFailureListener(listener)
        return this
    }

    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<TaskSnapshot> {
        task.addOnFailureListener(activity, listener)
        return this
    }

    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<TaskSnapshot> {
        task.addOnFailureListener(executor, listener)
        return this
    }

    override fun getException(): Exception? = task.exception

    override fun getResult(): TaskSnapshot = task.result

    override fun <X : Throwable> getResult(exceptionType: Class<X>): TaskSnapshot = task.getResult(exceptionType)

    override fun isCanceled(): Boolean = task.isCanceled

    override fun isComplete(): Boolean = task.isComplete

    override fun isSuccessful(): Boolean = task.isSuccessful
}
