/* Stand-in for Urban Airship's PushPreferences (com.urbanairship.push): the device's push id. */
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushPreferences {

    private final SharedPreferences mStore;

    PushPreferences(Context context) {
        mStore = context.getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE);
    }

    public String getPushId() {
        String id = mStore.getString("apid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mStore.edit().putString("apid", id).commit();
        }
        return id;
    }
}
