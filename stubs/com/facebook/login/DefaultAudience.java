// Stand-in for the sign-in SDK's default audiences.
package com.facebook.login;

public enum DefaultAudience {
    /**
     * Only FRIENDS here, where the Facebook SDK also has NONE, ONLY_ME and EVERYONE.
     */
    FRIENDS
}
