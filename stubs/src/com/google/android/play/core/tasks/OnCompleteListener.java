// Stand-in for Play Core 1.x com.google.android.play.core.tasks.OnCompleteListener: called once a
// stand-in Task is complete.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
