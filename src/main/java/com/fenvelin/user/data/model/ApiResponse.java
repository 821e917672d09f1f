package com.fenvelin.user.data.model;

import com.fenvelin.user.data.result.Result;

/**
 * The main API's envelope as the booking screen names it; data is one object.
 */
public class ApiResponse<T> extends Result<T> {
}
