package com.tencent.tauth;

/** Stand-in for the QQ SDK's UiError (not the real SDK): an error report, used as a type only. */
public class UiError {
}
