/*
 * Empty marker type: BasePage implements it, and SupportView.attachView accepts it.
 */
package com.welvaren.sdk.support;

public interface PageCallback {
}
