// Stand-in for Play Core 1.x com.google.android.play.core.tasks.Task: the result of an
// asynchronous Play Core call, handed to listeners once complete.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    /**
     * The result of a successful task; throws when the task failed or is not complete.
     */
    public abstract ResultT getResult();
}
