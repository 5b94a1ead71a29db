/*
 * Outcome of an async request: a parsed result, or the raw failed response.
 */
package com.game.sdk.net.listeners;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.entry.Response;

public interface Callback<T> {
    void onSuccess(ResultInfo<T> result);

    void onFailure(Response response);
}
