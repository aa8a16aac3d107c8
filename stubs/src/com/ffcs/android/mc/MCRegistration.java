/*
 * Stand-in for the push-registration component of an outside SDK. DeviceToken only looks this
 * class up by name: when it is present, the agent computes the device token. It does nothing else.
 */
package com.ffcs.android.mc;

public class MCRegistration {
}
