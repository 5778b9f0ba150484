/*
 * Process-wide holder for one coordinate string, created lazily on the first getInstance call.
 */
package com.telletro.showvideo.entity;

public class CoordinateSingleton {
    /**
     * volatile so that a thread which sees a non-null instance also sees it fully constructed.
     */
    private volatile static CoordinateSingleton instance;
    public String coordinate;
    private CoordinateSingleton() {
    }

    public static CoordinateSingleton getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CoordinateSingleton.class) {
                if (instance == null) {
                    instance = new CoordinateSingleton();
                }
            }
        }
        return instance;
    }

    private void test() {
        //双重检验锁的第一次判断，第一次为null
        CoordinateSingleton instance = getInstance();
        //执行锁住的块里，instance不为null
        //执行完getInstance后，instance也不为null，返回instance
    }
}
