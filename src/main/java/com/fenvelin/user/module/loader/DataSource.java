package com.fenvelin.user.module.loader;

import java.util.List;

/**
 * The items a list has loaded so far: how many it holds, how many the server has in all, and
 * whether more pages remain.
 */
public interface DataSource<T> {

    List<T> getItems();

    int getCount();

    int getTotalCount();

    boolean hasMore();
}
