package com.fenvelin.user.data.net;

import com.fenvelin.user.data.result.Result;

/**
 * The main API's envelope as the task screens name it; data is one object.
 */
public class ApiResult<T> extends Result<T> {
}
