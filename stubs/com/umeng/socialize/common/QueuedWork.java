// A plain stand-in for UMeng's QueuedWork, written for this project from its callers; not the UMeng SDK.
package com.umeng.socialize.common;

public class QueuedWork {
    /** Kept; this stand-in runs no share work on threads. */
    public static boolean isUseThreadPool = true;
}
