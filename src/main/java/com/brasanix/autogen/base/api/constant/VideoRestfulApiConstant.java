/*
 * Declares no constants, so implementing it adds nothing to a class.
 */
package com.brasanix.autogen.base.api.constant;

public interface VideoRestfulApiConstant {
}
