// Stand-in for the customised NIM UI kit's SessionCustomization: option buttons shown on the session screen.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<OptionsButton> buttons;

    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        /** sessionId is the account or team id; id is the app's user id (P2P) or group id (team) given to the kit. */
        public abstract void onClick(Context context, View view, String sessionId, String id);
    }
}
