package com.fenvelin.user;

/**
 * Each constant is a full permission name, prefixed with this app's package name com.fenvelin.user.
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.fenvelin.user.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.fenvelin.user.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.fenvelin.user.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.fenvelin.user.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.fenvelin.user.permission.PUSH_WRITE_PROVIDER";
  }
}
