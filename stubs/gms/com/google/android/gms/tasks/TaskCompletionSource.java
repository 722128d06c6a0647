// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (Google Play services), written
// for the stand-ins beside it (SmsRetrieverClient makes its Task with it); not Google's code.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
