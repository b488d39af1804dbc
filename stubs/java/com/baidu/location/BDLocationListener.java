// Stand-in for Baidu location (com.baidu.location): receives a fix from LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
