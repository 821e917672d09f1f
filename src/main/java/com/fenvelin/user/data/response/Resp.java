package com.fenvelin.user.data.response;

import com.fenvelin.user.data.result.Result;

/**
 * The main API's envelope as the current screens name it; data is one object.
 */
public class Resp<T> extends Result<T> {
}
