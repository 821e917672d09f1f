package com.fenvelin.user.data.result;

import java.util.ArrayList;

/**
 * An envelope whose data is a list.
 */
public class ListResult<T> extends Result<ArrayList<T>> {
}
