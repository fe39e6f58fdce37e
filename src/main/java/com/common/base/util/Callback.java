package com.common.base.util;

/** A callback handed to ApplyUserDialogController. */
public interface Callback {
}
