/* Stand-in for Play services' OnFailureListener: called with a Task's exception when it fails. */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
