package com.brarefen.common.base;

/**
 * Base of the screens' view contracts.
 */
public interface BaseView {
}
