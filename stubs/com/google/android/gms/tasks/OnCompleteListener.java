/* Stand-in for Play services' OnCompleteListener: called when a Task completes either way. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
