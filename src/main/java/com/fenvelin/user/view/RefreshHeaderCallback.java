package com.fenvelin.user.view;

/**
 * A listener of a RefreshLayout's pull and refresh stages that is not a header view.
 */
public interface RefreshHeaderCallback extends LoadingIndicator {
}
