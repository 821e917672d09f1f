package com.fenvelin.user.data.result;

/**
 * An envelope whose data is one object.
 */
public class DataResult<T> extends Result<T> {
}
