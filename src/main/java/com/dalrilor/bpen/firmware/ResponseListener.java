/*
 * Callback pair receiving a Gson JsonObject on success or on failure.
 */
package com.dalrilor.bpen.firmware;

import com.google.gson.JsonObject;

public interface ResponseListener {
    public void onResponse(JsonObject response);

    public void onFailure(JsonObject response);
}
