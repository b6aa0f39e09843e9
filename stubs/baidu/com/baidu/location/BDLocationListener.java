/*
 * Stand-in for the Baidu location SDK's BDLocationListener: not the real library; the callback
 * through which a {@link LocationClient} hands over each position it finds.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
