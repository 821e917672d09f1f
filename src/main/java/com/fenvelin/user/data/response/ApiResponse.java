package com.fenvelin.user.data.response;

import com.fenvelin.user.data.result.Result;

import java.util.ArrayList;

/**
 * The main API's envelope as the current screens name it; data is a list of T.
 */
public class ApiResponse<T> extends Result<ArrayList<T>> {
}
