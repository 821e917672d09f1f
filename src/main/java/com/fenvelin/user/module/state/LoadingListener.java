package com.fenvelin.user.module.state;

/**
 * Handed to a loading state to follow its loading.
 */
public interface LoadingListener {
}
