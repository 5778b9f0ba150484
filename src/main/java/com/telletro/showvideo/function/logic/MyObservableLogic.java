package com.telletro.showvideo.function.logic;

import java.util.Observable;

/**
 * App-wide event bus built on java.util.Observable. It is reached through getInstance().
 */
public class MyObservableLogic extends Observable {

    private static volatile MyObservableLogic instance;

    private MyObservableLogic() {
    }

    /**
     * The lock is taken on every call, so creation is thread-safe. After clear() a later call
     * makes a fresh instance.
     */
    public static MyObservableLogic getInstance() {
        synchronized (MyObservableLogic.class) {
            if (instance == null) {
                instance = new MyObservableLogic();
            }
        }
        return instance;
    }

    public void post(Object data) {
        // setChanged is needed first. Without it, notifyObservers does nothing.
        setChanged();
        notifyObservers(data);
    }

    /**
     * Removes every observer and drops the instance. Anyone still holding the old reference keeps
     * a detached object.
     */
    public void clear() {
        deleteObservers();
        instance = null;
    }
}
