/*
 * Plain stand-in for the Baidu location SDK's BDAbstractLocationListener (outside SDK, not the
 * real one): the listener base class that the newer screens extend.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
