// Stand-in for com.applozic.mobicomkit.listners.AlLogoutHandler (Applozic chat SDK), written from
// this app's callers only; not Applozic's code.
package com.applozic.mobicomkit.listners;

import android.content.Context;

public interface AlLogoutHandler {

    void onSuccess(Context context);

    void onFailure(Exception exception);
}
