// Stand-in for the sign-in SDK's login behaviours.
package com.facebook.login;

public enum LoginBehavior {
    DEVICE_AUTH
}
