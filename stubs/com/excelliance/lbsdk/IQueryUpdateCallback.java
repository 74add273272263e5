package com.excelliance.lbsdk;

/** Stand-in for the Lebian update SDK's update-query callback. */
public interface IQueryUpdateCallback {
    void onUpdateResult(int resultCode);
}
