/*
 * Declares a contract for executing Scene tasks and creating an Engine, with three nested
 * single-method callback interfaces through which implementations can report readiness, completion
 * and Scene results.
 */
package app.callback;

import options.Engine;
import stage.Scene;

public interface AsyncTaskCallbacks {

    public static interface ResultCallback{
        public void onResult(Scene result);
    }//end ResultCallback

    public static interface DoneCallback{
        public void onDone();
    }//end DoneCallback

    public static interface ReadyCallback{
        public void onReady();
    }//end ReadyCallback

    public void execute(Scene task, DoneCallback callback);

    public Engine createEngine();

    public void addReadyListener(ReadyCallback ready);

    public void setResultCallback(ResultCallback resultCallback);

}//end AsyncTaskCallbacks
